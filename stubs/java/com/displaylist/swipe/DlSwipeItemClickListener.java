/* Stand-in for the swipe-menu RecyclerView library this app ships as com.displaylist.swipe (not served by a
 * registry): DlSwipeItemClickListener, a click on a row of the original adapter. */
package com.displaylist.swipe;

import android.view.View;

public interface DlSwipeItemClickListener {
	void onItemClick(View itemView, int position);
}
