/*
 * Base activity for video screens that ties the back key and orientation to full-screen mode. A
 * subclass or player registers an IVideoOperation through setKeyBack. videoPlayBack passes the
 * back press to that object and forces a landscape screen back to portrait. Orientation
 * configuration changes are routed to fullScreen and unFullScreen, which subclasses can override.
 */
package net.dravator.xhgj.live.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import net.dravator.xhgj.live.video.IVideoOperation;

/**
 * video Activity
 */
public class VideoBaseActivity extends FragmentActivity {

    private IVideoOperation videoOpeate;

    /**
     * keyBack is only sent when an operation has been registered. The portrait switch only happens
     * when the requested orientation is exactly SCREEN_ORIENTATION_LANDSCAPE, and the fullscreen
     * window flag is cleared with it.
     */
    protected void videoPlayBack() {
        if (videoOpeate != null) {
            videoOpeate.keyBack(true);
        }
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setKeyBack(IVideoOperation _videoOpeate) {
        this.videoOpeate = _videoOpeate;
    }

    // screen change
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than portrait and landscape, such as undefined, call neither method.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            unFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen();
        }
    }

    @SuppressLint("NewApi")
    public int fullScreen() {
        return 0;
    }

    public void unFullScreen() {
    }
}
