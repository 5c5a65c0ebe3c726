package bokecc.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A row of the video list: the icon (a drawable resource, none when null) on the left and the title
 * beside it.
 */
public class VideoListView extends RelativeLayout {

	private final ImageView iconView;
	private final TextView titleView;

	public VideoListView(Context context, String title, Integer iconRes) {
		super(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);

		iconView = new ImageView(context);
		iconView.setId(generateViewId());
		if (iconRes != null) {
			iconView.setImageResource(iconRes);
		}
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.addRule(ALIGN_PARENT_LEFT);
		iconParams.addRule(CENTER_VERTICAL);
		addView(iconView, iconParams);

		titleView = new TextView(context);
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setPadding(pad, 0, 0, 0);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RIGHT_OF, iconView.getId());
		titleParams.addRule(CENTER_VERTICAL);
		addView(titleView, titleParams);
	}
}
