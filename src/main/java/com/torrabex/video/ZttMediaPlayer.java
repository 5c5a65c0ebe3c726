/*
 * Plays a video with the DWMediaPlayer, optionally turning a video id into a playable address
 * before preparing. setZttVideoPlayInfo arms a one-time flag; the next prepareAsync sends an
 * asynchronous request, and its callback sets the data source and then starts the real
 * preparation. A failed request or setup is reported to the stored error listener as
 * MEDIA_ERROR_UNKNOWN with extra 0. The player also reports the full duration when playback is
 * within a second of the end, and never returns null definitions.
 */
package com.torrabex.video;

import android.content.Context;
import android.net.Uri;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.SendZttVideoInfo;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ZttVideoInfo;
import com.torrabex.app.mlc.util.URLRecord;

import java.util.HashMap;
import java.util.Map;

public class ZttMediaPlayer extends DWMediaPlayer {

    private String videoId;

    private Context context;

    private String videoServerUrl = URLRecord.ZTT_VIDEO_INFO;

    /**
     * Set by setZttVideoPlayInfo and cleared by the next prepareAsync, so each call resolves the
     * address once.
     */
    private boolean isZttVideo = false;

    private OnErrorListener onErrorListener;

    public String getVideoServerUrl() {
        return videoServerUrl;
    }

    public void setVideoServerUrl(String videoServerUrl) {
        this.videoServerUrl = videoServerUrl;
    }

    @Override
    public int getCurrentPosition() {
        // Positions within a second of the end are reported as the full duration, e.g. duration
        // 60000 and position 59200 differ by 800, so 60000 is returned.
        if (getDuration() - super.getCurrentPosition() < 1000) {
            return getDuration();
        }
        return super.getCurrentPosition();
    }

    @Override
    public Map<String, Integer> getDefinitions() {
        Map<String, Integer> map = super.getDefinitions();
        // A null map from the SDK becomes an empty map, so callers can iterate without checks.
        map = map == null ? new HashMap<String, Integer>() : map;
        return map;
    }

    /** The listener is kept as well, so a failed video info request can be reported to it. */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
        onErrorListener = listener;
    }

    /** Tells the error listener that no video address could be set. */
    private void onZttVideoError() {
        if (onErrorListener != null) {
            onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override
    public void prepareAsync() {

        if(isZttVideo){
            // Cleared before the request, so a later prepareAsync goes straight to the SDK using
            // the data source already set.
            isZttVideo = false;

            SendZttVideoInfo send = new SendZttVideoInfo();
            send.setZttvid(videoId);
            send.setVideo_type(1);
            XUtilsCallBackListener<ZttVideoInfo> xUtilsCallBackListener = new XUtilsCallBackListener<ZttVideoInfo>(ZttVideoInfo.class) {
                @Override
                public void refreshUI(HttpResult<ZttVideoInfo> b) {
                    try {
                        Uri videoUri = Uri.parse(b.data.url);
                        // Any exception from setting the source or preparing falls through to
                        // onZttVideoError.
                        setDataSource(context,videoUri);
                        // Preparing starts only after the URL arrives. A failure is reported to
                        // the error listener instead.
                        ZttMediaPlayer.super.prepareAsync();
                        return;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onZttVideoError();
                }

                @Override
                public void doFaild(int statusCode) {
                    onZttVideoError();
                }
            };
            XUtilsHttpUtil.doGetHttpRequest(context, send, xUtilsCallBackListener);
        }else{
            super.prepareAsync();
        }
    }

    /**
     * Must be called before prepareAsync; the context is used both for the request and for
     * setDataSource.
     */
    public void setZttVideoPlayInfo(String videoId,Context context){
        this.videoId = videoId;
        isZttVideo=true;
        this.context = context;
    }


}
