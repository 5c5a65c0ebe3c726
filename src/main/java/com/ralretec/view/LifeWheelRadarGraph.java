package com.ralretec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar (spider) chart: one axis per item, its value (0 to 100) plotted along it, the points
 * joined into a filled polygon over five grey rings; the item names sit at the axis ends. A tap
 * near an axis end or its point reports that item.
 */
public class LifeWheelRadarGraph extends View {
	private static final int RINGS = 5;
	private static final int MAX_VALUE = 100;
	private final List<RadarItem> items;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final List<PointF> labelPoints = new ArrayList<PointF>();
	private IOnClickListener onClickRadar;
	private float downX;
	private float downY;

	public static class RadarItem {
		public Object data;
		public String name;
		public int value;

		public RadarItem(Object data, String name, int value) {
			this.data = data;
			this.name = name;
			this.value = value;
		}
	}

	public interface IOnClickListener {
		void OnClickRadar(View view, RadarItem item);
	}

	public LifeWheelRadarGraph(Context context, List<RadarItem> items) {
		super(context);
		this.items = items == null ? new ArrayList<RadarItem>() : items;
		float density = getResources().getDisplayMetrics().density;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(density);
		areaPaint.setColor(Color.parseColor("#803399ff"));
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnClickRadar(IOnClickListener onClickRadar) {
		this.onClickRadar = onClickRadar;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int def = (int) (300 * getResources().getDisplayMetrics().density);
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? def : MeasureSpec.getSize(widthMeasureSpec);
		int size = resolveSize(width, heightMeasureSpec);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), Math.min(size, width));
	}

	private PointF pointAt(int index, float radius, float cx, float cy) {
		double angle = -Math.PI / 2 + 2 * Math.PI * index / items.size();
		return new PointF((float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		labelPoints.clear();
		int n = items.size();
		if (n == 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
		if (radius <= 0) {
			return;
		}
		for (int ring = 1; ring <= RINGS; ring++) {
			float r = radius * ring / RINGS;
			if (n < 3) {
				canvas.drawCircle(cx, cy, r, linePaint);
				continue;
			}
			path.reset();
			for (int i = 0; i < n; i++) {
				PointF p = pointAt(i, r, cx, cy);
				if (i == 0) {
					path.moveTo(p.x, p.y);
				} else {
					path.lineTo(p.x, p.y);
				}
			}
			path.close();
			canvas.drawPath(path, linePaint);
		}
		path.reset();
		for (int i = 0; i < n; i++) {
			PointF end = pointAt(i, radius, cx, cy);
			canvas.drawLine(cx, cy, end.x, end.y, linePaint);
			int value = Math.max(0, Math.min(items.get(i).value, MAX_VALUE));
			PointF p = pointAt(i, radius * value / MAX_VALUE, cx, cy);
			if (i == 0) {
				path.moveTo(p.x, p.y);
			} else {
				path.lineTo(p.x, p.y);
			}
			PointF label = pointAt(i, radius + textPaint.getTextSize(), cx, cy);
			labelPoints.add(label);
			String name = items.get(i).name == null ? "" : items.get(i).name;
			canvas.drawText(name, label.x, label.y + textPaint.getTextSize() / 3, textPaint);
		}
		path.close();
		canvas.drawPath(path, areaPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				if (onClickRadar == null || labelPoints.isEmpty()) {
					return true;
				}
				if (Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					return true;
				}
				float cx = getWidth() / 2f;
				float cy = getHeight() / 2f;
				double angle = Math.atan2(downY - cy, downX - cx) + Math.PI / 2;
				if (angle < 0) {
					angle += 2 * Math.PI;
				}
				int n = items.size();
				int index = (int) Math.round(angle / (2 * Math.PI / n)) % n;
				float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
				int value = Math.max(0, Math.min(items.get(index).value, MAX_VALUE));
				PointF end = pointAt(index, radius, cx, cy);
				PointF point = pointAt(index, radius * value / MAX_VALUE, cx, cy);
				float near = textPaint.getTextSize();
				if (Math.hypot(downX - end.x, downY - end.y) > near && Math.hypot(downX - point.x, downY - point.y) > near) {
					return true;
				}
				onClickRadar.OnClickRadar(this, items.get(index));
				return true;
		}
		return super.onTouchEvent(event);
	}
}
