/*
 * Backs an endlessly scrolling picture carousel. getCount reports Integer.MAX_VALUE and getView
 * wraps each position onto datas with a modulo, so the list repeats without end. Each cell loads
 * info.picurl through the shared BitmapUtils, and CustomBitmapLoadCallBack puts either the bitmap
 * or a fallback drawable into the ImageView. A tap reads the LooppicInfo stored as the view's tag
 * and dispatches on mode, then on type, to a web page or a detail screen. Type "2" first asks the
 * server for live details, with isGo holding off further taps until refreshUI or doFaild runs; it
 * then opens playback or the live room.
 */
package com.torrabex.app.mlc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.iglobalview.app.mlc.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.activities.special.PicWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.baijia.SendBjLiveDetailBean;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.LooppicInfo;
import com.torrabex.app.mlc.remote.response.baijia.BjLiveDetailBean;
import com.torrabex.app.mlc.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LooppicAdapter extends BaseAdapter {

    /**
     * Held as passed in and may be null or empty, which getView checks before indexing into it.
     */
    private ArrayList<LooppicInfo> datas;
    private Context context;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bigPicDisplayConfig; // 大图显示配置

    public LooppicAdapter(Context context, ArrayList<LooppicInfo> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        // 1.获取BitmapUtils
        bitmapUtils = new BitmapUtils(context);
        // 2.设置线程池数目
        bitmapUtils.configThreadPoolSize(5);
        // 3.开启内存缓存
        bitmapUtils.configMemoryCacheEnabled(true);
        // 4.开启本地缓存
        bitmapUtils.configDiskCacheEnabled(true);

        // 初始化大图显示
        bigPicDisplayConfig = new BitmapDisplayConfig();
        // 2.配置大图解码时的处理方式
        bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        // 3.设置大图显示的最大宽高
        bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
    }

    /**
     * Maps a picture url to the local file that downloadFile found or downloaded for it; entries
     * are only ever added, never removed.
     */
    private HashMap<String, File> imageFile = new HashMap<>();

    /**
     * Caches a picture on external storage under the MD5 of its url and shows it. An existing file
     * is displayed at once; otherwise the picture is downloaded to that path and displayed on
     * success. Nothing happens when no storage root is returned, and download failures are
     * ignored, leaving the image as it was.
     */
    private void downloadFile(final ImageView img, final String url) {
        String sdcardRootPath = Util.getSDCardMemoryPath(context);
        if (!TextUtils.isEmpty(sdcardRootPath)) {
            String filePath = Util.md5(url);
            HttpUtils xUtils = new HttpUtils();
            sdcardRootPath = sdcardRootPath.concat("/").concat(filePath);
            final File file = new File(sdcardRootPath);
            if (file.exists()) {
                bitmapUtils.display(img, sdcardRootPath);
                imageFile.put(url, file);
                return;
            }
            xUtils.download(url, sdcardRootPath, new RequestCallBack<File>() {

                public void onSuccess(ResponseInfo<File> responseInfo) {
                    File mFile = responseInfo.result;
                    bitmapUtils.display(img, mFile.getAbsolutePath());
                    imageFile.put(url, mFile);
                }

                public void onFailure(HttpException error, String msg) {

                }
            });
        }
    }

    /**
     * Returns the raw, unwrapped position rather than a LooppicInfo.
     */
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Last item bound by getView. Click handlers do not use it and read the view's tag instead,
     * because this field is overwritten as other cells bind.
     */
    private LooppicInfo info;
    /**
     * Stops repeated taps on a type "2" item from starting more than one live-detail request. It
     * is set back to true in refreshUI and doFaild.
     */
    private boolean isGo = true;

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Reuses the recycled cell when one is given; the ImageView is looked up again on every
        // call because no holder is kept.
        if (view == null) {
            view = inflater.inflate(R.layout.near_advertising, null);
        }
        ImageView image = (ImageView) view.findViewById(R.id.ad_image);
        if (datas != null && datas.size() > 0) {
            // Wraps the unbounded position onto the list: with 3 items, position 7 gives 7 % 3 =
            // 1, the second item.
            info = datas.get(position % datas.size());
            // 3.显示图片
            bitmapUtils.display(image, info.picurl, new CustomBitmapLoadCallBack(image));
            // The item travels with the view as its tag, so a tap opens the item this cell shows
            // even after the field info has moved on to another cell.
            image.setTag(info);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LooppicInfo info = (LooppicInfo) v.getTag();
                    // Mode "1" wins over any type and opens weburl. Otherwise type "1" to "6"
                    // picks the screen, and any other type does nothing.
                    if ("1".equals(info.mode)) {
                        ZttWebActivity.show(context, info.weburl);
                    } else if ("1".equals(info.type)) {
                        Intent intent = new Intent(context, CourseDetailMediayActivity.class);
                        intent.putExtra("chapterid", info.itemid);
                        context.startActivity(intent);

                    } else if ("2".equals(info.type)) {
                        // Clearing isGo right after issuing the request makes further type "2"
                        // taps no-ops until the reply arrives. If parseInt throws on a non-numeric
                        // itemid, isGo stays true.
                        if (isGo) {
                            handleLiveData(Integer.parseInt(info.itemid));
                            isGo = false;
                        }
                    } else if ("3".equals(info.type)) {
                        AudioPlayActivity.goToOwnActivity(context, info.itemid);
                    } else if ("4".equals(info.type)) {
                        SpecialColumnDetailsExpandActivity
                                .goToOwnActivity(context, Integer.parseInt(info.itemid), 0, 0);
                    } else if ("5".equals(info.type)) {
                        ShalongDetailActivity.show(context, info.itemid);
                    } else if ("6".equals(info.type)) {
                        PicWebActivity.goToOwnActivity(context, info.weburl, info.itemid);
                    }
                }
            });
        } else
            bitmapUtils.display(image, "", new CustomBitmapLoadCallBack(image));
        return view;
    }

    /**
     * Requests live details for mLiveId. On the reply it opens BjVideoPlayBackActivity with the
     * room name and head picture when any replays exist, or BjlLiveRoomActivity otherwise.
     */
    private void handleLiveData(final int mLiveId) {
        SendBjLiveDetailBean send = new SendBjLiveDetailBean(20752, mLiveId);
        XUtilsCallBackListener<BjLiveDetailBean> listener = new XUtilsCallBackListener<BjLiveDetailBean>(
                BjLiveDetailBean.class) {
            @Override
            public void refreshUI(HttpResult<BjLiveDetailBean> result) {
                BjLiveDetailBean data = result.data;
                // Reset before navigating so the next tap works once this reply is handled.
                isGo = true;
                if (data.getReplays() != null && data.getReplays().size() > 0) {
                    BjVideoPlayBackActivity.show(context, mLiveId, data.getRoom().getName(), data.getRoom()
                            .getHeadpic());

                } else {
                    BjlLiveRoomActivity.goToActivity(context, mLiveId);
                }
            }

            @Override
            public void doFaild(int errorCode) {
                super.doFaild(errorCode);
                // Reset on failure too; otherwise type "2" taps would stay blocked for the
                // adapter's lifetime.
                isGo = true;
            }
        };
        listener.setShowDialog(false);
        XUtilsHttpUtil.doGetHttpRequest(context, send, listener);
    }

    @Override
    public int getCount() {
        // Reports an endless list so scrolling never reaches an end; getView maps each position
        // back onto datas with a modulo.
        return Integer.MAX_VALUE;
    }

    /**
     * Keeps the ImageView it was built with. After the default handling runs, it writes the loaded
     * bitmap into that view, or the audio_tuijian_bg drawable when loading fails.
     */
    class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

        private ImageView img;

        public CustomBitmapLoadCallBack(ImageView img) {
            this.img = img;
        }

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                BitmapLoadFrom from) {
            super.onLoadCompleted(container, uri, bitmap, config, from);
            img.setImageBitmap(bitmap);
        }

        @Override
        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            super.onLoadFailed(container, uri, drawable);
            img.setImageResource(R.drawable.audio_tuijian_bg);
        }

        @Override
        public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
            super.onLoading(container, uri, config, total, current);
        }
    }
}
