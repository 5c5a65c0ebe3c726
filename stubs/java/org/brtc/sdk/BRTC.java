/* Stand-in for the RTC SDK of the live-class SDK (not served by a registry): BRTC, the room engine. There is
 * no media engine here: it keeps the settings it is given and the room it was asked to enter; it captures, plays and
 * sends nothing, so a message send answers false. */
package org.brtc.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.baijiayun.utils.BRTCLogListener;

public class BRTC {
	private static BRTC instance;

	private final BRTCDeviceManager deviceManager = new BRTCDeviceManager();
	private final BRTCBeautyManager beautyManager = new BRTCBeautyManager();
	private BRTCDef.BRTCParams roomParams;
	private BRTCListener listener;
	private BRTCDef.BRTCGSensorMode gSensorMode;
	private BRTCDef.BRTCNetworkQosParam networkQosParam;
	private BRTCDef.BRTCVideoEncParam videoEncoderParam;
	private int audioCaptureVolume = 100;
	private int audioPlayoutVolume = 100;
	private boolean consoleEnabled;

	private BRTC() {
	}

	public static synchronized BRTC sharedInstance(Context context) {
		if (instance == null) instance = new BRTC();
		return instance;
	}

	public static synchronized void destroySharedInstance() {
		if (instance != null) instance.exitRoom();
		instance = null;
	}

	public void enterRoom(BRTCDef.BRTCParams params) {
		roomParams = params;
	}

	public void exitRoom() {
		roomParams = null;
	}

	public BRTCDeviceManager getDeviceManager() {
		return deviceManager;
	}

	public BRTCBeautyManager getBeautyManager() {
		return beautyManager;
	}

	public BRTCListener getListener() {
		return listener;
	}

	public void setListener(BRTCListener listener) {
		this.listener = listener;
	}

	public int getAudioCaptureVolume() {
		return audioCaptureVolume;
	}

	public void setAudioCaptureVolume(int volume) {
		audioCaptureVolume = volume;
	}

	public int getAudioPlayoutVolume() {
		return audioPlayoutVolume;
	}

	public void setAudioPlayoutVolume(int volume) {
		audioPlayoutVolume = volume;
	}

	public boolean isConsoleEnabled() {
		return consoleEnabled;
	}

	public void setConsoleEnabled(boolean enabled) {
		consoleEnabled = enabled;
	}

	public BRTCDef.BRTCGSensorMode getGSensorMode() {
		return gSensorMode;
	}

	public void setGSensorMode(BRTCDef.BRTCGSensorMode mode) {
		gSensorMode = mode;
	}

	public BRTCDef.BRTCNetworkQosParam getNetworkQosParam() {
		return networkQosParam;
	}

	public void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam param) {
		networkQosParam = param;
	}

	public BRTCDef.BRTCVideoEncParam getVideoEncoderParam() {
		return videoEncoderParam;
	}

	public void setVideoEncoderParam(BRTCDef.BRTCVideoEncParam param) {
		videoEncoderParam = param;
	}

	/** Nothing is sent outside a room; with no transport here, nothing is sent inside one either. */
	public boolean sendSEIMsg(byte[] data, int repeatCount) {
		return false;
	}

	public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
		return false;
	}

	public int setLocalVideoProcessListener(int pixelFormat, int bufferType, BRTCListener.BRTCVideoFrameListener listener) {
		return 0;
	}

	public int setRemoteVideoStreamType(String userId, BRTCDef.BRTCVideoStreamType streamType) {
		return 0;
	}

	public int enableEncSmallVideoStream(boolean enable, BRTCDef.BRTCVideoEncParam smallVideoEncParam) {
		return 0;
	}

	public void muteAllRemoteAudio(boolean mute) {
	}

	public void muteAllRemoteVideoStreams(boolean mute) {
	}

	public void muteLocalAudio(boolean mute) {
	}

	public void muteLocalVideo(boolean mute) {
	}

	public void muteRemoteAudio(String userId, boolean mute) {
	}

	public void muteRemoteVideoStream(String userId, boolean mute) {
	}

	public void pauseScreenCapture() {
	}

	public void resumeScreenCapture() {
	}

	public void startScreenCapture(BRTCDef.BRTCVideoEncParam encParams, BRTCDef.BRTCScreenShareParams shareParams) {
	}

	public void stopScreenCapture() {
	}

	public void setAudioRoute(int route) {
	}

	public void setLocalRenderParams(BRTCDef.BRTCRenderParams params) {
	}

	public void setLogDirPath(String dirPath) {
	}

	public void setLogLevel(BRTCDef.BRTCLogLevel level) {
	}

	public void setLogListener(BRTCLogListener listener) {
	}

	public void setVideoMuteImage(Bitmap image, int fps) {
	}

	public void setRemoteAudioVolume(String userId, int volume) {
	}

	public void setRemoteRenderParams(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCDef.BRTCRenderParams params) {
	}

	public void setSystemVolumeType(BRTCDef.BRTCSystemVolumeType type) {
	}

	public void setVideoEncoderMirror(boolean mirror) {
	}

	public void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation) {
	}

	public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
	}

	public void snapShotVideo(String userId, BRTCDef.BRTCVideoStreamType type, BRTCListener.BRTCSnapShotListener listener) {
	}

	public void startLocalAudio(BRTCDef.BRTCAudioQuality quality) {
	}

	public void stopLocalAudio() {
	}

	public void startLocalPreview(boolean frontCamera, BRTCVideoView view) {
	}

	public void stopLocalPreview() {
	}

	public void startRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView view) {
	}

	public void stopRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType) {
	}

	public void updateRemoteView(String userId, BRTCVideoView view, BRTCDef.BRTCVideoStreamType streamType) {
	}

	public void callExperimentalAPI(String jsonStr) {
	}

	public void enableAudioVolumeEvaluation(int interval) {
	}
}
