package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.db.SearchHistoryDB;
import com.torrabex.app.mlc.remote.response.HotCourseBean;

import org.apmem.tools.layouts.FlowLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		TestServers.backend();
	}

	/** The hot tags (4121) replace the default keys; tapping one opens its results. */
	@Test
	public void hotTagOpensResults() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		FlowLayout tags = a.findViewById(R.id.search_hotkey_layout);
		TestServers.waitFor("tags", () -> tags.getChildCount() == 4 && "finance".equals(((TextView) tags.getChildAt(0)).getText().toString()));
		tags.getChildAt(1).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("sales", next.getStringExtra(SearchActivity.SEARCH));
	}

	/** Results (4118) come ten a page; the footer pull loads the rest; the key lands in the history, whose rows search again or delete the key. */
	@Test
	public void resultsArePagedAndKeptInHistory() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra(SearchActivity.SEARCH, "handbook");
		SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, in).setup().get();
		ListView list = a.findViewById(R.id.list);
		TestServers.waitFor("page 1", () -> list.getAdapter().getCount() == 10);
		a.onFooterRefresh(null);
		TestServers.waitFor("page 2", () -> list.getAdapter().getCount() == 12);
		assertEquals("Service handbook 36", ((HotCourseBean) list.getAdapter().getItem(11)).getTitle());
		assertEquals(Arrays.asList("handbook"), new SearchHistoryDB().getSearchHistory());

		SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView history = s.findViewById(R.id.gridView1);
		assertEquals(1, history.getAdapter().getCount());
		View row = history.getAdapter().getView(0, null, history);
		row.findViewById(R.id.search_history_delete).performClick();
		assertEquals(0, s.<ListView>findViewById(R.id.gridView1).getAdapter().getCount());
		row.findViewById(R.id.text).performClick();
		assertEquals("handbook", shadowOf(s).getNextStartedActivity().getStringExtra(SearchActivity.SEARCH));
	}

	/** An empty key is refused with a toast and no search starts. */
	@Test
	public void emptyKeyIsRefused() throws Exception {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		a.findViewById(org.brtc.R.id.search_button).performClick();
		assertEquals(a.getString(R.string.search_no_msg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
