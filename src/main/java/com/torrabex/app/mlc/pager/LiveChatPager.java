/*
 * Shows a live-room chat tab: init(DWLive) inflates the chat layout, wires the send button and the
 * public toggle, and binds a LiveChatAdapter to the list. Incoming messages are pushed in through
 * addChatMessage, and outgoing text goes to DWLive.sendPublicChatMsg. Only the constructors taking
 * just a Context, or a Context and a DWLive, run init(DWLive), and the other members need the
 * views and adapter it creates.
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
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.ralretec.view.pager.BasePagerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.adapter.LiveChatAdapter;

public class LiveChatPager extends BasePagerView implements View.OnClickListener {

	private DWLive dwLive;

	private LiveChatAdapter liveChatAdapter;

	private EditText etMsg;

	private Button sendMsgBtn;

	private ListView listChat;

    private CheckBox swi;

    /**
     * Starts true and is flipped by each click on the swi check box.
     */
    private boolean isPublic = true;// 是否公开聊天
    
    private Viewer viewer;

    public LiveChatPager(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
    }

    public LiveChatPager(Context context, AttributeSet attrs) {
	    super(context, attrs);
    }

    public LiveChatPager(Context context) {
	    super(context);
	    // dwLive is still null here; setDWLive must supply it before a message is sent.
	    init(dwLive);
    }
    
    public LiveChatPager(Context context, DWLive dwLive) {
	    super(context);
	    init(dwLive);
    }

	/**
	 * Left empty; setup happens in init(DWLive), which needs the DWLive argument.
	 */
	@Override
    protected void init() {

	}

    private void init( DWLive dwLive ) {
    	setTitle(R.string.live_chat);
    	setLayoutView(R.layout.room_live_chat);
    	this.dwLive = dwLive;
        etMsg = (EditText) view.findViewById(R.id.et_msg);
        sendMsgBtn = (Button) view.findViewById(R.id.btn_msg);
        sendMsgBtn.setOnClickListener(this);
        swi = (CheckBox) view.findViewById(R.id.swi);
        swi.setChecked(isPublic);
        swi.setOnClickListener(this);
        listChat = (ListView) view.findViewById(R.id.list_chat);
        liveChatAdapter = new LiveChatAdapter(context);
        listChat.setAdapter(liveChatAdapter);
    }

    /**
     * 增加聊天信息
     * @param msg
     * @param isPrivate
     */
    public void addChatMessage(ChatMessage msg, boolean isPrivate) {
        liveChatAdapter.addChatMessage(msg, isPrivate);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_msg:
			String txt = this.etMsg.getText().toString().trim();
			// Text is sent only when it is non-blank after trimming and isPublic is true; the
			// field is cleared in every case, so with the toggle off the typed text is dropped.
			if (!txt.equals("") && this.isPublic) {
				this.dwLive.sendPublicChatMsg(txt);
			}
			this.etMsg.setText("");
			break;
		case R.id.swi:
			this.isPublic = !this.isPublic;
			// Re-applies the flipped value so the check box and the field stay equal.
			this.swi.setChecked(this.isPublic);
			break;
		}
    }

    public void setDWLive( DWLive dwlive ) {
        this.dwLive = dwlive;
    }
    
    public void setViewer( Viewer viewer ) {
        this.viewer = viewer;
        // The adapter gets the same viewer, which it needs before messages are shown with it.
        liveChatAdapter.setViewer( viewer );
        viewer.getId();
    }
}
