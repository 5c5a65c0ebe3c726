/*
 * Opens the screen for a hot message, chosen by its numeric type, with msgkey as the id. show is
 * the dispatcher. Some types open ZttWebActivity on a URLRecord page with "?id=" plus the key
 * appended. The others start native activities, several of which need the key as an int. The
 * request helpers send GET requests for paper and shalong info built from a message's key.
 */
package com.torrabex.app.sh.fragment.hot;

import android.content.Context;
import android.view.View;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.CourseTestActivity;
import com.torrabex.app.mlc.activities.LiveRoomWebActivity;
import com.torrabex.app.mlc.activities.ProjectDetailActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendPaperInfo;
import com.torrabex.app.mlc.remote.request.SendShalongInfo;
import com.torrabex.app.mlc.remote.response.HotMsg;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.PaperInfo;
import com.torrabex.app.mlc.remote.response.ShalongInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.Util;

public class ShowHotMsgDetail {

    private Context context;

    public ShowHotMsgDetail(Context context) {
        this.context = context;
    }

    public void loadHttpPaperInfo(MsgModel msgModel, final View v) {
        SendPaperInfo request = new SendPaperInfo();
        // The token comes from the stored user info, so a user record must exist when this is
        // called.
        request.setToken(LocalStore.getInstance().getUserInfo(context).token);
        request.setPaperid(msgModel.msgkey);
        XUtilsCallBackListener listener = new XUtilsCallBackListener<PaperInfo>(PaperInfo.class) {
            @Override
            public void doFaild(int errcode) {
                super.doFaild(errcode);
            }

            @Override
            public void refreshUI(HttpResult<PaperInfo> result) {
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(context, request, listener);
    }

    public void loadHttpShalongInfo(MsgModel msgModel, final View v) {
        SendShalongInfo request = new SendShalongInfo();
        request.setToken();
        // The key is parsed as an int before anything is sent, so a non-numeric key throws
        // NumberFormatException and no request goes out.
        request.setShalongid(Integer.parseInt(msgModel.msgkey));
        XUtilsCallBackListener listener = new XUtilsCallBackListener<ShalongInfo>(ShalongInfo.class) {
            @Override
            public void doFaild(int errcode) {
                super.doFaild(errcode);
            }

            @Override
            public void refreshUI(HttpResult<ShalongInfo> result) {
            }
        };
        XUtilsHttpUtil.doGetHttpRequest(context, request, listener);
    }

    public void loadHttpDetailInfo(final HotMsg hotMsg, View v) {
    }

    /**
     * Example: type 7 with msgkey "12" opens the web screen titled R.string.vote on MH5_VOTE_INFO
     * + "?id=12". Types 1 and 4 share one branch that passes no title.
     */
    public void show(HotMsg Msg) {
        //下面跳转
        ZttUtils.println("showMsgDetail:" + Msg);
        switch (Msg.type) {
            case 1:
            case 4:
                ZttWebActivity.show(context, URLRecord.MH5_News_Detail + "?id=" + Msg.msgkey);
                break;
            case 7:
                ZttWebActivity.show(context, R.string.vote, URLRecord.MH5_VOTE_INFO + "?id=" + Msg.msgkey);
                break;
            case 9:
                ZttWebActivity.show(context, R.string.teacher, URLRecord.MH5_TEACHER + "?id=" + Msg.msgkey);
                break;
            case 3:
                // Type 3 passes the key as a String. Types 6, 5 and 8 convert it to an int, and
                // Java throws NumberFormatException if it is not numeric.
                CourseTestActivity.startTest(context, Msg.msgkey);
                break;
            case 6:
                ShalongDetailActivity.show(context, Integer.valueOf(Msg.msgkey));
                break;
            case 5:
                int id = Integer.parseInt(Msg.msgkey);
                ProjectDetailActivity.show(context, id, 2);
                break;
            case 40400:
                // Type 40400 hands the raw key to Util to start the classroom detail screen.
                Util.startClassRoomDetailIntent(context, Msg.msgkey);
                break;
            case 8:
                LiveRoomWebActivity.show(context, R.string.live, Integer.parseInt(Msg.msgkey));
                break;
            // Any other type does nothing; no screen opens and nothing is logged beyond the
            // println above.
            default:
                break;
        }
    }


}
