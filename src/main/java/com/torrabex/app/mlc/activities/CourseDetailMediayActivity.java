/*
 * Shows the detail screen for one course chapter. It has a header image at 16:9, a two-tab pager
 * with an introduction fragment and a talk fragment, and a top bar with download, favorite, praise
 * and share buttons. initViews reads the chapter id, builds the fragments and adapter in initData,
 * wires the views in setupViews, and then starts the asynchronous praise and detail requests. The
 * detail response is handed to every fragment. Play, download, favorite and share all act on the
 * item that the introduction fragment currently has selected. Video playback resumes from a stored
 * position, and the player's result raises the selected item's progress.
 */
package com.torrabex.app.mlc.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.BitmapUtils;
import com.viewpagerindicator.TabPageIndicator;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayerActivity;
import com.torrabex.app.mlc.adapter.ContentFrameAdapter;
import com.torrabex.app.mlc.api.FavoriteAPI;
import com.torrabex.app.mlc.fragment.BaseClassRoomDitailFragment;
import com.torrabex.app.mlc.fragment.ClassRoomDetailIntroductionFragment;
import com.torrabex.app.mlc.fragment.ClassRoomDetailTalkFragment;
import com.torrabex.app.mlc.listener.ChangeMediaBackgrouListener;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendCourseDetail;
import com.torrabex.app.mlc.remote.request.SendPraiseInfo;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.PraiseInfo;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.ActivityManagers;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.UserSharedPerferences;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.mlc.view.UnderlinePageIndicatorEx;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.widget.BadgeView;

