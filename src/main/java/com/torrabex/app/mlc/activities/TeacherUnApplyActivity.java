/*
 * Shows the user's teacher status from the local store, then fetches it from the server and
 * redraws. Status codes 0 to 4 choose the tip text and whether the button shows and what it does.
 * A single click listener reads the current status at the moment of the press.
 */
package com.torrabex.app.mlc.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.request.SendToken;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.widget.WindowView;

/**
 * 我是老师:申请
 */
public class TeacherUnApplyActivity extends BaseActivity {
	private WindowView windowView;
	private TextView apply_text_tip;
	private Button apply_teacher;

	@Override
	public int loadLayout() {
		return R.layout.activity_teacher_unapply;
	}

	private View.OnClickListener applyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// isteacher is read at click time, so a status refreshed from the server applies. Only
			// statuses 0, 1 and 4 act here.
			if (isteacher == 0 || isteacher == 4) {
				showActivity(TeacherApplyActivity.class);
			} else if (isteacher == 1) {
				ZttWebActivity.show(TeacherUnApplyActivity.this, getString(R.string.teacher_Iam), URLRecord.MH5_TEACHER);
			}
		}
	};
	int isteacher;

	public static void show(Context ctx) {
		ctx.startActivity(new Intent(ctx, TeacherUnApplyActivity.class));
	}

	@Override
	public void initViews() {
		windowView = (WindowView) findViewById(R.id.windowView);
		windowView.setTitle(R.string.teacher_Iam);
		apply_teacher = (Button) findViewById(R.id.apply_teacher);
		apply_text_tip = (TextView) findViewById(R.id.apply_text_tip);
		// Draws the cached status right away; the server response then rewrites LocalStore and
		// redraws the screen.
		setTeacherStatus();
		// 获取当前状态
		getTeacherStatus();
	}

	/**
	 * Statuses outside 0 to 4 leave the tip and button as they are.
	 */
	public void setTeacherStatus() {
		isteacher = LocalStore.getInstance().getUserInfo().isteacher;
		if (isteacher == 0) {// 0 不是教师 1 成功 2 审核中 3 封禁 4 审核不通过
			apply_text_tip.setText(R.string.notTeacher_toapply);
			apply_teacher.setOnClickListener(applyClickListener);
		} else if (isteacher == 1) {
			apply_text_tip.setText(R.string.apply_teacher_success);
			apply_teacher.setText(R.string.test_see_detail);
			apply_teacher.setOnClickListener(applyClickListener);
			apply_teacher.setVisibility(View.VISIBLE);
		} else if (isteacher == 2) {
			apply_text_tip.setText(R.string.apply_verifying);
			apply_teacher.setVisibility(View.GONE);
		} else if (isteacher == 3) {
			apply_text_tip.setText(R.string.teacher_forbidden);
			apply_teacher.setVisibility(View.GONE);
		} else if (isteacher == 4) {
			apply_text_tip.setText(R.string.apply_verify_unpass);
			apply_teacher.setText(R.string.reapply_teacher);
			apply_teacher.setOnClickListener(applyClickListener);
		}
	}

	private XUtilsCallBackListener<Integer> listener = new XUtilsCallBackListener<Integer>(Integer.class) {
		@Override
		public void refreshUI(final HttpResult<Integer> result) {
			if (result != null) {
				// The server value is stored first because setTeacherStatus reads the status from
				// LocalStore, not from the response.
				LocalStore.getInstance().setIsTeacher(TeacherUnApplyActivity.this, result.data);
				setTeacherStatus();
			}
		};
	};

	private void getTeacherStatus() {
		SendToken send = new SendToken(17922);
		listener.Get(this, send);
	}

	public void showActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
		// Finishes this screen, so going back from the opened screen skips it.
		finish();
	}
}
