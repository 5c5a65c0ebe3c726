/* Stand-in for the FancyIndexer widget (not served by a registry): a vertical bar of index letters; touching or
 * dragging over a letter reports it to the listener. */
package com.poplar.fancyindexer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FancyIndexer extends View {

	public interface OnTouchLetterChangedListener {
		void onTouchLetterChanged(String letter);
	}

	static final String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchLetterChangedListener listener;
	private int touched = -1;

	public FancyIndexer(Context context) {
		this(context, null);
	}

	public FancyIndexer(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == touched ? Color.BLACK : Color.GRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, getPaddingTop() + cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
		int index = cell > 0 ? (int) ((event.getY() - getPaddingTop()) / cell) : -1;
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (index != touched) {
					touched = index;
					if (listener != null) listener.onTouchLetterChanged(LETTERS[index]);
					invalidate();
				}
				return true;
			default:
				touched = -1;
				invalidate();
				return true;
		}
	}
}
