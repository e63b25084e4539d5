/*
 * Wraps one Android MediaPlayer for a single video URL. The constructor sets the data source and
 * starts asynchronous preparation. setSurfaceHolder attaches the display once the surface exists,
 * and installs the prepared listener that reports the video size and starts playback unless a
 * pause came first. While playing, a Handler ticks every 200 ms (the first tick 1 s after start)
 * and sends percent progress to the UI callback. The isPlaying, pauseRequested and hasComplete
 * flags are shared by these listeners, the Handler and the public controls.
 */
package net.dravator.xhgj.live.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

import net.dravator.xhgj.live.util.LogXhs;

public class VideoMediaPlayer {

	Context mContext;
	private String videoUrl;
	MediaPlayer player;
	private IVideoPlayingUI uiCallBack;
	private SurfaceHolder myHolder = null;

	/**
	 * Set by the progress tick once a position above 0% is seen, so completion events that arrive
	 * before any progress never reach the UI callback.
	 */
	private boolean hasComplete = false;
	MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			if (hasComplete) {
				isPlaying = false;
				hasComplete = false;
				handle.removeMessages(0);
				if (uiCallBack != null) {
					uiCallBack.complete();
				}
			}
		}
	};

	private boolean isPlaying = false;
	private boolean pauseRequested = false;
	/**
	 * The Handler is built without a Looper argument, so it runs on the thread that creates this
	 * object; message 0 is the progress tick, message 1 waits in 100 ms steps for a stored holder
	 * and then prepares synchronously.
	 */
	private Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (myHolder == null) {
					handle.sendEmptyMessageDelayed(1, 100);
				} else {
					try {
						player.setDisplay(myHolder);
						player.getVideoHeight();
						player.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == 0) {
				try {
					if (isPlaying && player != null) {
						int position = 0;

						int currentPosition = getCurrentPosition();
						int dura = getDuration();
						System.out.println("current:" + currentPosition + "  dura:" + dura);
						// A zero duration is mapped to 0% to avoid dividing by zero; getDuration
						// also returns 0 when not playing or when the read fails.
						if (getDuration() == 0) {
							position = 0;
						} else {
							// Integer percent, truncated: 30000 ms played of 120000 ms gives
							// 30000*100/120000 = 25.
							position = getCurrentPosition() * 100 / getDuration();
						}

						// resetCount counts consecutive ticks stuck at 0% and is cleared as soon
						// as progress appears.
						if (position == 0) {
							resetCount++;
							if (resetCount > 20) {
								System.out.println("resetCount");
							}
						}
						if (uiCallBack != null) {
							uiCallBack.updatePlayUI(position);
						}

						if (position > 0) {
							resetCount = 0;
							hasComplete = true;
						}
						// The tick reschedules itself only while playing with a live player;
						// pause, stop and destroyCache remove pending ticks to end the chain.
						handle.sendEmptyMessageDelayed(0, 200);
					}
				} catch (ArithmeticException e) {
					// ignored
				} catch (Exception e) {
					System.out.println(e.toString());

				}
			}
		}
	};
	private int resetCount = 0;

	public VideoMediaPlayer(Context context, String videoUrl) {
		mContext = context;
		this.videoUrl = videoUrl;
		// Preparation begins here, before any surface or callback is attached.
		initVideo();
	}

	private void initVideo() {
		player = new MediaPlayer();
		hasComplete = false;
		player.setOnCompletionListener(mCompletionListener);

		try {
			player.setDataSource(mContext, Uri.parse(videoUrl));
			// Returns at once; the prepared listener runs later. Setup exceptions are only
			// printed, so a bad URL leaves a player that never prepares.
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	public void setSurfaceHolder(SurfaceHolder holder, boolean isDetail) {
		player.setScreenOnWhilePlaying(true);
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder _holder) {
				if (_holder != null && player != null) {
					player.setDisplay(_holder);
				} else {
					System.out.println("failed");
				}
				// Stored even when null, so message 1 keeps waiting until a real holder arrives.
				myHolder = _holder;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}
		});

		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (uiCallBack != null) {
					LogXhs.i("VideoMediaPlayer", "video width=" + player.getVideoWidth() + ";video height="+player.getVideoHeight());
					uiCallBack.videoSizeAdapter(player.getVideoWidth(), player.getVideoHeight());
				}
				System.out.println("onprepare Listener");
				// A pause issued before preparation finished suppresses the automatic start.
				if (!pauseRequested) {
					start();
				}
			}
		});
	}

	public void start() {
		isPlaying = true;
		pauseRequested = false;
		if (handle != null) {
			// Clearing pending ticks first keeps repeated start calls from running two polling
			// chains.
			handle.removeMessages(0);
		}
		if (player != null) {
			player.start();
		}
		System.out.println("on start");
		handle.sendEmptyMessageDelayed(0, 1000);
	}

	public void pause() {
		isPlaying = false;
		pauseRequested = true;
		handle.removeMessages(0);
		handle.removeMessages(1);
		if (player != null) {
			try {
				player.pause();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		isPlaying = false;
		handle.removeMessages(0);
		handle.removeMessages(1);
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void seekTo(int position) {
		if (player != null) {
			// Seeks are ignored while not playing, because isPlaying is false after pause or stop.
			if (isPlaying) {
				player.seekTo(position);
			}
		}
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void destroyCache() {
		pause();
		if (player != null) {
			handle.removeMessages(0);
			handle.removeMessages(1);
			try {
				player.release();
				reset();
			} catch (IllegalStateException e) {
			}
		}
		hasComplete = false;
		// After this the player is null, so getCurrentPosition and getDuration return 0 and start,
		// pause and stop skip the player.
		player = null;
	}

	public void reset() {
		if (player != null) {
			player.reset();
		}
	}

	public int getCurrentPosition() {
		if (player == null) {
			return 0;
		} else {
			return player.getCurrentPosition();
		}
	}

	public int getDuration() {
		int duration = 0;
		try {
			// Durations above the fixed cap, or any read while not playing, are reported as 0,
			// which the progress tick treats as no progress.
			if (player != null && isPlaying && player.getDuration() <= 202543156) {
				duration = player.getDuration();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duration;
	}

	public void setIVideoPlayingUI(IVideoPlayingUI call) {
		this.uiCallBack = call;
	}

	public void setSurface(Surface surface) {
		player.setSurface(surface);
	}

}
