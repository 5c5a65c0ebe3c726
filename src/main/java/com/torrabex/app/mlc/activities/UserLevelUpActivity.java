/*
 * Applies the result of a submitted test that arrives in the launching intent. It saves the new
 * star, level, experience and coins, then either closes at once or shows one level/star dialog.
 * The dialog closes the activity through the shared finish listener.
 */
package com.torrabex.app.mlc.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.listener.ActivityFinishListener;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;

public class UserLevelUpActivity extends Activity {

	public static final String USER_LVL_INFO = "user_lvl_data"; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉window的title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Callers must supply a ResultSubmitTestInfo under USER_LVL_INFO, because info is used
		// without a null check.
		ResultSubmitTestInfo info = (ResultSubmitTestInfo) getIntent()
				.getSerializableExtra(USER_LVL_INFO);
		// The progress is stored before the branching below, so LocalStore is updated even when
		// nothing was raised and the activity finishes at once.
		LocalStore.getInstance().setSartAndLv(this, info.star, info.level);
		LocalStore.getInstance().setEXP(this, info.exp);
		LocalStore.getInstance().setCoin(this, info.coin);

		ActivityFinishListener listener = new ActivityFinishListener() {

			@Override
			public void finishActivity() {
				finish();
			}
		};

		// 升等升星处理
		if (!info.isUpLevel && !info.isUpStar) {
			finish();
		} else {
			DialogUtil dialog = new DialogUtil(this);
			// When both level and star went up, a single combined message is shown, formatted with
			// the level first and the star second.
			if (info.isUpLevel && info.isUpStar) {
				dialog.showLvlDialog(String.format(
						getString(R.string.course_test_up_star_and_lv),
						info.level, info.star), listener);
			} else {
				// Only one of the two flags can be set here, so exactly one dialog is shown.
				if (info.isUpLevel) {
					dialog.showLvlDialog(
							String.format(getString(R.string.course_test_up_lv),
									info.level), listener);
				}
				if (info.isUpStar) {
					dialog.showLvlDialog(String.format(
							getString(R.string.course_test_up_star), info.star),
							listener);
				}
			}

		}
	}
}
