/* Stand-in for crosswall's android-coverflow 1.0 (not served by a registry): CoverFlow and its Builder. build() sets the
 * pager's page margin and a page transformer that shrinks pages by their distance from the centre (scale), draws
 * neighbours closer (spaceSize) and turns them (rotationY). */
package me.crosswall.lib.coverflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverFlow {

	public static class Builder {
		private ViewPager pager;
		private float scale;
		private float pagerMargin;
		private float spaceSize;
		private float rotationY;

		public Builder with(ViewPager pager) {
			this.pager = pager;
			return this;
		}

		public Builder scale(float scale) {
			this.scale = scale;
			return this;
		}

		public Builder pagerMargin(float pagerMargin) {
			this.pagerMargin = pagerMargin;
			return this;
		}

		public Builder spaceSize(float spaceSize) {
			this.spaceSize = spaceSize;
			return this;
		}

		public Builder rotationY(float rotationY) {
			this.rotationY = rotationY;
			return this;
		}

		public CoverFlow build() {
			final float scale = this.scale;
			final float spaceSize = this.spaceSize;
			final float rotationY = this.rotationY;
			pager.setPageMargin((int) pagerMargin);
			pager.setPageTransformer(false, new ViewPager.PageTransformer() {
				@Override
				public void transformPage(View page, float position) {
					float offset = Math.min(Math.abs(position), 1f);
					float s = 1f - scale * offset;
					page.setScaleX(s);
					page.setScaleY(s);
					page.setTranslationX(-Math.signum(position) * spaceSize * offset);
					page.setRotationY(-rotationY * Math.max(-1f, Math.min(1f, position)));
				}
			});
			return new CoverFlow();
		}
	}
}
