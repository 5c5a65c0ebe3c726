package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.util.TimeUtil;
import com.torrabex.app.sc.util.ZttMsgUtils;
import com.torrabex.app.widget.BadgeView;
import com.torrabex.app.widget.CircleImageView;

public class ItemUserMsg extends LinearLayout {

    public ItemUserMsg(Context context) {
        this(context, null);
    }

    private TextView item_lastmsg, item_lasttime, item_nickname;
    private CircleImageView item_headimg;
    private BadgeView item_msgTips;
public FriendMemberInfo userMsgInfo;
    private boolean hasLoadHeadImg=false;
    public void setValue(String item_headimg_url, String item_nickname_text, long item_time, String item_lastmsg_text, int msgTip) {
        item_nickname.setText(item_nickname_text);
        item_lasttime.setText(TimeUtil.getChatTime(item_time));
        ZttMsgUtils.handleTextMessage(getContext(), item_lastmsg, item_lastmsg_text);
        item_msgTips.setTipNum(msgTip);
        if (!hasLoadHeadImg){
            hasLoadHeadImg=true;
            ImageLoader.loadIcon(getContext(), item_headimg, item_headimg_url, R.drawable.hot_user_default);
        }
    }
    public ItemUserMsg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemUserMsg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_user_msg, this, true);

        item_headimg = (CircleImageView) findViewById(R.id.userIcon);
        item_msgTips = (BadgeView) findViewById(R.id.msgTips);
        item_nickname = (TextView) findViewById(R.id.nickname);
        item_lasttime = (TextView) findViewById(R.id.item_time);
        item_lastmsg = (TextView) findViewById(R.id.lastmsg);

    }

    public void setValue(FriendMemberInfo memberInfo){
        userMsgInfo=memberInfo;
        setValue(memberInfo.getHeadimgurl(),memberInfo.getNickname(),memberInfo.lasttime,memberInfo.lastmsg,memberInfo.getNewMsgNum());

    }
}
