package bokecc.play;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.LiveReplayActivity;
import com.torrabex.app.mlc.util.PostUserStudyRannable;
import com.torrabex.app.mlc.util.Util;
import com.torrabex.video.ZttMediaPlayer;

import java.io.File;

/**
 * Plays a course video with ZttMediaPlayer: a downloaded file (isLocalPlay, videoId is then the file
 * path) or an online video (videoId is the video id, its address comes from the server).
 * Extras: videoId, isLocalPlay, video_title, chapterid, video_speed_progress (false = the position
 * bar can't be dragged), format. The time watched is posted as a learn record when playing stops.
 * The screen is built in code: title bar, video surface, play/pause, position bar and times.
 */
public class MediaPlayActivity extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private ZttMediaPlayer player;
	private boolean prepared;
	private String chapterId;
	private boolean canSeek;

	private Button playBtn;
	private SeekBar seekBar;
	private TextView currentTime;
	private TextView totalTime;

	private final Handler handler = new Handler();
	/** Wall-clock start of the current playing stretch in ms; 0 when not playing. */
	private long playStart;

	private final Runnable progressTick = new Runnable() {
		@Override
		public void run() {
			if (prepared) {
				int pos = player.getCurrentPosition();
				currentTime.setText(LiveReplayActivity.parseTime(pos));
				seekBar.setProgress(pos);
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String videoId = getIntent().getStringExtra("videoId");
		boolean isLocalPlay = getIntent().getBooleanExtra("isLocalPlay", false);
		String title = getIntent().getStringExtra("video_title");
		chapterId = getIntent().getStringExtra("chapterid");
		canSeek = getIntent().getBooleanExtra("video_speed_progress", true);

		setContentView(buildLayout(title));

		player = new ZttMediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			if (isLocalPlay) {
				File file = new File(videoId == null ? "" : videoId);
				if (!file.exists()) {
					Util.showToast(this, "视频文件不存在");
					finish();
					return;
				}
				player.setDataSource(this, Uri.fromFile(file));
			} else {
				player.setZttVideoPlayInfo(videoId, this);
			}
			player.prepareAsync();
		} catch (Exception e) {
			ZttUtils.println("MediaPlayActivity.onCreate ERROR:" + e);
			Util.showToast(this, R.string.media_error);
		}
	}

	private View buildLayout(String title) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(this);
		back.setText("<");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleView = new TextView(this);
		titleView.setTextColor(Color.WHITE);
		titleView.setText(TextUtils.isEmpty(title) ? "" : title);
		bar.addView(back);
		bar.addView(titleView);
		root.addView(bar);

		SurfaceView surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		root.addView(surfaceView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout controls = new LinearLayout(this);
		controls.setGravity(Gravity.CENTER_VERTICAL);
		playBtn = new Button(this);
		playBtn.setText("播放");
		playBtn.setEnabled(false);
		playBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player.isPlaying()) {
					pausePlay();
				} else {
					startPlay();
				}
			}
		});
		currentTime = new TextView(this);
		currentTime.setTextColor(Color.WHITE);
		currentTime.setText(LiveReplayActivity.parseTime(0));
		seekBar = new SeekBar(this);
		seekBar.setEnabled(false);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser && prepared) {
					player.seekTo(progress);
					currentTime.setText(LiveReplayActivity.parseTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		totalTime = new TextView(this);
		totalTime.setTextColor(Color.WHITE);
		totalTime.setText(LiveReplayActivity.parseTime(0));
		controls.addView(playBtn);
		controls.addView(currentTime);
		controls.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		controls.addView(totalTime);
		root.addView(controls);
		return root;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		int duration = player.getDuration();
		seekBar.setMax(duration);
		seekBar.setEnabled(canSeek);
		totalTime.setText(LiveReplayActivity.parseTime(duration));
		playBtn.setEnabled(true);
		startPlay();
		handler.post(progressTick);
	}

	private void startPlay() {
		if (!prepared) {
			return;
		}
		player.start();
		playBtn.setText("暂停");
		if (playStart == 0) {
			playStart = System.currentTimeMillis();
		}
	}

	private void pausePlay() {
		if (prepared && player.isPlaying()) {
			player.pause();
		}
		playBtn.setText("播放");
		postStudyTime();
	}

	/** Posts the seconds of the stretch just played as a learn record for the chapter. */
	private void postStudyTime() {
		if (playStart == 0) {
			return;
		}
		int seconds = (int) ((System.currentTimeMillis() - playStart) / 1000);
		playStart = 0;
		if (TextUtils.isEmpty(chapterId) || seconds <= 0) {
			return;
		}
		int duration = prepared ? player.getDuration() / 1000 : 0;
		handler.post(new PostUserStudyRannable(this, chapterId, 1, seconds, handler, duration));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playBtn.setText("播放");
		postStudyTime();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ZttUtils.println("MediaPlayActivity", "onError what:" + what + " extra:" + extra);
		Util.showToast(this, R.string.media_error);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausePlay();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(progressTick);
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
			player.setScreenOnWhilePlaying(true);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
