/*
 * Opens the screen that belongs to a tapped banner slide. The slide's mode is checked first, so
 * mode 1 opens its web URL whatever its type, and otherwise the type picks the target. Live slides
 * need a server lookup before choosing between replay playback and the live room. isGo blocks
 * further live taps until that lookup fails or answers.
 */
package com.torrabex.app.mlc.listener;

import android.content.Context;
import android.content.Intent;

import com.youth.banner.listener.OnBannerListener;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.baijia.SendBjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LooppicInfo;
import com.torrabex.app.mlc.remote.response.baijia.BjLiveDetailBean;

import java.util.ArrayList;

public class MyBannerClickListener implements OnBannerListener {

    private ArrayList<LooppicInfo> datas;

    private Context mContext;

    /**
     * False while a live lookup is in flight; both callbacks in handleLiveData set it back to
     * true.
     */
    private boolean isGo = true;

    public MyBannerClickListener(ArrayList<LooppicInfo> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public void OnBannerClick(int position) {
        // position must be a valid index into datas; an out-of-range position throws.
        LooppicInfo looppicInfo = datas.get(position);
        if ("1".equals(looppicInfo.mode)) {//网页
            ZttWebActivity.show(mContext, looppicInfo.weburl);
        } else if ("1".equals(looppicInfo.type)) {//课程
            Intent intent = new Intent(mContext, CourseDetailMediayActivity.class);
            intent.putExtra("chapterid", looppicInfo.itemid);
            mContext.startActivity(intent);
        } else if ("2".equals(looppicInfo.type)) {//直播
            if (isGo) {
                // itemid must be numeric here and for type 4, since Integer.parseInt throws on
                // anything else; isGo is cleared only after the request has been issued.
                handleLiveData(Integer.parseInt(looppicInfo.itemid));
                isGo = false;
            }
        } else if ("3".equals(looppicInfo.type)) {//语音
            AudioPlayActivity.goToOwnActivity(mContext, looppicInfo.itemid);
        } else if ("4".equals(looppicInfo.type)) {//专栏
            SpecialColumnDetailsExpandActivity.goToOwnActivity(mContext, Integer.parseInt(looppicInfo.itemid), 0, 0);
        } else if ("5".equals(looppicInfo.type)) {//沙龙
            ShalongDetailActivity.show(mContext, looppicInfo.itemid);
        } else if ("6".equals(looppicInfo.type)) {//图文
            PicWebActivity.goToOwnActivity(mContext, looppicInfo.weburl, looppicInfo.itemid);
        }
    }

    /**
     * 解析直播数据
     */
    private void handleLiveData(int mLiveId) {
        SendBjLiveDetailBean send = new SendBjLiveDetailBean(20752, mLiveId);
        XUtilsCallBackListener<BjLiveDetailBean> callListener = new XUtilsCallBackListener<BjLiveDetailBean>(BjLiveDetailBean.class) {
            @Override
            public void doFaild(int code) {
                super.doFaild(code);
                isGo = true;
            }

            @Override
            public void refreshUI(HttpResult<BjLiveDetailBean> data) {
                // A replay list with at least one entry opens playback with the room's name and
                // head picture; a null or empty list opens the live room.
                BjLiveDetailBean bjLiveDetailBean = data.data;
                isGo = true;
                if (bjLiveDetailBean.getReplays() != null && bjLiveDetailBean.getReplays().size() > 0) {
                    BjVideoPlayBackActivity.show(mContext, mLiveId, bjLiveDetailBean.getRoom().getName(), bjLiveDetailBean.getRoom().getHeadpic());
                } else {
                    BjlLiveRoomActivity.goToActivity(mContext, mLiveId);
                }
            }
        };
        // The lookup runs without a loading dialog.
        callListener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(mContext, send, callListener);
    }

}