import bokecc.download.ClassDownloader;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseDetailMediayActivity extends BaseActivity implements ChangeMediaBackgrouListener, View.OnTouchListener
{

    /**
     * Intent extra key for the chapter id: show() writes it and initViews reads it, and every
     * request in this screen is keyed by that id.
     */
    public static final String CHAPTERID = "chapterid";

    /**
     * Configured in initViews with a pool of five threads and its memory cache turned off.
     */
    private BitmapUtils bitmapUtils;

    /**
     * Bound in initViews and unbound in onDestroy; it starts video downloads for formats 0 and 2
     * and PDF downloads for format 1.
     */
    private ClassDownloader downLoadManager;

    /**
     * Header image whose height is set to 9/16 of the screen width; both change() and the detail
     * response load into it with live_bg as placeholder and error image.
     */
    private ImageView mediaBg;

    private RequestManager requestManager;

    private String chapterId;

    private UnderlinePageIndicatorEx mUnderlinePageIndicator;

    private ViewPager mPager;

    /**
     * Holds the introduction fragment at index 0 and the talk fragment at index 1; onPageSelected
     * and the tab titles from class_room_sections rely on this order.
     */
    private ArrayList<Fragment> mContentList = new ArrayList<Fragment>();

    private ContentFrameAdapter mContentAdapter;

    private TabPageIndicator mTabPageIndicator;

    private LinearLayout mWindowView;

    /**
     * Share thumbnails keyed by picture URL; the share listener falls back to the default thumb
     * when a URL has no entry.
     */
    private HashMap<String, Bitmap> sharBitmaps = new HashMap<String, Bitmap>();

    private ImageView back;

    private ClassRoomDetailIntroductionFragment introuduction;

    private ClassRoomDetailTalkFragment talkFragment;

    private Button play, topbar_share;

    private LinearLayout ll_detail;

    /**
     * 0 means the course has not been praised; praise clicks only send a request while it is 0,
     * and each praise response overwrites it.
     */
    private int ispraise = 0;

    private BadgeView praiseTips;

    // 监听屏幕点击事件
    private BjlLiveRoomActivity.OnTouchEveryKeyBordListener everyKeyBordListener;

    @Override
    public void changeTitle(String title) {

    }

    /**
     * The introduction fragment calls this (it is registered as that fragment's listener in
     * initData) to swap the header image to a new URL.
     */
    @Override
    public void change(String url) {
        requestManager.load(url).placeholder(R.drawable.live_bg).error(R.drawable.live_bg).into(mediaBg);
    }

    /**
     * Shared by both the praise lookup and the add-praise request, so either response updates
     * ispraise, the badge count and, when the value is above zero, the active praise icon.
     */
    XUtilsCallBackListener<PraiseInfo> praiseListener = new XUtilsCallBackListener<PraiseInfo>(PraiseInfo.class)
    {

        @Override
        public void refreshUI(HttpResult<PraiseInfo> result)
        {
            if (result != null && result.data != null)
            {
                ispraise = result.data.ispraise;
                if (result.data.ispraise > 0)
                {
                    findViewById(R.id.topbar_praise).setBackgroundResource(R.drawable.common_course_praise_active);
                }
                praiseTips.setTipNum(result.data.num);
            }
        }
    };

    @Override
    public int loadLayout()
    {
        // Android requires window features to be requested before any content is added, so this
        // runs ahead of returning the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_course_detail_media;
    }

    @Override
    public void initViews()
    {
        // An empty or missing chapter id closes the screen, because both requests and the share
        // URL are built from it.
        chapterId = getIntent().getStringExtra(CHAPTERID);
        if (TextUtils.isEmpty(chapterId))
        {
            finishActivity();
        }

        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configThreadPoolSize(5);
        bitmapUtils.configMemoryCacheEnabled(false);
        downLoadManager = new ClassDownloader(this);
        requestManager = Glide.with(this);

        // 绑定下载服务
        downLoadManager.bindDownloadService();

        // 初始化数据
        initData();

        // 初始化控件
        setupViews();
        // Both calls are asynchronous and their callbacks touch praiseTips, topbar_share, play and
        // mediaBg, so setupViews must have run before them.
        getCoursePraise();
        getDataFromHttp();

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller start this screen from a Context that is not an
     * Activity.
     */
    public static void show(Context context, String chapterid)
    {
        Intent intent = new Intent(context, CourseDetailMediayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CHAPTERID, chapterid);
        context.startActivity(intent);
    }

    /**
     * Posts the chapter id and login token. On success it adjusts the top bar and header, then
     * passes the whole result to each fragment. A failure code of 20003 closes the screen, and
     * other failures get only the base handling.
     */
    private void getDataFromHttp()
    {
        SendCourseDetail sendCourseDetail = new SendCourseDetail();
        sendCourseDetail.setChapterid(chapterId);
        sendCourseDetail.setToken(LocalStore.getToken());
        XUtilsHttpUtil.doPostHttpRequest(this, sendCourseDetail,
                                         new XUtilsCallBackListener<ClassInfo>(ClassInfo.class)
                                         {

                                             @Override
                                             public void doFaild(int resultCode)
                                             {
                                                 super.doFaild(resultCode);
                                                 if (resultCode == 20003)
                                                 {
                                                     finish();
                                                 }
                                             }

                                             @Override
                                             public void refreshUI(HttpResult<ClassInfo> result)
                                             {
                                                 if (result != null)
                                                 {
                                                     if (result.data != null)
                                                     {
                                                         // Only isShare == 2 hides the share button; any
                                                         // other value shows it.
                                                         topbar_share.setVisibility(result.data.isShare == 2 ? View.GONE : View.VISIBLE);

                                                         // Format 1 is a document, so the play button is
                                                         // re-centred with new FrameLayout params and turned
                                                         // into a read-now button using the PDF selector
                                                         // background.
                                                         if (result.data.format == 1)
                                                         {
                                                             //显示在线阅读
                                                             requestManager.load(result.data.picurl).placeholder(R.drawable.live_bg)
                                                                     .error(R.drawable.live_bg).into(mediaBg);


                                                             FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                                                                  ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                                                                  Gravity.CENTER);
                                                             play.setLayoutParams(layoutParams);
                                                             play.setBackgroundResource(R.drawable.ztt_pdf_read_selector);
                                                             play.setText(R.string.readnow);
                                                         }
                                                         if (result.data.isfavorited == 1)
                                                         {
                                                             findViewById(R.id.topbar_favorite)
                                                                     .setBackgroundResource(R.drawable.common_clectioned);
                                                         }

                                                     }

                                                     // Runs whenever the result is non-null, even with
                                                     // null data; the cast holds because initData only
                                                     // adds BaseClassRoomDitailFragment subclasses.
                                                     for (int i = 0; i < mContentList.size(); i++)
                                                     {
                                                         ((BaseClassRoomDitailFragment) mContentList.get(i)).addView(result);
                                                     }
                                                 }

                                             }
                                         });
    }

    private void finishActivity()
    {
        finish();
    }

    private void setupViews()
    {


        back = (ImageView) findViewById(R.id.media_back);
        back.setOnClickListener(onClickListener);
        play = (Button) findViewById(R.id.media_play);
        play.setOnClickListener(onClickListener);

        ((Button) findViewById(R.id.topbar_down)).setOnClickListener(onClickListener);
        ((Button) findViewById(R.id.topbar_favorite)).setOnClickListener(onClickListener);
        ((Button) findViewById(R.id.topbar_praise)).setOnClickListener(onClickListener);

        topbar_share = (Button) findViewById(R.id.topbar_share);
        topbar_share.setOnClickListener(onClickListener);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = getResources().getDisplayMetrics();
        praiseTips = (BadgeView) findViewById(R.id.praiseTips);
        // 初始化播放View
        mediaBg = (ImageView) this.findViewById(R.id.media_bg);
        mWindowView = (LinearLayout) this.findViewById(R.id.windowView);
        mWindowView.setOnTouchListener(this);

        // Worked example: a width of 1080 px gives 9 * 1080 / 16 = 607.5, and intValue truncates
        // that to a header height of 607 px.
        double hx = 1.0 * metrics.widthPixels;
        double x = 9 * hx / 16;
        int mtoBottomHeight = Double.valueOf(x).intValue();

        ViewGroup.LayoutParams layoutParams = mediaBg.getLayoutParams();
        layoutParams.height = mtoBottomHeight;
        layoutParams.width = metrics.widthPixels;
        mediaBg.setLayoutParams(layoutParams);

        mPager = (ViewPager) this.findViewById(R.id.pager);
        // mContentAdapter is created in initData, which initViews calls before setupViews;
        // reversing those calls would give the pager a null adapter.
        mPager.setAdapter(mContentAdapter);
        // The limit equals the page count (2), so neither page is torn down when the user swipes
        // between them.
        mPager.setOffscreenPageLimit(mContentList.size());
        // 初始化tabPageIndicator
        mTabPageIndicator = (TabPageIndicator) this.findViewById(R.id.tab_indicator);
        mTabPageIndicator.workHideDivider();
        mTabPageIndicator.setItemStyle(true);
        mTabPageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator = (UnderlinePageIndicatorEx) this.findViewById(R.id.underline_indicator);
        mUnderlinePageIndicator.setViewPager(mPager);
        mUnderlinePageIndicator.setFades(false);

        mUnderlinePageIndicator.setCurrentItem(0);

        // Page selection toggles the detail bar and notifies the touch callback so it can react to
        // the tab change.
        mUnderlinePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Index 1 is the talk fragment; the ll_detail bar is hidden there and shown on the
                // introduction tab.
                if (position == 1)
                {
                    ll_detail.setVisibility(View.GONE);
                }
                else
                {
                    ll_detail.setVisibility(View.VISIBLE);
                }
                if (everyKeyBordListener != null)
                {
                    everyKeyBordListener.onActivityTouch();
                }
            }
        });
        // Chains the underline indicator behind the tab indicator, so page changes the tab
        // indicator receives are forwarded and reach onPageSelected above.
        mTabPageIndicator.setOnPageChangeListener(mUnderlinePageIndicator);
    }

    private void initData()
    {
        // Titles are matched to fragments by index, so this array's order must follow the order in
        // which fragments are added to mContentList.
        String[] items = getResources().getStringArray(R.array.class_room_sections);
        introuduction = new ClassRoomDetailIntroductionFragment();
        // Gives the introduction fragment a way back into this activity through change() and
        // changeTitle().
        introuduction.setOnchangeListener(this);
        talkFragment = new ClassRoomDetailTalkFragment();
        mContentList.add(introuduction);
        mContentList.add(talkFragment);
        mContentAdapter = new ContentFrameAdapter(getSupportFragmentManager());
        mContentAdapter.setmContentList(mContentList);
        mContentAdapter.setmTitleList(items);

        try
        {
            // Any failure in the login service check is only logged, so the screen still opens.
            LocalStore.getInstance().checkLoginUserServiceStatus(this);
        }
        catch (Exception e)
        {
            ZttUtils.println("ClassRoomDetailMediayActivity.initData ERROR:" + e.getLocalizedMessage());
        }
    }

    /**
     * Opens the document viewer with the item's docurl, the selected item's title and the chapter
     * id; any exception is printed and no viewer opens.
     */
    private void playPdf(ClassInfo info)
    {
        try
        {
            ZttUtils.println("playPdf:" + info);
            ShowCoursePDFActivity.goToOwnActivity(this, info.docurl, introuduction.getSelectInfo().title, chapterId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves every button wired in setupViews and dispatches on the view id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener()
    {

        @SuppressLint("ShowToast")
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.media_back:
                    if (everyKeyBordListener != null)
                    {
                        everyKeyBordListener.onActivityTouch();
                    }
                    finish();
                    break;
                case R.id.media_play:
                    // 播放视频
                    ClassInfo classInfo = introuduction.getSelectInfo();
                    // Without a selected item there is nothing to play or read, so a toast is
                    // shown instead.
                    if (classInfo == null)
                    {
                        ToastUtil.showShort(CourseDetailMediayActivity.this, R.string.nocourse);
                        return;
                    }

                    // 格式 1 为文档，0 和 2 进入播放
                    if (classInfo.format == 0 || classInfo.format == 2)
                    {
                        // Video formats go through the login or guest-permission check in
                        // checkUser; a format other than 0, 1 or 2 does nothing.
                        checkUser(classInfo);

                    }
                    else if (classInfo.format == 1)
                    {
                        playPdf(classInfo);
                    }
                    break;
                case R.id.topbar_down:
                    // 下载功能点击
                    if (LocalStore.getInstance().isLogin(CourseDetailMediayActivity.this))
                    {
                        ClassInfo info = introuduction.getSelectInfo();
                        if (info == null)
                        {
                            Util.showToast(CourseDetailMediayActivity.this, R.string.media_error);
                            return;
                        }
                        if (info.format == 0 || info.format == 2)
                        {
                            downLoadManager.startVideoDownload(info, CourseDetailMediayActivity.this);
                        }
                        else if (info.format == 1)
                        {
                            downLoadManager.startPdfDownload(info);
                        }
                    }
                    else
                    {
                        DialogUtil dialogUtil = new DialogUtil(CourseDetailMediayActivity.this);
                        dialogUtil.showLoginDialog(null, getString(R.string.dialog_content_ranking_login));
                    }
                    break;
                case R.id.topbar_favorite:
                    ClassInfo info = introuduction.getSelectInfo();
                    if (info == null)
                    {
                        Util.showToast(CourseDetailMediayActivity.this, R.string.media_error);
                        return;
                    }
                    FavoriteAPI api = new FavoriteAPI(CourseDetailMediayActivity.this);
                    // The course id is sent as a string, and 40400 is the same type value used by
                    // the praise requests.
                    api.addFavorite(info.courseid + "", info.title, info.picurl, 40400);
                    // The collected icon is set right away, without waiting for the favorite
                    // request to return.
                    findViewById(R.id.topbar_favorite).setBackgroundResource(R.drawable.common_clectioned);
                    break;
                case R.id.topbar_praise:
                    // Once a praise response sets ispraise above zero, further taps send nothing.
                    if (ispraise == 0)
                    {
                        addCoursePraise();
                    }
                    break;
                // Last case in the switch, so it needs no break; the listener builds the share
                // payload when a channel is chosen.
                case R.id.topbar_share:
                    DialogUtil dialogUtil = new DialogUtil(CourseDetailMediayActivity.this);
                    dialogUtil.showSharDialog(sharDialogListener, false);
            }
        }
    };

    /**
     * A logged-in user always plays. A guest plays only when UserSharedPerferences allows this
     * chapter, and otherwise sees the login dialog.
     */
    private void checkUser(ClassInfo info)
    {
        if (LocalStore.getInstance().isLogin(this))
        {
            play(info);
        }
        else
        {
            if (UserSharedPerferences.isUserCanPlay(this, info.chapterid))
            {
                play(info);
            }
            else
            {
                DialogUtil dialogUtil = new DialogUtil(CourseDetailMediayActivity.this);
                dialogUtil.showLoginDialog(null, getString(R.string.dialog_content_login));
            }
        }
    }

    /**
     * Pauses any running PlayService before the video starts. The start position comes from the
     * stored preference, which defaults to the item's own curdurtion. Example: durtion 600 with a
     * stored value of 598 gives 600 - 598 = 2, which is below 3, so playback restarts at 0; a
     * stored value of 500 resumes at 500.
     */
    private void play(ClassInfo info)
    {
        PlayService service = LocalStore.getInstance().getPlayService();

        if (service != null)
        {
            service.pause(true);
        }
        // isSpeed is true only when the recorded progress equals the full duration.
        boolean isStudy = info.curdurtion == info.durtion;

        int result = PrefUtils.getPrefInt(this, "curdurtion_" + info.chapterid, info.curdurtion);
        if ((info.durtion - result) < 3)
        {
            result = 0;
        }
        Intent intent = new Intent(this, BjVideoPlayerActivity.class);
        intent.putExtra("isSpeed", isStudy);
        intent.putExtra("classInfo", info);
        intent.putExtra("curPosition", result);
        intent.putExtra("chapterId", chapterId);
        // Request code 0x1001 is matched in onActivityResult to pick up the progress the player
        // returns.
        startActivityForResult(intent, 0x1001);
    }


    /**
     * Does nothing when no item is selected; otherwise it builds a type-3 share pointing at the
     * chapter's H5 detail page under SHARE_HOME_ROOT_URL.
     */
    private SharListener sharDialogListener = new SharListener()
    {

        @Override
        public void shar(int type)
        {
            if (introuduction.getSelectInfo() != null)
            {
                ClassInfo classInfo = introuduction.getSelectInfo();
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.type = 3;
                shareInfo.id = classInfo.chapterid;
                shareInfo.title = classInfo.title;
                shareInfo.url = URLRecord.SHARE_HOME_ROOT_URL + "/h5/bjycourse/detail/" + classInfo.chapterid;
                shareInfo.ShareReason = getString(R.string.share_course_default);
                shareInfo.description = getString(R.string.shar_content_txt);
                shareInfo.picurl = classInfo.picurl;
                shareInfo.thumbImage = sharBitmaps.get(classInfo.picurl);
                if (shareInfo.thumbImage == null)
                {
                    shareInfo.thumbImage = shareInfo.getDefaultThumb();
                }
                share(shareInfo, type);
            }
        }
    };

    /**
     * Handles only a successful 0x1001 result that carries data. A returned playInfo replaces the
     * selection, and curdurtion is only raised. Example: a stored value of 120 and a result_time
     * of 90 leave it at 120.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 0x1001 && resultCode == RESULT_OK && data != null)
        {
            int result = data.getIntExtra("result_time", 0);
            ClassInfo playInfo = (ClassInfo) data.getSerializableExtra("playInfo");
            if (playInfo != null)
            {
                introuduction.setSelectInfo(playInfo);
            }
            if (introuduction.getSelectInfo() != null && result > introuduction.getSelectInfo().curdurtion)
            {
                introuduction.getSelectInfo().curdurtion = result;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        // Removes this screen from the shared activity stack and unbinds the download service that
        // initViews bound.
        ActivityManagers.getInstance().popActivity(this);
        downLoadManager.unbindDownloadService();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back-key event (repeat count 0) notifies the callback and closes the
        // screen; repeats from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if (everyKeyBordListener != null)
            {
                everyKeyBordListener.onActivityTouch();
            }
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only touch-down is reported; returning false leaves the window view's normal touch
        // handling in place.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (everyKeyBordListener != null)
            {
                everyKeyBordListener.onActivityTouch();
            }
        }
        return false;
    }

    public void setEveryKeyBordListener(BjlLiveRoomActivity.OnTouchEveryKeyBordListener everyKeyBordListener)
    {
        this.everyKeyBordListener = everyKeyBordListener;
    }

    /**
     * Same as getCoursePraise except for the code passed to SendPraiseInfo; the response goes
     * through praiseListener, which sets ispraise and the badge.
     */
    private void addCoursePraise()
    {
        SendPraiseInfo sendInfo = new SendPraiseInfo(18433);
        sendInfo.setId(chapterId);
        sendInfo.setType(40400);
        XUtilsHttpUtil.doGetHttpRequest(this, sendInfo, praiseListener);
    }

    /**
     * Fetches the current praise state and count for this chapter with type 40400; it runs once
     * from initViews.
     */
    private void getCoursePraise()
    {
        SendPraiseInfo sendInfo = new SendPraiseInfo(18434);
        sendInfo.setId(chapterId);
        sendInfo.setType(40400);
        XUtilsHttpUtil.doGetHttpRequest(this, sendInfo, praiseListener);
    }
}
