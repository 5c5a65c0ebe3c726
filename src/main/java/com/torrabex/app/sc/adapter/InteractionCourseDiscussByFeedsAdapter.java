/*
 * Binds a list of course discussion posts (MyDiscussList) to the rows of an Android list view. The
 * list's owner creates the adapter with the first batch of data. It then appends more with
 * AddToData or replaces everything with addData, and each call refreshes the view. getView
 * inflates or recycles a row, fills in the avatar, name, time and filtered title, and attaches
 * listeners. Those listeners pass profile, login, praise and reply actions back through the
 * OnCommentListener set by SetOnCommentListener. All rows share one popup field and one static
 * expand/collapse state.
 */
package com.torrabex.app.sc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.remote.response.MyDiscussList;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.activity.CircleImageFlipperActivity;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.sc.util.SmileUtils;
import com.torrabex.app.sc.util.TimeUtil;
import com.torrabex.app.widget.ActionItem;
import com.torrabex.app.widget.CircleImageView;
import com.torrabex.app.widget.CirclePraiseGridLayout;
import com.torrabex.app.widget.ExpandGridView;
import com.torrabex.app.widget.TitlePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InteractionCourseDiscussByFeedsAdapter extends BaseAdapter {
	private static final String TAG = "----CircleByFeedsAdapter：";
	/**
	 * A non-empty list is kept by reference, so later changes the caller makes to it show up here.
	 * An empty list is replaced by a fresh one, and a null list throws at isEmpty. Each position
	 * then gets its item in mapsCircleInfo and a false praise flag. The circle user id is read
	 * once from preferences. The lint suppression covers the Integer-keyed HashMaps.
	 */
	@SuppressLint("UseSparseArrays")
	public InteractionCourseDiscussByFeedsAdapter(Context context, ArrayList<MyDiscussList> datas){
		
		mContext=context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mDatas=datas.isEmpty()?new ArrayList<MyDiscussList>():datas;
		
		views=new HashMap<Integer, View>();
		mapsCircleInfo= new HashMap<Integer, MyDiscussList>();
		isPraises=new HashMap<Integer, Boolean>();
		
		if (!mDatas.isEmpty()) {
			mapsCircleInfo.clear();
			isPraises.clear();
			for(int i=0;i<mDatas.size();i++){
				mapsCircleInfo.put(i,mDatas.get(i));
				isPraises.put(i, false);
				}
		}

		UserID = PrefUtils.getCircleUserid(mContext);
		
	}
/**
 * Delegates to the LocalStore singleton. The classroom icon click uses this to choose between
 * opening the course screen and asking the listener to log in.
 */
private boolean IsLogin(Context mContext){
	return LocalStore.getInstance().isLogin(mContext);
	
}
	
	/**
	 * Converts text to full-width form. A space becomes the ideographic space U+3000, and every
	 * other char below 127 is shifted up by 65248, so 'A' (65) becomes 65313, a full-width A.
	 * Chars at or above 127 pass through unchanged.
	 */
	public static String ToSBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);

			}
		}
		return new String(c);
	}
	/**
	 * Returns whatever the project's Base64 decoder gives for the string. handleTextMessage
	 * decodes the text here before it replaces emoticons.
	 */
	private String getMsgFromJson(String _cnxStr) {
		return Base64.decode(_cnxStr);
	}

	private Spannable handleTextMessage(String text) {
		
			return SmileUtils
					.getSmiledText(mContext, getMsgFromJson(text));
	
	}
	  /**
	   * Reverses ToSBC, but only for chars in the blocks isChinese accepts. U+3000 becomes a plain
	   * space, and chars strictly between U+FF00 and U+FF5F drop by 65248, so '！' (65281) becomes
	   * '!' (33). getView runs this after stringFilter.
	   */
	  public String ToDBC(String input) {

	        char c[] = input.toCharArray();

	        for (int i = 0; i < c.length; i++) {

	            if (isChinese(c[i])) {

	                if (c[i] == '\u3000') {

	                    c[i] = ' ';

	                } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {

	                    c[i] = (char) (c[i] - 65248);

	                }

	            }

	        }

	        return new String(c);

	    }

	    /**
	     * The accepted blocks include HALFWIDTH_AND_FULLWIDTH_FORMS and
	     * CJK_SYMBOLS_AND_PUNCTUATION. That is why ToDBC reaches full-width ASCII and U+3000, and
	     * not only ideographs.
	     */
	    private boolean isChinese(char a) {

	        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);

	        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
	                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
	                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
	                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
	                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
	                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;

	    }
	    /**
	     * Maps 【 and 】 to [ and ], and the full-width ！ and ： to their ASCII forms. It then
	     * deletes 『 and 』 and trims the outer whitespace. For example, '【公告】：好！' becomes
	     * '[公告]:好!'.
	     */
	    public static String stringFilter(String str) {
	        String regEx = "[『』]";
	        String regExFirst = "【";

	        String regExEnd = "】";

	        String regExAdd = "！";
	        String regExMoju = "：";

	        str = str.replaceAll(regExFirst, "[").replaceAll(regExEnd, "]")

	                .replaceAll(regExAdd, "!").replaceAll(regExMoju, ":");
	        Pattern p = Pattern.compile(regEx);
	        Matcher m = p.matcher(str);
	        return m.replaceAll("").trim();

	    }
	/**
	 * Appends the items and keeps the current rows. Every position, old ones included, gets its
	 * praise flag reset to false, and mapsCircleInfo is rebuilt from position 0. The views cache
	 * is left as it is.
	 */
	public void AddToData(ArrayList<MyDiscussList> items){
		mDatas.addAll(items);
		if (!mDatas.isEmpty()) {
			mapsCircleInfo.clear();
			for(int i=0;i<mDatas.size();i++){
				mapsCircleInfo.put(i,mDatas.get(i));
				isPraises.put(i, false);
				}
		}
		notifyDataSetChanged();
	}
	/**
	 * Only one listener is held, and a later call replaces it. With no listener set, the clicks
	 * that report to it do nothing.
	 */
	public void SetOnCommentListener(OnCommentListener listener){
		mOnCommentListener = listener;
	}
	
	/**
	 * Replaces the whole list. The cached row views and current items are cleared first, then the
	 * new items are copied into the existing list. Praise flags for the new positions are set to
	 * false.
	 */
	public void addData(ArrayList<MyDiscussList> items){
		views.clear();
		mDatas.clear();
		mDatas.addAll(items);
		if (!mDatas.isEmpty()) {
			mapsCircleInfo.clear();
			for(int i=0;i<mDatas.size();i++){
				mapsCircleInfo.put(i,mDatas.get(i));
				isPraises.put(i, false);
				}
		}
		notifyDataSetChanged();
	}
	public int getCount() {
		return !mDatas.isEmpty() ? mDatas.size() : 0;
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	/**
	 * Row ids are plain positions, so they shift when an earlier row is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the View that getView last bound to this position, or null if there is none. List
	 * views recycle rows, so that View may since have been rebound to another position.
	 */
	public View getItemView(int position){
		return views.get(position);
	}
	/**
	 * A new instance is made per clickable view on each bind, and it carries that row's item. It
	 * routes by view id. The avatar and name ask the listener for user info, and the delete view
	 * does nothing. The classroom icon opens CourseDetailMediayActivity when the user is logged in
	 * and calls Login otherwise.
	 */
	private class onChickCommentOnClickListener implements View.OnClickListener{
		int vposition;
		MyDiscussList info;
		public onChickCommentOnClickListener(MyDiscussList _info,int _vposition){
			vposition =_vposition;
			info =_info;
		}

		public void onClick(View v) {
			switch (v.getId()){
			case R.id.ztt_circle_nearbyfeeds_item_iv_avatar:
			case R.id.ztt_circle_nearbyfeeds_item_etv_name:
				if (mOnCommentListener!=null)
					mOnCommentListener.StartUserInfo(info);
				break;
			case R.id.ztt_circle_nearbyfeeds_del:
				break;
			case R.id.class_room_icon:
				if(IsLogin(mContext)){
					Intent classroomintent=new Intent(mContext,CourseDetailMediayActivity.class);
					mContext.startActivity(classroomintent);
				}else{
					if(mOnCommentListener!=null){
						mOnCommentListener.Login();
					}
				}
				break;
			}
		
	}
		
	}
	
	public interface OnCommentListener{
		public void IBBSDel(int position,String id);
		public void CallbackReply(int position,MyDiscussList info);
		public void IComment(int position,String id,String content,String sendUserID);
		public void IPraise(int position,String id,int praise);
		public void cancelReply(int position, String id,String Rvid);
		public void StartUserInfo(MyDiscussList info);
		public void Login();	
	}
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MyDiscussList> mDatas;
	private Map<Integer,View> views ;

	private OnCommentListener mOnCommentListener;



	/**
	 * Map from position to item, rebuilt whenever data is set or appended.
	 */
	private Map<Integer,MyDiscussList> mapsCircleInfo;
	/**
	 * Per-position praised flag. The popup's praise action reads it to choose the praise type sent
	 * to IPraise.
	 */
	private Map<Integer,Boolean> isPraises;



	/**
	 * Holds the row views looked up once at inflation. It is stored as the row's tag, so recycled
	 * rows skip findViewById.
	 */
	protected class CircleViewHolder{
		CircleImageView mIvAvatar;
		TextView mEtvName;
		TextView mEtvContent;
		ExpandGridView mGridImgView;
		TextView mHtvTime;
		TextView mBBSDelbtn;
		LinearLayout MsgBg;
		LinearLayout ReplysLists;
		CirclePraiseGridLayout PraiseMsgLists;
		ImageView praiseicon;
		Button popuMenu;
		LinearLayout classroomtype;
		TextView classTv;
		ImageView classicon;
		ImageView circleplayimg;
		TextView showMoreTv;
	}
	private String UserID;
	private final static int SHRINK_UP_STATE = 1;// 收起状态
	private final static int SPREAD_STATE = 2;// 展开状态
    /**
     * This field is static, so every row and every adapter instance shares one expand/collapse
     * value.
     */
    private static int mState = SHRINK_UP_STATE;// 收缩状态


	/**
	 * When convertView is given, it is reused and its old text, avatar and replies are cleared
	 * through resetViewHolder. Otherwise a new row is inflated and its views are cached. The row
	 * is then recorded in views, and the title is shown after stringFilter and then ToDBC. Fresh
	 * listeners are attached, and the comment, praise and reply areas are always hidden.
	 */
	@SuppressLint("NewApi")
	public View getView(final int mposition,  View convertView,	ViewGroup parent) {

		final MyDiscussList circleInfo= mDatas.get(mposition);
		final CircleViewHolder holder;	
	
		if (convertView == null) {
			holder = new CircleViewHolder();
			convertView = mInflater.inflate(R.layout.ztt_circle_listitem_nearbyfeeds, null);
		
			holder.mIvAvatar = (CircleImageView)convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_iv_avatar);
			holder.mEtvName =  (TextView)convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_etv_name);
			holder.mEtvContent =  (TextView)convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_etv_content);
			holder.mGridImgView = (ExpandGridView)convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_iv_content);
			holder.mHtvTime =  (TextView)convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_htv_time);
			holder.mBBSDelbtn= (TextView)convertView.findViewById(R.id.ztt_circle_nearbyfeeds_del);
			holder.MsgBg= (LinearLayout) convertView.findViewById(R.id.ztt_circle_comment_Bg);
			holder.ReplysLists=(LinearLayout)convertView.findViewById(R.id.ztt_circle_comment_ContentLists);
			holder.PraiseMsgLists=(CirclePraiseGridLayout)convertView.findViewById(R.id.ztt_circle_comment_Praiselists);
			holder.praiseicon=(ImageView)convertView.findViewById(R.id.ztt_circle_praiseicon);
			holder.popuMenu=(Button)convertView.findViewById(R.id.CommentpopuMenu);
			holder.classroomtype=(LinearLayout)convertView.findViewById(R.id.class_roomtype);
			holder.classicon=(ImageView)convertView.findViewById(R.id.class_room_icon);
			holder.classTv=(TextView)convertView.findViewById(R.id.class_room_title);
			holder.circleplayimg=(ImageView)convertView.findViewById(R.id.circle_media_play);
			holder.showMoreTv = (TextView) convertView.findViewById(R.id.show_moretv);
			convertView.setTag(holder);			
		}else{
			holder=(CircleViewHolder)convertView.getTag();
			this.resetViewHolder(holder);
		}
		views.put(mposition,convertView);

			ImageLoader.loadIcon(mContext, holder.mIvAvatar, circleInfo.lastuser, R.drawable.hot_user_default);
			holder.mHtvTime.setText(TimeUtil.ShowIndateTime(circleInfo.lasttime,0));
			holder.mEtvName.setText(circleInfo.lastuser);
			holder.mEtvContent.setText(ToDBC(stringFilter(circleInfo.title)));
			// The 100-char test uses the raw title, before filtering. A short title hides the
			// toggle.
			if(circleInfo.title.length()>100){
				holder.mEtvContent.setMaxLines(5);
				holder.mEtvContent.requestLayout();
				holder.showMoreTv.setVisibility(View.VISIBLE);
				holder.showMoreTv.setText("全文");
				// The tag points at this row's holder, so the toggle's click handler edits the row
				// it sits in.
				holder.showMoreTv.setTag(holder);
				// A long row is always bound collapsed to 5 lines. An expanded shared state is
				// reset for all rows.
				if (mState == SPREAD_STATE) {
					holder.mEtvContent.setMaxLines(5);
					holder.mEtvContent.requestLayout();
					mState = SHRINK_UP_STATE;// 收缩状态
				}
			}else{
				holder.showMoreTv.setVisibility(View.GONE);
			}
			holder.mIvAvatar.setOnClickListener(new onChickCommentOnClickListener(circleInfo,mposition));
			holder.mEtvName.setOnClickListener(new onChickCommentOnClickListener(circleInfo,mposition));
			holder.mBBSDelbtn.setOnClickListener(new onChickCommentOnClickListener(circleInfo,mposition));
			holder.MsgBg.setVisibility(View.GONE);
			holder.PraiseMsgLists.setVisibility(View.GONE);
			holder.ReplysLists.setVisibility(View.GONE);
			holder.classicon.setOnClickListener(new onChickCommentOnClickListener(circleInfo,mposition));
			// Tapping an image opens CircleImageFlipperActivity with the tapped image index as
			// selectId.
			holder.mGridImgView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					MyDiscussList info = mDatas.get(mposition);
					Intent intent = new Intent(mContext,
							CircleImageFlipperActivity.class);

					intent.putExtra("selectId",position);

					mContext.startActivity(intent);
				}
			});
			// A new popup is built on each bind and stored in the single field. So every row's
			// menu button shows the popup from the latest getView call, and its tag says which row
			// it acts on.
			titlePopup = new TitlePopup(mContext, Util.dip2px(mContext,115f),Util.dip2px(mContext, 25f));
			titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener(){
				int type = 0;
				public void onItemClick(ActionItem item, int _position) {
					// The tag is the row position set by the menu click. Item 0 is praise: it
					// sends type 1 when isPraises marks the row as praised, else 0. Any other item
					// asks the listener to reply. The position needs an entry in isPraises, or
					// unboxing the flag throws.
					MyDiscussList info = mDatas.get(titlePopup.getTag());

					if(_position==0){
						if(mOnCommentListener!=null){
							if(isPraises.get(titlePopup.getTag())){
								type=1;
							}else{
								type=0;
							}
							mOnCommentListener.IPraise(titlePopup.getTag(), String.valueOf(info.id), type);
						}
					}else{
						if(mOnCommentListener!=null){
							mOnCommentListener.CallbackReply(titlePopup.getTag(), info);
						}
					}
					
				}});
			holder.popuMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is set before showing, so the item handler reads this row's
					// position.
					titlePopup.setTag(mposition);
					MyDiscussList info = mDatas.get(mposition);
					titlePopup.addAction(new ActionItem(mContext,"赞", R.drawable.praise));
					titlePopup.addAction(new ActionItem(mContext, "评论", R.drawable.reply));
					titlePopup.setAnimationStyle(R.style.cricleBottomAnimation);
					titlePopup.show(v);
				}
			});
		// The toggle switches between 5 lines and unlimited lines. The row's own label decides
		// the direction; the shared static state is still updated.
		holder.showMoreTv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				CircleViewHolder tmpholder = (CircleViewHolder) v.getTag();

				if ("收起".equals(tmpholder.showMoreTv.getText().toString())) {

					tmpholder.mEtvContent.setMaxLines(5);

					tmpholder.mEtvContent.requestLayout();

					tmpholder.showMoreTv.setText("全文");

					mState = SHRINK_UP_STATE;// 收缩状态

				} else {

					tmpholder.mEtvContent.setMaxLines(Integer.MAX_VALUE);

					tmpholder.mEtvContent.requestLayout();

					tmpholder.showMoreTv.setText("收起");

					mState = SPREAD_STATE;// 展开状态

				}

			}

	});
		return convertView;

	}
	/**
	 * Removes the item at this position and refreshes the list. Later rows shift down by one
	 * position.
	 */
	public void reMoveBBSCid(int position,String type){
			mDatas.remove(position);
            notifyDataSetChanged();
	}

	/**
	 * Clears old content so that the previous item does not show while the new one binds. The
	 * reply list loses all its child views.
	 */
	protected void resetViewHolder(CircleViewHolder holder){
		
		holder.mEtvContent.setText(null);		
		holder.mHtvTime.setText(null);
		holder.mIvAvatar.setImageBitmap(null);
		holder.ReplysLists.removeAllViews();
		holder.mEtvName.setText(null);
	   
	}
	private TitlePopup titlePopup;
	/**
	 * Only triggers a redraw. getView then rebinds each visible row, which collapses long titles
	 * again.
	 */
	public void resetcontrolState(){
		notifyDataSetChanged();
	}
	/**
	 * Bitmap callback that writes into the avatar of the holder given at construction, not into
	 * the container passed in.
	 */
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
		private CircleViewHolder holder;
		
		public CustomBitmapLoadCallBack(CircleViewHolder _holder) {
			this.holder = _holder;
		}

		
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			// The bitmap is cropped round by Util.toRoundBitmap before it is shown.
			holder.mIvAvatar.setImageBitmap(Util.toRoundBitmap(bitmap));
		}


		
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			// After the library's own failure handling, the avatar falls back to the default user
			// drawable.
			super.onLoadFailed(container, uri, drawable);
			holder.mIvAvatar.setImageResource(R.drawable.hot_user_default);
		}

		
		public void onLoading(ImageView container, String uri,
				BitmapDisplayConfig config, long total, long current) {
		}
		
	}

}
