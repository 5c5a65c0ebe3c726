/*
 * Shows course discussion entries as ItemDiscuss rows, with one shared listener handling their
 * events. A long press opens a reply dialog on the supplied CourseDialog. A like posts a praise
 * request, and the response bumps the local count and marks the entry as liked by the current
 * user. An expand or collapse just redraws the list.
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
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.view.ItemDiscuss;

public class CourseDiscussAdapter extends ZttBaseAdapter<CourseDiscuss> {

    private Context mContext;
    CourseDialog coursedialog;

    public CourseDiscussAdapter(Context context, CourseDialog coursedialog) {
        this.mContext = context;
        this.coursedialog = coursedialog;
    }

    public void setCourseDialog(CourseDialog coursedialog) {
        this.coursedialog = coursedialog;
    }


    @Override
    public View getView(int position, View convertView, CourseDiscuss item) {
        ItemDiscuss itemDiscuss;
        // The shared listener is attached only when a row is created, and recycled rows keep it,
        // so the listener must rely on the item it is handed rather than on position.
        if (convertView == null) {
            convertView = new ItemDiscuss(mContext);
            itemDiscuss = (ItemDiscuss) convertView;
            itemDiscuss.setListener(itemlistener);
        }
        itemDiscuss = (ItemDiscuss) convertView;
        itemDiscuss.setValue(item);

        return convertView;
    }

    /**
     * Sends the stored user token and the discussion id as a string. Nothing changes locally until
     * refreshUI runs.
     */
    private void submitZan(final CourseDiscuss data) {
        SendDiscussPraise sendDiscussPraise = new SendDiscussPraise();
        sendDiscussPraise.setToken(LocalStore.getInstance().getUserInfo(mContext).token);
        sendDiscussPraise.setDiscussid(data.id + "");

        XUtilsCallBackListener listen = new XUtilsCallBackListener<String>(String.class) {

            @Override
            public void refreshUI(HttpResult<String> t) {
                // praise is kept as text, so "4" becomes "5"; text that is not a number would
                // throw NumberFormatException.
                int x = Integer.valueOf(data.praise);
                data.praise = "" + (x + 1);//点赞数加一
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
            // coursedialog must be non-null when this runs.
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

}
