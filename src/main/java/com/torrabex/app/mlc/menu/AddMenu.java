/*
 * Builds a title popup with three fixed actions and routes taps on them to other screens. The
 * constructor stores the activity and then calls initMenu, which registers the click listener and
 * adds the actions. The listener tells actions apart by each item's drawable id rather than its
 * position, so reordering the addAction calls does not change where a tap leads.
 */
package com.torrabex.app.mlc.menu;

import android.app.Activity;
import android.content.Context;

import com.ralretec.view.TitlePopup;
import com.ralretec.zxing.MipcaActivityCapture;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.activity.AddFriendActivity;
import com.torrabex.app.sc.activity.InviteFriendActivity;
import com.torrabex.app.shared.prefs.SharedPrefs;

public class AddMenu extends TitlePopup {

    Activity activity;

    /**
     * Dispatches on drawableId, so each drawable used in initMenu needs a matching branch here or
     * its tap does nothing.
     */
    TitlePopup.OnItemOnClickListener onItemOnClickListener = new TitlePopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(TitlePopup.ActionItem item, int position) {
            int drawableId = item.drawableId;
            if (drawableId == R.drawable.common_talk_together) {
                // The invite screen opens only when showNotLoginTip returns true; a false result
                // ends the tap here.
                if (LocalStore.showNotLoginTip(activity)) {
                    InviteFriendActivity.show(activity, 1, "");
                }
            } else if (drawableId == R.drawable.common_code_scan) {
                // Unlike the other two actions, scanning has no showNotLoginTip check.
                MipcaActivityCapture.show(activity);
            } else if (drawableId == R.drawable.common_add_friend) {
                if (LocalStore.showNotLoginTip(activity)) {
                    SharedPrefs.setHasAddFriendRequest(false);
                    AddFriendActivity.show(activity);
                }
            }
        }
    };

    public AddMenu(Activity activity) {
        super(activity);
        // The click listener reads this field at tap time, so it must be assigned before any item
        // can be clicked.
        this.activity = activity;

        this.initMenu(activity);
    }

    private TitlePopup initMenu(Context context) {
        this.setItemOnClickListener(onItemOnClickListener);

        this.addAction(new ActionItem(context, R.string.qunchat, R.drawable.common_talk_together));
        this.addAction(new ActionItem(context, R.string.sweep, R.drawable.common_code_scan));
        this.addAction(new ActionItem(context, R.string.add_friend, R.drawable.common_add_friend));
        return this;
    }


}
