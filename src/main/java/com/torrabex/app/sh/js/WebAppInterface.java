package com.torrabex.app.sh.js;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ralretec.DateUtil;
import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.LibCourseActivity;
import com.torrabex.app.mlc.activities.LibLiveActivity;
import com.torrabex.app.mlc.activities.LibProjectActivity;
import com.torrabex.app.mlc.activities.LibShalongActivity;
import com.torrabex.app.mlc.activities.LiveRoomWebActivity;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.ProjectDetailActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ShowPDFActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.listener.SharListener;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.DialogUtil;
import com.torrabex.app.mlc.util.Downloader;
import com.torrabex.app.mlc.util.HttpUtils;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.PermissionUtils;
import com.torrabex.app.mlc.util.ToastUtil;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;

import java.net.URLDecoder;

public abstract class WebAppInterface
{
    private static final String SHAR_TYPE_ZTT = "1";
    private static final String SHAR_TYPE_QQ = "3";
    private static final String SHAR_TYPE_WB = "4";
    private static final String SHAR_TYPE_WX = "5";

    public abstract Activity getActivity();

    public abstract void share(ShareInfo shareInfo, int type);

    public WebAppInterface()
    {
    }

    @JavascriptInterface
    public void showToast(String charSequence)
    {
    }

    @JavascriptInterface
    public void jumpToSpecialModule(String id)
    {
        SpecialColumnDetailsExpandActivity.goToOwnActivity(this.getActivity(), Integer.parseInt(id), 0, 0);
    }

    /**
     * 点击活动Pdf下载跳转
     *
     * @param url
     */
    @JavascriptInterface
    public void lcActivityPdfPath(String url, String name)
    {
        ShowPDFActivity.goToOwnActivity(this.getActivity(), url, name);
    }

    @JavascriptInterface
    public void showHonorStudyRoll()
    {
        ZttWebActivity.show(this.getActivity(), R.string.honors_study, URLRecord.MH5_HONOR_STUDYROLL);
    }

    @JavascriptInterface
    public void showHonorCoinRoll()
    {
        ZttWebActivity.show(this.getActivity(), R.string.honors_score, URLRecord.MH5_HONOR_COINROLL);
    }

    @JavascriptInterface
    public void showHonorInteractionRoll()
    {
        ZttWebActivity.show(this.getActivity(), R.string.honors_interaction, URLRecord.MH5_HONOR_INTERACTIONROLL);
    }

    @JavascriptInterface
    public void showMinePointsDetails()
    {
        ZttWebActivity.show(this.getActivity(), R.string.myscore, URLRecord.MH5_MYSCORE);
    }

    @JavascriptInterface
    public void showMinePointsDescription()
    {
        ZttWebActivity.show(this.getActivity(), R.string.string_msr_study_points_tip, URLRecord.MH5_MINE_POINTS_TALK_URL);
    }

    @JavascriptInterface
    public void down(final String url)
    {
        PermissionUtils.requestPermission(this.getActivity(), PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionGrant()
        {
            @Override
            public void onPermissionGranted(int requestCode)
            {
                String fileName = "iglobalview_" + DateUtil.getYYMMddHHmmss() + ".jpg";
                Downloader downloader = new Downloader(WebAppInterface.this.getActivity());
                downloader.start(url, fileName);
            }
        });

    }

    /**
     * webview中关闭语音
     */
    @JavascriptInterface
    public void closeAudio()
    {
        PlayService player = LocalStore.getInstance().getPlayService();
        if (player != null)
        {
            player.pause(true);
        }
    }


