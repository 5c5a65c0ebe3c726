package com.torrabex.app.sc.voice;

import android.media.MediaRecorder;
import android.os.Environment;

import com.torrabex.app.ZttUtils;

import java.io.IOException;

/**
 * Records a voice message (AMR) into the root of the external storage and reports the loudness
 * while recording.
 */
public class SoundMeter {
	private static final double AMPLITUDE_STEP = 2700.0;

	private MediaRecorder mRecorder = null;

	/** Starts recording into <external storage>/name. */
	public void start(String name) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		if (mRecorder != null) {
			return;
		}
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + name);
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException | RuntimeException e) {
			ZttUtils.println("SoundMeter.start:" + e.getMessage());
			mRecorder.release();
			mRecorder = null;
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// stop right after start: nothing was recorded
				ZttUtils.println("SoundMeter.stop:" + e.getMessage());
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/** Loudness since the last call, in steps of the animation (0 when not recording). */
	public double getAmplitude() {
		if (mRecorder != null)
			return mRecorder.getMaxAmplitude() / AMPLITUDE_STEP;
		return 0;
	}
}
