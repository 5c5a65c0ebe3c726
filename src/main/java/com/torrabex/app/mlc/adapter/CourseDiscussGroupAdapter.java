/*
 * Expandable version of the discussion list: groups are CourseDiscussGroup headers drawn as
 * ItemDiscussGroup, and children are CourseDiscuss entries drawn as ItemDiscuss. Child events
 * share one listener. A long press opens a reply dialog, a like posts a praise request and bumps
 * the local count once the response arrives, and an expand or collapse redraws. Clicking a group
 * header opens the classroom detail for that group's courseid. The constructor leaves coursedialog
 * unset, so setCourseDialog must be called before any long press.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.dialog.CourseDialog;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendDiscussPraise;
import com.torrabex.app.mlc.remote.response.CourseDiscuss;
import com.torrabex.app.mlc.remote.response.CourseDiscussGroup;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.ItemDiscuss;
import com.torrabex.app.mlc.view.ItemDiscussGroup;

public class CourseDiscussGroupAdapter extends ZttBaseExpandListAdapter<CourseDiscussGroup, CourseDiscuss> {

    private Context mContext;
    CourseDialog coursedialog;

    public CourseDiscussGroupAdapter(Context context) {
        this.mContext = context;
    }

    public void setCourseDialog(CourseDialog coursedialog) {
        this.coursedialog = coursedialog;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, View convertView, CourseDiscuss item) {
        ItemDiscuss itemDiscuss;
        // The listener is attached only when a child view is created; recycled children keep the
        // same shared listener.
        if (convertView == null) {
            convertView = new ItemDiscuss(mContext);
            itemDiscuss = (ItemDiscuss) convertView;
            itemDiscuss.setListener(itemlistener);
        }
        itemDiscuss = (ItemDiscuss) convertView;
        itemDiscuss.setValue(item);

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, CourseDiscussGroup item) {
        ItemDiscussGroup itemDiscussGroup;
        // The click handler is set once per created header. It reads the group from the clicked
        // view at click time, not from a captured item, so a recycled header opens the group it
        // currently shows.
        if (convertView == null) {
            convertView = new ItemDiscussGroup(mContext);
            convertView.setOnClickListener(groupOnclick);
            itemDiscussGroup = (ItemDiscussGroup) convertView;
        }
        itemDiscussGroup = (ItemDiscussGroup) convertView;
        itemDiscussGroup.setValue(item);

        return convertView;
    }

    /**
     * The token comes from stored user info and the id is sent as a string. data is final so the
     * callback updates the same object the row displays.
     */
    private void submitZan(final CourseDiscuss data) {
        SendDiscussPraise sendDiscussPraise = new SendDiscussPraise();
        sendDiscussPraise.setToken(LocalStore.getInstance().getUserInfo(mContext).token);
        sendDiscussPraise.setDiscussid(data.id + "");

        XUtilsCallBackListener listen = new XUtilsCallBackListener<String>(String.class) {

            @Override
            public void refreshUI(HttpResult<String> t) {
                // For example, praise "0" becomes "1" and existself becomes 1 before the redraw;
                // text that is not a number would throw NumberFormatException.
                int x = Integer.valueOf(data.praise);
                data.praise = "" + (x + 1);
                data.existself = 1;
                notifyDataSetChanged();
            }
        };
        XUtilsHttpUtil.doPostHttpRequest(mContext, sendDiscussPraise, listen);
    }

    private ItemDiscuss.IDiscussListener itemlistener = new ItemDiscuss.IDiscussListener() {

        @Override
        public boolean OnLongChickContent(View v, CourseDiscuss item) {
            String disHint = "";
            // The hint is the localized reply prefix, then the author's name and a colon.
            disHint = mContext.getString(R.string.reply) + item.username + ":";
            coursedialog.showDiscussCourseEditDialog(item, disHint);
            return false;
        }

        @Override
        public void OnClickZan(View v, CourseDiscuss item) {
            submitZan(item);
        }

        @Override
        public void OnContentExpandedOrCollapsed(View v, CourseDiscuss item) {
            notifyDataSetChanged();
        }
    };

    private View.OnClickListener groupOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is only attached to ItemDiscussGroup views, in
            // getGroupView.
            ItemDiscussGroup itemDiscussGroup = (ItemDiscussGroup) v;
            Util.startClassRoomDetailIntent(mContext, itemDiscussGroup.group.courseid);
        }
    };

}
