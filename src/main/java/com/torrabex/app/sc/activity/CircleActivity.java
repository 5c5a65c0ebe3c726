/*
 * Runs a feed screen that pages posts from the server, caches them through CircleDbUtil and reads
 * the cache back when there is no connection or a request fails. Pull-down resets the page index
 * and reloads the first page; pull-up appends the next server page, or the next cache page when
 * offline. Taps on rows come back through the adapter's comment-listener callbacks, which either
 * post praise, delete, cancel and comment requests or open the reply bar with its emoji pager. UI
 * changes are funnelled through mCirclehandler messages. Some fields are shared across callbacks:
 * the reply target (mtype, mreply, mCircleInfo, mPosition) and the two keyboard flags.
 */
package com.torrabex.app.sc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.adapter.ExpressionPagerAdapter;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.ZttResult;
import com.torrabex.app.mlc.remote.request.SendCircleBBSReply;
import com.torrabex.app.mlc.remote.request.SendCircleCancelReply;
import com.torrabex.app.mlc.remote.request.SendCircleDel;
import com.torrabex.app.mlc.remote.request.SendCircleFeeds;
import com.torrabex.app.mlc.remote.request.SendCircleNotice;
import com.torrabex.app.mlc.remote.request.SendCirclePraise;
import com.torrabex.app.mlc.remote.response.CircleInfo;
import com.torrabex.app.mlc.remote.response.CircleInfoPraise;
import com.torrabex.app.mlc.remote.response.CircleInfoReply;
import com.torrabex.app.mlc.remote.response.CircleNotice;
import com.torrabex.app.mlc.remote.response.Circledata;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ResponseUtil;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.sc.adapter.CircleByFeedsAdapter;
import com.torrabex.app.sc.util.CircleDbUtil;
import com.torrabex.app.sc.util.CircleSmileUtils;
import com.torrabex.app.sc.util.ConnectUtils;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.widget.KeyboardLayout;
import com.torrabex.app.widget.PasteEditText;
import com.torrabex.app.widget.WindowView;

import java.util.ArrayList;

