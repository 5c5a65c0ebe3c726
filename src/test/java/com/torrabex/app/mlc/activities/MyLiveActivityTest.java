package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The CC live list and room: a running room is entered, and chat and questions sent there are listed; a finished
 * room's replay lists its recorded chat and questions with answers. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestServers.backend();
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.nickname = "Ann";
		LocalStore.getInstance().setUserInfo(app, me);
	}

	@Test
	public void aRunningRoomListsTheChatAndQuestionsSentInIt() throws Exception {
		MyLiveActivity list = Robolectric.buildActivity(MyLiveActivity.class).setup().get();
		ListView rooms = list.findViewById(R.id.my_live_list);
		rooms.getAdapter().getView(0, null, rooms).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
		LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, next).setup().get();
		((EditText) room.findViewById(R.id.et_msg)).setText("Good morning");
		room.findViewById(R.id.btn_msg).performClick();
		((EditText) room.findViewById(R.id.et_qa)).setText("When is the next class?");
		room.findViewById(R.id.btn_qa).performClick();
		ShadowLooper.idleMainLooper();
		ListView chat = room.findViewById(R.id.list_chat);
		assertEquals(1, chat.getAdapter().getCount());
		TextView content = chat.getAdapter().getView(0, null, chat).findViewById(R.id.item_r_content);
		assertEquals("Good morning", content.getText().toString());
		ListView questions = room.findViewById(R.id.list_question);
		assertEquals(1, questions.getAdapter().getCount());
		assertEquals("1", ((TextView) room.findViewById(R.id.tv_count)).getText().toString());
	}

	@Test
	public void chatWorksAgainAfterTheRoomComesBackFromTheBackground() throws Exception {
		MyLiveActivity list = Robolectric.buildActivity(MyLiveActivity.class).setup().get();
		ListView rooms = list.findViewById(R.id.my_live_list);
		rooms.getAdapter().getView(0, null, rooms).performClick();
		ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		controller.pause().stop().restart().start().resume();
		LiveRoomActivity room = controller.get();
		((EditText) room.findViewById(R.id.et_msg)).setText("Back again");
		room.findViewById(R.id.btn_msg).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ListView) room.findViewById(R.id.list_chat)).getAdapter().getCount());
	}

	@Test
	public void aFinishedRoomOpensItsReplayWithItsSummaryAndRecordedChatAndQuestions() throws Exception {
		System.setProperty("bokecc.live.url", ZttUtils.config.HOME_ROOT_URL + "/cc");
		MyLiveActivity list = Robolectric.buildActivity(MyLiveActivity.class).setup().get();
		ListView rooms = list.findViewById(R.id.my_live_list);
		rooms.getAdapter().getView(1, null, rooms).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(LiveReplayActivity.class.getName(), next.getComponent().getClassName());
		LiveReplayActivity replay = Robolectric.buildActivity(LiveReplayActivity.class, next).setup().get();
		assertEquals("移动学堂开发讲解2", ((TextView) replay.findViewById(R.id.tv_title)).getText().toString());
		ListView chat = replay.findViewById(R.id.list_chat);
		TestServers.waitFor("the recorded chat", () -> chat.getAdapter().getCount() == 2);
		View first = chat.getAdapter().getView(0, null, chat);
		assertEquals("00:40 Ann Hello everyone", text(first, R.id.item_time) + " " + text(first, R.id.item_name) + " " + text(first, R.id.item_content));
		ListView questions = replay.findViewById(R.id.list_question);
		assertEquals(1, questions.getAdapter().getCount());
		View qa = questions.getAdapter().getView(0, null, questions);
		assertEquals("05:00 Ann Where are the slides?", text(qa, R.id.item_time) + " " + text(qa, R.id.item_name) + " " + text(qa, R.id.item_content));
		View answer = ((ViewGroup) qa.findViewById(R.id.item_question_answer)).getChildAt(0);
		assertEquals("Bob In the document tab.", text(answer, R.id.item_name) + " " + text(answer, R.id.item_content));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
