/*
 * Summary tab of a live room that shows the room name, its description and the number of users
 * online. init inflates the layout and finds the three text views; setRoomInfo and setUserCount
 * only write into them. Of the three constructors, only the single-argument one calls init.
 */
package com.torrabex.app.mlc.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;

public class LiveSummaryPager extends BasePagerView {

    /** 统计在线人数数目 */
    private TextView tvCount;
    /** 直播间标题 */
    private TextView tvTitle;
    /** 直播间介绍 */
    private TextView tvSummary;


    public LiveSummaryPager(Context context) {
        super(context);
        init();
    }


    public LiveSummaryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSummaryPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setTitle(R.string.live_summary);
        setLayoutView(R.layout.room_live_summary);
        tvCount = (TextView) view.findViewById(com.baijiayun.live.ui.R.id.tv_count);
        tvTitle = (TextView) view.findViewById(com.baijiayun.live.ui.R.id.tv_title);
        tvSummary = (TextView) view.findViewById(R.id.tv_summary);
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        tvTitle.setText(roomInfo.getName());
        tvSummary.setText(roomInfo.getDesc());
    }

    public void setUserCount(int userCount) {
        // Adding "" turns the int into text; setText(int) would read the number as a string
        // resource id.
        tvCount.setText(userCount + "");
    }
}
