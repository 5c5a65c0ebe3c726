/* Stand-in for the vendor live-class UI library (not served by a registry): RouterListener, a host that gives
 * its lifecycle to the views it holds. */
package com.baijiayun.liveuibase.base;

import androidx.lifecycle.LifecycleOwner;

public interface RouterListener extends LifecycleOwner {
}
