/*
 * Wraps one MediaPlayer for a single URL and reports its progress to an IVideoPlayingUI. The
 * constructor starts async preparation, but the prepared, buffering, error and info listeners are
 * registered only in setSurfaceHolder; without that call nothing starts playback by itself. Once
 * prepared, the aspect ratio goes to the UI and playback starts unless pause() was called first.
 * The first rendered frame starts a Handler loop that posts the played percentage every 200 ms and
 * attaches the completion listener. The flags isPlaying and pauseRequested are shared by the
 * public methods, the listeners and the Handler, and destroyCache ends the loop and releases the
 * player.
 */
package net.dravator.xfg.videolibs;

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

import net.dravator.xfg.comm.IVideoPlayingUI;
import net.dravator.xfg.utils.LogUnits;

/**
 * Wraps one MediaPlayer for a single URL. Preparation starts in the constructor, and playback
 * starts by itself once prepared, unless pause() came first.
 */
public class VideoMediaPlayer {

	Context mContext;
	MediaPlayer player;
	private SurfaceHolder myHolder = null;
	private String videoUrl;
	/**
	 * Set when setDataSource or prepareAsync throws; no UI callback exists during construction, so
	 * setIVideoPlayingUI reports it later.
	 */
	private boolean initFailed = false;
	/**
	 * Set by pause() and cleared by start(), so a pause issued before preparation finishes stops
	 * onPrepared from starting playback.
	 */
	private boolean pauseRequested = false;

	public VideoMediaPlayer(Context mContext, String videoUrl) {
		super();
		this.mContext = mContext;
		this.videoUrl = videoUrl;
		initVideo();// 初始化

	}

	/**
	 * 初始化视频示例
	 */
	private void initVideo() {
		player = new MediaPlayer();
		try {
			player.setDataSource(mContext, Uri.parse(videoUrl));
			// Returns at once; the outcome arrives through the OnPreparedListener or
			// OnErrorListener registered in setSurfaceHolder.
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			initFailed = true;
			e.printStackTrace();
		} catch (SecurityException e) {
			initFailed = true;
			e.printStackTrace();
		} catch (IllegalStateException e) {
			initFailed = true;
			e.printStackTrace();
		} catch (IOException e) {
			initFailed = true;
			e.printStackTrace();
		}
	}

	public void setScreenOnWhilePlaying(boolean on) {
		if (player != null) {
			player.setScreenOnWhilePlaying(on);
		}
	}

	/**
	 * 设置surfaceholder
	 * 
	 * @param holder
	 */
	@SuppressLint("NewApi")
	public void setSurfaceHolder(SurfaceHolder holder, boolean isDetail) {
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}

