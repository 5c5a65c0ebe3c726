/* Stand-in for the VOD player SDK (not served by a registry): BaseActivity, the player screens' base:
 * it tracks whether the screen is landscape. */
package com.baijiayun.videoplayer.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
	protected boolean isLandscape;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Subclasses size the player; true fills the screen, false gives a screen-wide box. */
	protected void requestLayout(boolean isPortrait) {
	}
}
