/* Stand-in for the CC video SDK (not served by a registry): DocView, the document board of a live room. Nothing is drawn
 * on it here. */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DocView extends View {

	public DocView(Context context) {
		super(context);
	}

	public DocView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
