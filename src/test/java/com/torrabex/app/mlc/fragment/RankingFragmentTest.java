package com.torrabex.app.mlc.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.MineLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ranking fragment (4116) hosted in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {
	private FragmentActivity a;
	private RankingFragment f;

	@Before
	public void setUp() throws Exception {
		MineLogin.as("10003");
		a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		f = new RankingFragment();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
	}

	/** The three pages live in the fragment's own manager, so they go when it is removed. */
	@Test
	public void pagesGoWithTheFragment() throws Exception {
		TestServers.waitFor("pages", () -> f.getView().findViewById(R.id.pager) != null
				&& ((ViewPager) f.getView().findViewById(R.id.pager)).getChildCount() == 3);
		a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
		assertEquals(0, a.getSupportFragmentManager().getFragments().size());
	}
}
