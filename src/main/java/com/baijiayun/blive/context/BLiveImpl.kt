/*
 * Presents a shared BRTC engine through the BLive API, passing most audio, video, capture and
 * logging calls straight to BRTC. Entering a room takes one of two paths. In pure WebRTC mode BRTC
 * joins directly. Otherwise a task queue built by BLiveContext runs the join, and each failed step
 * is retried on a timer. sharedInstance must run before any other method, because it sets up the
 * lateinit brtc and sdkContext; exitRoom and destroySharedInstance both tear down through release.
 */
package com.baijiayun.blive.context

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.baijiayun.blive.listener.BLiveListener
import com.baijiayun.blive.player.BLiveRtmpEngine
import com.baijiayun.blive.player.BLiveView
import com.baijiayun.blive.utils.BLiveLogger
import com.baijiayun.blive.utils.SDKTaskQueue
import com.baijiayun.utils.BRTCLogListener
import java.util.concurrent.TimeUnit
import org.brtc.sdk.BRTC
import org.brtc.sdk.BRTCBeautyManager
import org.brtc.sdk.BRTCDef
import org.brtc.sdk.BRTCDeviceManager
import org.brtc.sdk.BRTCListener
import org.brtc.sdk.BRTCVideoView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The constructor is private, so the only instance is the one sharedInstance creates and keeps in
 * the companion object.
 */
class BLiveImpl private constructor() : BLive() {

    /**
     * Replaced on each re-initialisation; it holds the room parameters, the room server and the
     * factory for the join task queue.
     */
    private lateinit var sdkContext: BLiveContext
    private var context: Context? = null
    private lateinit var brtc: BRTC
    /**
     * Holds the pending retry timer; it is disposed when retrying stops and in release, so a late
     * tick cannot retry a queue that has been dropped.
     */
    private var subscriptionOfPauseTimer: Disposable? = null
    /**
     * Its disposed state is what init checks to decide whether to rebuild the context and BRTC.
     */
    private var disposableOfConflict: Disposable? = null
    /**
     * The start time in milliseconds; on success onEnterBLiveRoom receives the time elapsed since
     * then.
     */
    private var enterRoomTime: Long = 0
    /**
     * Counts consecutive failed steps and also serves as the retry delay in seconds; it is reset
     * at each enterRoom and after any step succeeds.
     */
    private var reconnectTimer: Int = 0
    private var launchQueue: SDKTaskQueue? = null
    private var bLiveListener: BLiveListener? = null
    /**
     * Chooses the path in enterRoom, exitRoom and setListener, so it must be set before those
     * calls; it also makes isAnchor true.
     */
    private var isPureWebrtc: Boolean = false

    /**
     * This runs on every sharedInstance call; the context, BRTC instance and BLiveContext are
     * set up once and replaced only after release has run.
     */
    private fun init(context: Context) {
        // Returns early when a context is stored and the conflict subscription is still live; a
        // null subscription compares unequal to false, so initialisation runs.
        if (this.context != null && disposableOfConflict?.isDisposed == false) {
            return
        }
        this.context = context
        this.brtc = BRTC.sharedInstance(context)
        sdkContext = BLiveContextImpl(context)
        // A conflict-login event from the room server is delivered on the main thread, reported to
        // the listener as error -12, and then the room is exited.
        disposableOfConflict = sdkContext.roomServer.subjectOfConflictLogin.observeOn(AndroidSchedulers.mainThread()).subscribe {
            bLiveListener?.onError(-12, "\u767b\u9646\u51b2\u7a81", null)
            exitRoom()
        }
    }


    override fun setPureWebrtc(isPureWebrtc: Boolean) {
        this.isPureWebrtc = isPureWebrtc
    }

    override fun isPureWebrtc(): Boolean {
        return isPureWebrtc
    }

