package com.torrabex.app.sc.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Number queries of the roster database through DBBase. */
@RunWith(RobolectricTestRunner.class)
public class DepartDBTest {

	@Test
	public void numberQueryWithoutARowReadsZero() {
		DepartDB db = new DepartDB();
		assertEquals(0, db.queryForInt("select membernum from depart where deptname = ?", "Nobody"));
		assertEquals(0L, db.queryForLong("select membernum from depart where deptname = ?", "Nobody"));
	}
}
