/* Stand-in for the vendor live-push SDK (not served by a registry): BLive, the room engine's API that BLiveImpl
 * implements. */
package com.baijiayun.blive.context;

import android.graphics.Bitmap;

import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.player.BLiveView;
import com.baijiayun.utils.BRTCLogListener;

import org.brtc.sdk.BRTCBeautyManager;
import org.brtc.sdk.BRTCDef;
import org.brtc.sdk.BRTCDeviceManager;
import org.brtc.sdk.BRTCListener;
import org.brtc.sdk.BRTCVideoView;

public abstract class BLive {

	public abstract void setPureWebrtc(boolean isPureWebrtc);

	public abstract boolean isPureWebrtc();

	public abstract void enterRoom(BLiveDef.BLiveParams params);

	public abstract void exitRoom();

	public abstract void switchRole(BLiveDef.BLiveRoleType role);

	public abstract void setListener(BLiveListener listener);

	public abstract void muteAllRemoteAudio(boolean mute);

	public abstract void muteAllRemoteVideoStreams(boolean mute);

	public abstract BLiveError muteLocalAudio(boolean mute);

	public abstract BLiveError muteLocalVideo(boolean mute);

	public abstract void muteRemoteAudio(String userId, boolean mute);

	public abstract void muteRemoteVideoStream(String userId, boolean mute);

	public abstract void startScreenCapture(BRTCDef.BRTCVideoEncParam encParams, BRTCDef.BRTCScreenShareParams shareParams);

	public abstract void pauseScreenCapture();

	public abstract void resumeScreenCapture();

	public abstract void stopScreenCapture();

	public abstract BRTCDeviceManager getDeviceManager();

	public abstract BRTCBeautyManager getBeautyManager();

	public abstract void playMixStream(BLiveView view, String streamId, boolean enableVoice, boolean enableVideo);

	public abstract void playMixStream(BLiveView view, String streamId, String mixId, boolean enableVoice, boolean enableVideo);

	public abstract void stopMixStream(String streamId);

	public abstract void stopMixStream(String streamId, String mixId);

	public abstract void startMixTranscode(BLiveDef.MixStreamParams params);

	public abstract void stopMixTranscode(String mixId);

	public abstract boolean sendSEIMsg(byte[] data, int repeatCount);

	public abstract boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered);

	public abstract void setAudioCaptureVolume(int volume);

	public abstract int getAudioCaptureVolume();

	public abstract void setAudioPlayoutVolume(int volume);

	public abstract int getAudioPlayoutVolume();

	public abstract void setAudioRoute(int route);

	public abstract void setConsoleEnabled(boolean enabled);

	public abstract void setGSensorMode(BRTCDef.BRTCGSensorMode mode);

	public abstract void setLocalRenderParams(BRTCDef.BRTCRenderParams params);

	public abstract int setLocalVideoProcessListener(int pixelFormat, int bufferType, BRTCListener.BRTCVideoFrameListener listener);

	public abstract void setLogDirPath(String dirPath);

	public abstract void setLogLevel(BRTCDef.BRTCLogLevel level);

	public abstract void setLogListener(BRTCLogListener listener);

	public abstract void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam param);

	public abstract void setVideoMuteImage(Bitmap image, int fps);

	public abstract void setRemoteAudioVolume(String userId, int volume);

	public abstract void setRemoteRenderParams(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCDef.BRTCRenderParams params);

	public abstract int setRemoteVideoStreamType(String userId, BRTCDef.BRTCVideoStreamType streamType);

	public abstract void setSystemVolumeType(BRTCDef.BRTCSystemVolumeType type);

	public abstract void setVideoEncoderMirror(boolean mirror);

	public abstract void setVideoEncoderParam(BRTCDef.BRTCVideoEncParam param);

	public abstract void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation);

	public abstract void setWatermark(Bitmap image, int streamType, float x, float y, float width);

	public abstract void snapShotVideo(String userId, BRTCDef.BRTCVideoStreamType type, BRTCListener.BRTCSnapShotListener listener);

	public abstract void startLocalAudio(BRTCDef.BRTCAudioQuality quality);

	public abstract void stopLocalAudio();

	public abstract void startLocalPreview(boolean frontCamera, BRTCVideoView view);

	public abstract void stopLocalPreview();

	public abstract BLiveError startRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView videoView);

	public abstract void stopRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType);

	public abstract void updateRemoteView(String userId, BRTCVideoView view, BRTCDef.BRTCVideoStreamType streamType);

	public abstract void callExperimentalAPI(String jsonStr);

	public abstract void enableAudioVolumeEvaluation(int interval);

	public abstract int enableEncSmallVideoStream(boolean enable, BRTCDef.BRTCVideoEncParam smallVideoEncParam);
}
