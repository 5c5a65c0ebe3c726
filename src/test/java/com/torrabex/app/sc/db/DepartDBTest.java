package com.torrabex.app.sc.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Number queries and batches of the roster database through DBBase. */
@RunWith(RobolectricTestRunner.class)
public class DepartDBTest {

	@Test
	public void numberQueryWithoutARowReadsZero() {
		DepartDB db = new DepartDB();
		assertEquals(0, db.queryForInt("select membernum from depart where deptname = ?", "Nobody"));
		assertEquals(0L, db.queryForLong("select membernum from depart where deptname = ?", "Nobody"));
	}

	@Test
	public void batchTellsTheRowsEachStatementWrote() {
		DepartDB db = new DepartDB();
		db.executeBatch("insert into depart (deptname, membernum) values (?, ?)", Arrays.asList(new String[] { "Sales", "1" }, new String[] { "Sales", "2" }));
		int[] counts = db.executeBatch("update depart set membernum = ? where deptname = ?", Arrays.asList(new String[] { "5", "Sales" }, new String[] { "3", "Nobody" }));
		assertEquals("[2, 0]", Arrays.toString(counts));
	}
}