public class CircleActivity extends FragmentActivity implements CircleByFeedsAdapter.OnCommentListener,
		View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshView.IRefreshListener,
		KeyboardLayout.onKybdsChangeListener {
	private static final boolean DEBUG = false;
	/**
	 * Next server page to request, sent as a string. LOADNEWBBS resets it to 0, and it rises by
	 * one only when a response held more than 10 rows.
	 */
	private int index = 0;
	/**
	 * Backing list handed to the adapter in InitViews; the adapter's add and remove calls change
	 * what the list shows.
	 */
	private ArrayList<CircleInfo> datas = new ArrayList<CircleInfo>();
	private CircleByFeedsAdapter mCircleadapter;

	private ListView mCirclelistview;
	private PullToRefreshView refresh_view;

	private RelativeLayout mSendayout;
	private PasteEditText mSendmessage;

	private Button buttonSend;

	private LinearLayout constatebg;
	private KeyboardLayout windowView;
	private RelativeLayout mfaceViewLayout;
	private ImageView btnnormal;
	private ViewPager expressionViewpager;
	private ImageView dot_1;
	private ImageView dot_2;
	private InputMethodManager inputMethodManager;

	/**
	 * Holds the isnew flag of the last notice response; obtainNotice reloads the feed only when it
	 * is 1.
	 */
	private int StateNotice = 0;
	/**
	 * Reply being answered when mtype is 0; the send button clears it after use.
	 */
	private CircleInfoReply mreply;
	/**
	 * Adapter row the pending comment belongs to; -1 means no row is chosen, and the send button
	 * then posts nothing.
	 */
	private int mPosition = -1;

	/**
	 * Chooses the send-button path: 0 answers mreply, any other value comments on the post in
	 * mCircleInfo.
	 */
	private int mtype = -1;
	private CircleInfo mCircleInfo;

	/**
	 * Message codes for mCirclehandler; only SHOW_ONRESIZECHANGE and OBTAINDBDATA read arg1 and
	 * arg2.
	 */
	private static final int SHOW_SENGEDIT = 2001;
	private static final int SHOW_ONRESIZECHANGE = 2002;
	private static final int LOADNEWBBS = 2003;
	private static final int RESETCONTORLSTATE = 2005;
	private static final int LISTSCROLLCHANGE = 2006;
	private static final int SHOWKEYBOARD = 2007;
	private static final int HIDEKEYBOARD = 2008;
	private static final int OBTAINDBDATA = 2009;
	private static final int REFRENSHADAPTERDATA = 2010;

	private int replynum = 0;
	/**
	 * Set true after a shrink resize has been handled and false when the reply bar opens; keyboard
	 * state -2 collapses the controls only while it is true.
	 */
	private boolean isNormalShow = false;
	/**
	 * Next cache page to read. At 0 the adapter's data is replaced; above 0 the page is appended.
	 */
	private int dbindex = 0;

	/* 键盘显示后压缩List的高度 */
	private int hSub = 0;
	/**
	 * True while the emoji panel is shown, so a keyboard state change caused by switching to the
	 * panel does not close the reply bar.
	 */
	private boolean isNormalShow2 = false;

	/**
	 * Built without a Looper argument during activity construction, so it runs on the main thread;
	 * every view change below happens there.
	 */
	private Handler mCirclehandler = new Handler() {

		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			int oldh = msg.arg1;// 键盘弹出前窗体高度
			int h = msg.arg2;// 当前窗体高度
			// arg1 and arg2 are read for every message, but only SHOW_ONRESIZECHANGE gives them
			// these meanings.
			switch (msg.what) {
			// Opens the reply bar, focuses the input and raises the keyboard; isNormalShow stays
			// false until OnResize sees the window shrink.
			case SHOW_SENGEDIT:
				mSendayout.setVisibility(View.VISIBLE);
				mSendmessage.requestFocus();
				showKeyBoard();
				isNormalShow = false;

				break;
			case SHOW_ONRESIZECHANGE:
				// A nonzero hSub means the list was shifted by an earlier resize; this branch
				// undoes that shift and skips the new measurement for this message.
				if (hSub != 0) {
					// 重新布局回原窗口高度后，需要还原ListView的滚动位置

					mCirclelistview.scrollBy(0, -hSub);
					mCirclelistview.requestLayout();
					hSub = 0;
					break;
				}

				View view = mCircleadapter.getItemView(mPosition);// 获取当前ListView正在回复数据所在行的View
				if (view != null) {
					int[] locations = new int[2];
					view.getLocationOnScreen(locations);

					// view底部到窗体底部距离－实际上是隐藏在键盘的高度＝list高度必须减少得值
					int vSubBottom = view.getMeasuredHeight() + view.getPaddingBottom() + view.getPaddingTop() - (oldh - h) - mSendayout.getMeasuredHeight() ;
					// Example: row top at 900, row height 200 with no padding, window shrunk by
					// 600 and a 100-tall reply bar give vSubBottom = 200 - 600 - 100 = -500 and
					// hSub = 400, so the list scrolls by 400 and keeps that value to undo later.
					hSub = locations[1] + vSubBottom;

					// 移动ListView的代码
					mCirclelistview.scrollBy(0, hSub);
				}

				break;

			// Full reload: the index goes back to page 0 and isFirst=true makes the response
			// replace the list instead of being appended.
			case LOADNEWBBS: {
				index = 0;
				getDataFromHttp(true);
			}
				break;
			// Sent when scrolling goes idle or flings, so scrolling the list closes the keyboard
			// and the reply bar.
			case LISTSCROLLCHANGE: {
				hideKeyboard();
				hideSendControl();
				break;
			}
			// Hides the reply bar and emoji panel and clears the input, without asking the input
			// method to hide.
			case RESETCONTORLSTATE: {
				hideSendControl();
				break;
			}
			case SHOWKEYBOARD:
				showKeyBoard();
				break;
			case HIDEKEYBOARD:
				hideKeyboard();
				break;
			case OBTAINDBDATA:
				// onFooterRefresh sends the cache row count in arg1, so the task's page limit is
				// getDbPage(arg1).
				DBAsynvTask dbTask = new DBAsynvTask(msg.arg1);
				dbTask.execute();
				break;
			// Redraws rows after the adapter's data changed elsewhere.
			case REFRENSHADAPTERDATA:
				mCircleadapter.notifyDataSetChanged();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Upper bound for dbindex when reading the cache: integer division plus one, so 25 rows give
	 * 25/10 + 1 = 3, 20 rows also give 3, and 9 rows give 1.
	 */
	private int getDbPage(int dbCount) {
		int result = dbCount / 10;
		result = result + 1;
		return result;
	}

	/**
	 * Hands a first-page result to the adapter on the main thread; addData is the call used when
	 * data is replaced.
	 */
	private class getDataRunnable implements Runnable {

		private ZttResult<CircleInfo, Circledata> mresultDatas;

		public getDataRunnable(ZttResult<CircleInfo, Circledata> resultData) {
			mresultDatas = resultData;
		}

		@Override
		public void run() {
			mCircleadapter.addData(mresultDatas.rows);
		}

	}

	/**
	 * Replaces the whole cache with a first-page result. It runs on its own thread, so the main
	 * thread does not wait for the database work.
	 */
	private class SendTODBRunnable implements Runnable {

		private ZttResult<CircleInfo, Circledata> mresultDatas;

		public SendTODBRunnable(ZttResult<CircleInfo, Circledata> resultData) {
			mresultDatas = resultData;
		}

		@Override
		public void run() {
			CircleDbUtil.ClearAllDB();
			CircleDbUtil.setDate(mresultDatas);
		}
	}

	/**
	 * Reads one cache page off the main thread and applies it on the main thread. dbCount is the
	 * cached row count that sets the page limit.
	 */
	private class DBAsynvTask extends AsyncTask<Void, Void, ArrayList<CircleInfo>> {
		int dbCount = 0;

		public DBAsynvTask(int count) {
			this.dbCount = count;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CircleDbUtil.showDialog(CircleActivity.this);
		}

		@Override
		protected ArrayList<CircleInfo> doInBackground(Void... params) {
			// dbindex is read on the background thread, so it must not change while the task runs;
			// the only update is in onPostExecute.
			ArrayList<CircleInfo> circleInfos = CircleDbUtil.getDBData(dbindex);
			return circleInfos;
		}

		@Override
		protected void onPostExecute(ArrayList<CircleInfo> result) {

			// Page 0 replaces the adapter's data; later pages are appended with AddToData.
			if (dbindex == 0) {
				if (mCircleadapter != null) {
					mCircleadapter.addData(result);
				}
			} else {
				mCircleadapter.AddToData(result);
			}

			// With dbCount 25 the limit is 3: dbindex goes 0 to 1 to 2 to 3 with load-more kept
			// on, and the read at 3 turns load-more off.
			if (dbindex < getDbPage(dbCount)) {
				dbindex++;
				refresh_view.setEnablePullLoadMoreDataStatus(true);
			} else {
				refresh_view.setEnablePullLoadMoreDataStatus(false);
			}
			// Both refresh indicators are ended, because this task can serve a pull-down (through
			// doFaild) as well as a pull-up.
			refresh_view.onFooterRefreshComplete();
			refresh_view.onHeaderRefreshComplete();
			CircleDbUtil.closeDialog();
			super.onPostExecute(result);
		}
	}

	/**
	 * Views must exist before the adapter, listeners and the first load are used, so the init
	 * calls run in this order before any data is requested.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ztt_circus_activity);
		initTitleBar();
		initViews();
		InitViews();
		InitEvents();
		// Online, the pull-to-refresh view starts the load. Offline, cached rows are read from
		// page dbindex and the connection warning is shown.
		if (ConnectUtils.IsConnection(this)) {
			refresh_view.getObtainingData();
		}else{
			// 无网络时读取本地缓存

			int dbCount = CircleDbUtil.GetreportCount();
			if (dbCount > 0 && dbindex < getDbPage(dbCount)) {
				DBAsynvTask dbTask = new DBAsynvTask(dbCount);
				dbTask.execute();
			}

			showConnectionTip(true);
		}
	}

	/**
	 * Needs the views and adapter from InitViews; calling it first would hit null fields.
	 */
	void InitEvents() {

		windowView.setOnkbdStateListener(this);
		btnnormal.setOnClickListener(this);
		buttonSend.setOnClickListener(this);
		mSendmessage.setOnClickListener(this);

		mCircleadapter.SetOnCommentListener(this);
		mCirclelistview.setOnScrollListener(this);

		expressionViewpager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Builds the emoji pager with the input field, so picked emoji go into mSendmessage. It
	 * creates the adapter over datas and enables both pull directions.
	 */
	void InitViews() {
		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		windowView = (KeyboardLayout) findViewById(R.id.keyboardView);
		mfaceViewLayout = (RelativeLayout) findViewById(R.id.faceViewLayout);
		mSendayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		mSendmessage = (PasteEditText) findViewById(R.id.et_sendmessage);

		// 发送按钮
		buttonSend = (Button) findViewById(R.id.btn_send);

		btnnormal = (ImageView) findViewById(R.id.iv_emoticons_normal);

		expressionViewpager = (ViewPager) findViewById(R.id.faceViewPager);

		dot_1 = (ImageView) findViewById(R.id.dot_1);
		dot_2 = (ImageView) findViewById(R.id.dot_2);

		// 将表情添加到表
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(CircleSmileUtils
				.getInstance(this).obtainSmile(mSendmessage)));
		expressionViewpager.setCurrentItem(0);// 设置当前显示为第一个

		refresh_view = (PullToRefreshView) findViewById(R.id.refresh_view);
		mCirclelistview = (ListView) findViewById(R.id.circleFriendListView);
		refresh_view.setOnRefreshListener(this);

		refresh_view.setEnablePullTorefresh(true);
		refresh_view.setEnablePullLoadMoreDataStatus(true);


		constatebg = (LinearLayout) findViewById(R.id.constatebg);
		mCirclelistview.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		mCircleadapter = new CircleByFeedsAdapter(this, datas);
		mCirclelistview.setAdapter(mCircleadapter);

	}

	/**
	 * Requests page index. With isFirst true the response replaces the list and rewrites the
	 * cache. With false it is appended, the cache gets the extra rows without being cleared, and
	 * the list scrolls to where the new page starts.
	 */
	private void getDataFromHttp(final boolean isFirst) {
		// 获取朋友圈数据
		SendCircleFeeds mSendNotice = new SendCircleFeeds();
		// Every request carries the stored user's token; getUserInfo is expected to return a user
		// here.
		mSendNotice.setToken(LocalStore.getInstance().getUserInfo(this).token);
		mSendNotice.setIndex(index + "");
		// ZttCallBackListener parses rows as CircleInfo and extra data as Circledata; doFaild and
		// refreshUI run when the request finishes.
		ZttCallBackListener<CircleInfo, Circledata> callBackListener = new ZttCallBackListener<CircleInfo, Circledata>(
				CircleInfo.class, Circledata.class) {

			@Override
			public void doFaild(int cause) {
				super.doFaild(cause);
				refresh_view.onFooterRefreshComplete();
				refresh_view.onHeaderRefreshComplete();
				showConnectionTip(true);
				// After a failure the cache is used instead, but only while dbindex is still
				// within the page limit for the cached row count.
				int dbCount = CircleDbUtil.GetreportCount();
				if (dbCount > 0 && dbindex < getDbPage(dbCount)) {
					DBAsynvTask dbTask = new DBAsynvTask(dbCount);
					dbTask.execute();
				}
			}

			@Override
			public void refreshUI(ZttResult<CircleInfo, Circledata> result) {
				// Null, row-less or empty results fall through and only end the refresh indicators
				// and hide the warning.
				if (result != null) {
					if (result.rows != null) {
						if (!result.rows.isEmpty()) {
							ArrayList<CircleInfo> ddd = result.rows;
							for (CircleInfo circleInfo : ddd) {
								// Post content arrives Base64-encoded and is decoded in place
								// before the rows reach the adapter or the cache.
								String content = Base64.decode(circleInfo.content);
								circleInfo.content = content;
							}

							if (isFirst) {
								contentListview(result);

							} else {
								CircleDbUtil.setDate(result);
								final int ps = Integer.valueOf("10");
								final int oldindex = index;
								// More than 10 rows marks a further page: row 10, the 11th, is
								// dropped, load-more stays on and index rises. 10 or fewer rows
								// end paging with a toast.
								if (result.rows.size() > ps) {

									result.rows.remove(ps);// 去掉最后一条，[0..9]

									refresh_view.setEnablePullLoadMoreDataStatus(true);
									index++;

								} else {
									ShowTip("没有可加载数据了...");
									refresh_view.setEnablePullLoadMoreDataStatus(false);
								}

								mCircleadapter.AddToData(result.rows);
								// oldindex was saved before index rose, so with oldindex 2 the
								// list goes to row 20, the first new row when every earlier page
								// kept 10 rows.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

									mCirclehandler.post(new Runnable() {
										@Override
										public void run() {
											mCirclelistview.smoothScrollToPositionFromTop(
													oldindex * ps, 0);
										}
									});
								} else {
									mCirclelistview.setSelection(oldindex * ps);
								}
							}
						}
					}
				}
				// Runs for every refreshUI outcome, so a pull gesture never stays in its loading
				// state after a response.
				refresh_view.onFooterRefreshComplete();
				refresh_view.onHeaderRefreshComplete();
				showConnectionTip(false);
			}
		};
		// No progress dialog for feed loads; the pull-to-refresh view shows progress instead.
		callBackListener.setShowDialog(false);
		final ZttCallBackListener<CircleInfo, Circledata> callBackListenerFinal = callBackListener;
		// The request is posted to the handler, so it starts after the current main-thread message
		// has finished.
		mCirclehandler.post(new Runnable() {
			@Override
			public void run() {
				XUtilsHttpUtil.doPostHttpRequest(CircleActivity.this, mSendNotice, callBackListenerFinal);
			}
		});
		if (!isfirst) {
			isfirst = true;
		}

	}

	private boolean isfirst = false;

	/**
	 * Codes come from KeyboardLayout. -3 is ignored; -2 collapses the controls only once a resize
	 * was handled and the emoji panel is not shown.
	 */
	@Override
	public void onKeyBoardStateChange(int state) {
		switch (state) {
		case -3:
			break;
		case -2:
			if (isNormalShow && !isNormalShow2) {
				mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
			}
			break;
		}
	}


	/**
	 * Only a height decrease counts, passing old and new height to the handler so it can bring the
	 * replied row above the reply bar.
	 */
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		if (oldh > h) {
			// 计算出来的高度，Send布局的高度，键盘高度
			Message msg = Message.obtain();
			msg.what = SHOW_ONRESIZECHANGE;
			msg.arg1 = oldh;
			msg.arg2 = h;
			mCirclehandler.sendMessage(msg);
			/* 处理完成键盘弹出事件后，将窗口至于正常显示状态 */
			isNormalShow = true;
		}

	}



	/**
	 * Looks up only the connection-warning bar; InitViews looks it up again.
	 */
	public void initViews() {
		constatebg = (LinearLayout) findViewById(R.id.constatebg);
	}

	/**
	 * The title bar's right button opens PublishedActivity with request code 100 for logged-in
	 * users, or the login dialog otherwise.
	 */
	private void initTitleBar() {
		WindowView p = (WindowView) findViewById(R.id.windowView);
		p.setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (IsLogin()) {
					Intent intent = new Intent(CircleActivity.this,
							PublishedActivity.class);
					startActivityForResult(intent, 100);
				} else {

					SendLogin();
				}
			}
		});
	}

	/**
	 * Handles a first-page response: it sets paging state from the row count, hands the rows to
	 * the adapter and rewrites the cache.
	 */
	private void contentListview(ZttResult<CircleInfo, Circledata> resultData) {
		final int ps = Integer.valueOf("10");
		// Same more-than-10 rule as for later pages: index rises only when an 11th row shows there
		// is more, and that row is removed before anything uses the list.
		if (resultData.rows.size() > ps) {
			index++;
			refresh_view.onFooterRefreshComplete(1);
			refresh_view.setEnablePullLoadMoreDataStatus(true);
		} else {
			refresh_view.onFooterRefreshComplete(-1);
			refresh_view.setEnablePullLoadMoreDataStatus(false);
		}
		if (resultData.rows.size() > ps) {
			resultData.rows.remove(ps);
		}
		// The adapter gets the rows through the handler while the cache rewrite runs on a new
		// thread, both with the same trimmed result object.
		mCirclehandler.post(new getDataRunnable(resultData));
		new Thread(new SendTODBRunnable(resultData)).start();
		showConnectionTip(false);
	}

	// 删除说说
	private void SendDelBBS(final int postion, final String cid) {
		// Deletes post cid. On success it removes the row at postion, deletes the cached copy, and
		// reloads page 0 when the list has become empty.
		SendCircleDel mSendDel = new SendCircleDel();
		mSendDel.setCid(cid);
		mSendDel.setToken(LocalStore.getInstance().getUserInfo(this).token);
		XUtilsCallBackListener<String> mCircleDel = new XUtilsCallBackListener<String>(
				String.class) {

			public void doFaild(int cause) {
				super.doFaild(cause);
				showConnectionTip(true);
			};

			@Override
			public void refreshUI(HttpResult<String> result) {
				if (result != null) {
					// Only a result whose rescode equals ResponseUtil.HTTP_SUCCESS changes the
					// list; any other code just hides the warning.
					if (result.rescode == ResponseUtil.HTTP_SUCCESS) {
						mCircleadapter.reMoveBBSCid(postion, cid);
						CircleDbUtil.DeleReport(cid);
						if (mCircleadapter.getCount() == 0) {
							mCirclehandler.sendEmptyMessage(LOADNEWBBS);
						}
					}
				}
				showConnectionTip(false);
			}

		};
		XUtilsHttpUtil.doPostHttpRequest(this, mSendDel, mCircleDel);
	}

	// 发送取消
	private void SendcancelReply(final int postion, final String cid,
			final String rid) {
		// Withdraws reply rid from post cid. The returned reply data updates both the adapter row
		// and the cached post.
		SendCircleCancelReply mSendcancel = new SendCircleCancelReply();
		mSendcancel.setCid(cid);
		mSendcancel.setRid(rid);
		mSendcancel.setToken(LocalStore.getInstance().getUserInfo(this).token);
		XUtilsCallBackListener<CircleInfoReply> mCirclecail = new XUtilsCallBackListener<CircleInfoReply>(
				CircleInfoReply.class) {
			public void doFaild(int cause) {
				super.doFaild(cause);
				showConnectionTip(true);
			};

			@Override
			public void refreshUI(HttpResult<CircleInfoReply> result) {

				if (result != null) {
					mCircleadapter.upDataCidReplys(postion, result);
					CircleDbUtil.UpdataReplysReport(cid, result);
				}
				showConnectionTip(false);
			}
		};
		XUtilsHttpUtil.doPostHttpRequest(this, mSendcancel, mCirclecail);

	}

	// 发送点赞
	private void SendPraise(final int postion, final String cid, final int type) {
		// type is given to both the request and the adapter update, so the same path serves either
		// praise state the adapter passes in.
		SendCirclePraise mSendPraise = new SendCirclePraise(type);
		mSendPraise.setCid(cid);
		mSendPraise.setToken(LocalStore.getInstance().getUserInfo(this).token);

		XUtilsCallBackListener<CircleInfoPraise> callBackListener = new XUtilsCallBackListener<CircleInfoPraise>(
				CircleInfoPraise.class) {
			public void doFaild(int cause) {
				super.doFaild(cause);
				showConnectionTip(true);
			};

			@Override
			public void refreshUI(HttpResult<CircleInfoPraise> result) {
				if (result != null) {
					mCircleadapter.upDataCidPraises(postion, result, type);
					CircleDbUtil.UpdataPraisesReport(cid, result);
				}
				showConnectionTip(false);
			}
		};
		XUtilsHttpUtil.doPostHttpRequest(this, mSendPraise, callBackListener);
	}

	// 发送评论
	private void SendComment(final int postion, final String cid,
			String touserid, final String content) {
		// Posts content (already Base64 when sent from the reply bar) to post cid, addressed to
		// touserid; the reply bar passes "-1" for a comment on the post itself.
		SendCircleBBSReply mSendBBS = new SendCircleBBSReply();
		mSendBBS.setCid(cid);
		mSendBBS.setToken(LocalStore.getInstance().getUserInfo(this).token);
		mSendBBS.setTouserid(touserid);
		mSendBBS.setContent(content);
		XUtilsCallBackListener<CircleInfoReply> mCircleBBS = new XUtilsCallBackListener<CircleInfoReply>(
				CircleInfoReply.class) {
			public void doFaild(int cause) {
				super.doFaild(cause);
				showConnectionTip(true);
			};

			@Override
			public void refreshUI(HttpResult<CircleInfoReply> result) {
				if (result != null) {
					mCircleadapter.upDataCidReplys(postion, result);
					CircleDbUtil.UpdataReplysReport(cid, result);
				}
				showConnectionTip(false);

			}

		};
		XUtilsHttpUtil.doPostHttpRequest(this, mSendBBS, mCircleBBS);

	}

	// 进入其他人Activity
	private void StartOtherInfoMation(String userId, String isself) {
		// Opens the user detail screen with userId only; isself is not used here.
		UserDetailInfoActivity.show(CircleActivity.this, userId);

	}

	@Override
	public void StartUserInfo(CircleInfo mCircleInfo) {
		if (IsLogin()) {
			StartOtherInfoMation(mCircleInfo.Userid, mCircleInfo.isself);
		} else {

			SendLogin();
		}
	}

	@Override
	public void StartReplyInfo(CircleInfoReply mCircleReplyInfo, String isself, int type) {

		if (IsLogin()) {
			String userId = "";
			// type 1 opens the reply's author, type 2 the user it answered; any other type passes
			// an empty id.
			if(type == 1)
			userId = mCircleReplyInfo.userid;
			else if(type == 2)
				userId = mCircleReplyInfo.touserid;
			StartOtherInfoMation(userId, isself);
		} else {

			SendLogin();
		}
	}

	@Override
	public void StartPraiseInfo(CircleInfoPraise mCircleReplyInfo, String isself) {
		if (IsLogin()) {
			StartOtherInfoMation(mCircleReplyInfo.userid, isself);
		} else {
			SendLogin();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mCirclehandler.sendEmptyMessage(LOADNEWBBS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the activity directly; repeated key events go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Online, a next page is fetched only if the first load showed more rows (index > 0);
		// otherwise the pull just ends. Offline, the cache row count goes to OBTAINDBDATA.
		if (ConnectUtils.IsConnection(this)) {
			if (index > 0) {
				getDataFromHttp(false);
			} else {
				refresh_view.onFooterRefreshComplete();
				showConnectionTip(false);
			}
		} else {
			mCirclehandler.obtainMessage(OBTAINDBDATA, CircleDbUtil.GetreportCount(), 0).sendToTarget();
		}

	}

	@Override
	public void onBackPressed() {
		// When the reply bar is visible, back only collapses it; otherwise nothing else happens
		// here.
		if (IsShowView()) {
			mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
			return;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the input hides the emoji panel so it does not sit beside the keyboard.
		case R.id.et_sendmessage:
			mfaceViewLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			String contenString = mSendmessage.getText().toString();
			// Empty input sends nothing, but the controls are still reset below.
			if (!TextUtils.isEmpty(contenString)) {
				if (mtype == 0) {

					// The target is cleared even when mPosition is -1, so each send needs a new
					// reply callback to set a target.
					if (mreply != null) {
						if (mPosition != -1)
							SendComment(mPosition, mreply.cid, mreply.userid, getJsonText(contenString));
						mreply = null;
					}
				} else {
					if (mCircleInfo != null) {
						if (mPosition != -1) {
							SendComment(mPosition, mCircleInfo.getId(), "-1", getJsonText(contenString));
						}
						mCircleInfo = null;
					}

				}

			}

			// Every send tap closes the reply bar and clears the input, whether or not a request
			// was made.
			mCirclehandler.sendEmptyMessage(RESETCONTORLSTATE);
			break;

		case R.id.iv_emoticons_normal:

			// Toggles between emoji panel and keyboard; isNormalShow2 is set first so the keyboard
			// change does not close the reply bar.
			if (mfaceViewLayout.getVisibility() == View.VISIBLE) {

				mfaceViewLayout.setVisibility(View.GONE);
				isNormalShow2 = false;
				mCirclehandler.sendEmptyMessage(SHOWKEYBOARD);

			} else {
				mfaceViewLayout.setVisibility(View.VISIBLE);
				isNormalShow2 = true;
				mCirclehandler.sendEmptyMessage(HIDEKEYBOARD);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 设置滑动表情页面的监听
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Two dots mark pages 0 and 1; page 2 leaves both in the normal image.
		 */
		@Override
		public void onPageSelected(int p) {// 滑动viewpager之后
			// 设置在显示在第几页，它的点设置为高亮显示，其它的点设置为默认
			if (p == 0) {
				dot_1.setImageResource(R.drawable.ztt_face_dot_pressed);
				dot_2.setImageResource(R.drawable.ztt_face_dot_normal);
			} else if (p == 1) {
				dot_1.setImageResource(R.drawable.ztt_face_dot_normal);
				dot_2.setImageResource(R.drawable.ztt_face_dot_pressed);
			} else if (p == 2) {
				dot_1.setImageResource(R.drawable.ztt_face_dot_normal);
				dot_2.setImageResource(R.drawable.ztt_face_dot_normal);
			}
		}

	}

	/**
	 * 朋友圈点赞回调
	 */
	@Override
	public void IPraise(int postion, String cid, int type) {
		// Praise, comment, delete and withdraw callbacks all check the login first and show the
		// login dialog instead when it fails.
		if (IsLogin()) {
			SendPraise(postion, cid, type);

		} else {
			SendLogin();
		}

	}

	/**
	 * 朋友圈评论
	 */
	@Override
	public void IComment(int postion, String cid, String touserid, String content) {
		if (IsLogin()) {
			SendComment(postion, cid, touserid, content);
		} else {
			SendLogin();
		}

	}

	/**
	 * 朋友圈删除说说此条记录回调
	 */
	@Override
	public void IBBSDel(final int postion, final String cid) {
		if (IsLogin()) {
			new DialogUtil(this).DelBBSDialog("确定要删除本帖吗?", "确定",
					new DialogUtil.OnDelBBSListener() {
						public void Del() {
							SendDelBBS(postion, cid);

						}
					});

		} else {
			SendLogin();
		}

	}

	/**
	 * 朋友圈收回发言回调
	 */
	@Override
	public void cancelReply(final int position, final String cid, final String rid) {
		if (IsLogin()) {
			new DialogUtil(this).DelBBSDialog("收回我说的话?", "收回",
					new DialogUtil.OnDelBBSListener() {
						public void Del() {
							SendcancelReply(position, cid, rid);

						}
					});
		} else {
			SendLogin();
		}

	}

	/**
	 * Reports the reply bar's visibility; back handling uses it to choose between collapsing and
	 * doing nothing.
	 */
	public boolean IsShowView() {
		if (mSendayout.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;

	}

	@Override
	public void Login() {
		SendLogin();
	}

	/**
	 * 朋友圈评论回调
	 */
	@Override
	public void CallbackReply(int position, CircleInfo mCircleInfo) {
		// Comment on a post: mtype 1 sends the comment to mCircleInfo with an empty hint.
		if (IsLogin()) {
			mtype = 1;
			this.mCircleInfo = mCircleInfo;
			mPosition = position;
			mSendmessage.setHint("");
			mCirclehandler.sendEmptyMessage(SHOW_SENGEDIT);
		} else {
			SendLogin();
		}

	}

	/**
	 * 朋友圈评论的评论回调
	 */
	@Override
	public void CallbackChildReply(CircleInfoReply mCircleReplyInfo, int position, int mtype) {
		// The adapter supplies mtype; the target reply and its hint are set only when
		// mCircleReplyInfo is not null.
		if (IsLogin()) {
			mPosition = position;
			this.mtype = mtype;
			if (mCircleReplyInfo != null) {
				mreply = mCircleReplyInfo;
				mSendmessage.setHint("回复:" + mCircleReplyInfo.nickname);
			}
			mCirclehandler.sendEmptyMessage(SHOW_SENGEDIT);
		} else {
			SendLogin();
		}

	}

	/** 显示小键盘 **/
	private void showKeyBoard() {
		// Hides MainActivity's bottom bar whenever the keyboard is shown; hideSendControl brings
		// it back.
		if (inputMethodManager != null) {
			inputMethodManager.showSoftInput(mSendmessage, 0);
		}
		MainActivity.bottomHide(true);
	}

	/** 隐藏小键盘 **/
	private void hideKeyboard() {
		// Skipped when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN, and when no view
		// has focus, since a window token is needed.
		if (CircleActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

			if (CircleActivity.this.getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(CircleActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Reverses SHOW_SENGEDIT: it hides the reply bar and emoji panel, clears text and hint, and
	 * shows MainActivity's bottom bar again if it is hidden.
	 */
	public void hideSendControl() {
		if (mSendayout.getVisibility() == View.VISIBLE) {
			mSendayout.setVisibility(View.GONE);
		}
		if (mfaceViewLayout.getVisibility() == View.VISIBLE) {
			mfaceViewLayout.setVisibility(View.GONE);
		}
		mSendmessage.setText(null);
		mSendmessage.setHint("");
		if (!MainActivity.IsBottomShow()) {
			MainActivity.bottomHide(false);
		}

	}

	/** 刷新最新数据 **/
	public void loadNewBBS() {
		// Public entry for a full reload, going through LOADNEWBBS so it runs on the handler.
		mCirclehandler.sendEmptyMessage(LOADNEWBBS);
	}

	// 发送Notice
	private void obtainNotice() {
		// Asks for the notice state. isnew 1 stores replynum and reloads from page 0; any other
		// value, or a failed request, reads the cache within the dbindex limit.
		SendCircleNotice mSendNotice = new SendCircleNotice();
		mSendNotice.setToken(LocalStore.getInstance().getUserInfo(this).token);
		XUtilsCallBackListener<CircleNotice> callBackListener = new XUtilsCallBackListener<CircleNotice>(
				CircleNotice.class) {

			public void doFaild(int cause) {
				super.doFaild(cause);
				int dbCount = CircleDbUtil.GetreportCount();
				if (dbCount > 0 && dbindex < getDbPage(dbCount)) {
					DBAsynvTask dbTask = new DBAsynvTask(dbCount);
					dbTask.execute();
				}
			};

			@Override
			public void refreshUI(HttpResult<CircleNotice> result) {
				if (result != null) {
					CircleNotice mNotice = result.data;
					StateNotice = mNotice.isnew;
					if (StateNotice == 1) {
						replynum = mNotice.replynum;
						mCirclehandler.sendEmptyMessage(LOADNEWBBS);
					} else {
						int dbCount = CircleDbUtil.GetreportCount();
						if (dbCount > 0 && dbindex < getDbPage(dbCount)) {
							DBAsynvTask dbTask = new DBAsynvTask(dbCount);
							dbTask.execute();
						}
					}

				}

			}
		};
		XUtilsHttpUtil.doPostHttpRequest(this, mSendNotice, callBackListener);

	}

	// 设置提示信息
	private void ShowTip(String wen) {
		Toast.makeText(this, wen, Toast.LENGTH_SHORT).show();
	}

	/** 判断用户是否已经登录 **/
	private boolean IsLogin() {
		return LocalStore.getInstance().isLogin(this);
	}

	/** 弹出登录提示框 **/
	private void SendLogin() {
		DialogUtil d = new DialogUtil(this);
		d.showLoginDialog(null, getString(R.string.dialog_content_ranking_login));
	}

	/**
	 * 显示连接失败的标识
	 *
	 */
	private void showConnectionTip(boolean isShow) {
		if (isShow) {
			constatebg.setVisibility(View.VISIBLE);

		} else {
			constatebg.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResume() {

		// A positive pref counter means new feed activity arrived: it is reset to 0, the feed
		// reloads, and the same action string is broadcast.
		if (PrefUtils.getPrefInt(this, "action_friend_circle_new_msg", 0) > 0) {
			PrefUtils.setPrefInt(this, "action_friend_circle_new_msg", 0);
			mCirclehandler.sendEmptyMessage(LOADNEWBBS);
			sendBroadcast(new Intent("action_friend_circle_new_msg"));
		}
		super.onResume();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling is ignored; only idle and fling states close the keyboard and reply bar.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
			mCirclehandler.sendEmptyMessage(LISTSCROLLCHANGE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZttUtils.println("int requestCode, int resultCode:" + requestCode + ","
				+ resultCode);
		// Switches on resultCode, not requestCode. PublishedActivity's result code 20000 reloads
		// from the first page.
		switch (resultCode) {
		case 20000:// 发布完成后刷新最新数据
			loadNewBBS();
			break;
		default:
			break;
		}
	}

	/**
	 * Base64-encodes outgoing comment text, the same encoding refreshUI decodes for incoming post
	 * content.
	 */
	private String getJsonText(String str) {
		return Base64.encode(str);
	}
}
