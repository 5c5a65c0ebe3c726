/* Stand-in for the playback SDK (not served by a registry): PPTView, the slide view of a playback
 * room. No slide is drawn. */
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.playback.PBRoom;

public class PPTView extends FrameLayout {
	private PBRoom room;
	private OnPPTErrorListener errorListener;

	public interface OnPPTErrorListener {

		void onAnimPPTLoadStart();

		void onAnimPPTLoadFinish();

		void onAnimPPTLoadError(int code, String message);
	}

	public PPTView(Context context) {
		super(context);
	}

	public PPTView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void attachRoom(PBRoom room) {
		this.room = room;
	}

	public void setPPTErrorListener(OnPPTErrorListener listener) {
		errorListener = listener;
	}

	/** Lays the slide out again after the view changed size. */
	public void sizeChange() {
		requestLayout();
	}

	public void destroy() {
		room = null;
		errorListener = null;
	}
}