			@Override
			public void surfaceCreated(SurfaceHolder _holder) {
				// The display is attached only while the player exists, but the holder is stored
				// either way for the Handler's message 1.
				if (_holder != null && player != null) {
					player.setDisplay(_holder);
				} else {

					System.out.println("failed");
				}
				myHolder = _holder;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		});
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				if (uiCallBack != null) {
					// Float division, so 1280x720 gives about 1.78, and a height of 0 gives
					// Infinity rather than an exception.
					float wph = player.getVideoWidth() * 1.0f / player.getVideoHeight();
					uiCallBack.selfAdaption(wph);
				}
				if (!pauseRequested) {
					start();
				}
				LogUnits.printLog("onprepared start");
			}
		});

		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (uiCallBack != null) {
					uiCallBack.upateBuffering(percent);
				}
				LogUnits.printLog("onBufferingUpdate:" + percent);
			}
		});

		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				LogUnits.printLog("sorry error what:" + what + "  extra:"
						+ extra);
				if (uiCallBack != null) {
					uiCallBack.error(what, extra);
				}
				// Returning false lets MediaPlayer go on to call the OnCompletionListener, which
				// is attached only after rendering has started.
				return false;
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				switch (what) {
				case MediaPlayer.MEDIA_INFO_UNKNOWN:
					LogUnits.printLog("unknow");
					break;
				case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					// Starts the 200 ms progress loop. The completion listener is attached here,
					// so a completion before the first frame never reaches complete().
					handle.sendEmptyMessageDelayed(0, 20);
					player.setOnCompletionListener(mCompletionListener);
					if (uiCallBack != null) {
						uiCallBack.loading(false);
					}
					LogUnits.printLog("rendering start");
					break;
				case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
					LogUnits.printLog("track lagging");
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					LogUnits.printLog("buffering start");
					if (uiCallBack != null) {
						uiCallBack.loading(true);
					}
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					LogUnits.printLog("buffering end");
					if (uiCallBack != null) {
						uiCallBack.loading(false);
					}
					break;
				case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
					LogUnits.printLog("interleaving");
					break;
				case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
					LogUnits.printLog("not seekable");
					break;
				case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
					LogUnits.printLog("update");
					break;
				case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
					LogUnits.printLog("subtitle");
					break;
				case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
					LogUnits.printLog("timed out");
					break;
					// 缓存的速度
				case 703:
					LogUnits.printLog("703 传说中的速度" + extra);
					break;
				default:
					break;
				}
				// Every info code is reported as handled, including the ones the switch only logs
				// or ignores.
				return true;
			}
		});
	}

	public void start() {
		isPlaying = true;
		// Both flags change even when the player is null, so they show the requested state rather
		// than the player's.
		pauseRequested = false;
		if (player != null) {
			player.start();
		}
	}

	

	public void pause() {
		isPlaying = false;
		pauseRequested = true;
		// Cancels the pending surface-wait message 1. Message 0 keeps running, but it skips UI
		// updates while isPlaying is false.
		handle.removeMessages(1);
		if (player != null) {
			try {
				player.pause();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void seekTo(int msec) {
		// A seek made while paused or before start() is dropped.
		if (player != null && isPlaying) {
			player.seekTo(msec);
		}
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Changed only by start(), pause() and completion, never read back from
	 * MediaPlayer.isPlaying().
	 */
	private boolean isPlaying = false;

	public void destroyCache() {
		pause();
		if (player != null) {
			// Both messages are removed before release so the Handler never uses the released
			// player; the field is nulled afterwards so the null checks elsewhere skip it.
			handle.removeMessages(0);
			handle.removeMessages(1);
			try {
				player.release();
			} catch (IllegalStateException e) {
			}
		}
		player = null;
	}

	public void reset() {
		if (player != null) {
			player.reset();
		}
	}

	/**
	 * Built without a Looper argument, so it runs on the Looper of the thread that creates this
	 * object.
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (myHolder == null) {
					// Checks every 100 ms until surfaceCreated has stored a holder, then attaches
					// it and prepares synchronously.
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
					if (isPlaying) {
						if (player != null) {
							int pos = 0;
							getCurrentPosition();
							getDuration();
							if (getDuration() != 0) {
								// Integer percentage: 30000 ms played of 120000 ms gives 3000000 /
								// 120000 = 25.
								pos = getCurrentPosition() * 100
										/ getDuration();
							}
							if (uiCallBack != null) {
								uiCallBack.updatePlayUI(pos);
							}
						}
					}
					// Reached only when nothing above throws; any exception skips it and ends the
					// loop until the next rendering-start event.
					handle.sendEmptyMessageDelayed(0, 200);
				} catch (ArithmeticException ex) {
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
		};
	};

	public int getCurrentPosition() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	public int getDuration() {
		try {
			// On a null player this throws NullPointerException, which is caught and turned into
			// 0.
			return player.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	/** 用于播放结束后的ui变动 */
	MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {

		public void onCompletion(MediaPlayer mp) {

			isPlaying = false;
			// Ends the progress loop; it starts again only on a new rendering-start event.
			handle.removeMessages(0);
			if (uiCallBack != null) {
				uiCallBack.complete();
			}
		}
	};

	private IVideoPlayingUI uiCallBack;

	public void setIVideoPlayingUI(IVideoPlayingUI call) {
		uiCallBack = call;
		// Replays a construction failure, because the UI can only be set after the constructor has
		// run.
		if (initFailed && uiCallBack != null) {
			uiCallBack.error(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * 直接设置播放用的surface
	 * 
	 * @param mSurface
	 */
	public void setSurface(Surface mSurface) {
		player.setSurface(mSurface);
	}
}
