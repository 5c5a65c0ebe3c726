/*
 * Binds chat message rows from a cursor into list items, drawing each row as a text, voice or
 * image bubble on the left or right according to the from_me column. getView reads the row's
 * columns, reuses or inflates a holder for that side, fills nickname and avatar from per-adapter
 * caches and the roster databases, and shows a time header when the gap to the previous row is
 * long. Tapping a voice bubble fills a queue of message ids from ChatDb, and a main-thread Handler
 * takes them one at a time and plays each; every completion asks for the next. voiceArray maps
 * message ids to the voice icons currently bound, so the Handler can find the widget for a queued
 * id. Two seconds after construction, unread rows at the chat provider URI are marked read.
 */
package com.torrabex.app.sc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.activity.ShowImageActivity;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;
import com.torrabex.app.sc.db.ChatDb;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.model.VoiceInfo;
import com.torrabex.app.sc.util.JidUtil;
import com.torrabex.app.sc.util.SDCardUtil;
import com.torrabex.app.sc.util.SmileUtils;
import com.torrabex.app.sc.util.TimeUtil;
import com.torrabex.app.widget.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getView is overridden and inflates and fills every row itself, so the layout id 0 and the null
 * target ids passed to the superclass take no part in binding.
 */
public class ChatAdapter extends SimpleCursorAdapter {

	/**
	 * Milliseconds before markAsRead runs, so the update happens two seconds after the adapter is
	 * built.
	 */
	private static final int DELAY_NEWMSG = 2000;

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Avatar URLs cached by jid for the adapter's lifetime; obtainNickname also checks this map's
	 * keys before reading nicknameMap.
	 */
	private HashMap<String, String> iconMap;

	/**
	 * Nicknames that obtainNickname found in the roster database and stored here.
	 */
	private HashMap<String, String> nicknameMap;

	/**
	 * The animation started by showAnimation; stopPlayVoice(int, ImageView) calls stop on it
	 * without a null check, so that overload needs showAnimation to have run first.
	 */
	private AnimationDrawable voiceAnimation;
	/**
	 * Non-null only while a clip is prepared or playing; it is released and set to null on
	 * completion or stop.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * prevImgView is the icon of the clip last started and is compared by the Handler to decide
	 * whether a tap is on the icon already playing; playingImageView is the icon the no-argument
	 * stopPlayVoice resets.
	 */
	private ImageView prevImgView,playingImageView;
	/**
	 * come and prevCome hold the from_me flag of the playing and previous clips; 1 selects the
	 * sent-side drawables, any other value the received-side ones.
	 */
	private int come, prevCome;

	// 用于对语音进行播放
	private SparseArray<ImageView> voiceArray;
	/**
	 * Message ids waiting to be played, in the order ChatDb returned them; each Handler message
	 * removes exactly one.
	 */
	private ConcurrentLinkedQueue<Integer> voiceIdQueue;

	/**
	 * The no-argument Handler inside markAsReadDelayed binds to the calling thread's Looper, so
	 * the adapter must be created on a thread that has one, normally the UI thread.
	 */
	@SuppressLint("NewApi")
	public ChatAdapter(Context context, Cursor cursor, String[] from) {
		super(context, 0, cursor, from, null);
		markAsReadDelayed(DELAY_NEWMSG);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		iconMap = new HashMap<String, String>();
		nicknameMap = new HashMap<String, String>();

		voiceArray = new SparseArray<ImageView>();
		voiceIdQueue = new ConcurrentLinkedQueue<Integer>();
	}

	/**
	 * Looks up every child view once per inflated row and hides both progress bars; username is
	 * looked up only for received rows, so it stays null for sent rows, and getView only touches
	 * it when fromMe is 0.
	 */
	private ViewHolder buildHolder(int fromMe, View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.content = (TextView) convertView.findViewById(R.id.textView2);
		holder.time = (TextView) convertView.findViewById(R.id.datetime);
		holder.avatar = (CircleImageView) convertView.findViewById(org.brtc.R.id.icon);
		
		holder.proBarVoice = (ProgressBar) convertView.findViewById(R.id.proBarVoice);
		holder.proBarVoice.setVisibility(View.GONE);
		holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.voiceLayout);
		holder.voiceTime = (TextView) convertView.findViewById(R.id.audioTime);
		holder.voice = (ImageView) convertView.findViewById(R.id.voice);
		holder.resendVoice = (ImageView) convertView.findViewById(R.id.resendVoice);

