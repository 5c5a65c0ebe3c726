package com.torrabex.app.sc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.torrabex.app.encript.Base64;
import com.torrabex.app.imageloader.ImageLoader;
import com.torrabex.app.mlc.remote.response.CircleInfo;
import com.torrabex.app.mlc.remote.response.CircleInfoAttach;
import com.torrabex.app.mlc.remote.response.CircleInfoPraise;
import com.torrabex.app.mlc.remote.response.CircleInfoReply;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.activity.CircleImageFlipperActivity;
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

/**
 * Rows of the friend circle: author, text, pictures or the shared course, time, the praising users
 * and the comments. Every action goes to the OnCommentListener (the screen sends the request and
 * hands the answer back through upDataCidReplys / upDataCidPraises / reMoveBBSCid).
 */
public class CircleByFeedsAdapter extends BaseAdapter {
	/** Colour of the user names in praises and comments. */
	private static final int NAME_COLOR = 0xFF576B95;

	public interface OnCommentListener {
		void StartUserInfo(CircleInfo info);

		/** type 1: the comment's author, 2: the user it answers. */
		void StartReplyInfo(CircleInfoReply reply, String isself, int type);

		void StartPraiseInfo(CircleInfoPraise praise, String isself);

		/** type 0 praises, 1 takes the praise back. */
		void IPraise(int position, String cid, int type);

		void IComment(int position, String cid, String touserid, String content);

		void IBBSDel(int position, String cid);

		void cancelReply(int position, String cid, String rid);

		/** Comment on the post itself. */
		void CallbackReply(int position, CircleInfo info);

		/** Answer a comment (mtype 0). */
		void CallbackChildReply(CircleInfoReply reply, int position, int mtype);

		default void Login() {
		}
	}

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final ArrayList<CircleInfo> mDatas;
	/** The view last bound to each position (the screens scroll the row being answered into view). */
	private final Map<Integer, View> views = new HashMap<Integer, View>();
	private OnCommentListener mOnCommentListener;

	public CircleByFeedsAdapter(Context context, ArrayList<CircleInfo> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datas != null ? datas : new ArrayList<CircleInfo>();
	}

	public void SetOnCommentListener(OnCommentListener listener) {
		mOnCommentListener = listener;
	}

	/** Replaces all rows. */
	public void addData(ArrayList<CircleInfo> items) {
		views.clear();
		if (items != mDatas) {
			mDatas.clear();
			if (items != null)
				mDatas.addAll(items);
		}
		notifyDataSetChanged();
	}

	/** Appends a page of rows. */
	public void AddToData(ArrayList<CircleInfo> items) {
		if (items != null)
			mDatas.addAll(items);
		notifyDataSetChanged();
	}

	/** Drops the row of a deleted post. */
	public void reMoveBBSCid(int position, String cid) {
		if (position >= 0 && position < mDatas.size() && TextUtils.equals(mDatas.get(position).getId(), cid)) {
			mDatas.remove(position);
		} else {
			for (int i = 0; i < mDatas.size(); i++) {
				if (TextUtils.equals(mDatas.get(i).getId(), cid)) {
					mDatas.remove(i);
					break;
				}
			}
		}
		views.clear();
		notifyDataSetChanged();
	}

	/** The post's comments as the server now has them. */
	public void upDataCidReplys(int position, HttpResult<CircleInfoReply> result) {
		if (result == null || result.rows == null || position < 0 || position >= mDatas.size())
			return;
		mDatas.get(position).setReplys(result.rows);
		notifyDataSetChanged();
	}

	/** The post's praises as the server now has them; type 0 was a praise, 1 its withdrawal. */
	public void upDataCidPraises(int position, HttpResult<CircleInfoPraise> result, int type) {
		if (result == null || position < 0 || position >= mDatas.size())
			return;
		CircleInfo info = mDatas.get(position);
		if (result.rows != null)
			info.setPraises(result.rows);
		info.setIspraise(type == 0);
		notifyDataSetChanged();
	}

