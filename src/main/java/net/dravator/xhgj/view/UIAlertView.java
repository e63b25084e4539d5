/*
 * Shows a transient alert strip that slides in from the right, either with an optional icon and
 * text or with a progress spinner and text. The public show methods choose the icon or spinner and
 * whether the alert auto-cancels, then hand off to a private show that sets the text and starts
 * the slide-in. When the slide-in ends, an auto-cancel alert posts a delayed message whose handler
 * calls hiden; a progress alert stays until hiden is called.
 */
package net.dravator.xhgj.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.drarivel.xnews_international.R;

/**
 * 提示AlertView
 *
 */
public class UIAlertView extends FrameLayout {
    private View parentView;
    private LinearLayout llAlert;
    private TextView tvAlertTxt;
    private ProgressBar progress;
    private ImageView ivAlertIcon;

    private Animation animRightOut;
    private Animation animRightIn;

    /**
     * True from a show call until hiden; the shared AnimListener uses it to tell a slide-in from a
     * slide-out.
     */
    private boolean isShow = false;// 是否再显示过程中
    /**
     * Set true by the icon variants and false by the progress variants, and read only when the
     * slide-in ends.
     */
    private boolean isAutoCancel = false;// 是否自动消失
    private IAnimListener animListener;


    public UIAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = mInflater.inflate(R.layout.alert_layout, null);
        addView(parentView);
        llAlert = (LinearLayout) findViewById(R.id.llAlert);
        llAlert.setVisibility(View.GONE);
        ivAlertIcon = (ImageView) findViewById(R.id.ivAlertIcon);
        tvAlertTxt = (TextView) findViewById(R.id.tvAlertTxt);
        progress = (ProgressBar) findViewById(R.id.progress);
        animRightOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.right_out);
        // 240 ms each way; with the 1000 ms auto-cancel delay an icon alert is on screen about 1.5
        // s in total (240 + 1000 + 240 ms).
        animRightOut.setDuration(240);
        animRightOut.setAnimationListener(new AnimListener());
        animRightIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.right_in);
        animRightIn.setDuration(240);
        animRightIn.setAnimationListener(new AnimListener());
    }


    public void show(int drawableId, int stringId) {
        isAutoCancel = true;
        // Id 0 means no icon, so the image view is hidden rather than set.
        if (drawableId == 0) {
            ivAlertIcon.setVisibility(View.GONE);
        } else {
            ivAlertIcon.setImageResource(drawableId);
            ivAlertIcon.setVisibility(View.VISIBLE);
        }
        progress.setVisibility(View.GONE);
        show(stringId);
    }

    public void show(int drawableId, String str) {
        isAutoCancel = true;
        if (drawableId == 0) {
            ivAlertIcon.setVisibility(View.GONE);
        } else {
            ivAlertIcon.setImageResource(drawableId);
            ivAlertIcon.setVisibility(View.VISIBLE);
        }
        progress.setVisibility(View.GONE);
        show(str);
    }

    public void showProgress(int txt) {
        isAutoCancel = false;
        progress.setVisibility(View.VISIBLE);
        ivAlertIcon.setVisibility(View.GONE);
        show(txt);
    }

    public void showProgress(String str) {
        isAutoCancel = false;
        progress.setVisibility(View.VISIBLE);
        ivAlertIcon.setVisibility(View.GONE);
        show(str);
    }

    private void show(int txt) {
        tvAlertTxt.setText(txt);
        tvAlertTxt.setVisibility(View.VISIBLE);
        isShow = true;
        // Drops any pending auto-cancel message so a new alert is not hidden by an earlier alert's
        // timer; the new one starts its own timer after its slide-in.
        AutoCancelHandler.removeMessages(0);

        llAlert.setVisibility(View.VISIBLE);
        llAlert.startAnimation(animRightIn);

    }

    private void show(String str) {
        tvAlertTxt.setText(str);
        tvAlertTxt.setVisibility(View.VISIBLE);
        isShow = true;
        AutoCancelHandler.removeMessages(0);
        llAlert.setVisibility(View.VISIBLE);
        llAlert.startAnimation(animRightIn);

    }

    @SuppressLint("HandlerLeak")
    Handler AutoCancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hiden();
        }
    };

    /**
     * Does not check whether the alert is showing; the slide-out runs and its end hides the strip
     * and calls stopAnim.
     */
    public void hiden() {
        isShow = false;
        llAlert.startAnimation(animRightOut);
    }

    /**
     * 是否显示中
     */
    public boolean isShow() {
        return isShow;
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * 动画帧播放停止Listener
     *
     */
    public interface IAnimListener {
        public void stopAnim();
    }

    /**
     * One instance is attached to each animation, and both branch on isShow rather than on which
     * animation fired.
     */
    private class AnimListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation arg0) {
            if (isShow) {
                llAlert.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            if (!isShow) {
                llAlert.setVisibility(View.GONE);
                if (animListener != null) {
                    animListener.stopAnim();
                }

            } else {
                if (isAutoCancel) {
                    // The timer starts only after the slide-in ends, so the text is fully in place
                    // for the whole second.
                    AutoCancelHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }

    }
}
