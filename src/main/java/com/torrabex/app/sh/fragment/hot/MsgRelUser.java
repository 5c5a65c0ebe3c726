/*
 * Shows the avatars and nicknames of users linked to a hot message. loadHttpMsgRelUser sends an
 * asynchronous GET with the stored token and the message's type and key. Its callback hands the
 * returned rows to loadViewUserHead, which clears the avatar row in the given view and adds one
 * head from getViewUserHead per user. Tapping a head opens that user's detail screen. The view
 * must contain viewing_userhead and viewers_layout.
 */
package com.torrabex.app.sh.fragment.hot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendHotMsgRelUser;
import com.torrabex.app.mlc.remote.response.HotMsgRelUser;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;
import com.torrabex.app.widget.CircleImageView;

import java.util.ArrayList;

public class MsgRelUser {
    private Context context;

    public MsgRelUser(Context context) {
        this.context = context;
    }

    public View getViewUserHead(final HotMsgRelUser relUser) {
        // Inflated without a parent; loadViewUserHead adds it to the avatar row.
        View contentView = LayoutInflater.from(context).inflate(R.layout.hotmsg_headview, null);
        TextView nameTitle = (TextView) contentView.findViewById(R.id.nicknameTextView);
        nameTitle.setText(relUser.nickname);
        CircleImageView hotMsgUserHeadView = (CircleImageView) contentView.findViewById(R.id.headImageView);
        // The avatar loads through ImageLoader from headimgurl, with hot_user_default as the
        // fallback drawable.
        ImageLoader.loadIcon(context, hotMsgUserHeadView, relUser.headimgurl, R.drawable.hot_user_default);
        contentView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Concatenating with "" turns the user id into the
                                               // String the detail screen takes.
                                               UserDetailInfoActivity.show(context, relUser.userid + "");
                                           }
                                       }
        );
        return contentView;
    }

    public void loadHttpMsgRelUser(MsgModel msgModel, final View view) {
        SendHotMsgRelUser request = new SendHotMsgRelUser();
        request.setToken(LocalStore.getToken());
        request.setType(msgModel.type);
        request.setMsgkey(msgModel.msgkey);
        ZttCallBackListener<HotMsgRelUser, HotMsgRelUser> listener = new XUtilsCallBackListener<HotMsgRelUser>(HotMsgRelUser.class) {
            @Override
            public void doFaild(int errcode) {
                super.doFaild(errcode);
            }

            @Override
            public void refreshUI(HttpResult<HotMsgRelUser> result) {
                // A null result changes nothing. A null or empty rows list hides the viewers
                // section in loadViewUserHead.
                if (result != null)
                    loadViewUserHead(view, result.rows);
            }
        };
        listener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(context, request, listener);
    }


    public void loadViewUserHead(View v, ArrayList<HotMsgRelUser> users) {
        LinearLayout viewing_layout = (LinearLayout) v.findViewById(R.id.viewing_userhead);
        LinearLayout viewers = (LinearLayout) v.findViewById(R.id.viewers_layout);
        // Only the inner row viewing_userhead is cleared, but visibility is switched on the outer
        // viewers_layout. An empty list therefore hides the container together with its row.
        viewing_layout.removeAllViewsInLayout();
        if (users != null && !users.isEmpty()) {
            viewers.setVisibility(View.VISIBLE);
            // Heads are appended in the order the server returned the users.
            for (int i = 0; i < users.size(); i++) {
                viewing_layout.addView(getViewUserHead(users.get(i)));
            }
        } else {
            viewers.setVisibility(View.GONE);
        }
    }

}
