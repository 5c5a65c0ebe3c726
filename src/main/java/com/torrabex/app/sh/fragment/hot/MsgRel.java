/*
 * Builds the related-messages section for a hot message. loadHttpMsgRel sends an asynchronous GET
 * with the stored token and the message's type and key. Its callback passes the returned rows to
 * loadMsgRel, which rebuilds a container in the given view with one row per message from
 * getMsgRelView. Tapping a row opens that message through ShowHotMsgDetail. The view passed in
 * must contain msg_rel_layout and msg_rel.
 */
package com.torrabex.app.sh.fragment.hot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.constant.PushTypeConst;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendHotMsgRel;
import com.torrabex.app.mlc.remote.response.HotMsg;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;

import java.util.ArrayList;

public class MsgRel {

    private Context context;

    public MsgRel(Context context) {
        this.context = context;
    }

    public View getMsgRelView(final HotMsg msg) {
        // Inflated without a parent, so loadMsgRel attaches it. The row shows the title and the
        // type label that PushTypeConst gives for the numeric type.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hotmsg_rel, null);
        TextView msg_title = (TextView) layout.findViewById(R.id.msg_title);
        msg_title.setText(msg.title);
        TextView msg_type = (TextView) layout.findViewById(R.id.msg_type);
        msg_type.setText(PushTypeConst.toString(msg.type));
        layout.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // Each tap creates a ShowHotMsgDetail with this object's
                                          // context; it dispatches on the message type.
                                          new ShowHotMsgDetail(context).show(msg);
                                      }
                                  }
        );
        return layout;
    }

    public void loadHttpMsgRel(MsgModel msgModel, final View view) {
        SendHotMsgRel request = new SendHotMsgRel();
        request.setToken(LocalStore.getToken());
        request.setType(msgModel.type);
        request.setMsgkey(msgModel.msgkey);
        ZttCallBackListener<HotMsg, HotMsg> listener = new XUtilsCallBackListener<HotMsg>(HotMsg.class) {
            @Override
            public void doFaild(int errcode) {
                super.doFaild(errcode);
            }

            @Override
            public void refreshUI(HttpResult<HotMsg> result) {
                // A null result leaves the section untouched. A null or empty rows list is left to
                // loadMsgRel to handle.
                if (result != null)
                    loadMsgRel(view, result.rows);
            }
        };
        listener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(context, request, listener);
    }


    public void loadMsgRel(View v, ArrayList<HotMsg> msgs) {
        LinearLayout rel_name_layout = (LinearLayout) v.findViewById(R.id.msg_rel_layout);
        LinearLayout rel_name = (LinearLayout) v.findViewById(R.id.msg_rel);
        // Old rows are removed first, so repeated loads into the same view do not stack
        // duplicates.
        rel_name.removeAllViewsInLayout();
        // A null or empty list hides the whole section. Otherwise the section is shown and rows
        // are added in list order.
        if (msgs != null && !msgs.isEmpty()) {
            rel_name_layout.setVisibility(View.VISIBLE);

            for (int i = 0; i < msgs.size(); i++) {
                rel_name.addView(getMsgRelView(msgs.get(i)));
            }
        } else {
            rel_name_layout.setVisibility(View.GONE);
        }
    }


}
