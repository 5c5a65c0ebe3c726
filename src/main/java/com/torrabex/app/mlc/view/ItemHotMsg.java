/*
 * Hot message row: setValue(MsgModel) stores the message, writes the title, date, summary and type
 * label, and attaches one listener to the row and its children that opens ShowHotMsgDetail for the
 * stored message. loadMessageData reads the same stored message, loads the cover image, and hands
 * the message and this row to the MsgRelUser and MsgRel helpers built in the constructor. setValue
 * has to run before loadMessageData, because msg stays null until then.
 */
package com.torrabex.app.mlc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.constant.PushTypeConst;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.sh.fragment.hot.MsgRel;
import com.torrabex.app.sh.fragment.hot.MsgRelUser;
import com.torrabex.app.sh.fragment.hot.ShowHotMsgDetail;

public class ItemHotMsg extends LinearLayout {
    LinearLayout message;
    TextView messagetitle;
    TextView messagedate;
    TextView messagecontent;
    TextView msgType;
    public ImageView message_imgurl;
    public HorizontalScrollView userhead_scroll;
    private MsgRelUser msgRelUser;
    private MsgRel msgRel;
    public MsgModel msg;
    
    public ItemHotMsg(Context context) {
        this(context, null);
    }

    public ItemHotMsg(Context context, AttributeSet attrs){
        this(context,attrs, 0);
    }
    
    public ItemHotMsg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.hotmsg_item, this, true);
        message = (LinearLayout) findViewById(R.id.message);
        messagetitle = (TextView) findViewById(R.id.messagetitle);
        messagedate = (TextView) findViewById(R.id.messagedate);
        messagecontent = (TextView) findViewById(R.id.messagecontent);
        msgType = (TextView) findViewById(R.id.msg_type);
        message_imgurl = (ImageView) findViewById(R.id.message_imgurl);
        userhead_scroll = (HorizontalScrollView) findViewById(R.id.userhead_scroll);
        // One pair of helpers per row, reused for every message bound to it.
        msgRelUser = new MsgRelUser(getContext());
        msgRel = new MsgRel(getContext());
    }
    
    /**
     * <pre>
     * Description: 装载消息数据
     * </pre>
     */
    public void loadMessageData(){
        ImageView img = (ImageView) findViewById(R.id.message_imgurl);
        int type = msg.type;
        // The placeholder follows the message type: 3 gets the exam image, 9 the lecture image,
        // and any other type the generic no-image drawable.
        if (type == 3) {
            ImageLoader.loadIcon(getContext(), img, msg.imgurl, R.drawable.common_exam_default);
        } else if (type == 9) {
            ImageLoader.loadIcon(getContext(), img, msg.imgurl, R.drawable.common_lectrue_defalut);
        } else {
            ImageLoader.loadIcon(getContext(), img, msg.imgurl, R.drawable.common_no_image);
        }
        msgRelUser.loadHttpMsgRelUser(msg, this);
        msgRel.loadHttpMsgRel(msg, this);
    }

    
    /**
     * This no-argument overload sits beside View.setOnClickListener(listener); it calls the
     * inherited one for the row and repeats it for each child, so a tap anywhere on the row opens
     * the detail.
     */
    public void setOnClickListener() {
         setOnClickListener(onClickListener);
         message.setOnClickListener(onClickListener);
         messagetitle.setOnClickListener(onClickListener);
         messagedate.setOnClickListener(onClickListener);
         messagecontent.setOnClickListener(onClickListener);
         msgType.setOnClickListener(onClickListener);
         message_imgurl.setOnClickListener(onClickListener);
    }
    
    public void setValue(MsgModel item){
        this.msg = item;
        setValue();
        setOnClickListener();
    }
    
    
    /**
     * Builds a new ShowHotMsgDetail on each tap and shows the msg bound at tap time.
     */
    OnClickListener onClickListener = new  OnClickListener() {

        @Override
        public void onClick(View v) {
            ShowHotMsgDetail showHotMsgDetail = new ShowHotMsgDetail(getContext());
            showHotMsgDetail.show(msg);
        }
    };
    
    
    /**
     * <pre>
     * Description: 装载数据
     * </pre>
     */
    public void setValue(){
        messagetitle.setText(msg.title);
        messagedate.setText(msg.date);
        messagecontent.setText(msg.summary);
        // PushTypeConst.toString turns the numeric type into the label text.
        msgType.setText(PushTypeConst.toString(msg.type));
    }
    
    
}
