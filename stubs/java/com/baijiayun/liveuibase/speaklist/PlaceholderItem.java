/* Stand-in for the vendor live-class UI library (not served by a registry): PlaceholderItem, what the main video
 * spot shows while no video is there: a status icon, a status line and the speaker's name. Its host adds the view. */
package com.baijiayun.liveuibase.speaklist;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

public class PlaceholderItem implements Switchable {
	private final LinearLayout view;
	private final RouterViewModel routerViewModel;

	public PlaceholderItem(ViewGroup container, RouterViewModel routerViewModel) {
		this.routerViewModel = routerViewModel;
		view = new LinearLayout(container.getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER);
		ImageView statusIcon = new ImageView(container.getContext());
		statusIcon.setId(R.id.item_status_placeholder_iv);
		TextView statusText = new TextView(container.getContext());
		statusText.setId(R.id.item_status_placeholder_tv);
		TextView speakerName = new TextView(container.getContext());
		speakerName.setId(R.id.item_local_speaker_name);
		view.addView(statusIcon);
		view.addView(statusText);
		view.addView(speakerName);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public boolean isPlaceholderItem() {
		return true;
	}

	@Override
	public SwitchableType getSwitchableType() {
		return SwitchableType.MainItem;
	}

	/** A placeholder stays in the main spot; it has no video to show full screen. */
	@Override
	public void switchToFullScreen(boolean fullScreen) {
	}

	/** Takes the placeholder out of its container, and off the main spot if it holds it. */
	public void onRemove() {
		if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
		if (routerViewModel.getMainVideoItem() == this) routerViewModel.setMainVideoItem(null);
	}
}
