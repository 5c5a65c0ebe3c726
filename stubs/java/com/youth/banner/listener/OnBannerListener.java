/* Stand-in for the youth banner library 1.4 (not served by a registry): OnBannerListener. */
package com.youth.banner.listener;

public interface OnBannerListener {
	void OnBannerClick(int position);
}
