/*
 * Chat tab for a replay. It shows recorded chat messages that are handed in as a sorted set, and
 * it hides the input part of the layout. The click handler still covers a send button and a
 * public/private checkbox; a message goes out through DWLive only when it is non-empty and the
 * public flag is set. Setup takes DWLive through the private init overload called by the first two
 * constructors, while the overridden no-argument init does nothing.
 */
package com.torrabex.app.mlc.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.LiveReplayChatAdapter;

import java.util.TreeSet;

public class LiveReplayChatPager extends BasePagerView implements View.OnClickListener{

    //聊天
    private Button sendMsgBtn;
    private EditText etMsg;
    private CheckBox swi;

    private ListView listChat;
    /**
     * Toggled by the checkbox; it starts true and gates sending.
     */
    private boolean isPublic = true;

    private LiveReplayChatAdapter liveReplayChatAdapter;
    private DWLive dwLive;

    public LiveReplayChatPager(Context context) {
        super(context);
        // The field has not been assigned yet, so init receives null here.
        init(dwLive);
    }

    public LiveReplayChatPager(Context context, DWLive dwLive) {
        super(context);
        init(dwLive);
    }


    public LiveReplayChatPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveReplayChatPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Setup needs a DWLive, so it lives in init(DWLive) instead.
     */
    @Override
    protected void init() {

    }

    private void init(DWLive dwLive){
        setTitle(R.string.live_chat);
        setLayoutView(R.layout.room_live_chat);
        this.dwLive =dwLive;
        etMsg = (EditText) view.findViewById(R.id.et_msg);
        sendMsgBtn = (Button) view.findViewById(R.id.btn_msg);
        sendMsgBtn.setOnClickListener(this);
        swi = (CheckBox) view.findViewById(R.id.swi);
        // Checkbox starts out matching isPublic.
        swi.setChecked(isPublic);
        swi.setOnClickListener(this);
        listChat = (ListView) view.findViewById(R.id.list_chat);
        liveReplayChatAdapter = new LiveReplayChatAdapter(context);
        listChat.setAdapter(liveReplayChatAdapter);
        // A replay only shows messages, so the live_chat_edit part of the layout is hidden.
        view.findViewById(R.id.live_chat_edit).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg:
                String msg = etMsg.getText().toString().trim();
                // In private mode the text is dropped, yet the field is still cleared below.
                if (!"".equals(msg) && isPublic) {
                    dwLive.sendPublicChatMsg(msg);
                }
                etMsg.setText("");
                break;
            case R.id.swi:
                // The flag is flipped by hand and written back to the checkbox so both stay in
                // step.
                isPublic = !isPublic;
                swi.setChecked(isPublic);
                break;
        }
    }

    public void setReplayChatMsgs(TreeSet<ReplayChatMsg> chatMsgs) {
        // Hands the whole set to the adapter; the set is ordered by its comparator or by the
        // messages' natural order.
        liveReplayChatAdapter.setReplayChatMsgs(chatMsgs);
    }
}
