/*
 * Wraps a video surface and its playback controls in a RelativeLayout placed into a list or detail
 * screen. It plays one URL through VideoMediaPlayer and removes itself when playback ends.
 * initVideoPlayer must be called after construction to attach the surface, create the player and
 * bind playingUi, which the player calls back with loading, buffering, progress, size and
 * completion events. Those callbacks and the touch listeners share the bar views, the isPalying
 * flag and qihooHandler, whose delayed message 5 hides the bars after hideTime. changeFullScreen
 * requests landscape and enlarges the view; the return to portrait is finished in
 * onConfigurationChanged.
 */
package net.dravator.xfg.videolibs;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import net.dravator.xfg.comm.IListViewScoll;
import net.dravator.xfg.comm.IPlayerStateListener;
import net.dravator.xfg.comm.IVideoOperation;
import net.dravator.xfg.comm.IVideoPlayingUI;
import net.dravator.xfg.entity.VideoPlayEntity;
import net.dravator.xfg.utils.ScreenSize;
import net.dravator.xfg.utils.SimpleDate;

/**
 * The Context passed to either constructor must be an Activity, because orientation, window flags
 * and the completion path all cast mContext to Activity.
 */
public class VideoLocal extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private ImageView bigImg;
    private LayoutInflater mInflater;
    private View pbLoadVideo;
    private VideoPlayEntity playEntity;
    private VideoMediaPlayer player;
    private RelativeLayout rlVideoTopBar;
    private View rlvideoloadlayout;
    private MediaVideoView sVideo;
    private IListViewScoll scroll;
    private IPlayerStateListener stateListener;
    private SurfaceHolder surfaceHolder;
    private TextView tvTime;
    private TextView tvTips;
    private SeekBar videoBar;
    /**
     * Filled by changeFullScreen with the surface's on-screen x and y just before the view is
     * enlarged.
     */
    int[] localXy = new int[2];
    private RelativeLayout rlVideoBar = null;
    private ImageView ivVideoState = null;
    private RelativeLayout rlVideoContainer = null;
    private ImageView fsView = null;
    /**
     * Set once the player reports a position above zero, so updatePlayUI reveals the control bar
     * only the first time playback advances rather than on every tick; cleared whenever the
     * position is zero again.
     */
    private boolean isPalying = false;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    private boolean isDetail = false;
    /**
     * Milliseconds before the bars hide themselves; replaced by the entity value in
     * initVideoPlayer, and a value of zero or less turns the auto-hide off.
     */
    private int hideTime = 2000;
    public IVideoPlayingUI playingUi = new IVideoPlayingUI() {
        @Override
        public void loading(boolean isLoading) {
            // While loading, only the overlay is shown; once loading ends, any pending hide is
            // cancelled and rescheduled, so the bars stay visible for a full hideTime after the
            // video becomes ready.
            if (isLoading) {
                VideoLocal.this.rlvideoloadlayout.setVisibility(View.VISIBLE);
                return;
            }
            VideoLocal.this.qihooHandler.removeMessages(5);
            if (VideoLocal.this.hideTime > 0) {
                VideoLocal.this.qihooHandler.sendEmptyMessageDelayed(5, VideoLocal.this.hideTime);
            }
            VideoLocal.this.rlvideoloadlayout.setVisibility(View.GONE);
        }

        @Override
        public void upateBuffering(int current) {
            // The buffered amount goes to the secondary progress, which is drawn behind the
            // playback progress on the same seek bar.
            if (VideoLocal.this.videoBar != null) {
                VideoLocal.this.videoBar.setSecondaryProgress(current);
            }
        }

        @Override
        public void updatePlayUI(int current) {
            VideoLocal.this.videoBar.setVisibility(View.VISIBLE);
            VideoLocal.this.tvTime.setVisibility(View.VISIBLE);
            // Example: the first tick at position 1200 ms with the bar gone shows the bar and sets
            // isPalying; later ticks leave the bar alone even if the user has hidden it by
            // tapping.
            if (VideoLocal.this.player != null && VideoLocal.this.player.getCurrentPosition() > 0) {
                if (VideoLocal.this.rlVideoBar.getVisibility() == 8 && !VideoLocal.this.isPalying) {
                    VideoLocal.this.rlVideoBar.setVisibility(View.VISIBLE);
                    VideoLocal.this.isPalying = true;
                }
            } else {
                VideoLocal.this.isPalying = false;
            }
            if (VideoLocal.this.videoBar != null) {
                // A progress set here reaches onProgressChanged with fromUser false, so it never
                // triggers a seek back into the player.
                VideoLocal.this.videoBar.setProgress(current);
            }
            if (VideoLocal.this.tvTime != null) {
                // Both times are re-read from the player on every tick instead of being derived
                // from current, which is the seek bar value.
                String ft = SimpleDate.getTime(VideoLocal.this.player.getDuration());
                String it = SimpleDate.getTime(VideoLocal.this.player.getCurrentPosition());
                VideoLocal.this.tvTime.setText(String.valueOf(it) + "/" + ft);
            }
        }

        @Override
        public void error(int what, int extra) {
        }

        @Override
        public void complete() {
            VideoLocal.this.rlvideoloadlayout.setVisibility(View.GONE);
            VideoLocal.this.rlVideoTopBar.setVisibility(View.GONE);
            VideoLocal.this.fsView.setImageResource(R.drawable.list_item_video_full_screen_icon);
            // In landscape, changeFullScreen takes its return-to-portrait branch, notifying the
            // listener and requesting portrait before the view is torn down.
            if (((Activity) VideoLocal.this.mContext).getRequestedOrientation() == 0) {
                VideoLocal.this.changeFullScreen();
                ((Activity) VideoLocal.this.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ((Activity) VideoLocal.this.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // A list item (not detail) has its parent container shrunk back to the entity's
            // original size, undoing the enlargement made by changeFullScreen.
            if (VideoLocal.this.playEntity != null && !VideoLocal.this.playEntity.isDetail()) {
                ((View) VideoLocal.this.getParent()).getLayoutParams().height = VideoLocal.this.playEntity.getHeight();
                ((View) VideoLocal.this.getParent()).getLayoutParams().width = VideoLocal.this.playEntity.getWidth();
                ((View) VideoLocal.this.getParent()).requestLayout();
            }
            if (VideoLocal.this.stateListener != null) {
                VideoLocal.this.stateListener.complete();
                VideoLocal.this.stateListener.unFullScreenState(false);
            }
            if (VideoLocal.this.scroll != null) {
                // Items in the top half of the screen scroll the list to 0. Example: a screen
                // height of 1920 gives a threshold of 960, and an item at marginTop 1200 with
                // height 600 scrolls to 1200 - 240 = 960.
                if (VideoLocal.this.playEntity.getMarginTop() < ScreenSize.getDisplay(VideoLocal.this.mContext).getHeight() / 2) {
                    VideoLocal.this.scroll.scroll(0, 0, false);
                } else {
                    VideoLocal.this.scroll.scroll(0, VideoLocal.this.playEntity.getMarginTop() - ((VideoLocal.this.playEntity.getHeight() * 2) / 5), false);
                }
            }
            // Removal has to come last: it pauses the player, drops pending messages and detaches
            // this view, after which getParent no longer returns the container used above.
            VideoLocal.this.removedFromParent();
        }

        @Override
        public void selfAdaption(float wphRatio) {
            VideoLocal.this.rlvideoloadlayout.setVisibility(View.GONE);
            // Reaching this callback means the video size is known and playback is under way, so
            // the icon switches to pause and the aspect ratio goes to the surface.
            VideoLocal.this.ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);
            VideoLocal.this.sVideo.setAudioScreen(wphRatio);
        }
    };
    IVideoOperation operate = new IVideoOperation() {
        @Override
        public void keyBack(boolean isBack) {
            ((Activity) VideoLocal.this.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((Activity) VideoLocal.this.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        @Override
        public void seekTo(int progress) {
            // Converts a 0–100 percentage to milliseconds: a duration of 200000 and a progress of
            // 25 give 50000.
            int position = VideoLocal.this.player.getDuration() * progress / 100;
            VideoLocal.this.player.seekTo(position);
        }

        @Override
        public void stateChange() {
            // The same toggle as the state icon's click listener in initVideoPlayer; resuming also
            // brings the control bar back.
            if (VideoLocal.this.player.isPlaying()) {
                VideoLocal.this.player.pause();
                VideoLocal.this.ivVideoState.setImageResource(R.drawable.list_item_video_play_icon);
                return;
            }
            VideoLocal.this.rlVideoBar.setVisibility(View.VISIBLE);
            VideoLocal.this.ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);
            VideoLocal.this.player.start();
        }
    };
    private Context mContext = null;
    // 0: complete, 1: progress update, 3: hide loading and progress, 4: unsupported format, 5: hide control bars
    private Handler qihooHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages run on the looper of the thread that constructed this view, because the
            // handler is created with no explicit looper.
            super.handleMessage(msg);
            if (msg.what == 0) {
                VideoLocal.this.playingUi.complete();
            } else if (1 == msg.what) {
                // msg.obj must be an Integer holding the seek bar value; any other object throws
                // here.
                int current = ((Integer) msg.obj).intValue();
                VideoLocal.this.playingUi.updatePlayUI(current);
            } else if (3 == msg.what) {
                VideoLocal.this.rlvideoloadlayout.setVisibility(View.GONE);
                VideoLocal.this.videoBar.setVisibility(View.GONE);
                VideoLocal.this.tvTime.setVisibility(View.GONE);
            } else if (4 == msg.what) {
                VideoLocal.this.tvTips.setText("当前视频格式不支持");
                VideoLocal.this.pbLoadVideo.setVisibility(View.GONE);
                // Scheduling message 0 keeps the tip readable for 1.5 seconds before the
                // completion teardown runs.
                VideoLocal.this.qihooHandler.sendEmptyMessageDelayed(0, 1500L);
            } else if (5 == msg.what) {
                VideoLocal.this.rlVideoBar.setVisibility(View.GONE);
                VideoLocal.this.rlVideoTopBar.setVisibility(View.GONE);
            }
        }
    };

    public VideoLocal(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public VideoLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // The surface view and its holder are created first, but they are only attached to the
        // layout in initVideoPlayer, so nothing is drawn before that call.
        this.sVideo = new MediaVideoView(this.mContext);
        this.surfaceHolder = this.sVideo.getHolder();
        this.mInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        View view = this.mInflater.inflate(R.layout.video_layout, null);
        // The lookups below go through this view's findViewById, which finds the controls only
        // because the inflated layout has just been added as a child.
        addView(view);
        Context context = getContext();
        getContext();
        this.powerManager = (PowerManager) context.getSystemService("power");
        this.wakeLock = this.powerManager.newWakeLock(26, "My Lock");
        // The lock is taken as soon as the view is built, before any video is chosen, and is held
        // until removedFromParent.
        this.wakeLock.acquire();
        this.tvTips = (TextView) view.findViewById(R.id.tvTips);
        this.pbLoadVideo = view.findViewById(R.id.pbLoadVideo);
        this.rlVideoContainer = (RelativeLayout) findViewById(R.id.rlVideoContainer);
        this.rlVideoTopBar = (RelativeLayout) findViewById(R.id.rlVideoTopBar);
        this.videoBar = (SeekBar) findViewById(R.id.sbVideoBar);
        this.tvTime = (TextView) findViewById(R.id.tvVideoTime);
        this.fsView = (ImageView) findViewById(R.id.ivFullScreen);
        this.rlvideoloadlayout = findViewById(R.id.rlvideoloadlayout);
        this.rlVideoBar = (RelativeLayout) findViewById(R.id.rlVideoBar);
        this.videoBar.setOnSeekBarChangeListener(this);
        this.ivVideoState = (ImageView) findViewById(R.id.ivVideoState);
        this.ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);
        // The back button and the full-screen icon both call changeFullScreen, which switches
        // between landscape full screen and portrait based on the currently requested orientation.
        findViewById(R.id.btnVideoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoLocal.this.changeFullScreen();
            }
        });
        this.fsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoLocal.this.changeFullScreen();
            }
        });
    }

    public void setPlayingUiListener(IPlayerStateListener _stateListener) {
        this.stateListener = _stateListener;
    }

    /**
     * Call this only once per instance: a second call would add sVideo to rlVideoContainer while
     * it already has a parent, which Android rejects with an exception.
     */
    public void initVideoPlayer(VideoPlayEntity _playEntity) {
        this.playEntity = _playEntity;
        // The entity's width and height are the small in-list size; they are reused later to
        // restore the view when it leaves full screen.
        this.sVideo.setScreenSize(this.playEntity.getWidth(), this.playEntity.getHeight());
        this.rlVideoContainer.addView(this.sVideo);
        this.player = new VideoMediaPlayer(this.mContext, this.playEntity.getVideoUrl());
        this.player.setIVideoPlayingUI(this.playingUi);
        if (this.playEntity.isOnScreen()) {
            this.player.setScreenOnWhilePlaying(true);
        }
        this.hideTime = this.playEntity.getHideBarTime();
        // The holder is handed over before start so the player has a target to render into; the
        // loading overlay stays until loading(false) or selfAdaption hides it.
        this.player.setSurfaceHolder(this.surfaceHolder, false);
        this.player.start();
        this.rlvideoloadlayout.setVisibility(View.VISIBLE);
        this.ivVideoState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoLocal.this.player != null) {
                    if (VideoLocal.this.player.isPlaying()) {
                        VideoLocal.this.player.pause();
                        VideoLocal.this.ivVideoState.setImageResource(R.drawable.list_item_video_play_icon);
                        return;
                    }
                    VideoLocal.this.rlVideoBar.setVisibility(View.VISIBLE);
                    VideoLocal.this.ivVideoState.setImageResource(R.drawable.list_item_video_pause_icon);
                    VideoLocal.this.player.start();
                }
            }
        });
        this.rlVideoContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the video toggles the bottom bar, and the top bar only in landscape;
                // only showing the bar schedules an auto-hide. Returning false leaves the event to
                // other handlers.
                if (VideoLocal.this.rlVideoBar.getVisibility() == 8) {
                    VideoLocal.this.rlVideoBar.setVisibility(View.VISIBLE);
                    VideoLocal.this.qihooHandler.removeMessages(5);
                    if (VideoLocal.this.hideTime > 0) {
                        VideoLocal.this.qihooHandler.sendEmptyMessageDelayed(5, VideoLocal.this.hideTime);
                    }
                    if (((Activity) VideoLocal.this.mContext).getRequestedOrientation() == 0) {
                        VideoLocal.this.rlVideoTopBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    VideoLocal.this.rlVideoBar.setVisibility(View.GONE);
                    if (((Activity) VideoLocal.this.mContext).getRequestedOrientation() == 0) {
                        VideoLocal.this.rlVideoTopBar.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        this.rlVideoBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                }
                // Returning true consumes every touch delivered to the control bar.
                return true;
            }
        });
    }

    public void removedFromParent() {
        // A failed release, for example when the lock is already released, is ignored so that
        // teardown still goes ahead.
        try {
            this.wakeLock.release();
        } catch (Exception e) {
        }
        try {
            destoryVideo();
            this.rlvideoloadlayout.setVisibility(View.GONE);
            // The parent must be a RelativeLayout; any exception from here on is printed and the
            // remaining reset steps are skipped.
            RelativeLayout rlPraent = (RelativeLayout) getParent();
            rlPraent.removeView(this);
            this.videoBar.setProgress(0);
            // Dropping pending completion and progress messages keeps them from driving a view
            // that has just been detached.
            this.qihooHandler.removeMessages(0);
            this.qihooHandler.removeMessages(1);
        } catch (Exception e2) {
            System.out.println(e2.toString());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, using the same percentage formula as operate.seekTo.
        if (fromUser && this.player != null) {
            int position = this.player.getDuration() * progress / 100;
            this.player.seekTo(position);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setIScrollView(IListViewScoll _scroll) {
        this.scroll = _scroll;
    }

    private void changeFullScreen() {
        // A requested orientation of 0 is landscape; any other value, including unspecified,
        // counts as not full screen and enters the expand branch.
        if (((Activity) this.mContext).getRequestedOrientation() != 0) {
            int topHeight = 0;
            if (this.stateListener != null) {
                // The listener returns an offset that is used below as the list scroll target;
                // without a listener the list scrolls to 0.
                topHeight = this.stateListener.fullScreenState();
            }
            ((Activity) this.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ((Activity) this.mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.rlVideoTopBar.setVisibility(View.VISIBLE);
            this.sVideo.getLocationOnScreen(this.localXy);
            this.fsView.setImageResource(R.drawable.list_item_video_small_screen_icon);
            if (this.scroll != null) {
                this.scroll.scroll(0, topHeight, true);
            }
            // The view's own size becomes full width and display height, pinned to the parent's
            // top, while the surface is resized to the whole display.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.height = ScreenSize.getDisplay(this.mContext).getHeight();
            params.addRule(10);
            this.sVideo.setScreenSize(ScreenSize.getDisplay(getContext()).getWidth(), ScreenSize.getDisplay(getContext()).getHeight());
            setLayoutParams(params);
            // In detail mode the parent is left as it is; only list items grow their container to
            // the display size.
            if (this.playEntity != null && !this.playEntity.isDetail()) {
                ((View) getParent()).getLayoutParams().height = ScreenSize.getDisplay(this.mContext).getHeight();
                ((View) getParent()).getLayoutParams().width = ScreenSize.getDisplay(this.mContext).getWidth();
                getParent().requestLayout();
                return;
            }
            return;
        }
        // Leaving full screen only notifies the listener and requests portrait here. The size is
        // restored in onConfigurationChanged, which a view receives only when the hosting activity
        // handles orientation changes itself instead of being recreated.
        if (this.stateListener != null) {
            this.stateListener.unFullScreenState(false);
        }
        ((Activity) this.mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((Activity) this.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On portrait, the small layout is rebuilt from the entity: size, top and left margins,
        // then the parent container, the icon, the listener and the list scroll, using the same
        // scroll rule as completion.
        if (newConfig.orientation == 1) {
            this.sVideo.setScreenSize(this.playEntity.getWidth(), this.playEntity.getHeight());
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(this.playEntity.getWidth(), this.playEntity.getHeight());
            params2.topMargin = this.playEntity.getMarginTop();
            params2.leftMargin = this.playEntity.getMarginLeft();
            this.rlVideoTopBar.setVisibility(View.GONE);
            setLayoutParams(params2);
            if (this.playEntity != null && !this.playEntity.isDetail()) {
                ((View) getParent()).getLayoutParams().height = this.playEntity.getHeight();
                ((View) getParent()).getLayoutParams().width = this.playEntity.getWidth();
                getParent().requestLayout();
            }
            this.fsView.setImageResource(R.drawable.list_item_video_full_screen_icon);
            if (this.stateListener != null) {
                this.stateListener.unFullScreenState(false);
            }
            if (this.scroll != null) {
                if (this.playEntity.getMarginTop() < ScreenSize.getDisplay(this.mContext).getHeight() / 2) {
                    this.scroll.scroll(0, 0, false);
                } else {
                    this.scroll.scroll(0, this.playEntity.getMarginTop() - ((this.playEntity.getHeight() * 2) / 5), false);
                }
            }
        }
        if (newConfig.orientation == 2) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims every touch that reaches this layout, so the parent's own onTouchEvent does not
        // receive it.
        return true;
    }

    /**
     * Does nothing before initVideoPlayer. Afterwards it resets the time label, pauses and asks
     * the player to drop its cache, but keeps the player field and the surface in place.
     */
    public void destoryVideo() {
        if (this.player != null) {
            if (this.rlVideoContainer != null) {
                this.rlvideoloadlayout.setVisibility(View.GONE);
                this.rlVideoBar.setVisibility(View.GONE);
            }
            this.tvTime.setText("00:00/00:00");
            this.player.pause();
            this.player.destroyCache();
        }
    }

    /**
     * Reports false until initVideoPlayer has created a player.
     */
    public boolean isPlaying() {
        if (this.player != null) {
            return this.player.isPlaying();
        }
        return false;
    }

    public void pause() {
        // The loading overlay is hidden even when no player exists yet.
        this.rlvideoloadlayout.setVisibility(View.GONE);
        if (this.player != null) {
            this.player.pause();
        }
    }

    public void start() {
        if (this.player != null) {
            this.player.start();
        }
    }
}
