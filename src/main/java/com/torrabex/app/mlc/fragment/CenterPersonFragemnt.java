/*
 * Drives a personal-center screen: a header with the user's names, avatar, level, coin and
 * certificate counts, a daily check-in button, and a grid of shortcut entries that open other
 * screens or web pages. onCreateView inflates the layout, keeps the views in fields and attaches
 * click listeners. onResume then rebuilds the grid and repaints the header from locally stored
 * user data through initView, and also asks the server for fresh user detail. That request's
 * callback stores the result and calls initView again. For a logged-in user initView calls
 * checkStatus, which sets the check-in button, and checkIn posts a check-in and updates the button
 * and coin text.
 */
package com.torrabex.app.mlc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.CenterPersonalMyService;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.MyFavoriteActivity;
import com.torrabex.app.mlc.activities.MyLabelActivity;
import com.torrabex.app.mlc.activities.MyStudyActivity;
import com.torrabex.app.mlc.activities.MyStudyRadarActivity;
import com.torrabex.app.mlc.activities.RankingActivity;
import com.torrabex.app.mlc.activities.SettingMyDownLoadActivity;
import com.torrabex.app.mlc.activities.SettingsActivity;
import com.torrabex.app.mlc.activities.TeacherUnApplyActivity;
import com.torrabex.app.mlc.activities.TenGroupActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.fragment.base.BaseFragment;
import com.torrabex.app.mlc.listener.DialogCloseListener;
import com.torrabex.app.mlc.menu.AddMenu;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.ZttCallBackListener;
import com.torrabex.app.mlc.remote.request.SendCheckStatus;
import com.torrabex.app.mlc.remote.request.SendCheckin;
import com.torrabex.app.mlc.remote.response.CheckStatusInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;
import com.torrabex.app.mlc.remote.response.UserDetailInfo;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.UserHeaderView;
import com.torrabex.app.sc.activity.CircleActivity;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;
import com.torrabex.app.sc.api.FriendApi;
import com.torrabex.app.sc.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterPersonFragemnt extends BaseFragment {

  public static final String TAG = "center";

  private View contentView;
  private TextView user_name;
  private TextView userFullName;
  private TextView sorce_txt;
  private TextView cert_txt;
  private TextView checInText;
  private Button checkInButton;
  private GridView gridView1;
  private SimpleAdapter adapter;
  private UserHeaderView userHeaderView;
  private Button cert_button;
  private Button sorce_button;
  private ImageView menuImg;
  private TextView lv_tv;

  /**
   * Cached by initView on each run; the user_full_name click and onBackPressed read this copy
   * instead of asking LocalStore again.
   */
  private boolean isLogin = false;

  /**
   * Shared callback for the user-detail fetch started in beforeActivity and onResume. Non-null
   * data is saved to LocalStore first, so the initView call that follows repaints the header from
   * the fresh values; any exception from either step is only printed.
   */
  private XUtilsCallBackListener<UserDetailInfo> listener = new XUtilsCallBackListener<UserDetailInfo>(UserDetailInfo.class) {
    @Override
    public void refreshUI(HttpResult<UserDetailInfo> result) {
      if (result != null && result.data != null) {
        try {
          LocalStore.getInstance().setUserInfo(getContext(), result.data);
          initView();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };

  /**
   * SimpleAdapter binds the map value under each key here to the view with the same index in
   * CenterPerson_To, so the order of both arrays must match; map keys not listed are not bound to
   * any view.
   */
  public final String[] CenterPerson_From = {"icon", "name", "tipnum"};
  public final int[] CenterPerson_To = {org.brtc.R.id.icon, R.id.txt, R.id.tipnum};

  /**
   * Created on the first showMenu call and reused after that.
   */
  private AddMenu titlePopup;

  /**
   * Each entry pairs a drawable with a string resource. CenterPerson.onClick picks its action by
   * the drawable id, so the icon decides the behaviour; initGrid chooses which entries reach the
   * grid.
   */
  CenterPerson myStudy = new CenterPerson(R.drawable.mine_study, R.string.center_personal_my_study);
  CenterPerson myTest = new CenterPerson(R.drawable.mine_examination, R.string.center_personal_my_test);
  CenterPerson myCert = new CenterPerson(R.drawable.icon_center_person_zs, R.string.center_personal_my_cert);
  CenterPerson mySort = new CenterPerson(R.drawable.ztt_my_sort, R.string.ztt_my_sort);
  CenterPerson myCircle = new CenterPerson(R.drawable.main_menu_circle_checked, R.string.center_personal_my_circle);
  CenterPerson myService = new CenterPerson(R.drawable.icon_center_person_services, R.string.center_personal_my_service);
  CenterPerson myVote = new CenterPerson(R.drawable.mine_questions, R.string.center_personal_my_vote);
  CenterPerson myShalong = new CenterPerson(R.drawable.icon_center_person_my_shalong, R.string.center_personal_my_shalong);
  CenterPerson myStudyMap = new CenterPerson(R.drawable.mine_map, R.string.study_map);
  CenterPerson myLive = new CenterPerson(R.drawable.main_menu_study_checked, R.string.center_personal_my_live);
  CenterPerson myFavorite = new CenterPerson(R.drawable.mine_collection, R.string.center_personal_my_favorite);
  CenterPerson iamTeacher = new CenterPerson(R.drawable.mine_teacher, R.string.teacher_Iam);
  CenterPerson myLabel = new CenterPerson(R.drawable.mine_label, R.string.my_label);
  /**
   * Overrides onClick, so this entry skips the login check that the other entries run and opens
   * settings even when logged out.
   */
  CenterPerson mySetting = new CenterPerson(R.drawable.mine_setting, R.string.setting_title) {
    @Override
    public void onClick() {
      showActivity(SettingsActivity.class);
    }
  };

  CenterPerson myDownload = new CenterPerson(R.drawable.mine_donwload, R.string.setting_my_download);

  //我的认证，点击事件
  private final View.OnClickListener onCertClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // loginTips shows the login dialog and returns false when logged out, so the web page opens
      // only for a logged-in user.
      if (loginTips()) {
        ZttWebActivity.show(getActivity(), getString(R.string.center_personal_my_cert), URLRecord.MH5_MYCERT);
      }
    }
  };

  //我的成绩，点击事件
  private final View.OnClickListener onSorceClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (loginTips()) {
        ZttWebActivity.show(getActivity(), getString(R.string.myscore), URLRecord.MH5_MYSCORE);
      }
    }
  };

  //用户中心，所有点击事件
  private final View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.userHeaderView: {
          // Reads the static LocalStore login check at click time rather than the isLogin field
          // cached by initView.
          if (LocalStore.isLogin()) {
            UserDetailInfoActivity.show(getActivity(), LocalStore.getZttid());
          } else {
            LoginActivity.show(getActivity());
          }
        }
        break;
        case R.id.user_full_name: {
          // When logged in the name is plain text and a tap does nothing; when logged out it shows
          // the login placeholder and opens the login screen.
          if (isLogin) {
            return;
          }
          LoginActivity.show(getActivity());
        }
        break;
        case R.id.menubtn: {
          showMenu(menuImg);
        }
        break;
        case R.id.check_in_button: {
          if (loginTips()) {
            checkIn();
          }
        }
        break;
        case R.id.center_person_edit: {
          if (loginTips()) {
            UserDetailInfoActivity.show(getActivity(), LocalStore.getZttid());
          }
        }
        break;
      }
    }
  };

  /**
   * true gives the "sign in" label in red, enabled and clickable; false gives the "signed in"
   * label in grey, disabled and not clickable, so a second tap cannot post again.
   */
  private void changeButtonEnable(Button b, boolean e) {
    if (e) {
      b.setText(getString(R.string.sign_in));
      b.setTextColor(getResources().getColor(R.color.ab_red));
      b.setEnabled(true);
      b.setClickable(true);
    } else {
      b.setText(getString(R.string.sign_in_over));
      b.setTextColor(getResources().getColor(R.color.ab_gray2));
      b.setEnabled(false);
      b.setClickable(false);
    }
  }

  /**
   * 签到
   */
  private void checkIn() {
    // The request carries the token of the stored user, so a logged-in user is required; callers
    // check loginTips before calling.
    SendCheckin p = new SendCheckin();
    p.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
    XUtilsCallBackListener<ResultSubmitTestInfo> myCheckInListener =
        new XUtilsCallBackListener<ResultSubmitTestInfo>(ResultSubmitTestInfo.class) {
          @Override
          public void refreshUI(HttpResult<ResultSubmitTestInfo> result) {
            if (result != null) {
              // On a non-null result the returned user data is saved, the button is switched to
              // its done state, and the coin count from the response is shown; for example a coin
              // value of 120 is passed as the format argument of center_personal_status_txt.
              Util.saveUserinfoChange(getActivity(), result.data);

              changeButtonEnable(checkInButton, false);//按钮已经签到
              checInText.setText(getString(R.string.center_personal_status_txt, result.data.coin));//coin数量
              Util.showToast(getActivity(), R.string.sign_in_ok);
            }
          }
        };
    XUtilsHttpUtil.doPostHttpRequest(getActivity(), p, myCheckInListener);
  }

  /**
   * 检查是否已经签到
   */
  private void checkStatus() {
    SendCheckStatus p = new SendCheckStatus();
    p.setToken(LocalStore.getInstance().getUserInfo(getActivity()).token);
    // Runs silently: the dialog and the toast are both turned off, so opening the screen shows no
    // progress or error message for this call.
    ZttCallBackListener<CheckStatusInfo, CheckStatusInfo> checkStatusListener =
        new XUtilsCallBackListener<CheckStatusInfo>(CheckStatusInfo.class) {
          @Override
          public void refreshUI(HttpResult<CheckStatusInfo> result) {
            if (result != null) {
              // A checkin value of 1 leaves the button enabled for signing in; any other value
              // shows it as already done.
              if (result.data.checkin == 1) {
                changeButtonEnable(checkInButton, true);
              } else {
                changeButtonEnable(checkInButton, false);
              }
            }
          }
        };
    checkStatusListener.setShowDialog(false);
    checkStatusListener.setShowToast(false);//不显示提示
    XUtilsHttpUtil.doPostHttpRequest(getActivity(), p, checkStatusListener);
  }

  /**
   * 界面初始化
   */
  private void initView() {
    // Clears user_name before the branch so a name from an earlier account does not remain when
    // the new values are empty or the user is logged out.
    isLogin = LocalStore.getInstance().isLogin(getActivity());
    user_name.setText("");
    if (isLogin) {
      LoginUserInfo user = LocalStore.getInstance().getUserInfo(getActivity());
      //用户姓名
      String nickName = user.nickname;
      // INVISIBLE rather than GONE keeps the space of the hidden text, so the header layout does
      // not shift when a name is missing.
      if (TextUtils.isEmpty(nickName)) {
        userFullName.setVisibility(View.INVISIBLE);
      } else {
        userFullName.setVisibility(View.VISIBLE);
        userFullName.setText(nickName);
      }
      if (TextUtils.isEmpty(user.username)) {
        user_name.setVisibility(View.INVISIBLE);
      } else {
        user_name.setVisibility(View.VISIBLE);
        user_name.setText(user.username);
      }
      // Appending "" turns the number into text, so a coin value of 35 shows as "35".
      sorce_txt.setText(user.coin + "");//金币
      cert_txt.setText(user.cert + "");//证书

      userHeaderView.setLV(user.lv);

      userHeaderView.setHeadImg(user.headimgurl);

      checInText.setText(String.format(getString(R.string.center_personal_status_txt), user.coin));

      // The button's state comes from the server only in this branch; until the reply arrives it
      // keeps whatever state it already had.
      checkStatus();//显示签到按钮状态
    } else {
      // Logged-out state shows zeros, level 1 and an empty avatar, and leaves check-in enabled; a
      // tap on it then reaches loginTips, which shows the login dialog.
      userFullName.setText(R.string.login_top_name);
      userFullName.setVisibility(View.VISIBLE);

      sorce_txt.setText("0");
      cert_txt.setText("0");
      user_name.setText("");
      checInText.setText(String.format(getString(R.string.center_personal_status_txt), 0));
      changeButtonEnable(checkInButton, true);
      userHeaderView.setLV(1);
      userHeaderView.setHeadImg("");
    }
  }

  /**
   * Starts the same user-detail fetch as onResume when logged in, without a progress dialog.
   * Exceptions are caught and printed, and the method always returns 0.
   */
  @Override
  public int beforeActivity() {
    try {
      if (LocalStore.isLogin()) {
        listener.setShowDialog(false);
        FriendApi.obtainFriendDetail(getContext(), LocalStore.getZttid(), listener);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Rebuilds the grid each time it is called. Personal users get 7 entries; other users get 9,
   * adding myTest and myStudyMap.
   */
  public void initGrid() {
    List<CenterPerson> list = new ArrayList<>();

    if (LocalStore.getInstance().isPersonalUsreType(getActivity())) {//个人用户
      list.add(myStudy);
      list.add(myFavorite);
      list.add(myDownload);
      list.add(myLabel);
      list.add(iamTeacher);
      list.add(myVote);
      list.add(mySetting);
    } else {
      list.add(myStudy);
      list.add(myTest);
      list.add(myFavorite);
      list.add(myDownload);
      list.add(myLabel);
      list.add(myStudyMap);
      list.add(iamTeacher);
      list.add(myVote);
      list.add(mySetting);
    }

    List<Map<String, Object>> lst = new ArrayList<Map<String, Object>>();
    // Turns each entry into a map for SimpleAdapter; the name string is resolved here from its
    // resource id, so the grid text follows the current locale when it is built.
    for (CenterPerson p : list) {
      Map<String, Object> m = new HashMap<String, Object>();
      m.put("id", p.id);
      m.put("icon", p.icon);
      m.put("name", getString(p.nameResId));
      m.put("num", p.num);
      lst.add(m);
    }
    adapter = new SimpleAdapter(getActivity(), lst, R.layout.item_center_person, CenterPerson_From, CenterPerson_To);
    gridView1.setAdapter(adapter);

    gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The click position indexes the same list the maps were built from, so row order and
        // action order stay matched.
        list.get(position).onClick();
      }
    });
  }

  /**
   * One grid entry: a drawable, a name resource, and an id and count that default to 0 because the
   * constructor sets neither.
   */
  public class CenterPerson {
    public CenterPerson(int icon, int nameResId) {
      this.icon = icon;
      this.nameResId = nameResId;
    }

    int id;
    int icon;
    int num;
    int nameResId;

    /**
     * Every entry needs a login first unless its onClick is overridden; the switch then matches on
     * the drawable id, and an icon with no case does nothing.
     */
    public void onClick() {
      if (!loginTips()) return;//需要先登录
      switch (this.icon) {
        case R.drawable.mine_study: //我的学习
          showActivity(MyStudyActivity.class);
          break;
        case R.drawable.mine_label: //我的标签
          showActivity(MyLabelActivity.class);
          break;
        case R.drawable.mine_collection: //我的收藏
          showActivity(MyFavoriteActivity.class);
          break;
        case R.drawable.mine_donwload: //我的下载
          showActivity(SettingMyDownLoadActivity.class);
          break;
        case R.drawable.mine_examination: //我的考试
          // The config flag chooses between the test-server and live-server page; a failure to
          // open it is only printed.
          if (ZttUtils.config.isUat) {
            try {
              ZttWebActivity.show_my_exam(getActivity(), getString(R.string.center_personal_my_test), web_url_test);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            try {
              ZttWebActivity.show_my_exam(getActivity(), getString(R.string.center_personal_my_test), web_url_rel);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
        case R.drawable.icon_center_person_zs: //我的证书
          if (ZttUtils.config.isUat) {
            try {
              ZttWebActivity.show(getActivity(), getString(R.string.center_personal_my_cert), web_url_zs_test);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            try {
              ZttWebActivity.show(getActivity(), getString(R.string.center_personal_my_cert), web_url_zs_rel);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          break;
        case R.drawable.ztt_my_sort: //我的排名
          showMySortScreen();
          break;
        case R.drawable.main_menu_circle_checked: //我的友圈
          showActivity(CircleActivity.class);
          break;
        case R.drawable.mine_groups: //我的小组
          TenGroupActivity.show(getActivity());
          break;
        case R.drawable.icon_center_person_services: //我的服务
          showActivity(CenterPersonalMyService.class);
          break;
        case R.drawable.mine_questions: //我的问答
          ZttWebActivity.show(getActivity(), getString(R.string.center_personal_my_vote), URLRecord.MH5_VOTE);
          break;
        case R.drawable.icon_center_person_my_shalong: //沙龙与会议
          ZttWebActivity.show(getActivity(), getString(R.string.center_personal_my_shalong), URLRecord.MH5_SHALONG);
          break;
        case R.drawable.mine_map://学习地图
          // Started through the host activity, so the result code MyStudyRadarActivity.RES_CODE
          // goes back to that activity, not to this fragment's onActivityResult.
          Intent intent = new Intent(getActivity(), MyStudyRadarActivity.class);
          getActivity().startActivityForResult(intent, MyStudyRadarActivity.RES_CODE);
          break;
        case R.drawable.main_menu_study_checked: //我的直播
          ZttWebActivity.show(getActivity(), R.string.live, URLRecord.MH5_LIVE_MYLIST);
          break;
        case R.drawable.mine_teacher:
          // An isteacher value of 1 opens the teacher web page; any other value opens the screen
          // for users who have not applied.
          if (LocalStore.getInstance().getUserInfo().isteacher == 1){
            ZttWebActivity.show(getActivity(), getString(R.string.teacher_Iam), URLRecord.MH5_TEACHER);
          }else {
            showActivity(TeacherUnApplyActivity.class);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * With FLAG_ACTIVITY_CLEAR_TOP, if a RankingActivity is already in the task, the activities
   * above it are closed and that instance comes to the front instead of a new one being stacked on
   * top.
   */
  private void showMySortScreen() {
    Intent it = new Intent(getActivity(), RankingActivity.class);
    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(it);
  }

  /**
   * Launches through the host activity with a plain intent that carries no extras.
   */
  public void showActivity(Class<?> clazz) {
    Intent it = new Intent(getActivity(), clazz);
    getActivity().startActivity(it);
  }

  public boolean isLogin() {
    return LocalStore.getInstance().isLogin(getActivity());
  }

  /**
   * Shows the login dialog when logged out, then returns the login state by reading it again from
   * LocalStore.
   */
  public boolean loginTips() {
    if (!isLogin()) {
      showLoginTips();
    }
    return isLogin();
  }

  /**
   * Passed to the login dialog; its close callback does nothing, so closing the dialog leaves the
   * screen as it was.
   */
  private DialogCloseListener dialogCloseListener = new DialogCloseListener() {
    @Override
    public void dilogClose() {
    }
  };

  public void showLoginTips() {
    // Uses the ranking login message as the dialog text for every login prompt on this screen.
    String contentStr = getString(R.string.dialog_content_ranking_login);
    new DialogUtil(getActivity()).showLoginDialog(dialogCloseListener, contentStr);
  }

  @SuppressLint("InlinedApi")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating with a null parent means the root view's layout parameters are not taken from
    // container.
    contentView = inflater.inflate(R.layout.fragment_center_person, null);
    userHeaderView = (UserHeaderView) contentView.findViewById(R.id.userHeaderView);
    userHeaderView.setHeadBorder();
    userHeaderView.setOnClickListener(onClickListener);

    ImageView editInfo = (ImageView) contentView.findViewById(R.id.center_person_edit);
    editInfo.setOnClickListener(onClickListener);

    userFullName = (TextView) contentView.findViewById(R.id.user_full_name);
    userFullName.setOnClickListener(onClickListener);

    user_name = (TextView) contentView.findViewById(R.id.user_name);

    checkInButton = (Button) contentView.findViewById(R.id.check_in_button);
    checkInButton.setOnClickListener(onClickListener);

    checInText = (TextView) contentView.findViewById(R.id.check_in_txt);
    sorce_txt = (TextView) contentView.findViewById(R.id.sorce_txt);
    cert_txt = (TextView) contentView.findViewById(R.id.cert_txt);
    lv_tv = (TextView) contentView.findViewById(R.id.lv_tv);

    // Starts disabled, so no check-in can be posted before initView has set the real state.
    changeButtonEnable(checkInButton, false);

    menuImg = (ImageView) contentView.findViewById(R.id.menubtn);
    menuImg.setOnClickListener(onClickListener);

    sorce_button = (Button) contentView.findViewById(R.id.sorce_button);
    sorce_button.setOnClickListener(onSorceClickListener);
    // The button, its layout and the score text share one listener, so a tap on any of them opens
    // the score page.
    contentView.findViewById(R.id.sorce_button_layout).setOnClickListener(onSorceClickListener);
    contentView.findViewById(R.id.sorce_txt).setOnClickListener(onSorceClickListener);

    cert_button = (Button) contentView.findViewById(R.id.cert_button);
    cert_button.setOnClickListener(onCertClickListener);
    // Same pattern for certificates: button, layout and count text all open the certificate page.
    contentView.findViewById(R.id.cert_button_layout).setOnClickListener(onCertClickListener);
    contentView.findViewById(R.id.cert_txt).setOnClickListener(onCertClickListener);

    // The grid's adapter is set later, by initGrid in onResume, not here.
    gridView1 = (GridView) contentView.findViewById(R.id.center_person_gridView);
    return contentView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // initGrid runs before initView, and both need the views bound in onCreateView. The fetch
    // below later calls initView again through the listener once the server replies.
    initGrid();
    initView();
    if (LocalStore.isLogin()) {
      listener.setShowDialog(false);
      FriendApi.obtainFriendDetail(getContext(), LocalStore.getZttid(), listener);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onBackPressed() {

    // Returns the login flag cached by the last initView run, not a fresh check.
    return isLogin;
  }

  @Override
  public void onLogin() {
  }

  @Override
  public void onExit() {
  }

  /**
   * Shows the popup menu anchored to the given view, here the menu image.
   */
  public void showMenu(View v) {
    if (titlePopup == null) {
      titlePopup = new AddMenu(getActivity());
    }
    titlePopup.show(v);
  }

  @Override
  public int getNewMsgNum() {
    return 0;
  }

  @Override
  public void receiveNewMsg() {
    // Reads the stored count with a default of 0 when nothing is saved, then tells the adapter to
    // redraw the grid; adapter is only set once initGrid has run.
    myCircle.num = PrefUtils.getPrefInt(MyApplication.getContext(), "action_friend_circle_new_msg", 0);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Acts only when the request code is 1025 and an intent came back; the "result" extra is read
    // as a string and opened as a web page.
    if (requestCode == 1025 && data != null) {
      Bundle bundle = data.getExtras();
      String result = bundle.getString("result");
      ZttWebActivity.show(getActivity(), result);
    }

    // The parent is always called, whatever request code arrives.
    super.onActivityResult(requestCode, resultCode, data);
  }

  //测试服务器
  private static final String web_url_test = "https://uat-h5.example:8443/h5_app/GNB/GNBks?hidebar=1&channel=APP";
  //测试服务器
  private static final String web_url_zs_test = "https://uat-h5.example:8443/h5_app/GNB/GNBwyzs?hidebar=1&channel=APP";

  //线上服务器
  private static final String web_url_rel = "https://h5.example/h5_app/GNB/GNBks?hidebar=1&channel=APP";
  //线上服务器
  private static final String web_url_zs_rel = "https://h5.example/h5_app/GNB/GNBwyzs?hidebar=1&channel=APP";
}
