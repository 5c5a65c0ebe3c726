/* Stand-in for the live player's video renderer (not served by a registry): ViESurfaceViewRenderer,
 * which makes the surface a remote video is drawn on. Nothing is drawn here. */
package com.baijia.baijiashilian.liveplayer.render;

import android.content.Context;
import android.view.SurfaceView;

public class ViESurfaceViewRenderer {

	public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
		return new SurfaceView(context);
	}
}
