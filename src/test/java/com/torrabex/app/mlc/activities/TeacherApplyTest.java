package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.MineLogin;
import com.torrabex.app.mlc.remote.response.AuxServerUrl;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.sc.util.ZttPhotoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/** I am a lecturer: the status (17922) and the application (18177 education list, photo upload 4183, submit 17921). */
@RunWith(RobolectricTestRunner.class)
public class TeacherApplyTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void applicationUploadsThePhotoAndPutsTheUserUnderReview() throws Exception {
		MineLogin.as("10001");
		AuxServerUrl aux = new AuxServerUrl();
		aux.fileserverurl = "http://127.0.0.1:" + TestServers.BACKEND_PORT + "/upload";
		LocalStore.getInstance().setAuxServerUrl(RuntimeEnvironment.getApplication(), aux);
		TeacherUnApplyActivity status = Robolectric.buildActivity(TeacherUnApplyActivity.class).setup().get();
		TestServers.waitFor("the status", () -> TestServers.backend().getLog().stream().anyMatch(l -> l.contains("/m/teacher/status")));
		assertEquals(status.getString(R.string.notTeacher_toapply), text(status, R.id.apply_text_tip));
		status.findViewById(R.id.apply_teacher).performClick();
		Intent next = shadowOf(status).getNextStartedActivity();
		assertEquals(TeacherApplyActivity.class.getName(), next.getComponent().getClassName());

		TeacherApplyActivity a = Robolectric.buildActivity(TeacherApplyActivity.class, next).setup().get();
		((CheckBox) a.findViewById(R.id.item_agree)).setChecked(true);
		a.findViewById(R.id.submit).performClick();
		assertEquals(a.getString(R.string.please_select_headimg), ShadowToast.getTextOfLatestToast());

		// the photo comes back from the picker; education from the server's list
		File photo = File.createTempFile("head", ".png");
		Files.write(photo.toPath(), StubServer.png("me", 40, 40));
		a.findViewById(R.id.head_img).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		TestServers.waitFor("the education list", () -> {
			a.findViewById(R.id.item_education).performClick();
			ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuList);
			return menu.getAdapter().getCount() == 4;
		});
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menuList);
		menu.getAdapter().getView(2, null, menu).performClick();
		assertEquals("Bachelor", text(a, R.id.item_education));
		((EditText) a.findViewById(R.id.item_applyjob)).setText("Sales trainer");
		a.findViewById(R.id.submit).performClick();

		TestServers.waitFor("the application", a::isFinishing);
		List<JSONObject> apps = TestServers.backend().getStore().records("teacherApplications");
		assertEquals(1, apps.size());
		assertEquals("3", apps.get(0).getString("education"));
		assertEquals("Sales trainer", apps.get(0).getString("applyjob"));
		assertTrue(apps.get(0).getString("teacherpic").contains("/files/"));
		assertEquals(2, LocalStore.getInstance().getUserInfo().isteacher);
	}

	@Test
	public void aPickedPhotoWhoseFileIsGoneIsLeftOut() throws Exception {
		MineLogin.as("10001");
		File gone = File.createTempFile("gone", ".png");
		gone.delete();
		ZttPhotoUtil.drr.add(gone.getPath());
		ZttPhotoUtil.selectTotal = 1;
		TeacherApplyActivity a = Robolectric.buildActivity(TeacherApplyActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.teacher_pic_noScrollgridview);
		TestServers.waitFor("the photo left out", () -> ZttPhotoUtil.drr.isEmpty() && ZttPhotoUtil.selectTotal == 0);
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void aLecturerSeesTheLecturerPage() throws Exception {
		MineLogin.as("10002");
		TeacherUnApplyActivity status = Robolectric.buildActivity(TeacherUnApplyActivity.class).setup().get();
		TestServers.waitFor("the status", () -> text(status, R.id.apply_teacher).equals(status.getString(R.string.test_see_detail)));
		status.findViewById(R.id.apply_teacher).performClick();
		Intent web = shadowOf(status).getNextStartedActivity();
		assertEquals(ZttWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(URLRecord.MH5_TEACHER, web.getStringExtra(ZttWebActivity.URL));
	}
}
