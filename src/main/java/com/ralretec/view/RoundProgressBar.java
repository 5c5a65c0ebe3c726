package com.ralretec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress ring: a grey ring with the done part drawn in the circle colour, and in the
 * middle either the default text (a score, a state) or the percentage. Safe to update from a
 * worker thread.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int ringColor = Color.parseColor("#ffdddddd");
	private int cricleColor = Color.parseColor("#ff1e90ff");
	private int textColor = Color.parseColor("#ff1e90ff");
	private float ringWidth;
	private float textSize;
	private int max = 100;
	private volatile int progress = 0;
	private volatile String defaultText;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		ringWidth = 3 * density;
		textSize = 11 * getResources().getDisplayMetrics().scaledDensity;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		if (max > 0) {
			this.max = max;
		}
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public void setCricleColor(int color) {
		this.cricleColor = color;
		postInvalidate();
	}

	public void setTextColor(int color) {
		this.textColor = color;
		postInvalidate();
	}

	public void setDefaultText(String text) {
		this.defaultText = text;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - ringWidth / 2f;
		if (radius <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(ringColor);
		canvas.drawCircle(cx, cy, radius, paint);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(cricleColor);
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		String text = TextUtils.isEmpty(defaultText) ? (100 * progress / max) + "%" : defaultText;
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
