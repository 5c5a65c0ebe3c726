package com.torrabex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its listener when the soft keyboard shows or hides, judged from its own
 * height changes (the window resizes for the keyboard).
 */
public class KeyboardLayout extends RelativeLayout {
	public static final int KEYBOARD_STATE_SHOW = -3;
	public static final int KEYBOARD_STATE_HIDE = -2;
	public static final int KEYBOARD_STATE_INIT = -1;

	private boolean hasInit;
	private boolean hasKeyboard;
	private int initHeight;
	private onKybdsChangeListener listener;

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);

		void OnResize(int w, int h, int oldw, int oldh);
	}

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh > 0) {
			listener.OnResize(w, h, oldw, oldh);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!hasInit) {
			hasInit = true;
			initHeight = b;
			if (listener != null) {
				listener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
			}
		} else {
			initHeight = Math.max(initHeight, b);
		}
		if (hasInit && initHeight > b) {
			hasKeyboard = true;
			if (listener != null) {
				listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
			}
		}
		if (hasInit && hasKeyboard && initHeight == b) {
			hasKeyboard = false;
			if (listener != null) {
				listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
			}
		}
	}
}
