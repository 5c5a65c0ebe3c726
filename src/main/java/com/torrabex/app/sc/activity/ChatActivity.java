/*
 * Runs one chat conversation screen. It builds the peer's chat address from the launch extras,
 * loads that peer's stored messages from ChatProvider into a ChatAdapter through an asynchronous
 * query, and sends text, picture and voice messages through chatService. Text goes out at once as
 * a JSON envelope. Pictures and voice are first uploaded with sendFile: its onStart writes a local
 * placeholder message, and the later callbacks either confirm that message with the uploaded URL
 * or mark it "-2" through ChatProviderDB. A not-exported receiver, alive from onCreate to
 * onDestroy, retries uploads for an existing message id.
 */
package com.torrabex.app.sc.activity;

import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.BaseActivity;
import com.torrabex.app.mlc.adapter.ExpressionAdapter;
import com.torrabex.app.mlc.adapter.ExpressionPagerAdapter;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.remote.response.UserMsgInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.sc.adapter.ChatAdapter;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.ImagesUtils;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.SDCardUtil;
import com.torrabex.app.sc.util.SmileUtils;
import com.torrabex.app.sc.util.ZttPhotoUtil;
import com.torrabex.app.sc.voice.SoundMeter;
import com.torrabex.app.widget.ExpandGridView;
import com.torrabex.app.widget.PasteEditText;
import com.torrabex.app.widget.WindowView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {

    public static final String INTENT_EXTRA_USERNAME = ChatActivity.class.getName() + ".username";
    public static final String INTENT_EXTRA_ROSTER = ChatActivity.class.getName() + ".ROSTER";
    public static final String ACTION_RESEND_IMAGE = "action_resend_image";
    public static final String ACTION_RESEND_VOICE = "action_resend_voice";

    /**
     * Columns both queried from ChatProvider and handed to ChatAdapter, so the adapter sees
     * exactly the column set the query returned; adding a column here changes both at once.
     */
    private static final String[] PROJECTION_FROM = {"_id", "date", "from_me", "jid", "message", "msg_type", "msg_owner", "msg_owner_jid", "pid"};
    private static final String TAG = "ChatActivity";
    /**
     * Milliseconds between amplitude polls while recording; start and mPollTask both schedule with
     * this delay, so the mic image and the seconds counter refresh about three times a second.
     */
    private static final int POLL_INTERVAL = 300;
    private ViewPager expressionViewpager;
    private RelativeLayout edittext_layout;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private RelativeLayout faceViewLayout;
    private RelativeLayout recordingContainer;
    private TextView recordingHint;
    private PowerManager.WakeLock wakeLock;
    private View buttonPressToSpeak;
    private ImageView micImage;
    private TextView recording_time;
    private ImageView dot_1;
    private ImageView dot_2;
    /**
     * Main-thread handler that carries mPollTask; stop removes its callbacks, which is the only
     * thing that ends the self-reposting poll loop.
     */
    private Handler mHandler = new Handler();
    /**
     * Full chat address of the peer, built by initDatas; it is the query argument, the service
     * binding data and the target of every outgoing message, so it must be set before
     * setChatWindowAdapter or bindXMPPService run.
     */
    private String mWithJabberID = null;
    private PasteEditText mEditTextContent;
    private Button buttonSend;
    private Button btnMore;
    private ListView friendListView;
    private ChatAdapter adapter;
    /**
     * File name of the current recording, "<startVoiceT>.amr"; stopRecord rebuilds the
     * external-storage path from it to send or delete the file.
     */
    private String voiceName;
    /**
     * Wall-clock millis at press and at release; their difference in whole seconds gives both the
     * on-screen counter and the voice length that is sent.
     */
    private long startVoiceT, endVoiceT;
    private SoundMeter mSensor;
    private ResendFileReceiver fileReceiver;
    private List<String> reslist;
    /**
     * 0 marks a group chat in this class (initDatas adds "conference." and sendMsg joins the room
     * first); the launch extra defaults to 1 when absent.
     */
    private int chatType;
    private Button btnSetModeVoice;
    private Button buttonSetModeKeyboard;
    /**
     * 录音动画图片
     */
    private int[] voiceArr;

    @Override
    public int loadLayout() {
        return R.layout.ztt_chat_layout;
    }

    /**
     * 底部按钮点击监听器
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Routes every bottom-bar button. The same listener is also set on the press-to-speak
            // view, whose id falls to the default branch and does nothing; that view's behaviour
            // comes from its touch listener instead.
            switch (v.getId()) {
                // 显示语音图标按钮
                case R.id.btnSetModeVoice:
                    setModeVoice();
                    break;
                // 显示键盘图标
                case R.id.btn_set_mode_keyboard:
                    setModeKeyboard();
                    break;
                case R.id.btn_more:
                    showChooseImagesScreen();
                    break;
                case R.id.btn_send:
                    sendMsg();
                    break;
                case R.id.iv_emoticons_normal: // 点击显示表情框
                    showEmotionDialog();
                    break;
                case R.id.iv_emoticons_checked: // 点击隐藏表情框
                    hideEmotionDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inverse of showEmotionDialog: one of the two emoji icons is visible at a time, so tapping
     * the same spot toggles the panel.
     */
    private void hideEmotionDialog() {
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        faceViewLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the emoji panel and hides the soft keyboard so the two do not stack on screen.
     */
    private void showEmotionDialog() {
        faceViewLayout.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.INVISIBLE);
        iv_emoticons_checked.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * 隐藏软键盘并显示发送语音按钮
     */
    public void setModeVoice() {
        // Voice mode hides the text row and the emoji panel and shows the keyboard toggle plus the
        // press-to-speak view; the more button replaces send because no text can be typed. The
        // emoji icons are reset so the panel does not come back checked.
        hideKeyboard();
        edittext_layout.setVisibility(View.GONE);
        faceViewLayout.setVisibility(View.GONE);
        btnSetModeVoice.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);

    }

    /**
     * 显示文字输入框
     */
    public void setModeKeyboard() {
        // Back to text mode; the send/more choice mirrors the text watcher in initViews, so a
        // draft kept while in voice mode still shows the send button on return.
        edittext_layout.setVisibility(View.VISIBLE);
        faceViewLayout.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        btnSetModeVoice.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            btnMore.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化录音动画图片
     */
    private void initRecordVoice() {
        // Fourteen recording frames; updateDisplay picks one by amplitude modulo this length, and
        // stop resets the image to the first frame.
        voiceArr = new int[]{R.drawable.ztt_voice_record_animate_01, R.drawable.ztt_voice_record_animate_02, R.drawable.ztt_voice_record_animate_03, R.drawable.ztt_voice_record_animate_04, R.drawable.ztt_voice_record_animate_05,
                R.drawable.ztt_voice_record_animate_06, R.drawable.ztt_voice_record_animate_07, R.drawable.ztt_voice_record_animate_08, R.drawable.ztt_voice_record_animate_09, R.drawable.ztt_voice_record_animate_10,
                R.drawable.ztt_voice_record_animate_11, R.drawable.ztt_voice_record_animate_12, R.drawable.ztt_voice_record_animate_13, R.drawable.ztt_voice_record_animate_14};
    }

    /**
     * 初始化表情
     */
    public List<String> getExpressionRes() {
        // Builds the forty names "ztt_ee_451" through "ztt_ee_490". getGridChildView cuts them
        // into two pages of twenty, and each name must match a public static field of SmileUtils,
        // because the grid resolves it by reflection.
        List<String> reslist = new ArrayList<String>();
        for (int x = 451; x <= 490; x++) {
            String filename = "ztt_ee_" + x;
            reslist.add(filename);
        }
        return reslist;

    }

    /**
     * 表情页改变时，dots相应发生改变
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            // initViews builds only two grid pages, so the two dots track positions 0 and 1.
            if (position == 0) {
                dot_1.setImageResource(R.drawable.ztt_face_dot_pressed);
                dot_2.setImageResource(R.drawable.ztt_face_dot_normal);
            } else if (position == 1) {
                dot_1.setImageResource(R.drawable.ztt_face_dot_normal);
                dot_2.setImageResource(R.drawable.ztt_face_dot_pressed);
            } else if (position == 2) {
                dot_1.setImageResource(R.drawable.ztt_face_dot_normal);
                dot_2.setImageResource(R.drawable.ztt_face_dot_normal);
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void initViews() {
        // Order matters here. voiceArr must exist before any recording starts, and initDatas sets
        // chatType and mWithJabberID before the title bar and the message query use them.
        initRecordVoice();
        initDatas();
        initTitleBar();
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        mSensor = new SoundMeter();
        friendListView = (ListView) findViewById(R.id.friendListView);
        // Touching the message list folds away the emoji panel and the keyboard; returning false
        // leaves the touch to the list, so it still scrolls and handles item taps.
        friendListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (iv_emoticons_checked.getVisibility() == View.VISIBLE) {
                    edittext_layout.setBackgroundResource(R.drawable.ztt_input_bar_bg_active);
                    faceViewLayout.setVisibility(View.GONE);
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    iv_emoticons_checked.setVisibility(View.INVISIBLE);
                }
                hideKeyboard();
                return false;
            }
        });
        recordingContainer = (RelativeLayout) findViewById(R.id.recording_container);
        recording_time = (TextView) findViewById(R.id.recording_time);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        micImage = (ImageView) findViewById(R.id.mic_image);
        btnSetModeVoice = (Button) findViewById(R.id.btnSetModeVoice);
        btnSetModeVoice.setOnClickListener(btnClickListener);
        buttonSetModeKeyboard = (Button) findViewById(R.id.btn_set_mode_keyboard);
        buttonSetModeKeyboard.setOnClickListener(btnClickListener);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        edittext_layout.setBackgroundResource(R.drawable.ztt_input_bar_bg_normal);
        buttonSend = (Button) findViewById(R.id.btn_send);
        buttonSend.setOnClickListener(btnClickListener);
        btnMore = (Button) findViewById(R.id.btn_more);
        btnMore.setOnClickListener(btnClickListener);
        buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        buttonPressToSpeak.setOnClickListener(btnClickListener);
        // PressToSpeakListener does the real work of this view; its onTouch handles the press,
        // slide-up and release cases.
        buttonPressToSpeak.setOnTouchListener(new PressToSpeakListener());

        // 表情
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setOnClickListener(btnClickListener);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        iv_emoticons_checked.setOnClickListener(btnClickListener);
        dot_1 = (ImageView) findViewById(R.id.dot_1);
        dot_2 = (ImageView) findViewById(R.id.dot_2);
        // reslist must be filled before getGridChildView runs, because that method slices it.
        reslist = getExpressionRes();
        List<View> datas = new ArrayList<>();
        View gridView1 = getGridChildView(0);
        View gridView2 = getGridChildView(1);
        datas.add(gridView1);
        datas.add(gridView2);
        expressionViewpager = (ViewPager) findViewById(R.id.faceViewPager);
        ExpressionPagerAdapter expressionViewpagerAdapter = new ExpressionPagerAdapter(datas);
        expressionViewpager.setAdapter(expressionViewpagerAdapter);
        expressionViewpager.setOnPageChangeListener(pageChangeListener);
        faceViewLayout = (RelativeLayout) findViewById(R.id.faceViewLayout);
        edittext_layout.requestFocus();
        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edittext_layout.setBackgroundResource(R.drawable.ztt_input_bar_bg_active);
                } else {
                    edittext_layout.setBackgroundResource(R.drawable.ztt_input_bar_bg_normal);
                }

            }
        });
        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext_layout.setBackgroundResource(R.drawable.ztt_input_bar_bg_active);
                faceViewLayout.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);

            }
        });
        // The send button shows only while the box has text and the more button shows otherwise,
        // so the send button reaches sendMsg only when there is input.
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btnMore.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else {
                    btnMore.setVisibility(View.VISIBLE);
                    buttonSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts the history query last, once the list view and mWithJabberID are both ready.
        setChatWindowAdapter();
    }

    /**
     * 获取表情的gridview的子view
     */
    private View getGridChildView(int i) {
        // Each page gets its own inflated grid. Page 0 shows reslist entries 0-19 and page 1
        // entries 20-39, and both end with a "delete_expression" cell, so a page holds 21 items;
        // any other i yields a page holding only the delete cell.
        View view = View.inflate(this, R.layout.ztt_expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<>();
        if (i == 0) {
            list.addAll(reslist.subList(0, 20));
        } else if (i == 1) {
            list.addAll(reslist.subList(20, 40));
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = (String) expressionAdapter.getItem(position);
                try {
                    // 文字输入框可见时，才可输入表情, 按住说话可见，不让输入表情
                    if (buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {

                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Field filed = SmileUtils.class.getField(filename);
                            // The chosen name is looked up as a static field of SmileUtils, and
                            // its String value is turned into spanned text by getSmiledText and
                            // appended at the end of the box.
                            mEditTextContent.append(SmileUtils.getSmiledText(ChatActivity.this, (String) filed.get(null)));
                        } else { // 删除文字或者表情
                            if (!TextUtils.isEmpty(mEditTextContent.getText())) {

                                int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    String body = mEditTextContent.getText().toString().substring(0, selectionStart);
                                    // Example: text "ab[xy]" with the cursor at 6 gives body
                                    // "ab[xy]", the last "[" at 2 and cs "[xy]". If SmileUtils
                                    // knows that key, positions 2-6 go at once; otherwise only the
                                    // character before the cursor goes. A cursor at 0 deletes
                                    // nothing.
                                    int index = body.lastIndexOf("[");// 获取最后一个表情的位置
                                    if (index != -1) {
                                        CharSequence cs = body.substring(index, selectionStart).toString();
                                        if (SmileUtils.containsKey(cs.toString()))
                                            mEditTextContent.getEditableText().delete(index, selectionStart);
                                        else
                                            mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    } else {
                                        mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return view;
    }

    /**
     * Splits a full chat address into the id and the chat type with JidUtil; every overload ends
     * in the five-argument show.
     */
    public static void show(Context context, String jid, String nickname, String headimgurl) {
        show(context, JidUtil.getZttidStr(jid), JidUtil.getChatType(jid), nickname, headimgurl);
    }

    /**
     * initDatas and initTitleBar read back the "zttid", "chatType" and "name" extras. CLEAR_TOP
     * removes activities stacked above an existing instance of this activity in the task.
     */
    public static void show(Context context, String zttid, int chatType, String nickname, String headimgurl) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("zttid", zttid);
        intent.putExtra("chatType", chatType);
        intent.putExtra("name", nickname);
        intent.putExtra("userIcon", headimgurl);
        context.startActivity(intent);
    }

    public static void show(Context context, Friend f) {
        show(context, f.getJid(), f.getNickname(), f.getHeadimgurl());
    }

    public static void show(Context context, UserMsgInfo userMsgInfo) {
        show(context, userMsgInfo.getZttid(), userMsgInfo.getChatType(), userMsgInfo.nickname, userMsgInfo.headimgurl);
    }

    public static void show(Context context, FriendMemberInfo friendMbmber) {
        String jid = friendMbmber.getJid();
        show(context, JidUtil.getZttidStr(jid), JidUtil.getChatType(jid), friendMbmber.getNickname(), friendMbmber.getHeadimgurl());
    }


    /**
     * The title comes from the "name" extra. The right button opens UserChatInfoActivity with
     * request code 2000, and onActivityResult then retitles the bar with the returned "name".
     */
    private void initTitleBar() {
        WindowView windowView = findViewById(R.id.windowView);
        windowView.setTitle(getIntent().getStringExtra("name"));
        windowView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        windowView.setRightButtonVisibility(View.VISIBLE);
        windowView.setRightButtonSelector(R.drawable.common_add);
        windowView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, UserChatInfoActivity.class) ;
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("jid", mWithJabberID);
                intent.putExtra("chatType", chatType);
                intent.putExtra("name", getIntent().getStringExtra("name"));
                startActivityForResult(intent, 2000);
            }
        });
    }

    private void initDatas() {
        // Example: zttid "42" with chatType 0 gives "42@conference.<server>", and with chatType 1
        // gives "42@<server>"; the server comes from ZttUtils.OpenfireConfig.
        chatType = getIntent().getIntExtra("chatType", 1);
        StringBuffer jidBuffer = new StringBuffer();
        jidBuffer.append(getIntent().getStringExtra("zttid")).append("@");
        // 群聊
        if (chatType == 0) {
            jidBuffer.append("conference.");
        }
        jidBuffer.append(ZttUtils.OpenfireConfig.getServer());
        mWithJabberID = jidBuffer.toString();
        // Marks this peer as active in the ChatService singleton, which onDestroy clears again,
        // then broadcasts "action_read_msg".
        ChatService.getInstence().setActive(mWithJabberID);
        sendBroadcast(new Intent("action_read_msg"));
    }

    private void setChatWindowAdapter() {
        // Selection "jid=?" filled with mWithJabberID; no sort order is passed, so rows arrive in
        // the provider's default order.
        String selection = new StringBuffer("jid").append("=?").toString();
        AsyncQueryHandler queryHandler = new AsyncQueryHandler(this.getContentResolver()) {

            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                adapter = new ChatAdapter(ChatActivity.this, cursor, PROJECTION_FROM);
                friendListView.setAdapter(adapter);
                // Jumps to the last row so the newest message shows; with an empty cursor the
                // position passed is -1.
                friendListView.setSelection(adapter.getCount() - 1);

            }
        };
        queryHandler.startQuery(0, null, ChatProvider.CONTENT_URI, PROJECTION_FROM, selection, new String[]{mWithJabberID}, null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Binding follows window focus, so the service connection exists only while this screen is
        // in front. onDestroy unbinds only if focus is still held, because losing focus has
        // already unbound.
        if (hasFocus)
            bindXMPPService();
        else
            unbindXMPPService();
    }

    @Override
    public void bindXMPPService() {
        // 绑定到聊天服务
        Intent mServiceIntent = new Intent(this, ChatService.class);
        // The peer address rides as the intent data, so each chat has its own binding intent.
        mServiceIntent.setData(Uri.parse(mWithJabberID));
        bindService(mServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any voice playback and releases the screen wake lock taken
        // while recording.
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
        if (wakeLock.isHeld()) wakeLock.release();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 is the picture picker opened by showChooseImagesScreen. Each chosen path is
        // shrunk by getImgPath and uploaded with its own callback object, so every picture keeps
        // its own placeholder id.
        if (requestCode == 1000 && data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<String> imageList = (ArrayList<String>) data.getSerializableExtra("imageList");
            if (imageList != null && !imageList.isEmpty()) {
                for (final String iamgePath : imageList) {
                    final String imgPath = getImgPath(iamgePath);
                    chatService.sendFile(imgPath, new RequestCallBack<String>() {
                        // Local message id returned by sendMessageFalse in onStart. It stays 0 if
                        // building the JSON there fails, and the later callbacks confirm or mark
                        // this id.
                        int id = 0;

                        @Override
                        public void onStart() {
                            try {
                                JSONObject object = new JSONObject();
                                JSONObject contentObject = new JSONObject();
                                // The placeholder points url and thumbnail at the local file, so
                                // the picture can show before the upload ends; this class passes
                                // type 2 for pictures, 1 for voice and 0 for text.
                                contentObject.put("url", imgPath);
                                contentObject.put("thumbnail", imgPath);
                                object.put("type", "pic");
                                object.put("content", contentObject);
                                id = chatService.sendMessageFalse(mWithJabberID, object.toString(), 2, getIntent().getStringExtra("name"), JidUtil.getJid(LocalStore.getInstance().getUserInfo(ChatActivity.this).zttid));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            try {
                                // The response must be a JSON array whose first object carries
                                // "url" and "thumbnail". Any parse or lookup failure falls to the
                                // catch, which marks the placeholder the same way an HTTP failure
                                // does.
                                JSONArray array = new JSONArray(responseInfo.result);
                                JSONObject object = new JSONObject();
                                JSONObject contentObject = new JSONObject();
                                contentObject.put("url", array.getJSONObject(0).getString("url"));
                                contentObject.put("thumbnail", array.getJSONObject(0).getString("thumbnail"));
                                object.put("type", "pic");
                                object.put("content", contentObject);
                                chatService.sendMessageTrue(String.valueOf(id), mWithJabberID, object.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                ChatProviderDB chatProviderDB = new ChatProviderDB(ChatActivity.this);
                                chatProviderDB.updatePacketIdDB(String.valueOf(id), "-2");
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ChatProviderDB chatProviderDB = new ChatProviderDB(ChatActivity.this);
                            // Marks the placeholder with "-2", the same value every failed upload
                            // path in this class writes.
                            chatProviderDB.updatePacketIdDB(String.valueOf(id), "-2");
                        }
                    });
                }
            }
            // Called once after every upload in the list has been started.
            ZttPhotoUtil.DeleCacheChatImage();
        } else if (requestCode == 2000 && data != null) {
            ((WindowView)findViewById(R.id.windowView)).setTitle(data.getStringExtra("name"));
        }
    }

    /**
     * Returns the path to upload. After a successful resize the bitmap is added to
     * ZttPhotoUtil.bmp, max is increased, and the copy is saved under the original file name, so
     * "/x/y/p.jpg" is saved as "p.jpg". The original path is used when resizing throws, returns
     * null, or saving gives an empty path.
     */
    private String getImgPath(String originImgPath) {
        Bitmap bitmap = null;
        try {
            bitmap = ImagesUtils.revitionImageSize(originImgPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ZttPhotoUtil.bmp.add(bitmap);
            ZttPhotoUtil.max += 1;
            String imgName = originImgPath.substring(originImgPath.lastIndexOf("/") + 1, originImgPath.length());
            String imgPath = ZttPhotoUtil.savePhotoToSDCard(imgName, bitmap);
            if (TextUtils.isEmpty(imgPath)) {
                imgPath = originImgPath;
            }
            return imgPath;
        } else {
            return originImgPath;
        }
    }

    /**
     * 进入到选择图片页面
     */
    private void showChooseImagesScreen() {
        // Passes "come_from" as "chat_screen"; the picker's result comes back to onActivityResult
        // under request 1000 with an "imageList" extra.
        Intent intent = new Intent(this, PublishImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("come_from", "chat_screen");
        startActivityForResult(intent, 1000);
    }

    private void sendMsg() {
        try {
            String contString = mEditTextContent.getText().toString();
            // Empty input sends nothing. In a group chat the room is joined before every send.
            // With no bound chatService the text is still cleared, without being sent.
            if (TextUtils.isEmpty(contString)) return;
            if (chatService != null) {
                if (chatType == 0) {
                    chatService.joinMultiUserChat(getIntent().getStringExtra("zttid"), "");
                }
                chatService.sendMessage(mWithJabberID, getJsonText(contString), 0, getIntent().getStringExtra("name"), JidUtil.getJid(LocalStore.getZttid()));
            }
            mEditTextContent.setText(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text envelope: {"type":"text","content":<Base64 of the text>}; on a JSONException the partly
     * filled object is still returned.
     */
    private static String getJsonText(String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "text");
            jsonObject.put("content", Base64.encode(text));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private class PressToSpeakListener implements View.OnTouchListener {
        /**
         * Set on each press and cleared once the finger slides above the button. Nothing sets it
         * back during that gesture, so sliding up and then back down still cancels the send.
         */
        private boolean isSendVoice;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_UP sends or discards according to the flag, ACTION_CANCEL always discards,
            // and any other action hides the overlay and returns false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isSendVoice = true;
                    return startRecord(v);
                case MotionEvent.ACTION_MOVE:
                    if (cancelRecord(event)) {
                        isSendVoice = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    stopRecord(v, isSendVoice);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    stopRecord(v, false);
                    return true;
                default:
                    recordingContainer.setVisibility(View.INVISIBLE);
                    return false;
            }
            return true;
        }

    }

    /**
     * Starts the meter with the file name, shows 0" at once and schedules the first poll;
     * startVoiceT must already be set, as startRecord does.
     */
    private void start(String name) {
        mSensor.start(name);
        updateRecordTime();
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    private Runnable mSleepTask = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    /**
     * Removes both queued runnables before stopping the meter, so no poll runs against a stopped
     * SoundMeter, then shows the first frame again.
     */
    private void stop() {
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        mSensor.stop();
        micImage.setImageResource(voiceArr[0]);

    }

    private void updateDisplay(double signalEMA) {
        // The cast applies before the modulo, so an amplitude of 17.8 becomes 17, and 17 % 14
        // picks frame 3; larger values wrap around the fourteen frames.
        int arrRes = (int) signalEMA % voiceArr.length;
        micImage.setImageResource(voiceArr[arrRes]);
    }


    private void updateRecordTime() {
        // Whole seconds since the press, truncated: 2750 ms shows 2".
        int recordingTime = (int) ((System.currentTimeMillis() - startVoiceT) / 1000);
        recording_time.setText(recordingTime + "\"");
    }

    /**
     * Stops playback first so it does not play during the recording, and refuses when external
     * storage is unavailable. On any failure it undoes the pressed state, the wake lock and the
     * overlay.
     */
    private boolean startRecord(View v) {
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
        if (!SDCardUtil.isSDCardEnable()) {
            ToastUtil.showShort(ChatActivity.this, R.string.ztt_voice_need_sdcard);
            return false;
        }
        try {
            v.setPressed(true);
            wakeLock.acquire();
            recordingContainer.setVisibility(View.VISIBLE);
            recordingHint.setText(getString(R.string.ztt_voice_move_up_to_cancel));
            recordingHint.setBackgroundColor(Color.TRANSPARENT);
            startVoiceT = System.currentTimeMillis();
            // The name comes from the press time, so each recording gets "<millis>.amr".
            voiceName = new StringBuffer().append(startVoiceT).append(".amr").toString();
            start(voiceName);
            return true;
        } catch (Exception e) {
            v.setPressed(false);
            if (wakeLock.isHeld()) wakeLock.release();
            recordingContainer.setVisibility(View.INVISIBLE);
            ToastUtil.showShort(ChatActivity.this, R.string.ztt_voice_recoding_fail);
            return false;
        }
    }

    /**
     * Always clears the pressed state, overlay and wake lock and stops polling; after that it
     * either deletes the file or sends it.
     */
    private void stopRecord(View v, boolean isSend) {
        v.setPressed(false);
        recordingContainer.setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld()) wakeLock.release();
        stop();
        if (!isSend) {
            new File(Environment.getExternalStorageDirectory() + "/" + voiceName).delete();
        } else {
            endVoiceT = System.currentTimeMillis();
            // Example: 900 ms gives 0, so only a toast appears; 1500 ms gives 1, which is sent as
            // the voice length.
            int time = (int) ((endVoiceT - startVoiceT) / 1000);
            if (time < 1) {
                ToastUtil.showShort(ChatActivity.this, R.string.ztt_voice_recoding_time_so_short);
            } else {
                final String voicePath = Environment.getExternalStorageDirectory() + "/" + voiceName;
                // Same upload flow as pictures: onStart stores a placeholder with the local path
                // and length, success confirms it with the uploaded URL, and the local file is
                // deleted only after a confirmed send.
                chatService.sendFile(voicePath, new RequestCallBack<String>() {

                    private int id = 0;

                    @Override
                    public void onStart() {
                        try {
                            JSONObject object = new JSONObject();
                            JSONObject contentObject = new JSONObject();
                            contentObject.put("url", voicePath);
                            contentObject.put("length", time);
                            object.put("type", "voice");
                            object.put("content", contentObject);
                            id = chatService.sendMessageFalse(mWithJabberID, object.toString(), 1, getIntent().getStringExtra("name"), JidUtil.getJid(LocalStore.getInstance().getUserInfo(ChatActivity.this).zttid));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONArray array = new JSONArray(responseInfo.result);
                            JSONObject object = new JSONObject();
                            JSONObject contentObject = new JSONObject();
                            contentObject.put("url", array.getJSONObject(0).getString("url"));
                            contentObject.put("length", time);
                            object.put("type", "voice");
                            object.put("content", contentObject);
                            chatService.sendMessageTrue(String.valueOf(id), mWithJabberID, object.toString());
                            new File(voicePath).delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ChatProviderDB chatProviderDB = new ChatProviderDB(ChatActivity.this);
                            chatProviderDB.updatePacketIdDB(String.valueOf(id), "-2");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ChatProviderDB chatProviderDB = new ChatProviderDB(ChatActivity.this);
                        chatProviderDB.updatePacketIdDB(String.valueOf(id), "-2");
                    }
                });
            }
        }
    }

    private boolean cancelRecord(MotionEvent event) {
        // A negative y means the finger has moved above the button's top edge. The hint switches
        // to release-to-cancel, and switches back when the finger returns.
        if (event.getY() < 0) {
            recordingHint.setText(getString(R.string.ztt_voice_release_to_cancel));
            recordingHint.setBackgroundResource(R.drawable.ztt_recording_text_hint_bg);
            return true;
        } else {
            recordingHint.setText(getString(R.string.ztt_voice_move_up_to_cancel));
            recordingHint.setBackgroundColor(Color.TRANSPARENT);
            return false;
        }
    }

    /**
     * Samples the amplitude, redraws the frame and the seconds, then reposts itself; the loop runs
     * until stop removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay(amp);
            updateRecordTime();
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so resend broadcasts are handled for the
        // whole life of the activity.
        registResendFileReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistResendFileReceiver();
        // 与聊天服务解绑
        if (hasWindowFocus())
            unbindXMPPService();
        // Clears the active peer that initDatas set.
        ChatService.getInstence().setActive(null);
    }

    private void registResendFileReceiver() {
        fileReceiver = new ResendFileReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESEND_IMAGE);
        filter.addAction(ACTION_RESEND_VOICE);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(fileReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void unRegistResendFileReceiver() {
        unregisterReceiver(fileReceiver);
        fileReceiver = null;
    }

    private class ResendFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reads "imgUrl" or "voiceUrl" and "id" (0 if absent), plus "time" as a long for
            // voice.
            if (action.equals(ACTION_RESEND_IMAGE)) {
                String imgUrl = intent.getStringExtra("imgUrl");
                int id = intent.getIntExtra("id", 0);
                resendImage(id, imgUrl);
            } else if (action.equals(ACTION_RESEND_VOICE)) {
                String voiceUrl = intent.getStringExtra("voiceUrl");
                int id = intent.getIntExtra("id", 0);
                long time = intent.getLongExtra("time", 0);
                resendVoice(id, voiceUrl, time);
            }
        }
    }

    /**
     * Unlike the first send there is no onStart placeholder; the message id from the broadcast is
     * confirmed on success or marked "-2" again.
     */
    private void resendImage(final int id, final String imgUrl) {
        chatService.sendFile(imgUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONArray array = new JSONArray(responseInfo.result);
                    JSONObject object = new JSONObject();
                    JSONObject contentObject = new JSONObject();
                    contentObject.put("url", array.getJSONObject(0).getString("url"));
                    contentObject.put("thumbnail", array.getJSONObject(0).getString("thumbnail"));
                    object.put("type", "pic");
                    object.put("content", contentObject);
                    chatService.sendMessageTrue(String.valueOf(id), mWithJabberID, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatProviderDB chatProviderDB = new ChatProviderDB(ChatActivity.this);
                    chatProviderDB.updatePacketIdDB(String.valueOf(id), "-2");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ChatProviderDB chatProviderDB = new ChatProviderDB(ChatActivity.this);
                chatProviderDB.updatePacketIdDB(String.valueOf(id), "-2");
            }
        });
    }

    /**
     * Same as resendImage but for voice: the length sent is the broadcast time, and the local file
     * is deleted after a confirmed send.
     */
    private void resendVoice(final int id, final String voiceUrl, final long time) {
        chatService.sendFile(voiceUrl, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONArray array = new JSONArray(responseInfo.result);
                    JSONObject object = new JSONObject();
                    JSONObject contentObject = new JSONObject();
                    contentObject.put("url", array.getJSONObject(0).getString("url"));
                    contentObject.put("length", time);
                    object.put("type", "voice");
                    object.put("content", contentObject);
                    chatService.sendMessageTrue(String.valueOf(id), mWithJabberID, object.toString());
                    new File(voiceUrl).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatProviderDB chatProviderDB = new ChatProviderDB(ChatActivity.this);
                    chatProviderDB.updatePacketIdDB(String.valueOf(id), "-2");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ChatProviderDB chatProviderDB = new ChatProviderDB(ChatActivity.this);
                chatProviderDB.updatePacketIdDB(String.valueOf(id), "-2");
            }
        });
    }

}
