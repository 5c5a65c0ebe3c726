/*
 * Publishes muxed audio and video through the streaming core. prepare attaches the pipeline, loads
 * the sending-buffer thresholds, opens the publish URL, then starts muxing and the writer thread.
 * Config frames carry codec extra data, which is stored and passed to the core; once both video
 * and audio extra data exist, the state becomes CONNECTING and a header may be written. Until a
 * key frame arrives, frames with index 0 are released and dropped, and frames reach handleFrame
 * through dispatchFrame.
 */
package com.pili.pldroid.streaming.av.muxer;

import android.util.Log;

import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.av.common.FrameFlags;
import com.pili.pldroid.streaming.av.common.PLAVFrame;
import com.pili.pldroid.streaming.common.StreamingUtils;
import com.pili.pldroid.streaming.core.PLDroidStreamingCore;

import java.io.IOException;

public class BufferedMuxer extends BaseMuxer {

    /**
     * Thresholds in milliseconds, filled by updateBufferThresholds on every prepare.
     */
    private long mBufferTimeLevelLow;
    private long mBufferTimeLevelHigh;
    private long mBufferTimeLevelFull;
    private long mBufferTimeLevelLowTimeout;

    private long mTimeOffset;

    public BufferedMuxer() {
        super(2);
    }

    private void updateBufferThresholds() {
        // A null anywhere in the context, profile or buffer-info chain raises the
        // NullPointerException, and all four fields then fall back to fixed defaults.
        try {
            StreamingProfile.SendingBufferProfile bufferInfo = getPipelineContext().getProfile().getSendingBufferInfo();
            // Profile values are scaled by 1000 and truncated, so a threshold of 0.5 becomes 500.
            mBufferTimeLevelLow = (long)(bufferInfo.getLowThreshold() * 1000);
            mBufferTimeLevelHigh = (long)(bufferInfo.getHighThreshold() * 1000);
            mBufferTimeLevelFull = (long)(bufferInfo.getDurationLimit() * 1000);
            // The timeout is copied without scaling, unlike the three thresholds.
            mBufferTimeLevelLowTimeout = bufferInfo.getLowThresholdTimeout();
        } catch (NullPointerException e) {
            Log.w("PLAVMuxer", "NPE. Use the default sendingBufferInfo values!");
            mBufferTimeLevelLow = 200L;
            mBufferTimeLevelHigh = 800L;
            mBufferTimeLevelFull = 3000L;
            mBufferTimeLevelLowTimeout = 60000L;
        }
        Log.i("PLAVMuxer", "mBufferTimeLevelLow:" + mBufferTimeLevelLow + ",mBufferTimeLevelHigh:" + mBufferTimeLevelHigh + ",mBufferTimeLevelFull:" + mBufferTimeLevelFull
            + ",mBufferTimeLevelLowTimeout:" + mBufferTimeLevelLowTimeout);
    }

    @Override
    public boolean prepare(com.pili.pldroid.streaming.av.StreamingPipeline pipeline) {
        Log.i("PLAVMuxer", "prepare");
        // A paused stream refuses to prepare and returns false before attaching the pipeline or
        // changing its state.
        if (streamingPaused) {
            Log.i("PLAVMuxer", "mStreamingPaused");
            return false;
        }
        attachPipeline(pipeline);
        getPipelineContext().setState(com.pili.pldroid.streaming.av.StreamingPipeline.State.PREPARING);
        // Reset comes before the thresholds and the open, so a failed open still leaves fresh
        // state behind.
        resetState();

        mTimeOffset = 0;

        updateBufferThresholds();

        try {
            streamingCore.open(getPipelineContext().getPublishUrl());
        } catch (IOException e) {
            Log.e("PLAVMuxer", "PLAVMuxer.prepare():" + e.getMessage());
            getPipelineContext().setState(com.pili.pldroid.streaming.av.StreamingPipeline.State.IOERROR);
            return false;
        }

        if (shouldAllocateScratchBuffer()) {
            scratchBuffer = new byte[1024];
        }

        startMuxing();

        startWriteThread("PLAVMuxer");
        return true;
    }

    @Override
    protected void processConfigFrame(final MuxerCore.FrameData frameData) {
        // Type 1 is stored as video extra data; any other type is stored as audio.
        if (frameData.type == 1) {
            Log.d("PLAVMuxer", "Capture SPS + PPS");
            storeVideoExtraData(frameData.avFrame.mBuffer, frameData.index);
            PLDroidStreamingCore core = this.streamingCore;
            byte[] videoData = this.videoExtraData;
            core.prepareVideoExtraData(videoData, videoData.length);
        } else {
            storeAudioExtraData(frameData.avFrame.mBuffer, frameData.index);

            Log.d("PLAVMuxer", "AUDIO CONFIG LENGTH: " + audioExtraData.length);
            PLDroidStreamingCore core = this.streamingCore;
            byte[] audioData = this.audioExtraData;
            core.prepareAudioExtraData(audioData, audioData.length);
        }

        // The header step waits for both kinds of extra data, whichever arrives first.
        if (videoExtraData != null && audioExtraData != null) {
            getPipelineContext().setState(com.pili.pldroid.streaming.av.StreamingPipeline.State.CONNECTING);
            Log.i("PLAVMuxer", "writeHeader :mIsNeedUpdateAVOption=" + needUpdateAVOption);
            // When the update flag is set, the header write is skipped once and the flag is
            // cleared.
            if (needUpdateAVOption) {
                needUpdateAVOption = false;
            } else {
                Log.i("PLAVMuxer", "ret:" + streamingCore.writeHeader());
            }
        }

        // The config frame itself is still written after its extra data is handed to the core.
        writeFrameData(frameData.index, frameData.avFrame, frameData.flags, frameData.type);
    }

    @Override
    protected boolean shouldDropFrame(int index, int type, final PLAVFrame avFrame, FrameFlags frameFlags) {
        // Once keyFrameReceived is set, this gate is skipped and nothing more is dropped here.
        if (!keyFrameReceived) {
            if (index == 0) {
                Log.i("PLAVMuxer", "Drop the audio track when streaming paused!!!!");
                // A dropped frame is released here so its buffer is returned before the caller
                // abandons it.
                releaseFrame(index, avFrame, type);
                return true;
            }

            if (StreamingUtils.isKeyFrame(frameFlags)) {
                keyFrameReceived = true;
            }
        }

        return false;
    }

    @Override
    protected int dispatchFrame(MuxerCore.FrameData frameData) {
        return super.handleFrame(frameData);
    }
}