		holder.proBarImg = (ProgressBar) convertView.findViewById(R.id.proBarImg);
		holder.proBarImg.setVisibility(View.GONE);
		holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.imageLayout);
		holder.sendImage = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
		holder.btnResend = (ImageView) convertView.findViewById(R.id.resendPic);
		
		holder.msgLayout = (LinearLayout) convertView.findViewById(R.id.msgLayout);
		
		if (fromMe == 0) {// 是否是我发送的消息，如果是我发送的，则不显示对方的昵称
			holder.username = (TextView) convertView.findViewById(R.id.username);
		}
		return holder;
	}

	/**
	 * Cached child views of one row, stored as a view tag whose key depends on the side, so a
	 * left-hand row is never reused for a right-hand message.
	 */
	private static class ViewHolder {
		TextView time;
		CircleImageView avatar;
		TextView content;

		// 音频消息所用控件
		LinearLayout voiceLayout;
		ImageView voice, resendVoice;
		TextView voiceTime;
		ProgressBar proBarVoice;

		TextView username;
		// 图片消息所用控件
		LinearLayout imageLayout;
		ImageView sendImage;
		ProgressBar proBarImg;
		ImageView btnResend;
		LinearLayout msgLayout;

	}

	/**
	 * Posts a single run of markAsRead onto the current thread's queue after the given delay.
	 */
	private void markAsReadDelayed(int delay) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				markAsRead();
			}
		}, delay);

	}

	/**
	 * Sets read to 1 on every row where read is not "1"; the selection has no jid condition, so it
	 * covers every row the provider returns for this URI.
	 */
	private void markAsRead() {
		ContentValues values = new ContentValues();
		values.put("read", 1);
		this.mContext.getContentResolver().update(
				ChatProvider.CONTENT_URI,
				values,
				"read <> ?",
				new String[] { "1" });
	}

	// 对应id的控件用于显示语音播放效果
	private Handler handler = new Handler() {

		// The message's what value is not read; each delivery takes the head of voiceIdQueue and
		// plays the clip of that id.
		@Override
		public void handleMessage(Message msg) {
			int id = voiceIdQueue.remove();
			ImageView iv = voiceArray.get(id);
			// When no bound icon is registered for the id (its row scrolled off or was rebound),
			// the id is skipped and, if more remain, the next one is requested.
			if (iv == null) {
				if (!voiceIdQueue.isEmpty()) {
					handler.sendEmptyMessage(-1);
				}
				return;
			}
			// The voice URL from the message JSON, stored on the icon in getView.
			String url = iv.getTag(R.id.ztt_voice_json_parse_id).toString();

			// 非http地址直接播放；服务器地址则到本地音频目录中寻找已下载的文件
			if (!url.startsWith("http://")) {

				// 如果有信息正在播放
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					// If a clip is playing, it is stopped first; tapping the icon already playing
					// therefore acts only as a stop, while tapping another icon goes on to start
					// that icon's clip.
					stopPlayVoice(prevCome, prevImgView);// 停止播放
					if (prevImgView != iv) {// 如果点击的控件不是当前正在播放的控件，首先更新相应的动画信息，然后播放语音，显示动画效果
						playingImageView = iv;
						// The tag with no key holds from_me, set in getView, and decides which
						// drawables the animation uses.
						come = Integer.parseInt(iv.getTag().toString());
						prevCome = come;
						playVoice(url, come, iv);// 播放该控件对应的语音消息
					}
				} else {// 如果没有信息正在播放，则播放，显示效果
					playingImageView = iv;
					come = Integer.parseInt(iv.getTag().toString());
					playVoice(url, come, iv);// 播放该控件对应的语音消息
				}
			}
			else
			{
				// 如果有信息正在播放
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					// Same as the local branch, but an http URL is first mapped by SDCardUtil to
					// the local file the download writes; if that file does not exist yet,
					// playVoice returns without playing.
					stopPlayVoice(prevCome, prevImgView);// 停止播放
					if (prevImgView != iv) {// 如果点击的控件不是当前正在播放的控件，首先更新相应的动画信息，然后播放语音，显示动画效果
						playingImageView = iv;
						come = Integer.parseInt(iv.getTag().toString());
						prevCome = come;
						playVoice(SDCardUtil.getVoiceFilePath(url), come, iv);// 播放该控件对应的语音消息
					}
				} else {// 如果没有信息正在播放，则播放，显示效果
					playingImageView = iv;
					come = Integer.parseInt(iv.getTag().toString());
					playVoice(SDCardUtil.getVoiceFilePath(url), come, iv);// 播放该控件对应的语音消息
				}
			}
		}
	};

	/**
	 * Returns the row's date as a Long, not the row; it moves the shared cursor, so getView calls
	 * it only after reading every column of the current row.
	 */
	@Override
	public Object getItem(int position) {
		Cursor cursor = this.getCursor();
		cursor.moveToPosition(position);
		int dateColumnIndex = cursor.getColumnIndex("date");
		return cursor.getLong(dateColumnIndex);

	}

	/**
	 * Reads all columns of the row first, then picks or inflates the holder, binds sender name,
	 * avatar and time header, and finally shows one of the three content layouts chosen by
	 * msg_type, with pid choosing the sending, resend or normal state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Cursor cursor = this.getCursor();
		cursor.moveToPosition(position);
		int dateColumnIndex = cursor.getColumnIndex("date");
		long date = cursor.getLong(dateColumnIndex);

		int idColIdx = cursor.getColumnIndex("_id");
		int id = cursor.getInt(idColIdx);

		String chatTime = TimeUtil.getChatTime(date);

		int messageColumnIndex = cursor
				.getColumnIndex("message");
		String message = cursor.getString(messageColumnIndex);

		int fromMeColumnIndex = cursor
				.getColumnIndex("from_me");
		int fromMe = cursor.getInt(fromMeColumnIndex);

		int jidColumnIndex = cursor.getColumnIndex("jid");
		final String jid = cursor.getString(jidColumnIndex);

		int msg_type = cursor.getInt(cursor
				.getColumnIndex("msg_type"));// 消息类型
		int msg_owner_column = cursor
				.getColumnIndex("msg_owner");// 群消息发送者
		String msg_owner = cursor.getString(msg_owner_column);
		int msg_owner_jid_column = cursor
				.getColumnIndex("msg_owner_jid");// 群消息发送者
		String msg_owner_jid = cursor.getString(msg_owner_jid_column);
 
		int pidColumnIndex = cursor.getColumnIndex("pid");
		String pid = cursor.getString(pidColumnIndex);
		// An empty or null pid becomes "0", so the equals checks below never see null; "-1" shows
		// a spinner and "-2" shows a resend button.
		if (TextUtils.isEmpty(pid)) {
			pid = "0";
		}
 
		ViewHolder holder;
		View v;
		// The holder tag key is R.id.friend_isfriend plus fromMe, so a recycled view that was
		// built for the other side has no holder under this key and a new layout is inflated.
		int typeItem = fromMe;
		if (convertView != null && convertView.getTag(R.id.friend_isfriend + typeItem) != null) {
			v = convertView;
			holder = (ViewHolder) v.getTag(R.id.friend_isfriend + typeItem);
		} else {
			if (fromMe == 1) {
				// The right layout is inflated against the parent without attaching, so its root
				// layout params are applied; the left one is inflated without a parent.
				v = mInflater.inflate(R.layout.chat_item_right, parent, false);
			} else {
				v = mInflater.inflate(R.layout.chat_item_left, null);
			}

			holder = buildHolder(fromMe, v);
			v.setTag(R.id.friend_isfriend + typeItem, holder);
			// Records which holder key this view was built with, under a separate tag key.
			v.setTag(org.brtc.R.string.app_name, R.id.friend_isfriend + typeItem);
		}

		// Only received rows have a username view; a stored sender name wins, otherwise the roster
		// lookup in obtainNickname is used.
		if (fromMe == 0) {
			// 如果消息类型为群消息，则需要单独地对群里面的成员的昵称进行查询
			if (TextUtils.isEmpty(msg_owner)) {
				obtainNickname(holder.username, jid, msg_owner_jid);
			} else {
				holder.username.setText(msg_owner);
			}
		}
		loadIcon(holder.avatar, jid, msg_owner_jid, fromMe);
		
		if(fromMe == 0){ 
			if(!jid.contains("conference")){//单聊一对一时，跳转到用户的详情页面
				// The avatar tag carries the jid that the click handler converts with JidUtil and
				// opens the detail page for.
				holder.avatar.setTag(jid);
			}
			else{//群聊时，跳转到发送者的详情页面
				holder.avatar.setTag(msg_owner_jid);
			}
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String chatJid =(String)v.getTag();
					UserDetailInfoActivity.show(mContext, JidUtil.getZttidStr(chatJid));
				}
			});
		}

		// The first row always shows its time; a later row shows it only when TimeUtil judges the
		// gap to the previous row's date long enough.
		if (0 == position) {// 首先需要判断是否是第一个
			holder.time.setText(chatTime);
			holder.time.setVisibility(View.VISIBLE);
		} else {

			if (TimeUtil.isLongTimeInterval(date, (Long) getItem(position - 1))) {
				holder.time.setText(chatTime);
				holder.time.setVisibility(View.VISIBLE);
			} else {
				holder.time.setVisibility(View.GONE);
			}
		}

		// A reused view may still be registered under the id of the row it showed before; removing
		// that entry keeps a queued id from playing on the wrong bubble, and voice rows
		// re-register below.
		int staleIdx = voiceArray.indexOfValue(holder.voice);
		if (staleIdx >= 0) {
			voiceArray.removeAt(staleIdx);
		}
		// msg_type 0 is text, 1 voice and 2 image; any other value leaves the layout visibilities
		// as the recycled view had them.
		if (msg_type == 0)// 文本消息
		{
			holder.voiceLayout.setVisibility(View.GONE);
			holder.msgLayout.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.GONE);
			
			handleTextMessage(holder.content, message);
		} else if (msg_type == 1) {
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.msgLayout.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			
			voiceArray.put(id, holder.voice);
			holder.voice.setImageResource(fromMe == 1 ? R.drawable.chatto_voice_playing: R.drawable.chatfrom_voice_playing);
			VoiceInfo voiceInfo = getVoiceInfo(message);

			holder.voiceTime.setText(String.valueOf(voiceInfo.getLength()));
			holder.voiceTime.append("\'\'");
			
			// 宽度随语音时长(最长60秒)在20dp到160dp之间变化
			ViewGroup.LayoutParams layoutParams = holder.voice.getLayoutParams();
			// Clamps the duration to 60 and maps it linearly to 20..160 dp; for example 30 seconds
			// gives 20 + 30*140/60 = 90 dp, and 90 seconds is clamped to 60 and gives 160 dp.
			int width = (int) (voiceInfo.getLength() > 60 ? 60 : voiceInfo.getLength());
			int finalWidth = 20 + width * 140 / 60;
			layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, finalWidth,mContext.getResources().getDisplayMetrics());
			holder.voice.setLayoutParams(layoutParams);

			// The row id and jid are stored here, under resource ids used only as tag keys, so a
			// click reads them from the view rather than from the closure.
			holder.voice.setTag(R.id.btn_more, id);
			holder.voice.setTag(R.id.btn_send, jid);
			
			// While sending, the spinner replaces the duration and the resend button is hidden.
			if(pid.equals("-1")){
			
				holder.proBarVoice.setVisibility(View.VISIBLE);
				holder.resendVoice.setVisibility(View.GONE);
				holder.voiceTime.setVisibility(View.GONE);
				
				holder.voice.setTag(fromMe);
				holder.voice.setTag(R.id.ztt_voice_json_parse_id,voiceInfo.getVoiceUrl());
				holder.voice.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//这里将点击的控件对应的数据库中的id载入到待处理队列中
						voiceIdQueue.clear();
						
						int currentId = (Integer)v.getTag(R.id.btn_more);
						ChatDb db = new ChatDb();
						String currentJid = (String)v.getTag(R.id.btn_send);
						ArrayList<Integer> lists = db.getChatVoiceById(currentId,currentJid);
						voiceIdQueue.addAll(lists);
						handler.sendEmptyMessage(-1);	
					}
				});
				
			}
			else if (pid.equals("-2")) {
				holder.proBarVoice.setVisibility(View.GONE);
				holder.resendVoice.setVisibility(View.VISIBLE);
				holder.voiceTime.setVisibility(View.GONE);
				// The URL, id, holder and length travel as tags so the dialog callback acts on
				// whatever row the button is bound to when tapped.
				holder.resendVoice.setTag(voiceInfo.getVoiceUrl());
				holder.resendVoice.setTag(R.id.ad_image, id);
				holder.resendVoice.setTag(R.id.activition_code, holder);
				holder.resendVoice.setTag(R.id.audioTime, Long.valueOf(voiceInfo.getLength()));
				holder.resendVoice.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						DialogUtil mDialogUtil = new DialogUtil((Activity) mContext);
						mDialogUtil.showConfirmDialog(R.string.ztt_prompt,
								R.string.ztt_resend_msg,
								R.string.dialog_cancel, R.string.dialog_ok,
								new DialogUtil.OnConfirmListener() {
									
									@Override
									public void onConfirm() {
										// The spinner is shown at once, before the broadcast; the
										// resend itself is left to whatever receives
										// "action_resend_voice".
										ViewHolder tempHolder = (ViewHolder) v.getTag(R.id.activition_code);
										
										tempHolder.proBarVoice.setVisibility(View.VISIBLE);
										tempHolder.resendVoice.setVisibility(View.GONE);
										tempHolder.voiceTime.setVisibility(View.GONE);
										
										Intent intent = new Intent(
												"action_resend_voice");
										intent.putExtra("voiceUrl", (String) v.getTag());
										intent.putExtra("id", (Integer) v.getTag(R.id.ad_image));
										intent.putExtra("time", (Long) v.getTag(R.id.audioTime));
										mContext.sendBroadcast(intent);
									}
									
									@Override
									public void onCancel() {
									}
								}).show();
					}
				});
				
				holder.voice.setTag(fromMe);
				holder.voice.setTag(R.id.ztt_voice_json_parse_id,voiceInfo.getVoiceUrl());
				holder.voice.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//这里将点击的控件对应的数据库中的id载入到待处理队列中
						voiceIdQueue.clear();
						
						int currentId = (Integer)v.getTag(R.id.btn_more);
						ChatDb db = new ChatDb();
						String currentJid = (String)v.getTag(R.id.btn_send);
						ArrayList<Integer> lists = db.getChatVoiceById(currentId,currentJid);
						voiceIdQueue.addAll(lists);
						handler.sendEmptyMessage(-1);	
					}
				});
				
			}
			else {
				
				// Normal state: only the duration is shown, and the audio file is fetched so the
				// http branch of the Handler can find it locally.
				holder.proBarVoice.setVisibility(View.GONE);
				holder.resendVoice.setVisibility(View.GONE);
				holder.voiceTime.setVisibility(View.VISIBLE);
				
				//这里就是收到的每一条语音消息都进行点击事件的监听
				holder.voice.setTag(fromMe);
				holder.voice.setTag(R.id.ztt_voice_json_parse_id,voiceInfo.getVoiceUrl());
				holder.voice.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//这里将点击的控件对应的数据库中的id载入到待处理队列中
						voiceIdQueue.clear();
						
						int currentId = (Integer)v.getTag(R.id.btn_more);
						ChatDb db = new ChatDb();
						String currentJid = (String)v.getTag(R.id.btn_send);
						ArrayList<Integer> lists = db.getChatVoiceById(currentId,currentJid);
						voiceIdQueue.addAll(lists);
						handler.sendEmptyMessage(-1);	
					}
				});
				
				// Runs on every bind, but downloadAudioFile skips the request when the local file
				// already exists.
				downloadAudioFile(voiceInfo);
			}
			
		} else if (msg_type == 2)// 是图片消息
		{
			holder.voiceLayout.setVisibility(View.GONE);
			holder.msgLayout.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);

			// For images the JSON url field is used both as a local file path while pending and as
			// a loader URL once the row is in its normal state.
			String imgPath = getImageUrl(message);

			if(pid.equals("-1")){//发送中
			
				holder.proBarImg.setVisibility(View.VISIBLE);
				holder.btnResend.setVisibility(View.GONE);
	
				BitmapFactory.Options imgOptions = new BitmapFactory.Options();
				// A sample size of 2 decodes at half width and half height, a quarter of the
				// pixels; a 1080x1920 file becomes 540x960.
				imgOptions.inSampleSize = 2;
				holder.sendImage.setImageBitmap(BitmapFactory.decodeFile(imgPath,imgOptions));
	
				holder.sendImage.setTag(imgPath);
				holder.sendImage.setTag(R.id.ad_image, jid);
	
				holder.sendImage.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(final View v) {
						Intent intent_img = new Intent(mContext, ShowImageActivity.class);
						// CLEAR_TOP removes activities above an existing ShowImageActivity instead
						// of stacking another one.
						intent_img.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent_img.putExtra("img_url", v.getTag().toString());
						intent_img.putExtra("jid", (String) v.getTag(R.id.ad_image));
						mContext.startActivity(intent_img);
					}
				});
			}
			else if (pid.equals("-2")) {
				holder.proBarImg.setVisibility(View.GONE);
				holder.btnResend.setVisibility(View.VISIBLE);
				holder.btnResend.setTag(imgPath);
				holder.btnResend.setTag(R.id.ad_image, id);
				holder.btnResend.setTag(R.id.activition_code, holder);
				holder.btnResend.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(final View v) {
						DialogUtil mDialogUtil = new DialogUtil((Activity) mContext);
						mDialogUtil.showConfirmDialog(R.string.ztt_prompt,
								R.string.ztt_resend_msg,
								R.string.dialog_cancel, R.string.dialog_ok,
								new DialogUtil.OnConfirmListener() {
									
									@Override
									public void onConfirm() {
										ViewHolder tempHolder = (ViewHolder) v.getTag(R.id.activition_code);
										
										tempHolder.proBarImg.setVisibility(View.VISIBLE);
										tempHolder.btnResend.setVisibility(View.GONE);
										Intent intent = new Intent(
												"action_resend_image");
										// The broadcast carries the image path and row id for
										// whatever receives "action_resend_image".
										intent.putExtra("imgUrl", (String) v.getTag());
										intent.putExtra("id", (Integer) v.getTag(R.id.ad_image));
										mContext.sendBroadcast(intent);
									}
									
									@Override
									public void onCancel() {
									}
								}).show();
					}
				});
				
				BitmapFactory.Options imgOptions = new BitmapFactory.Options();
				imgOptions.inSampleSize = 2;
				holder.sendImage.setImageBitmap(BitmapFactory.decodeFile(imgPath,imgOptions));
	
				holder.sendImage.setTag(imgPath);
				holder.sendImage.setTag(R.id.ad_image, jid);
	
				holder.sendImage.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(final View v) {
						Intent intent_img = new Intent(mContext, ShowImageActivity.class);
						intent_img.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent_img.putExtra("img_url", v.getTag().toString());
						intent_img.putExtra("jid", (String) v.getTag(R.id.ad_image));
						mContext.startActivity(intent_img);
					}
				});
			}
			else {
				holder.proBarImg.setVisibility(View.GONE);
				holder.btnResend.setVisibility(View.GONE);
				holder.sendImage.setTag(imgPath);
				holder.sendImage.setTag(R.id.ad_image, jid);

				holder.sendImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						Intent intent_img = new Intent(mContext, ShowImageActivity.class);
						intent_img.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent_img.putExtra("img_url", v.getTag().toString());
						intent_img.putExtra("jid", (String) v.getTag(R.id.ad_image));
						mContext.startActivity(intent_img);
					}
				});
				
				// Normal-state images go through ImageLoader with a small placeholder instead of a
				// direct file decode.
				ImageLoader.loadIcon(mContext, holder.sendImage, imgPath, R.drawable.icon_default_img_small);
			}
		}
		return v;
	}

	/**
	 * Text bodies are Base64 under the JSON key content; when parsing fails, the empty initial
	 * result is passed to Base64.decode instead.
	 */
	private String getMsgFromJson(String json) {
		String result = "";
		try {
			JSONObject jb = new JSONObject(json);
			result = jb.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Base64.decode(result);
	}

	/**
	 * Expects {"content":{"url":..., "length":...}}; on a parse error the fields keep whatever the
	 * new VoiceInfo held.
	 */
	private VoiceInfo getVoiceInfo(String jsonStr) {
		VoiceInfo voiceInfo = new VoiceInfo();
		try {
			JSONObject jb = new JSONObject(jsonStr);
			JSONObject content = (JSONObject) jb.get("content");
			voiceInfo.setVoiceUrl(content.getString("url"));
			voiceInfo.setLength(content.getLong("length"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return voiceInfo;
	}

	/**
	 * Returns content.url from the message JSON, or the empty string when parsing fails.
	 */
	private String getImageUrl(String jsonStr) {
		String result = "";
		try {
			JSONObject jb = new JSONObject(jsonStr);
			JSONObject content = (JSONObject) jb.get("content");
			result = content.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Group chats are recognised by "conference" in the jid and look up the sender through
	 * owner_jid; one-to-one chats look up the peer jid. The text is set only when a nickname is
	 * found.
	 */
	private void obtainNickname(TextView tv, String jid, String owner_jid) {
		String peerNickname = null;

		if (jid.contains("conference")) {
			if (iconMap.containsKey(owner_jid)) {
				// 再去缓存所对应的query调用中寻找
				peerNickname = nicknameMap.get(owner_jid);
				tv.setText(peerNickname);
			} else {
				RosterDb db = new RosterDb();
				peerNickname = db.getGroupMemberNickname(owner_jid);
				if (!TextUtils.isEmpty(peerNickname)) {
					nicknameMap.put(jid, peerNickname);
					tv.setText(peerNickname);
				}

			}
		} else {
			if (iconMap.containsKey(jid)) {
				peerNickname = nicknameMap.get(jid);
				tv.setText(peerNickname);
			} else {
				RosterDb db = new RosterDb();
				peerNickname = db.getNickname(jid);
				if (!TextUtils.isEmpty(peerNickname)) {
					nicknameMap.put(jid, peerNickname);
					tv.setText(peerNickname);
				}

			}
		}
	}

	/**
	 * Sent rows always use the user's own avatar from LocalStore; received rows use a cached URL
	 * or look it up in RosterDb for groups and in ChatProviderDB for one-to-one chats. An empty
	 * URL loads nothing, so the view keeps its current image.
	 */
	private void loadIcon(ImageView imageView, String jid, String owner_jid,
			int fromMe) {
		String peerAvatar = null;
		if (fromMe == 1) {
			peerAvatar = LocalStore.getInstance().getUserInfo(mContext).headimgurl;
		} else if (jid.contains("conference")) {

			if (iconMap.containsKey(owner_jid)) {
				// 再去缓存所对应的query调用中寻找
				peerAvatar = iconMap.get(owner_jid);
			} else {
				if (fromMe == 0) {
					RosterDb db = new RosterDb();
					FriendMemberInfo info = db.getGroupMember(jid, owner_jid);
					if (info != null) {
						peerAvatar = info.getHeadimgurl();
					}
				} else {
					peerAvatar = LocalStore.getInstance().getUserInfo(
							mContext).headimgurl;
				}
				// The looked-up URL is cached even when null, so a later call takes the cached
				// branch instead of querying again.
				iconMap.put(jid, peerAvatar);
			}
		} else {
			if (iconMap.containsKey(jid)) {
				// 再去缓存所对应的query调用中寻找
				peerAvatar = iconMap.get(jid);
			} else {
				if (fromMe == 0) {
					ChatProviderDB db = new ChatProviderDB(mContext);
					peerAvatar = db.getFriendIconUrl(jid);
				} else {
					peerAvatar = LocalStore.getInstance().getUserInfo(
							mContext).headimgurl;
				}
				iconMap.put(jid, peerAvatar);
			}
		}
		if (!TextUtils.isEmpty(peerAvatar)) {
			ImageLoader.loadIcon(mContext, imageView, peerAvatar,R.drawable.hot_user_default);
		}
	}

	/**
	 * Decodes the Base64 body and turns emoticon codes into image spans with SmileUtils before
	 * setting the text.
	 */
	private void handleTextMessage(TextView textView, String message) {
		String jsonTemp = getMsgFromJson(message);
		CharSequence span = SmileUtils.getSmiledText(mContext, jsonTemp);
		textView.setText(span, TextView.BufferType.SPANNABLE);
	}

	/**
	 * The local path is derived from the URL by SDCardUtil, and the download starts only when no
	 * file exists there; both callbacks are empty, so nothing is rebound when it finishes.
	 */
	private void downloadAudioFile(VoiceInfo vi) {

		String filePath = SDCardUtil.getVoiceFilePath(vi.getVoiceUrl());

		File f = new File(filePath);
		if (!f.exists()) {
			XUtilsHttpUtil.downloadFile(vi.getVoiceUrl(), filePath,
					new RequestCallBack<File>() {

						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
						}

						@Override
						public void onFailure(HttpException error, String msg) {
						}
					});
		}
	}

	/**
	 * Plays only an existing local file; it records the icon and side as previous, routes sound to
	 * the speaker on the ring stream, prepares synchronously, and chains to the next queued id on
	 * completion.
	 */
	public void playVoice(String voiceUrl, int come, ImageView iv) {

		File file = new File(voiceUrl);
		if (!file.exists()) {
			return;
		}
		
		prevImgView = iv;
		prevCome = come;

		AudioManager am = (AudioManager) this.mContext
				.getSystemService(Context.AUDIO_SERVICE);
		
		am.setMode(AudioManager.MODE_NORMAL);
		am.setSpeakerphoneOn(true);
		
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		try {
			mediaPlayer.setDataSource(voiceUrl);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				// Clearing prevImgView makes the next Handler run treat no clip as current.
				prevImgView = null;
				
				// The player is released and nulled before stopPlayVoice runs, so that call only
				// resets the icon and skips its own stop and release.
				mediaPlayer.release();
				mediaPlayer = null;
				stopPlayVoice(come, iv);// 停止播放

				if (!voiceIdQueue.isEmpty()) {
					handler.sendEmptyMessage(-1);
				}
			}

		});

		// The animation starts right after playback begins, and both are undone together in
		// stopPlayVoice.
		mediaPlayer.start();
		// 显示动画
		showAnimation(come, iv);

	}

	/**
	 * The voice drawables are expected to be AnimationDrawable instances, since the icon's
	 * drawable is cast to that type.
	 */
	private void showAnimation(int come, ImageView iv) {
		if (come == 1) {
			iv.setImageResource(R.drawable.voice_to_icon);
		} else {
			iv.setImageResource(R.drawable.voice_from_icon);
		}

		voiceAnimation = (AnimationDrawable) (iv.getDrawable());
		voiceAnimation.start();
	}

	/**
	 * Stops the animation, puts back the still icon for the side given by come, and stops and
	 * releases the player if one exists.
	 */
	public void stopPlayVoice(int come, ImageView iv) {
		voiceAnimation.stop();
		if (come == 1) {
			iv.setImageResource(R.drawable.chatto_voice_playing);
		} else {
			iv.setImageResource(R.drawable.chatfrom_voice_playing);
		}

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}
	
	/**
	 * Full stop for callers outside the adapter: the queue is cleared only when an animation was
	 * ever started, and the last played icon is reset using the current come value.
	 */
	public void stopPlayVoice() {
		
		if (voiceAnimation != null) {
			voiceAnimation.stop();
			voiceIdQueue.clear();//回收队列控件
		}
		
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		if(playingImageView != null){
			if (come == 1) {
				playingImageView.setImageResource(R.drawable.chatto_voice_playing);
			} else {
				playingImageView.setImageResource(R.drawable.chatfrom_voice_playing);
			}
		}
		
	}
}
