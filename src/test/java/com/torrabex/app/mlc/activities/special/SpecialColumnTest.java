package com.torrabex.app.mlc.activities.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.adapter.live.BaseRecyclerAdapter;
import com.torrabex.app.mlc.adapter.special.ExpandableSpecialDetailListAdapter;
import com.torrabex.app.mlc.adapter.special.SpecialDetailsInnerAdapter;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;
import com.torrabex.app.mlc.remote.response.special.SpecialCategoryItem;
import com.torrabex.app.mlc.remote.response.special.SpecialColumnDetailsBean;
import com.torrabex.app.mlc.remote.response.special.SpecilaItem;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

/** Special columns: list and subscription, detail pages, article page, exams. */
@RunWith(RobolectricTestRunner.class)
public class SpecialColumnTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		LocalStore.getInstance().setmPlayService(Robolectric.buildService(PlayService.class).create().get());
	}

	private void login(String zttid) {
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = zttid;
		me.token = store.login(store.user(zttid));
		LocalStore.getInstance().setUserInfo(context, me);
	}

	private static View row(RecyclerView rv, int position) {
		ShadowLooper.idleMainLooper();
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 40000);
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	private static Intent detailIntent(Context c, Class<?> screen, int specialId) {
		Intent in = new Intent(c, screen);
		in.putExtra("position", 0);
		in.putExtra("specialId", specialId);
		in.putExtra("isBackDataFlag", 0);
		in.putExtra("isSubscribeFlag", 0);
		return in;
	}

	/** The child row of a category, made and bound by the adapter as the list does. */
	private static View child(ExpandableListView lv, int group, int child) {
		return lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
	}

	@Test
	public void listShowsTheGroupsColumnsSubscribesAndOpensTheDetail() throws Exception {
		login("10001");
		Intent in = new Intent(context, SpecialColumnListActivity.class).putExtra("groupId", "1").putExtra("title", "Money");
		SpecialColumnListActivity list = Robolectric.buildActivity(SpecialColumnListActivity.class, in).setup().get();
		RecyclerView rv = list.findViewById(R.id.rcv_activity_base);
		TestServers.waitFor("the first page", () -> list.mAdapter.getCount() == 10);
		assertEquals("Money column 1", list.mAdapter.getItem(0).getClassesname());

		row(rv, 0).findViewById(R.id.rb_item_special_list_book).performClick();
		TestServers.waitFor("the subscription", () -> list.mAdapter.getItem(0).getSubscribed() == 1);
		assertTrue(store.marked("specialSub", "1", "10001"));

		list.onLoadMore();
		TestServers.waitFor("the second page", () -> list.mAdapter.getCount() == 12);

		row(rv, 0).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(SpecialColumnDetailsExpandActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("specialId", 0));
	}

	@Test
	public void subscribingOnTheOpenedDetailUpdatesTheListRowOnBack() throws Exception {
		login("10001");
		SpecialColumnListActivity list = Robolectric.buildActivity(SpecialColumnListActivity.class,
				new Intent(context, SpecialColumnListActivity.class).putExtra("groupId", "1")).setup().get();
		TestServers.waitFor("the first page", () -> list.mAdapter.getCount() == 10);
		assertEquals(0, list.mAdapter.getItem(0).getSubscribed());
		row(list.findViewById(R.id.rcv_activity_base), 0).performClick();
		Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
		SpecialColumnDetailsExpandActivity detail = Robolectric.buildActivity(SpecialColumnDetailsExpandActivity.class, next).setup().get();
		TextView book = detail.findViewById(R.id.rb_special_detail_head_book);
		TestServers.waitFor("the head", () -> book.getText().toString().equals(context.getString(R.string.string_special_column_cancel_book)));
		book.performClick();
		TestServers.waitFor("the subscription", () -> book.getText().toString().equals(context.getString(R.string.string_special_column_book)));
		assertTrue(store.marked("specialSub", "1", "10001"));
		detail.onBackPressed();
		shadowOf(list).receiveResult(next, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(1, list.mAdapter.getItem(0).getSubscribed());
	}

	@Test
	public void listOfTwoPagesIsNotMarkedCompleteAfterTheFirst() throws Exception {
		login("10001");
		SpecialColumnListActivity list = Robolectric.buildActivity(SpecialColumnListActivity.class,
				new Intent(context, SpecialColumnListActivity.class).putExtra("groupId", "1")).setup().get();
		TestServers.waitFor("the first page", () -> list.mAdapter.getCount() == 10);
		assertNotEquals(BaseRecyclerAdapter.STATE_NO_MORE, list.mAdapter.getState());
		list.onLoadMore();
		TestServers.waitFor("the last page", () -> list.mAdapter.getCount() == 12);
		assertEquals(BaseRecyclerAdapter.STATE_NO_MORE, list.mAdapter.getState());
	}

	@Test
	public void expandedDetailListsCategoriesAndOpensAudioArticleAndExam() throws Exception {
		login("10001");
		SpecialColumnDetailsExpandActivity detail = Robolectric.buildActivity(SpecialColumnDetailsExpandActivity.class,
				detailIntent(context, SpecialColumnDetailsExpandActivity.class, 1)).setup().get();
		ExpandableListView lv = detail.findViewById(R.id.special_detail_lv);
		TestServers.waitFor("the categories", () -> lv.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = lv.getExpandableListAdapter();
		assertEquals(6, adapter.getGroupCount());
		assertEquals(4, adapter.getChildrenCount(2));
		assertTrue(lv.isGroupExpanded(5));

		child(lv, 2, 1).findViewById(R.id.ll_item_audio_all_click).performClick();
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(AudioPlayActivity.class.getName(), player.getComponent().getClassName());
		List<AudioItemBean> one = (List<AudioItemBean>) player.getSerializableExtra("musicList");
		assertEquals("a02", one.get(player.getIntExtra("position", -1)).getAudioId());

		child(lv, 5, 0).findViewById(R.id.ll_special_pic_text_click).performClick();
		Intent article = shadowOf(detail).getNextStartedActivity();
		assertEquals(PicWebActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("w01", article.getStringExtra("tuwenId"));

		child(lv, 3, 0).findViewById(R.id.special_exam_not_item).performClick();
		Intent exam = shadowOf(detail).getNextStartedActivity();
		assertEquals(ZttWebActivity.class.getName(), exam.getComponent().getClassName());
		assertTrue(exam.getStringExtra(ZttWebActivity.URL).endsWith("?testid=t01"));

		// the salons, expanded: an open sign-up shows in red
		lv.expandGroup(4);
		TextView signUp = child(lv, 4, 0).findViewById(R.id.hasbaoming);
		assertEquals("sign up", signUp.getText().toString());
		assertEquals(context.getColor(R.color.ab_red), signUp.getCurrentTextColor());
	}

	@Test
	public void guestsAreSentToLoginForAColumnsExam() throws Exception {
		SpecialColumnDetailsExpandActivity detail = Robolectric.buildActivity(SpecialColumnDetailsExpandActivity.class,
				detailIntent(context, SpecialColumnDetailsExpandActivity.class, 1)).setup().get();
		ExpandableListView lv = detail.findViewById(R.id.special_detail_lv);
		TestServers.waitFor("the categories", () -> lv.getExpandableListAdapter() != null);
		child(lv, 3, 0).findViewById(R.id.special_exam_not_item).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void articlePageRecordsTheReadAndAddsTheFavourite() throws Exception {
		login("10001");
		Intent in = new Intent(context, PicWebActivity.class).putExtra("url", "http://127.0.0.1:" + TestServers.BACKEND_PORT + "/mh5/tuwen?id=w02")
				.putExtra("tuwenId", "w02");
		PicWebActivity page = Robolectric.buildActivity(PicWebActivity.class, in).setup().get();
		TestServers.waitFor("the read record", () -> store.marked("tuwenRead", "w02", "10001"));
		page.ivCollect.performClick();
		TestServers.waitFor("the favourite", () -> !store.records("favorites", f -> "w02".equals(f.getString("itemid"))).isEmpty());
		assertEquals("Article 2", store.records("favorites").get(0).getString("title"));
		assertEquals(40900, store.records("favorites").get(0).getIntValue("type"));
	}

	@Test
	public void tabbedDetailTitlesTheTabsWithCountsAndListsTheFirstNonEmptyTab() throws Exception {
		login("10001");
		SpecialColumnDetailActivity detail = Robolectric.buildActivity(SpecialColumnDetailActivity.class,
				detailIntent(context, SpecialColumnDetailActivity.class, 1)).setup().get();
		androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.vp_activity_special_detail_content);
		TestServers.waitFor("the tabs", () -> pager.getAdapter() != null);
		assertEquals(context.getString(R.string.course) + "(3)", String.valueOf(pager.getAdapter().getPageTitle(0)));
		assertEquals(context.getString(R.string.string_audio_name) + "(4)", String.valueOf(pager.getAdapter().getPageTitle(2)));
		// The first tab's fragment lists the column's courses (20482, type 1).
		RecyclerView courses = detail.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_base_special_fragment);
		TestServers.waitFor("the column's courses", () -> ((BaseRecyclerAdapter<?>) courses.getAdapter()).getCount() == 3);
		// the pictures-and-files tab lists the column's articles
		pager.setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		RecyclerView articles = ((com.torrabex.app.mlc.adapter.special.SpecialDetailPagerAdapter) pager.getAdapter()).getCurrentPage().getView().findViewById(R.id.rv_base_special_fragment);
		TestServers.waitFor("the column's articles", () -> ((BaseRecyclerAdapter<?>) articles.getAdapter()).getCount() == 2);
		assertEquals("Article 1", ((TextView) row(articles, 0).findViewById(R.id.tv_item_special_list_pic_title)).getText().toString());
	}

	@Test
	public void listVariantShowsTheHeadOfAColumnWithNoCategories() throws Exception {
		login("10001");
		JSONObject column = store.find("specials", "id", "1");
		for (String items : new String[] { "courses", "lives", "audios", "tests", "salons", "tuwen" }) column.remove(items);
		SpecialColumnDetailsActivity detail = Robolectric.buildActivity(SpecialColumnDetailsActivity.class,
				detailIntent(context, SpecialColumnDetailsActivity.class, 1)).setup().get();
		RecyclerView rv = detail.findViewById(R.id.special_detail_lv);
		TestServers.waitFor("the head", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
	}

	@Test
	public void listVariantShowsTheCategoriesWithTheirCounts() throws Exception {
		login("10001");
		SpecialColumnDetailsActivity detail = Robolectric.buildActivity(SpecialColumnDetailsActivity.class,
				detailIntent(context, SpecialColumnDetailsActivity.class, 1)).setup().get();
		RecyclerView rv = detail.findViewById(R.id.special_detail_lv);
		TestServers.waitFor("the categories", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 7);
		// Row 0 is the head; the last category (articles) starts open with its two items.
		assertEquals("Courses(3)", ((TextView) row(rv, 1).findViewById(R.id.special_title)).getText().toString());
		RecyclerView articles = row(rv, 6).findViewById(R.id.special_inner_list);
		assertEquals(View.VISIBLE, articles.getVisibility());
		assertEquals(2, articles.getAdapter().getItemCount());

		row(rv, 4).findViewById(R.id.special_title_item).performClick();
		RecyclerView exams = row(rv, 4).findViewById(R.id.special_inner_list);
		assertEquals(View.VISIBLE, exams.getVisibility());
		assertEquals(View.GONE, row(rv, 6).findViewById(R.id.special_inner_list).getVisibility());
	}

	@Test
	public void anItemOfATypeWithoutItsOwnRowShowsAnEmptyRowInBothDetailLists() throws Exception {
		SpecilaItem item = new SpecilaItem();
		item.setItemType("7");
		SpecialCategoryItem category = new SpecialCategoryItem();
		category.setItemList(new ArrayList<>(Collections.singletonList(item)));
		SpecialColumnDetailsBean bean = new SpecialColumnDetailsBean();
		bean.setCategoryList(Collections.singletonList(category));
		RecyclerView rv = new RecyclerView(context);
		rv.setLayoutManager(new LinearLayoutManager(context));
		rv.setAdapter(new SpecialDetailsInnerAdapter(category.getItemList(), context, null));
		row(rv, 0);
		ExpandableListView lv = new ExpandableListView(context);
		lv.setAdapter(new ExpandableSpecialDetailListAdapter(context, bean, null));
		assertNotNull(child(lv, 0, 0));
	}
}