    @JavascriptInterface
    public void shareNews(String id, String type, String title, String description, String thumpUrl)
    {
        try
        {
            ShareInfo info = new ShareInfo();
            info.type = 3;
            info.id = id;
            String url = URLRecord.News_Detail + "?caseId=" + id;
            info.url = url;
            info.title = URLDecoder.decode(title, "UTF-8");
            info.description = URLDecoder.decode(description, "UTF-8");
            info.ShareReason = getActivity().getString(R.string.share_zixun_default);
            info.picurl = thumpUrl;
            Bitmap bitmap = HttpUtils.getBitmap(thumpUrl);
            info.thumbImage = bitmap;
            if (SHAR_TYPE_QQ.equals(type))
            {
                share(info, SharListener.SHAR_TYPE_QQ);
            }
            else if (SHAR_TYPE_WB.equals(type))
            {
                share(info, SharListener.SHAR_TYPE_WB);
            }
            else if (SHAR_TYPE_WX.equals(type))
            {
                share(info, SharListener.SHAR_TYPE_WX);
            }
            else if (SHAR_TYPE_ZTT.equals(type))
            {
                share(info, SharListener.SHAR_TYPE_ZTT);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void shareActivity(final String title, final String url, final String picurl, final String summary)
    {
        DialogUtil util = new DialogUtil(getActivity());
        util.showSharDialog(new SharListener()
        {
            @Override
            public void shar(int shareType)
            {
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                try
                {
                    ShareInfo info = new ShareInfo();
                    String id = " ";
                    info.type = 40203;
                    info.id = id;
                    info.url = url;
                    info.title = URLDecoder.decode(title, "UTF-8");
                    info.description = URLDecoder.decode(summary, "UTF-8");
                    info.ShareReason = WebAppInterface.this.getActivity().getString(R.string.share_financial_default);
                    info.picurl = picurl;
                    Bitmap bitmap = HttpUtils.getBitmap(picurl);
                    info.thumbImage = bitmap;
                    if (bitmap == null)
                    {
                        info.thumbImage = info.getDefaultThumb();
                    }
                    WebAppInterface.this.getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            WebAppInterface.this.share(info, shareType);
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                    }
                }).start();
            }
        }, true);

    }

    @JavascriptInterface
    public void shareCert(String type, String certId, String thumpUrl)
    {
        try
        {
            ToastUtil.showShort(R.string.loading);
            ShareInfo info = new ShareInfo();
            info.type = 1;
            info.url = thumpUrl;
            info.title = URLDecoder.decode(certId, "UTF-8");
            if (TextUtils.isEmpty(info.title))
            {
                info.title = getActivity().getResources().getString(R.string.center_personal_my_cert);
            }
            info.description = URLDecoder.decode(getActivity().getResources().getString(R.string.shar_content_txt), "UTF-8");
            info.ShareReason = getActivity().getString(R.string.share_zixun_default);
            info.picurl = thumpUrl;
            Bitmap bitmap = HttpUtils.getBitmap(thumpUrl);
            info.thumbImage = bitmap;
            if (SHAR_TYPE_QQ.equals(type))
            {
                share(info, SharListener.SHAR_TYPE_QQ);
            }
            else if (SHAR_TYPE_WB.equals(type))
            {
                share(info, SharListener.SHAR_TYPE_WB);
            }
            else if (SHAR_TYPE_WX.equals(type))
            {
                share(info, SharListener.SHAR_TYPE_WX);
            }
            else if (SHAR_TYPE_ZTT.equals(type))
            {
                share(info, SharListener.SHAR_TYPE_ZTT);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void activityback()
    {
        if (getActivity() != null)
            getActivity().finish();
    }

    @JavascriptInterface
    public void goToUrl(String url, String title)
    {
        ZttWebActivity.show(this.getActivity(), title, url);
    }

    @JavascriptInterface
    public void showCourse(String courseId, int type)
    {
        ZttUtils.println("showCourse.courseid:" + courseId + ", type:" + type);
        switch (type)
        {
            case 40400:
            case 1:
                Util.startClassRoomDetailIntent(MyApplication.getContext(), courseId);
                break;
            case 40300:
            case 2:
                LiveRoomWebActivity.show(this.getActivity(), R.string.live, Integer.parseInt(courseId));
                break;
            case 40200:
                ShalongDetailActivity.show(this.getActivity(), Integer.valueOf(courseId));
                break;
            case 40100:
                ProjectDetailActivity.show(this.getActivity(), Integer.parseInt(courseId), 2);
                break;
            case 5:
                ZttWebActivity.show(this.getActivity(), courseId);
                break;
        }
    }

    @JavascriptInterface
    public void showUserInfo(String deploymentidThe)
    {
        UserDetailInfoActivity.show(this.getActivity(), deploymentidThe);
    }

    @JavascriptInterface
    public void showStudyLib()
    {
        LibCourseActivity.show();
    }

    @JavascriptInterface
    public void showLiveLib()
    {
        LibLiveActivity.show();
    }

    @JavascriptInterface
    public void showShalongLib()
    {
        LibShalongActivity.show();
    }

    @JavascriptInterface
    public void showProjectLib()
    {
        LibProjectActivity.show();
    }

    @JavascriptInterface
    public void showlogin()
    {
        LoginActivity.show(getActivity());
    }

    @JavascriptInterface
    public void showLiveWeb(int type, String iglobalviewId, String url)
    {
        LiveRoomWebActivity.show(this.getActivity(), url, iglobalviewId);
    }

    @JavascriptInterface
    public void showCourseInfo(String courseId)
    {
        ZttUtils.println("showCourseInfo.courseid:"+courseId);
        Util.startClassRoomDetailIntent(MyApplication.getContext(), courseId);
    }

}
