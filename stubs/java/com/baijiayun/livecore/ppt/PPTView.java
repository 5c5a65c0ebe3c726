/* Stand-in for the live-class core SDK (not served by a registry): PPTView, the room's slide view. No slide
 * is drawn; it keeps the page index, the last page a student may reach, the show way and whether the pen
 * draws. */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;

public class PPTView extends FrameLayout {
	private LiveRoom liveRoom;
	private LPConstants.LPPPTShowWay showWay = LPConstants.LPPPTShowWay.Fit;
	private boolean animPPTEnable = true;
	private int currentPage;
	private int maxPage;
	private boolean editable;

	public PPTView(Context context) {
		super(context);
	}

	public PPTView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void attachLiveRoom(LiveRoom liveRoom) {
		this.liveRoom = liveRoom;
	}

	public void setAnimPPTEnable(boolean enable) {
		animPPTEnable = enable;
	}

	/** Clears what was drawn on the slides; nothing is drawn here. */
	public void eraseAllShapes() {
	}

	public LPConstants.LPPPTShowWay getPPTShowWay() {
		return showWay;
	}

	public void setPPTShowWay(LPConstants.LPPPTShowWay showWay) {
		this.showWay = showWay;
	}

	/** Goes to page index, kept within 0..max page. */
	public void updatePage(int index, boolean withAnim, boolean fromUser) {
		currentPage = Math.max(0, Math.min(index, maxPage));
	}

	public void setMaxPage(int maxPage) {
		this.maxPage = Math.max(0, maxPage);
		if (currentPage > this.maxPage) currentPage = this.maxPage;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public int getCurrentPageIndex() {
		return currentPage;
	}

	public boolean isCurrentMaxPage() {
		return currentPage == maxPage;
	}

	/** Switches between showing the slides and drawing on them. */
	public void changePPTCanvasMode() {
		editable = !editable;
	}

	public boolean isEditable() {
		return editable;
	}
}
