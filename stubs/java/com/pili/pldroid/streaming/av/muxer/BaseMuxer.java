/* Stand-in for the RTMP push SDK (not served by a registry): BaseMuxer, the base of the
 * muxers: pipeline, codec extra data, key-frame state and frame routing. Frames are handled on the caller's
 * thread; with no streaming core nothing is sent, so a written frame is released. */
package com.pili.pldroid.streaming.av.muxer;

import com.pili.pldroid.streaming.av.StreamingPipeline;
import com.pili.pldroid.streaming.av.common.FrameFlags;
import com.pili.pldroid.streaming.av.common.PLAVFrame;
import com.pili.pldroid.streaming.core.PLDroidStreamingCore;

import java.nio.ByteBuffer;

public abstract class BaseMuxer {
	protected final int trackCount;
	protected final PLDroidStreamingCore streamingCore = new PLDroidStreamingCore();
	protected boolean streamingPaused;
	protected boolean needUpdateAVOption;
	protected boolean keyFrameReceived;
	protected byte[] scratchBuffer;
	protected byte[] videoExtraData;
	protected byte[] audioExtraData;
	private StreamingPipeline pipeline;

	protected BaseMuxer(int trackCount) {
		this.trackCount = trackCount;
	}

	public abstract boolean prepare(StreamingPipeline pipeline);

	protected abstract void processConfigFrame(MuxerCore.FrameData frameData);

	protected abstract boolean shouldDropFrame(int index, int type, PLAVFrame avFrame, FrameFlags frameFlags);

	protected abstract int dispatchFrame(MuxerCore.FrameData frameData);

	protected void attachPipeline(StreamingPipeline pipeline) {
		this.pipeline = pipeline;
	}

	protected StreamingPipeline getPipelineContext() {
		return pipeline;
	}

	protected void resetState() {
		videoExtraData = null;
		audioExtraData = null;
		keyFrameReceived = false;
	}

	protected boolean shouldAllocateScratchBuffer() {
		return scratchBuffer == null;
	}

	/** Frames are handled on the caller's thread here, so there is no muxing loop or writer thread to start. */
	protected void startMuxing() {
	}

	protected void startWriteThread(String name) {
	}

	protected void storeVideoExtraData(ByteBuffer buffer, int index) {
		videoExtraData = copy(buffer);
	}

	protected void storeAudioExtraData(ByteBuffer buffer, int index) {
		audioExtraData = copy(buffer);
	}

	/** Config frames go to processConfigFrame, dropped ones nowhere, the rest are written. */
	protected int handleFrame(MuxerCore.FrameData frameData) {
		if (frameData.flags != null && frameData.flags.config) {
			processConfigFrame(frameData);
		} else if (!shouldDropFrame(frameData.index, frameData.type, frameData.avFrame, frameData.flags)) {
			writeFrameData(frameData.index, frameData.avFrame, frameData.flags, frameData.type);
		}
		return 0;
	}

	protected void writeFrameData(int index, PLAVFrame avFrame, FrameFlags flags, int type) {
		releaseFrame(index, avFrame, type);
	}

	protected void releaseFrame(int index, PLAVFrame avFrame, int type) {
		if (avFrame != null && avFrame.mBuffer != null) avFrame.mBuffer.clear();
	}

	private static byte[] copy(ByteBuffer buffer) {
		ByteBuffer view = buffer.duplicate();
		byte[] data = new byte[view.remaining()];
		view.get(data);
		return data;
	}
}