	public View getItemView(int position) {
		return views.get(position);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class CircleViewHolder {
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

	private String myUserId() {
		String zttid = LocalStore.getZttid();
		return zttid == null ? "" : zttid;
	}

	private boolean isPraisedByMe(CircleInfo info) {
		if (info.isIspraise())
			return true;
		if (info.getPraises() != null) {
			for (CircleInfoPraise praise : info.getPraises()) {
				if (TextUtils.equals(praise.userid, myUserId()))
					return true;
			}
		}
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CircleInfo info = mDatas.get(position);
		final CircleViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ztt_circle_listitem_nearbyfeeds, parent, false);
			holder = new CircleViewHolder();
			holder.mIvAvatar = (CircleImageView) convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_iv_avatar);
			holder.mEtvName = (TextView) convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_etv_name);
			holder.mEtvContent = (TextView) convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_etv_content);
			holder.mGridImgView = (ExpandGridView) convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_iv_content);
			holder.mHtvTime = (TextView) convertView.findViewById(R.id.ztt_circle_nearbyfeeds_item_htv_time);
			holder.mBBSDelbtn = (TextView) convertView.findViewById(R.id.ztt_circle_nearbyfeeds_del);
			holder.MsgBg = (LinearLayout) convertView.findViewById(R.id.ztt_circle_comment_Bg);
			holder.ReplysLists = (LinearLayout) convertView.findViewById(R.id.ztt_circle_comment_ContentLists);
			holder.PraiseMsgLists = (CirclePraiseGridLayout) convertView.findViewById(R.id.ztt_circle_comment_Praiselists);
			holder.praiseicon = (ImageView) convertView.findViewById(R.id.ztt_circle_praiseicon);
			holder.popuMenu = (Button) convertView.findViewById(R.id.CommentpopuMenu);
			holder.classroomtype = (LinearLayout) convertView.findViewById(R.id.class_roomtype);
			holder.classicon = (ImageView) convertView.findViewById(R.id.class_room_icon);
			holder.classTv = (TextView) convertView.findViewById(R.id.class_room_title);
			holder.circleplayimg = (ImageView) convertView.findViewById(R.id.circle_media_play);
			holder.showMoreTv = (TextView) convertView.findViewById(R.id.show_moretv);
			convertView.setTag(holder);
		} else {
			holder = (CircleViewHolder) convertView.getTag();
		}
		views.put(position, convertView);

		// author and time
		holder.mIvAvatar.setImageResource(R.drawable.hot_user_default);
		ImageLoader.loadIcon(mContext, holder.mIvAvatar, info.getHeadimgurl(), R.drawable.hot_user_default);
		holder.mEtvName.setText(info.getNickname());
		holder.mHtvTime.setText(TimeUtil.ShowIndateTime(info.getIndate(), 0));
		View.OnClickListener userClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnCommentListener != null)
					mOnCommentListener.StartUserInfo(info);
			}
		};
		holder.mIvAvatar.setOnClickListener(userClick);
		holder.mEtvName.setOnClickListener(userClick);

		// text with [smiley] codes (the screens decode the Base64 of the wire before the rows get here)
		String content = info.getContent() == null ? "" : info.getContent();
		holder.mEtvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
		holder.mEtvContent.setText(SmileUtils.getSmiledText(mContext, content));
		holder.mEtvContent.setMaxLines(Integer.MAX_VALUE);
		holder.showMoreTv.setVisibility(View.GONE);

		// pictures of a post, or the course a share points at
		final ArrayList<CircleInfoAttach> attachs = info.getAttachs() != null ? info.getAttachs() : new ArrayList<CircleInfoAttach>();
		boolean course = !attachs.isEmpty() && !TextUtils.isEmpty(attachs.get(0).courseid);
		holder.circleplayimg.setVisibility(View.GONE);
		if (course) {
			final CircleInfoAttach attach = attachs.get(0);
			holder.mGridImgView.setVisibility(View.GONE);
			holder.classroomtype.setVisibility(View.VISIBLE);
			holder.classTv.setText(attach.title);
			ImageLoader.loadIcon(mContext, holder.classicon, attach.thumbnail, R.drawable.icon_default_img_small);
			holder.classroomtype.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (LocalStore.getInstance().isLogin(mContext)) {
						Util.startClassRoomDetailIntent(mContext, attach.courseid);
					} else if (mOnCommentListener != null) {
						mOnCommentListener.Login();
					}
				}
			});
		} else if (!attachs.isEmpty()) {
			holder.classroomtype.setVisibility(View.GONE);
			holder.mGridImgView.setVisibility(View.VISIBLE);
			holder.mGridImgView.setAdapter(new CircleGridImageBaseAdapter(mContext, attachs));
			holder.mGridImgView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					Intent intent = new Intent(mContext, CircleImageFlipperActivity.class);
					intent.putExtra("Attachs", attachs);
					intent.putExtra("selectId", index);
					mContext.startActivity(intent);
				}
			});
		} else {
			holder.classroomtype.setVisibility(View.GONE);
			holder.mGridImgView.setVisibility(View.GONE);
		}

		// delete own post
		holder.mBBSDelbtn.setVisibility("1".equals(info.getIsself()) ? View.VISIBLE : View.GONE);
		holder.mBBSDelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnCommentListener != null)
					mOnCommentListener.IBBSDel(position, info.getId());
			}
		});

		// praise / comment menu
		holder.popuMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(v, position, info);
			}
		});

		bindPraises(holder, info);
		bindReplys(holder, position, info);
		boolean hasPraises = info.getPraises() != null && !info.getPraises().isEmpty();
		boolean hasReplys = info.getReplys() != null && !info.getReplys().isEmpty();
		holder.MsgBg.setVisibility(hasPraises || hasReplys ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private void showMenu(View anchor, final int position, final CircleInfo info) {
		final boolean praised = isPraisedByMe(info);
		TitlePopup popup = new TitlePopup(mContext, Util.dip2px(mContext, 115f), Util.dip2px(mContext, 25f));
		popup.addAction(new ActionItem(mContext, praised ? "取消" : "赞", R.drawable.praise));
		popup.addAction(new ActionItem(mContext, "评论", R.drawable.reply));
		popup.setTag(position);
		popup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(ActionItem item, int index) {
				if (mOnCommentListener == null)
					return;
				if (index == 0) {
					mOnCommentListener.IPraise(position, info.getId(), praised ? 1 : 0);
				} else {
					mOnCommentListener.CallbackReply(position, info);
				}
			}
		});
		popup.setAnimationStyle(R.style.cricleBottomAnimation);
		popup.show(anchor);
	}

	private void bindPraises(CircleViewHolder holder, final CircleInfo info) {
		holder.PraiseMsgLists.removeAllViews();
		ArrayList<CircleInfoPraise> praises = info.getPraises();
		if (praises == null || praises.isEmpty()) {
			holder.PraiseMsgLists.setVisibility(View.GONE);
			holder.praiseicon.setVisibility(View.GONE);
			return;
		}
		holder.PraiseMsgLists.setVisibility(View.VISIBLE);
		holder.praiseicon.setVisibility(View.VISIBLE);
		for (int i = 0; i < praises.size(); i++) {
			final CircleInfoPraise praise = praises.get(i);
			TextView name = new TextView(mContext);
			name.setText(i < praises.size() - 1 ? praise.nickname + "，" : praise.nickname);
			name.setTextColor(NAME_COLOR);
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnCommentListener != null)
						mOnCommentListener.StartPraiseInfo(praise, info.getIsself());
				}
			});
			holder.PraiseMsgLists.addView(name);
		}
	}

	private void bindReplys(CircleViewHolder holder, final int position, final CircleInfo info) {
		holder.ReplysLists.removeAllViews();
		ArrayList<CircleInfoReply> replys = info.getReplys();
		if (replys == null || replys.isEmpty()) {
			holder.ReplysLists.setVisibility(View.GONE);
			return;
		}
		holder.ReplysLists.setVisibility(View.VISIBLE);
		for (final CircleInfoReply reply : replys) {
			SpannableStringBuilder text = new SpannableStringBuilder();
			appendName(text, reply.nickname, new NameSpan() {
				@Override
				public void onClick(View widget) {
					widget.setTag(Boolean.TRUE);
					if (mOnCommentListener != null)
						mOnCommentListener.StartReplyInfo(reply, info.getIsself(), 1);
				}
			});
			if (!TextUtils.isEmpty(reply.touserid) && !"-1".equals(reply.touserid)) {
				text.append("回复");
				appendName(text, reply.tonickname, new NameSpan() {
					@Override
					public void onClick(View widget) {
						widget.setTag(Boolean.TRUE);
						if (mOnCommentListener != null)
							mOnCommentListener.StartReplyInfo(reply, info.getIsself(), 2);
					}
				});
			}
			text.append("：");
			String content = TextUtils.isEmpty(reply.content) ? "" : Base64.decode(reply.content);
			text.append(SmileUtils.getSmiledText(mContext, content));

			TextView row = new TextView(mContext);
			row.setText(text);
			row.setMovementMethod(LinkMovementMethod.getInstance());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// a tap on a name span was already handled by the span
					if (v.getTag() != null) {
						v.setTag(null);
						return;
					}
					if (mOnCommentListener == null)
						return;
					// my own comment is taken back, another one is answered
					if (TextUtils.equals(reply.userid, myUserId())) {
						mOnCommentListener.cancelReply(position, info.getId(), reply.id);
					} else {
						mOnCommentListener.CallbackChildReply(reply, position, 0);
					}
				}
			});
			holder.ReplysLists.addView(row);
		}
	}

	/** A user name in a comment: coloured, not underlined, opens that user. */
	private abstract static class NameSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(NAME_COLOR);
			ds.setUnderlineText(false);
		}
	}

	private static void appendName(SpannableStringBuilder text, String name, NameSpan span) {
		int start = text.length();
		text.append(name == null ? "" : name);
		text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
