/* Stand-in for ijkplayer (native player, not served by a registry): IjkMediaPlayer, a plain stand-in that decodes
 * nothing. It keeps the player state (data source, prepared, playing, position advancing with the clock while playing)
 * and fires the listeners: prepareAsync reports onPrepared and a fully buffered stream on the main thread. */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class IjkMediaPlayer implements IMediaPlayer {
	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private OnVideoSizeChangedListener onVideoSizeChangedListener;
	private OnErrorListener onErrorListener;
	private SurfaceHolder surfaceHolder;
	private boolean screenOnWhilePlaying;
	private String dataSource;
	private boolean prepared;
	private boolean playing;
	private long position;
	private long startedAt;

	public void setDataSource(String path) {
		dataSource = path;
	}

	public void prepareAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (dataSource == null) {
					if (onErrorListener == null || !onErrorListener.onError(IjkMediaPlayer.this, 1, 0)) {
						if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
					}
					return;
				}
				prepared = true;
				if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
				if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
			}
		});
	}

	public boolean isPlayable() {
		return prepared;
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		surfaceHolder = sh;
		if (sh != null) sh.setKeepScreenOn(screenOnWhilePlaying && playing);
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		screenOnWhilePlaying = screenOn;
		if (surfaceHolder != null) surfaceHolder.setKeepScreenOn(screenOn && playing);
	}

	@Override
	public void start() {
		if (!prepared || playing) {
			return;
		}
		playing = true;
		startedAt = SystemClock.uptimeMillis();
		if (surfaceHolder != null) surfaceHolder.setKeepScreenOn(screenOnWhilePlaying);
	}

	@Override
	public void pause() {
		if (!playing) {
			return;
		}
		position = getCurrentPosition();
		playing = false;
		if (surfaceHolder != null) surfaceHolder.setKeepScreenOn(false);
	}

	@Override
	public void seekTo(long msec) {
		position = Math.max(0, msec);
		startedAt = SystemClock.uptimeMillis();
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public long getCurrentPosition() {
		return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
	}

	/** Unknown (0) for the streams this stand-in never decodes. */
	@Override
	public long getDuration() {
		return 0;
	}

	public void release() {
		playing = false;
		prepared = false;
		surfaceHolder = null;
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		onVideoSizeChangedListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		onErrorListener = listener;
	}
}
