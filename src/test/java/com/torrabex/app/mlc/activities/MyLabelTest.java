package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.MineLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** My labels (16432 list, 16435 remove), adding through LabelDialog and choosing in LabelSelectedActivity (16433 hot list, 16436 save). */
@RunWith(RobolectricTestRunner.class)
public class MyLabelTest {
	private Store store;

	@Before
	public void setUp() throws Exception {
		MineLogin.as("10001");
		store = TestServers.backend().getStore();
	}

	private String id(String name) {
		return store.find("labels", "name", name).getString("id");
	}

	private static Button labelNamed(ViewGroup flow, String name) {
		for (int i = 0; i < flow.getChildCount(); i++) {
			Button b = flow.getChildAt(i).findViewById(R.id.label_btn);
			if (name.equals(b.getText().toString())) return b;
		}
		return null;
	}

	@Test
	public void myLabelsAreListedRemovedAndAdded() throws Exception {
		store.mark("label", "10001", id("Interest 3"));
		MyLabelActivity a = Robolectric.buildActivity(MyLabelActivity.class).setup().get();
		ViewGroup interest = a.findViewById(R.id.label_interest_layout);
		TestServers.waitFor("my labels", () -> labelNamed(interest, "Interest 3") != null);

		labelNamed(interest, "Interest 3").performClick();
		TestServers.waitFor("the removal", () -> !store.marked("label", "10001", id("Interest 3")));
		assertEquals(a.getString(R.string.label_del_ok), ShadowToast.getTextOfLatestToast());
		TestServers.waitFor("the list again", () -> labelNamed(interest, "Interest 3") == null);

		// the last item of a flow adds: LabelDialog lists the hot labels of that kind
		interest.getChildAt(interest.getChildCount() - 1).findViewById(R.id.label_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup hot = dialog.findViewById(R.id.label_layout);
		TestServers.waitFor("the hot labels", () -> labelNamed(hot, "Interest 6") != null);
		labelNamed(hot, "Interest 6").performClick();
		dialog.findViewById(R.id.dialog_button).performClick();
		TestServers.waitFor("the saved choice", () -> !dialog.isShowing());
		assertTrue(store.marked("label", "10001", id("Interest 6")));
		assertFalse(store.marked("label", "10001", id("Interest 9")));
		TestServers.waitFor("the new label shown", () -> labelNamed(interest, "Interest 6") != null);
	}

	@Test
	public void chosenHotLabelsOfAKindAreSaved() throws Exception {
		LabelSelectedActivity a = Robolectric.buildActivity(LabelSelectedActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LabelSelectedActivity.class).putExtra("type", 2)).setup().get();
		ViewGroup flow = a.findViewById(R.id.label_layout);
		TestServers.waitFor("the hot labels", () -> labelNamed(flow, "Tool 2") != null);
		assertTrue(labelNamed(flow, "Interest 3") == null);
		labelNamed(flow, "Tool 2").performClick();
		labelNamed(flow, "Tool 5").performClick();
		a.findViewById(R.id.dialog_button).performClick();
		TestServers.waitFor("the saved choice", a::isFinishing);
		assertTrue(store.marked("label", "10001", id("Tool 2")));
		assertTrue(store.marked("label", "10001", id("Tool 5")));
		assertEquals(2, store.countMarks("label", "10001"));
	}
}
