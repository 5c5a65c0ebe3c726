/* Stand-in for the limc androidcharts library (not served by a registry): SpiderWebChart. The app only declares a field
 * of this type, so this is the empty web of the chart: five rings of a pentagon and its spokes. */
package cn.limc.androidcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SpiderWebChart extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpiderWebChart(Context context) {
		this(context, null);
	}

	public SpiderWebChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.LTGRAY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) * 0.9f;
		int sides = 5;
		for (int ring = 1; ring <= 5; ring++) {
			Path path = new Path();
			for (int i = 0; i <= sides; i++) {
				double a = -Math.PI / 2 + 2 * Math.PI * i / sides;
				float x = cx + (float) (radius * ring / 5 * Math.cos(a));
				float y = cy + (float) (radius * ring / 5 * Math.sin(a));
				if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
				if (ring == 5 && i < sides) canvas.drawLine(cx, cy, x, y, paint);
			}
			canvas.drawPath(path, paint);
		}
	}
}
