/*
 * Builds the user's profile screen: one list whose two header views show profile stats and a
 * four-column shortcut grid, followed by rows from the content adapter. On resume it asks for the
 * unread-message state, binds cached user info from LocalStore and, when logged in, fetches fresh
 * user details that are stored back into LocalStore and bound again. Binding logged-in data also
 * queries check-in status, which switches the check-in button; the logged-out path resets every
 * field to zero values. Header, grid and content-row clicks pass a login check that shows a login
 * dialog before opening activities or web pages. onCreateView must run before any binding, because
 * the binding methods write straight into the header views it looks up.
 */
package com.torrabex.app.mlc.mine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.displaylist.swipe.DlSwipeMenuRecyclerView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.MessageWebActivity;
import com.torrabex.app.mlc.activities.MyCollectActivity;
import com.torrabex.app.mlc.activities.MyLabelActivity;
import com.torrabex.app.mlc.activities.SettingMyDownLoadActivity;
import com.torrabex.app.mlc.activities.SettingsActivity;
import com.torrabex.app.mlc.activities.TeacherUnApplyActivity;
import com.torrabex.app.mlc.activities.TenGroupActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.listener.DialogCloseListener;
import com.torrabex.app.mlc.mine.activity.MineStudyRecordActivity;
import com.torrabex.app.mlc.mine.adapter.MfContentDataAdapter;
import com.torrabex.app.mlc.mine.adapter.MfmDataAdapter;
import com.torrabex.app.mlc.mine.model.MfContentDataModel;
import com.torrabex.app.mlc.mine.model.MfmDataModel;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendCheckStatus;
import com.torrabex.app.mlc.remote.request.SendCheckin;
import com.torrabex.app.mlc.remote.request.SendMessage;
import com.torrabex.app.mlc.remote.response.CheckStatusInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.remote.response.MessageInfo;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;
import com.torrabex.app.mlc.remote.response.UserDetailInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.widget.CircleImageView;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener,
		MfmDataAdapter.MfmDataAdapterListener, MfContentDataAdapter.MfcDataAdapterListener {

	public static final String TAG = "center";

	@BindView(R.id.drv_fragment_mine_content)
	DlSwipeMenuRecyclerView listMineContent;

	private ImageView ivSet; //设置
	private Button btnInform; //通知
	private CircleImageView civImage; //大图标
	private TextView tvHeadName;
	private TextView tvLevel;
	private TextView tvStudyTime;
	private TextView tvCertificateNum;
	private Button btnClickPunch;
	private TextView tvTotalRank;
	private TextView tvStudyHour;
	private TextView tvTotalPoints;

	private RecyclerView rvList;
	private MfContentDataAdapter contentDataAdapter;
	private LinearLayout llTotalRank; //总排名点击
	private LinearLayout llStudyHour; //总学时点击
	private LinearLayout llTotalPoints; //总积分点击

	/**
	 * Set only through newInstance or setFragmentClickListener and may be null, so each use checks
	 * it first.
	 */
	private MineFragmentClickListener fragmentClickListener;

	/**
	 * Holds the last message response; it stays null until that request succeeds, and the
	 * notification button does nothing while it is null.
	 */
	private MessageInfo messageInfo;

	/**
	 * Creates the fragment and attaches the click listener in one step, so the listener is in
	 * place before any content row can be clicked.
	 */
	public static MineFragment newInstance(MineFragmentClickListener fragmentClickListener){
		MineFragment fragment = new MineFragment();
		fragment.setFragmentClickListener(fragmentClickListener);
		return fragment;
	}

	/** 首个动作执行 */
	@Override
	public int beforeActivity() {
		// Starts the same quiet user-detail request that onResume sends; nothing is requested when
		// logged out, and the returned 0 does not depend on login state.
		if (LocalStore.isLogin()){
			userReqListener.setShowDialog(false);
			FriendApi.obtainFriendDetail(getContext(), LocalStore.getZttid(), userReqListener);
		}
		return 0;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//设置混合渲染布局
		View rootView = inflater.inflate(R.layout.mine_layout_fragment_mine, container, false);
		// Binding has to come first, because listMineContent is null until ButterKnife fills it.
		ButterKnife.bind(this, rootView);
		listMineContent.setLayoutManager(new LinearLayoutManager(getActivity()));

		//膨胀头部布局
		View headView = getActivity().getLayoutInflater().inflate(R.layout.mine_layout_fragment_head, listMineContent, false);
		initFindHeadView(headView);

		//膨胀中间布局
		View middleView = getActivity().getLayoutInflater().inflate(R.layout.mine_layout_fragment_middle, listMineContent, false);
		initFindMiddleView(middleView);

		// Header views show in the order they are added, so the profile block sits above the
		// shortcut grid; the adapter is set only after both are attached.
		listMineContent.addHeaderView(headView);
		listMineContent.addHeaderView(middleView);

		contentDataAdapter = new MfContentDataAdapter(getActivity(), this);
		listMineContent.setAdapter(contentDataAdapter);

		return rootView;
	}

	//initFindHead:初始化头部布局
	private void initFindHeadView(View rootView){
		ivSet = (ImageView) rootView.findViewById(R.id.iv_mf_head_set);
		btnInform = (Button) rootView.findViewById(R.id.btn_mf_head_inform);
		civImage = (CircleImageView) rootView.findViewById(R.id.civ_mf_head_head_image);
		tvHeadName = (TextView) rootView.findViewById(R.id.tv_mf_head_head_name);
		tvLevel = (TextView) rootView.findViewById(R.id.tv_mf_head_level);
		tvStudyTime = (TextView) rootView.findViewById(R.id.tv_mf_head_study_time);
		tvCertificateNum = (TextView) rootView.findViewById(R.id.tv_mf_head_certificate_num);
		btnClickPunch = (Button) rootView.findViewById(R.id.btn_mf_head_click_punch);

		tvTotalRank = (TextView) rootView.findViewById(R.id.tv_mf_head_total_rank);
		tvStudyHour = (TextView) rootView.findViewById(R.id.tv_mf_head_study_hour);
		tvTotalPoints = (TextView) rootView.findViewById(R.id.tv_mf_head_total_points);
		llTotalRank = (LinearLayout) rootView.findViewById(R.id.ll_mfh_total_rank_click);
		llStudyHour = (LinearLayout) rootView.findViewById(R.id.ll_mfh_study_hour_click);
		llTotalPoints = (LinearLayout) rootView.findViewById(R.id.ll_mfh_total_points_click);

		ivSet.setOnClickListener(this);
		btnInform.setOnClickListener(this);
		civImage.setOnClickListener(this);
		btnClickPunch.setOnClickListener(this);
		llTotalRank.setOnClickListener(this);
		llStudyHour.setOnClickListener(this);
		llTotalPoints.setOnClickListener(this);
	}

	//initFindMiddle:初始化中间布局
	private void initFindMiddleView(View middleView){
		rvList = (RecyclerView) middleView.findViewById(R.id.rv_mfm_content_list);
		// A span of 4 puts the shortcut items four to a row; each item's index is the position
		// later passed to onMfmItemClick.
		rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
		MfmDataAdapter dataAdapter = new MfmDataAdapter(getActivity(), MfmDataModel.getMfmDataList(getActivity()), this);
		rvList.setAdapter(dataAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// All three steps run on every resume, so counts and the check-in state refresh after
		// returning from any activity this screen opened.
		getMessageHttpData();
		bindViewUserData();
		if (LocalStore.isLogin()){
			userReqListener.setShowDialog(false);
			FriendApi.obtainFriendDetail(getContext(), LocalStore.getZttid(), userReqListener);
		}
	}

	/**
	 * Shared by both detail requests; a non-null payload replaces the stored user info and then
	 * rebinds the header, so cached data shows first and fresh data follows.
	 */
	private XUtilsCallBackListener<UserDetailInfo> userReqListener = new XUtilsCallBackListener<UserDetailInfo>(UserDetailInfo.class) {
		@Override
		public void refreshUI(HttpResult<UserDetailInfo> results) {
			if (results != null && results.data != null){
				LocalStore.getInstance().setUserInfo(getActivity(), results.data);
				bindViewUserData();
			}
		}
	};
	/** 返回键按下 */
	@Override
	public boolean onBackPressed() {
		// Reports only whether a user is logged in; the fragment changes no state here.
		return isLoginFlagFun();
	}

	//bindViewUserData:绑定用户信息数据
	private void bindViewUserData(){
		// Logged in, each bind also fires a check-in status request, so every resume and every
		// detail response sends one.
		if (isLoginFlagFun()){
			checkIsHadPunch();
			LoginUserInfo userInfo = LocalStore.getInstance().getUserInfo(getActivity());//本地获取用户登录信息

			//绑定头像显示
			String headImageUrl = userInfo.headimgurl;
			if (TextUtils.isEmpty(headImageUrl)){
				civImage.setImageResource(R.drawable.icon_bj_head);
			} else {
				Glide.with(getActivity()).load(headImageUrl)
						.placeholder(R.drawable.icon_bj_head).error(R.drawable.icon_bj_head).into(civImage);
			}

			//绑定个人昵称
			String userName = userInfo.nickname;
			if (TextUtils.isEmpty(userName)){
				// With no nickname the user is shown by a placeholder string plus their id, for
				// example the tip followed by the zttid.
				userName = getString(R.string.string_mf_user_empty_tip) + userInfo.zttid;
			}
			tvHeadName.setText(userName);

			//绑定分数换等级
			int level = userInfo.lv;
			// Negative levels are clamped, so an lv of -3 shows as "LV0" and 5 shows as "LV5".
			if (level<=0){
				level = 0;
			}
			tvLevel.setText("LV" + level + "");

			String otherDayAgo = userInfo.otherDayAgo;
			if (TextUtils.isEmpty(otherDayAgo)){
				otherDayAgo = "0";
			}
			tvStudyTime.setText(getString(R.string.string_mf_head_once_study) + otherDayAgo + "");

			//证书
			tvCertificateNum.setText(getString(R.string.my_cert) +userInfo.cert);
			tvTotalRank.setText(""+userInfo.rankingCoin);
			String sumDuration = userInfo.sumDuration;
			if (TextUtils.isEmpty(sumDuration)){
				sumDuration = "0";
			}
			tvStudyHour.setText(sumDuration);
			tvTotalPoints.setText(""+userInfo.coin);

			// The content rows are rebuilt on each bind: the middle text depends on whether
			// isteacher equals 1, and the right text appends the department ranking to a fixed
			// tip.
			workUpdateContentList(false, userInfo.isteacher == 1 ? getString(R.string.string_mf_middle_had_teacher)
							: getString(R.string.string_mf_middle_no_teacher),
					getString(R.string.string_mf_middle_group_tip) + userInfo.rankingDepartMent);

		} else {
			workNoLoginShowState();
		}
	}

	/**
	 * Sends the stored token to fetch today's check-in state with neither dialog nor toast, so the
	 * check runs silently in the background.
	 */
	private void checkIsHadPunch(){
		SendCheckStatus checkStatus = new SendCheckStatus();
		checkStatus.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);

		ZttCallBackListener<CheckStatusInfo, CheckStatusInfo> listener =
				new XUtilsCallBackListener<CheckStatusInfo>(CheckStatusInfo.class) {
					@Override
					public void refreshUI(HttpResult<CheckStatusInfo> results) {
						if (results != null){
							int isPunchOrFlag = results.data.checkin;
							// A checkin value of 1 leaves the button enabled with the sign-in
							// text; any other value shows the done state and disables it.
							if (isPunchOrFlag==1){
								workPunchState(false);
							} else {
								workPunchState(true);
							}
						}
					}
				};
		listener.setShowDialog(false);
		listener.setShowToast(false);
		XUtilsHttpUtil.doPostHttpRequest(getActivity(), checkStatus, listener);
	}
	private void getMessageHttpData(){
		// Built from the stored token; sent as a GET without a dialog, and its result only sets
		// the notification icon and messageInfo.
		SendMessage sendData = new SendMessage(LocalStore.getToken());
		ZttCallBackListener<MessageInfo, MessageInfo> listener = new XUtilsCallBackListener<MessageInfo>(MessageInfo.class) {
			@Override
			public void doFaild(int errorCode) {
				super.doFaild(errorCode);
				// On failure the icon falls back to its no-message image.
				btnInform.setBackgroundResource(R.drawable.information_no);
			}
			@Override
			public void refreshUI(HttpResult<MessageInfo> results) {
				messageInfo = results.data;
				// Any positive unread count lights the icon here; receiveNewMsg can
				// override it.
				if (messageInfo != null && messageInfo.getUnScanCount()>0){
					btnInform.setBackgroundResource(R.drawable.information_yes);
				} else {
					btnInform.setBackgroundResource(R.drawable.information_no);
				}
			}
		};
		listener.setShowDialog(false);
		XUtilsHttpUtil.doGetHttpRequest(getActivity(), sendData, listener);
	}

	//showLoginStateFun:登录状态验证
	private boolean showLoginStateFun(){
		if (!isLoginFlagFun()){
			showNoLoginDialog();
		}
		return isLoginFlagFun();
	}
	//isLoginFlagFun:是否登录
	private boolean isLoginFlagFun(){
		return LocalStore.getInstance().isLogin(getActivity());
	}

	//workNoLoginShowState:处理未登录状态
	private void workNoLoginShowState(){
		// Resets every header field to its zero look and re-enables the check-in button, so
		// logged-out users still see a tappable button that leads to the login dialog.
		civImage.setImageResource(R.drawable.icon_bj_head);
		tvHeadName.setText(getString(R.string.login_notic));

		tvLevel.setText("LV0");
		tvStudyTime.setText(getString(R.string.string_mf_head_once_study)+ "0");
		//证书
		tvCertificateNum.setText(getString(R.string.my_cert) +"0");
		tvTotalRank.setText("0");
		tvStudyHour.setText("0");
		tvTotalPoints.setText("0");
		workPunchState(false);

		// Empty tip strings clear the teacher and department texts from the content rows.
		workUpdateContentList(false, "", "");
	}

	//showNoLoginDialog:显示未登录时对话框
	private void showNoLoginDialog(){
		DialogUtil dialogUtil = new DialogUtil(getActivity());
		// The close callback is empty, so dismissing the dialog leaves the screen as it was.
		dialogUtil.showLoginDialog(new DialogCloseListener() {
			@Override
			public void dilogClose() {

			}
		}, getString(R.string.dialog_content_ranking_login));
	}

	//workPunchState:处理打卡按钮状态
	private void workPunchState(boolean flag){
		// true means checked in: the button shows the done text and style and takes no clicks;
		// false restores the sign-in text and makes it clickable.
		if (flag){
			btnClickPunch.setText(R.string.sign_in_over);
			btnClickPunch.setBackgroundResource(R.drawable.shape_mine_head_punch_had);
			btnClickPunch.setEnabled(false);
			btnClickPunch.setClickable(false);
		} else {
			btnClickPunch.setText(R.string.sign_in);
			btnClickPunch.setBackgroundResource(R.drawable.shape_mine_head_punch_no);
			btnClickPunch.setEnabled(true);
			btnClickPunch.setClickable(true);
		}
	}

	//workPunchClick:处理打卡状态
	private void workPunchClick(){
		// Sends the stored token as a check-in POST; only reached after showLoginStateFun has
		// confirmed a login.
		final SendCheckin checkin = new SendCheckin();
		checkin.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
		XUtilsCallBackListener<ResultSubmitTestInfo> listener =
				new XUtilsCallBackListener<ResultSubmitTestInfo>(ResultSubmitTestInfo.class) {
					@Override
					public void refreshUI(HttpResult<ResultSubmitTestInfo> results) {
						if (results != null){
							Util.showToast(getActivity(), R.string.sign_in_ok);
							// On any non-null result the button is locked; level and coin are
							// shown and saved only when the payload is present, so the next bind
							// shows the same values.
							workPunchState(true);
							ResultSubmitTestInfo checkInResult = results.data;
							if (checkInResult != null) {
								tvLevel.setText("LV" + checkInResult.level);
								tvTotalPoints.setText(checkInResult.coin + "");
								LocalStore.getInstance().setCoinAndLv(getActivity(), checkInResult.coin, checkInResult.level);
							}
						}
					}
				};
		XUtilsHttpUtil.doPostHttpRequest(getActivity(), checkin, listener);
	}

	//workUpdateContentList:更新列表数据
	private void workUpdateContentList(boolean isReadFlag, String middleTip, String rightTip){
		// Replaces all adapter rows; isReadFlag is false at every call shown here.
		contentDataAdapter.workUpdateData(MfContentDataModel.getMfContentDataList(getActivity(),
															isReadFlag, middleTip, rightTip));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			// Each case matches a header view that initFindHeadView registered with this listener.
			case R.id.iv_mf_head_set: //设置
				goToActivity(SettingsActivity.class);
				break;
			case R.id.btn_mf_head_inform: //通知
				 if (messageInfo!=null){
				 	MessageWebActivity.goToOwnActivity(getActivity(), messageInfo.getLink(), true);
				 }
				break;
			case R.id.civ_mf_head_head_image: //图标
				// The avatar opens the user's own detail page when logged in, and the login screen
				// otherwise, with no dialog.
				if (isLoginFlagFun()){
					UserDetailInfoActivity.show(getActivity(), LocalStore.getZttid());
				}else {
					LoginActivity.show(getActivity());
				}
				break;
			case R.id.btn_mf_head_click_punch: //打卡
				if (showLoginStateFun()){
					workPunchClick();
				}
				break;
			case R.id.ll_mfh_total_rank_click:
				if (showLoginStateFun()){
					ZttWebActivity.show(getActivity(), getString(R.string.string_msr_study_total_rank),
										URLRecord.MH5_MINE_TOTAL_RANK_URL);
				}
				break;
			case R.id.ll_mfh_study_hour_click:
				if (showLoginStateFun()){
					MineStudyRecordActivity.goToOwnActivity(getActivity(), 0);
				}
				break;
			case R.id.ll_mfh_total_points_click:
				if (showLoginStateFun()){
					ZttWebActivity.show(getActivity(), getString(R.string.myscore), URLRecord.MH5_MYSCORE);
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onMfmItemClick(int position) {
		// Every shortcut needs a login; when logged out, the dialog shows and no item opens.
		if (!showLoginStateFun()){
			return;
		}
		switch (position){
			case 0: //学习记录
				MineStudyRecordActivity.goToOwnActivity(getActivity(), 0);
				break;
			case 1: //我的试卷
				// The config flag picks which of two hosts serves the exam page; any exception
				// from opening it is printed and the click does nothing more.
				if (ZttUtils.config.isUat) {
					try {
						ZttWebActivity.show_my_exam(getActivity(), getString(R.string.center_personal_my_test),
								"https://uat.company.example:8443/h5_iglobalview/GNB/GNBks?hidebar=1&channel=APP");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else{
					try {
						ZttWebActivity.show_my_exam(getActivity(), getString(R.string.center_personal_my_test),
								"https://h5.company.example/h5_iglobalview/GNB/GNBks?hidebar=1&channel=APP");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 2: //我的收藏
				goToActivity(MyCollectActivity.class);
				break;
			case 3: //我的下载
				goToActivity(SettingMyDownLoadActivity.class);
				break;
			case 4: //问答
				ZttWebActivity.show(getActivity(), getString(R.string.question), URLRecord.MH5_QUESTION);
				break;
			case 5: //我的标签
				goToActivity(MyLabelActivity.class);
				break;
			case 6: //我的投票
				ZttWebActivity.show(getActivity(), getString(R.string.center_personal_my_vote), URLRecord.MH5_VOTE);
				break;
			case 7: //我的证书
				// Same host choice as the exam page, but it opens the certificate page.
				if (ZttUtils.config.isUat) {
					try {
						ZttWebActivity.show_my_exam(getActivity(), getString(R.string.center_personal_my_cert),
								"https://uat.company.example:8443/h5_iglobalview/GNB/GNBwyzs?hidebar=1&channel=APP");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else{
					try {
						ZttWebActivity.show_my_exam(getActivity(), getString(R.string.center_personal_my_cert),
								"https://h5.company.example/h5_iglobalview/GNB/GNBwyzs?hidebar=1&channel=APP");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

	@Override
	public void onMfcItemClick(int position) {
		// Content rows also need a login; when logged out the dialog shows and nothing opens.
		if (!showLoginStateFun()) {
			return;
		}
		if (position == 2){
			// Position 2 opens the teacher web page for users whose isteacher is 1 and the
			// application screen for everyone else.
			if (LocalStore.getInstance().getUserInfo().isteacher == 1) {
				ZttWebActivity.show(getActivity(), getString(R.string.teacher_Iam), URLRecord.MH5_TEACHER);
			} else {
				goToActivity(TeacherUnApplyActivity.class);
			}
		} else if (position == 4){
            // Position 4 launches the installed package and does nothing when it is missing.
            intoDaJiaRuETong(getActivity());
		} else if (contentDataAdapter.getItemCount()>2){
			if (position == 3){ //学习小组
				TenGroupActivity.show(getActivity());
			} else if (position == 4){ //交流互动
				if (fragmentClickListener != null){
					fragmentClickListener.workMineInteractiveClick();
				}
			}
		} else {
			if (fragmentClickListener != null){
				fragmentClickListener.workMineInteractiveClick();
			}
		}
	}


    /**
     * The context must be an Activity, since both branches cast it to one.
     */
    private static void intoEBanGong(Context context){
        if (isAppInstalled(context, "com.anbang.bbchat")){
			Activity activity = (Activity) context;
            Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage("com.anbang.bbchat");
            // CLEAR_TOP is added to the launch intent of the installed package before it starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

        }else{
            // When the package is missing, a confirm dialog offers to open a download page through
            // an ACTION_VIEW intent; cancel and close do nothing.
            DialogUtil dialogUtil = new DialogUtil((Activity) context);
            dialogUtil.showMsgDialog2("提示",
                    "取消",
                    "安装",
                    "您目前没有安装办公助手，是否现在安装？",
                    new DialogUtil.OnBtnMsgListener() {
                        @Override
                        public void onConfirm() {
                            //下载 Application
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("http://im.company.example:9000/app-download/");
                            intent.setData(content_url);
							((Activity) context).startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onClose() {

                        }
                    });
        }
    }
    /**
     * Also casts the context to an Activity; if the package is not installed there is no prompt
     * and nothing happens.
     */
    private static void intoDaJiaRuETong(Context context){
        if (isAppInstalled(context, "com.dajia.ework")){
			Activity activity = (Activity) context;
            Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage("com.dajia.ework");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

	/**
	 * Scans the installed-package list for an exact package-name match; a null list or no match
	 * returns false.
	 */
	public static boolean isAppInstalled(Context context, String packagename) {
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

		if (packageInfos != null ){

			for(int i=0;i<packageInfos.size();i++) {

				if(packageInfos.get(i).packageName.equals(packagename)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Starts the given activity from the host activity with a plain explicit intent and no extras.
	 */
	private void goToActivity(Class<?> activity){
		Intent intent = new Intent(getActivity(), activity);
		getActivity().startActivity(intent);
	}


	public void setFragmentClickListener(MineFragmentClickListener fragmentClickListener) {
		this.fragmentClickListener = fragmentClickListener;
	}

	/**
	 * Lets the host react to clicks this fragment does not handle itself; only
	 * workMineInteractiveClick is called in this fragment.
	 */
	public interface MineFragmentClickListener{

		//workMineQuestionClick:我的问答点击
		void workMineQuestionClick();
		//workMineInteractiveClick:交流互动点击
		void workMineInteractiveClick();

	}

	@Override
	public void receiveNewMsg() {
		// Reads a stored count that defaults to 0; any value above 0 lights the notification icon
		// and any other value clears it, replacing what the message request set.
		int frcNewMsgCount = PrefUtils.getPrefInt(getContext(), "action_friend_circle_new_msg", 0);
		btnInform.setBackgroundResource(frcNewMsgCount>0?R.drawable.information_yes: R.drawable.information_no);
	}

	@Override
	public int getNewMsgNum() {
		// Always reports zero new messages, whatever either message source holds.
		return 0;
	}

	@Override
	public void onLogin() {

	}

	@Override
	public void onExit() {

	}
}
