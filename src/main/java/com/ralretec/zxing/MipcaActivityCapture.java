package com.ralretec.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;

/**
 * QR code scan screen. The camera is a device this build has no decoder for, so the screen shows
 * the viewfinder frame only and never reads a code: leaving it (back) returns RESULT_CANCELED.
 */
public class MipcaActivityCapture extends Activity {

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, MipcaActivityCapture.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		root.addView(new ViewfinderView(this), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		TextView title = new TextView(this);
		title.setText(R.string.sweep);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		title.setPadding(pad, pad, pad, pad);
		root.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		setResult(RESULT_CANCELED);
	}

	/**
	 * Dimmed screen with a clear square in the middle where the code is to be held.
	 */
	static class ViewfinderView extends View {
		private final Paint maskPaint = new Paint();
		private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ViewfinderView(Context context) {
			super(context);
			maskPaint.setColor(Color.parseColor("#60000000"));
			framePaint.setColor(Color.GREEN);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth(), h = getHeight();
			int size = Math.min(w, h) * 3 / 5;
			int left = (w - size) / 2, top = (h - size) / 2;
			canvas.drawRect(0, 0, w, top, maskPaint);
			canvas.drawRect(0, top, left, top + size, maskPaint);
			canvas.drawRect(left + size, top, w, top + size, maskPaint);
			canvas.drawRect(0, top + size, w, h, maskPaint);
			canvas.drawRect(left, top, left + size, top + size, framePaint);
		}
	}
}