    override fun enterRoom(params: BLiveDef.BLiveParams) {
        // The params are stored before branching, so isAnchor and the context can read the role in
        // either mode.
        sdkContext.liveParams = params
        if (isPureWebrtc) {
            val brtcParam = BRTCDef.BRTCParams(params.appId, params.roomId, params.userId, params.sig)
            brtc.enterRoom(brtcParam)
        } else {
            // The RTMP engine gets the report parameters before the queue starts, so that it can
            // tag what it reports.
            BLiveRtmpEngine.getInstance(context).setReportParams(params.appId, params.roomId, params.userId)
            enterRoomTime = System.currentTimeMillis()
            reconnectTimer = 0
            // The queue calls this listener as it runs; the pause hook below decides whether each
            // failed step is retried or ends the attempt.
            launchQueue = sdkContext.createRoomTaskQueue(object : SDKTaskQueue.BTaskQueueListener {
                override fun onTaskQueueShouldStart(queue: SDKTaskQueue?) {

                }

                override fun onTaskQueueFinished(queue: SDKTaskQueue?) {
                    // The queue is stopped once every task has run, and success is reported with
                    // the elapsed join time.
                    queue!!.stop()
                    BLiveLogger.d("BLive enter success")
                    bLiveListener?.onEnterBLiveRoom(System.currentTimeMillis() - enterRoomTime)
                }

                // Trace: the first failure sets the counter to 1 and retries after 1 s, the next
                // after 2 s, then 3 s, and the fourth failure gives up. A step that succeeds in
                // between resets the count.
                override fun areYouNeedPauseTheTaskQueue(taskQueue: SDKTaskQueue, currentTaskItem: SDKTaskQueue.TaskItem<*>): Boolean {
                    val isError = currentTaskItem.error != null
                    if (isError) {
                        // On giving up, the error code is passed through the same onEnterBLiveRoom
                        // callback that reports elapsed time on success.
                        reconnectTimer++
                        if (reconnectTimer > 3 || isDirectQuitError(currentTaskItem.error)) {
                            subscriptionOfPauseTimer?.dispose()
                            bLiveListener?.onEnterBLiveRoom(currentTaskItem.error.code.toLong())
                            taskQueue.stop()
                        } else {
                            // retry after a delay that grows with each failed attempt
                            subscriptionOfPauseTimer = Observable.timer(reconnectTimer.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { launchQueue!!.retry() }
                        }
                    } else {
                        reconnectTimer = 0
                    }
                    // Returning true pauses the queue on a failed step; the queue is then resumed
                    // by the timer's retry or ended by stop.
                    return isError
                }
            })
            launchQueue?.start()
        }
    }

    override fun muteAllRemoteAudio(isMute: Boolean) {
        brtc.muteAllRemoteAudio(isMute)
    }

    override fun muteAllRemoteVideoStreams(isMute: Boolean) {
        brtc.muteAllRemoteVideoStreams(isMute)
    }

    /**
     * A caller who is not an anchor gets error -72 and BRTC is not touched; null means the call
     * went through.
     */
    override fun muteLocalAudio(isMute: Boolean): BLiveError? {
        if (!isAnchor) {
            return BLiveError.getNewError(-72)
        }
        brtc.muteLocalAudio(isMute)
        return null
    }

    /**
     * True in pure WebRTC mode whatever the params say; otherwise it is read from the stored role,
     * and it is false before enterRoom has stored any params.
     */
    private val isAnchor: Boolean
        get() = isPureWebrtc || sdkContext.liveParams?.type == BLiveDef.BLiveRoleType.BLiveRoleAnchor


    override fun muteLocalVideo(isMute: Boolean): BLiveError? {
        if (!isAnchor) {
            return BLiveError.getNewError(-72)
        }
        brtc.muteLocalVideo(isMute)
        return null
    }

    override fun muteRemoteAudio(userId: String?, isMute: Boolean) {
        brtc.muteRemoteAudio(userId, isMute)
    }

    override fun muteRemoteVideoStream(userId: String?, isMute: Boolean) {
        brtc.muteRemoteVideoStream(userId, isMute)
    }

    override fun pauseScreenCapture() {
        brtc.pauseScreenCapture()
    }

    /**
     * Local teardown runs first; in RTMP mode BRTC leaves its room only when the context reports
     * that a WebRTC room was joined.
     */
    override fun exitRoom() {
        release()
        if (!isPureWebrtc) {
            if (sdkContext.isJoinWebRTCRoom) {
                brtc.exitRoom()
            }
        } else {
            brtc.exitRoom()
        }
    }

    private fun release() {
        // A null queue also passes this check, because null differs from Initial, but the safe
        // call then does nothing; only a queue that has never started is skipped.
        if (launchQueue?.state != SDKTaskQueue.TaskQueueState.Initial) {
            launchQueue?.stop()
        }
        launchQueue = null
        // Once this subscription is disposed, the next sharedInstance call rebuilds the context
        // and BRTC.
        disposableOfConflict?.dispose()
        subscriptionOfPauseTimer?.dispose()
        // The listener always receives 0 here, whether release came from exitRoom or
        // destroySharedInstance.
        bLiveListener?.onExitBLiveRoom(0)
        sdkContext.destroy()
    }

    override fun getDeviceManager(): BRTCDeviceManager {
        return brtc.deviceManager
    }

    override fun getBeautyManager(): BRTCBeautyManager {
        return brtc.beautyManager
    }

    /**
     * Passes an empty mixId to the five-argument overload.
     */
    override fun playMixStream(view: BLiveView?, streamId: String?, enableVoice: Boolean, enableVideo: Boolean) {
        playMixStream(view, streamId, "", enableVoice, enableVideo)
    }

    override fun playMixStream(view: BLiveView?, streamId: String?, mixId: String?, enableVoice: Boolean, enableVideo: Boolean) {
        sdkContext.playMixStream(view, streamId, mixId, enableVoice, enableVideo)
    }

    override fun resumeScreenCapture() {
        brtc.resumeScreenCapture()
    }

    override fun sendSEIMsg(data: ByteArray?, repeatCount: Int): Boolean {
        return brtc.sendSEIMsg(data, repeatCount)
    }

    override fun setAudioCaptureVolume(volume: Int) {
        brtc.audioCaptureVolume = volume
    }

    override fun getAudioCaptureVolume(): Int {
        return brtc.audioCaptureVolume
    }

    override fun setAudioPlayoutVolume(volume: Int) {
        brtc.audioPlayoutVolume = volume
    }

    override fun getAudioPlayoutVolume(): Int {
        return brtc.audioPlayoutVolume
    }

    override fun setAudioRoute(route: Int) {
        brtc.setAudioRoute(route)
    }

    override fun setConsoleEnabled(enabled: Boolean) {
        brtc.isConsoleEnabled = enabled
    }

    override fun setGSensorMode(mode: BRTCDef.BRTCGSensorMode?) {
        brtc.gSensorMode = mode
    }

    /**
     * The listener is stored in both modes, because the conflict and enter-room callbacks use it;
     * in WebRTC mode BRTC receives it directly, otherwise the context does.
     */
    override fun setListener(bLiveListener: BLiveListener?) {
        this.bLiveListener = bLiveListener
        if (isPureWebrtc) {
            brtc.listener = bLiveListener
        } else {
            sdkContext.setBLiveListener(bLiveListener)
        }
    }

    override fun setLocalRenderParams(params: BRTCDef.BRTCRenderParams?) {
        brtc.setLocalRenderParams(params)
    }

    override fun setLocalVideoProcessListener(pixelFormat: Int, bufferType: Int, listener: BRTCListener.BRTCVideoFrameListener?): Int {
        return brtc.setLocalVideoProcessListener(pixelFormat, bufferType, listener)
    }

    override fun setLogDirPath(dirPath: String?) {
        brtc.setLogDirPath(dirPath)
    }

    override fun setLogLevel(level: BRTCDef.BRTCLogLevel?) {
        brtc.setLogLevel(level)
    }

    override fun setLogListener(listener: BRTCLogListener?) {
        brtc.setLogListener(listener)
    }

    override fun setNetworkQosParam(param: BRTCDef.BRTCNetworkQosParam?) {
        brtc.networkQosParam = param
    }

    override fun setVideoMuteImage(image: Bitmap?, fps: Int) {
        brtc.setVideoMuteImage(image, fps)
    }

    override fun setRemoteAudioVolume(userId: String?, volume: Int) {
        brtc.setRemoteAudioVolume(userId, volume)
    }

    override fun setRemoteRenderParams(userId: String?, streamType: BRTCDef.BRTCVideoStreamType?, params: BRTCDef.BRTCRenderParams?) {
        brtc.setRemoteRenderParams(userId, streamType, params)
    }

    override fun setRemoteVideoStreamType(userId: String?, streamType: BRTCDef.BRTCVideoStreamType?): Int {
        return brtc.setRemoteVideoStreamType(userId, streamType)
    }

    override fun setSystemVolumeType(type: BRTCDef.BRTCSystemVolumeType?) {
        brtc.setSystemVolumeType(type)
    }

    override fun setVideoEncoderMirror(mirror: Boolean) {
        brtc.setVideoEncoderMirror(mirror)
    }

    override fun setVideoEncoderParam(param: BRTCDef.BRTCVideoEncParam?) {
        brtc.videoEncoderParam = param
    }

    override fun setVideoEncoderRotation(rotation: BRTCDef.BRTCVideoRotation?) {
        brtc.setVideoEncoderRotation(rotation)
    }

    override fun setWatermark(image: Bitmap?, streamType: Int, x: Float, y: Float, width: Float) {
        brtc.setWatermark(image, streamType, x, y, width)
    }

    override fun snapShotVideo(userId: String?, type: BRTCDef.BRTCVideoStreamType?, listener: BRTCListener.BRTCSnapShotListener?) {
        brtc.snapShotVideo(userId, type, listener)
    }

    override fun startLocalAudio(quality: BRTCDef.BRTCAudioQuality?) {
        brtc.startLocalAudio(quality)
    }

    override fun startLocalPreview(frontCamera: Boolean, view: BRTCVideoView?) {
        brtc.startLocalPreview(frontCamera, view)
    }

    override fun startMixTranscode(mixLayoutBean: BLiveDef.MixStreamParams) {
        sdkContext.startMixTranscode(mixLayoutBean)
    }

    /**
     * Same anchor gate as muteLocalAudio: error -72 for anyone else, null on success.
     */
    override fun startRemoteView(userId: String?, streamType: BRTCDef.BRTCVideoStreamType?, videoView: BRTCVideoView?): BLiveError? {
        if (!isAnchor) {
            return BLiveError.getNewError(-72)
        }
        brtc.startRemoteView(userId, streamType, videoView)
        return null
    }

    override fun startScreenCapture(encParams: BRTCDef.BRTCVideoEncParam?, shareParams: BRTCDef.BRTCScreenShareParams?) {
        brtc.startScreenCapture(encParams, shareParams)
    }

    override fun stopLocalAudio() {
        brtc.stopLocalAudio()
    }

    override fun stopLocalPreview() {
        brtc.stopLocalPreview()
    }

    /**
     * Passes an empty mixId to the two-argument overload.
     */
    override fun stopMixStream(streamId: String?) {
        stopMixStream(streamId, "")
    }

    override fun stopMixStream(streamId: String?, mixId: String?) {
        sdkContext.stopMixStream(streamId, mixId)
    }

    override fun stopMixTranscode(mixId: String?) {
        sdkContext.stopMixTranscode(mixId)
    }

    override fun stopRemoteView(userId: String?, streamType: BRTCDef.BRTCVideoStreamType?) {
        brtc.stopRemoteView(userId, streamType)
    }

    override fun stopScreenCapture() {
        brtc.stopScreenCapture()
    }

    /**
     * Role changes go through the room server rather than through BRTC.
     */
    override fun switchRole(role: BLiveDef.BLiveRoleType) {
        sdkContext.roomServer.switchRole(role)
    }

    override fun updateRemoteView(userId: String?, view: BRTCVideoView?, streamType: BRTCDef.BRTCVideoStreamType?) {
        brtc.updateRemoteView(userId, view, streamType)
    }

    override fun callExperimentalAPI(jsonStr: String?) {
        brtc.callExperimentalAPI(jsonStr)
    }

    override fun enableAudioVolumeEvaluation(interval: Int) {
        brtc.enableAudioVolumeEvaluation(interval)
    }

    override fun sendCustomCmdMsg(cmdID: Int, data: ByteArray?, reliable: Boolean, ordered: Boolean): Boolean {
        return brtc.sendCustomCmdMsg(cmdID, data, reliable, ordered)
    }

    override fun enableEncSmallVideoStream(enable: Boolean, smallVideoEncParam: BRTCDef.BRTCVideoEncParam?): Int {
        return brtc.enableEncSmallVideoStream(enable, smallVideoEncParam)
    }

    // errors after which entering the room is not retried
    private fun isDirectQuitError(error: BLiveError): Boolean {
        // Matching any one of these four codes stops retrying at once, even before the retry limit
        // is reached.
        return error.code == -41 ||
                error.code == -65 ||
                error.code == -24 ||
                error.code == -23
    }


    companion object {

        private const val TAG = "BLive"
        /**
         * Set by sharedInstance and cleared by destroySharedInstance.
         */
        private var bLive: BLiveImpl? = null

        /**
         * Releases the instance if one exists, drops it, then destroys BRTC's shared instance, so
         * the next sharedInstance call builds everything again.
         */
        fun destroySharedInstance() {
            bLive?.release()
            bLive = null
            BRTC.destroySharedInstance()
        }

        /**
         * Synchronized, so concurrent first calls create only one instance; init still runs on
         * every call and returns early while the instance is live.
         */
        @Synchronized
        fun sharedInstance(context: Context): BLive? {
            if (bLive == null) {
                bLive = BLiveImpl()
                Log.i(TAG, "init a new blive instance")
            }
            bLive!!.init(context)
            return bLive
        }

    }


}
