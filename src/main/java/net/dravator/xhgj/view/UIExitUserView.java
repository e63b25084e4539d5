/*
 * Provides a logout confirmation sheet that slides up from the bottom over a backdrop, with an
 * exit button and a cancel button. show and hiden start the slide animations, guarded by the
 * overlay's visibility, and the shared AnimListener shows the sheet on slide-in and hides the
 * overlay when the slide-out ends. The exit button calls the IExitUserListener, while cancel and a
 * press outside the sheet slide it away; back lets the host close it with the back key.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.dravator.xhgj.utils.ViewConstansPointUtil;

import org.drarivel.xnews_international.R;

/**
 * 退出登录弹窗
 *
 */
public class UIExitUserView extends FrameLayout implements
        View.OnClickListener {
    private View parentView;
    private Button btnExitUser;
    private Button btnCancel;
    private LinearLayout llExitLayout;
    private Animation animbottomOut;
    private Animation animBottomIn;
    /**
     * Set by show and hiden so the shared AnimListener can tell a slide-in from a slide-out.
     */
    private boolean isShow = false;


    public UIExitUserView(Context context) {
        super(context);
        init();
    }

    public UIExitUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = mInflater.inflate(R.layout.exit_user_layout, null);
        addView(parentView);
        // Hidden until show, which acts only while it is GONE.
        parentView.setVisibility(View.GONE);
        btnExitUser = (Button) findViewById(R.id.btnExitUser);
        btnExitUser.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        llExitLayout = (LinearLayout) findViewById(R.id.llExitLayout);
        animbottomOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.bottom_out);
        animbottomOut.setFillAfter(true);
        animbottomOut.setAnimationListener(new AnimListener());
        animBottomIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.bottom_in);
        // Fill-after holds the sheet at the end of each slide rather than snapping to its layout
        // position.
        animBottomIn.setFillAfter(true);
        animBottomIn.setAnimationListener(new AnimListener());

        FrameLayout alPhaFrameLayout = (FrameLayout) findViewById(R.id.alPhaFrameLayout);
        final LinearLayout llExitLayout = (LinearLayout) findViewById(R.id.llExitLayout);
        alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press outside the sheet bounds hides it; the moves and lift of the same
                // gesture do not restart the slide-out. Touches are always consumed.
                boolean b = ViewConstansPointUtil.checkViewConstansPoint(
                        llExitLayout, (int) event.getX(), (int) event.getY());
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !b) {
                    hiden();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnExitUser) {
            // Called without a null check, so setExitUserListener must run before the exit button
            // can be tapped; the sheet itself stays open.
            exitUserListener.exit();
        } else if (v.getId() == R.id.btnCancel) {
            hiden();
        }
    }

    public void show() {
        if (parentView.getVisibility() == View.GONE && !isShow) {
            isShow = true;
            llExitLayout.startAnimation(animBottomIn);
            parentView.setVisibility(View.VISIBLE);
        }
    }

    public void hiden() {
        // Does nothing while hidden, but during a slide-out the overlay is still VISIBLE, so a
        // repeat call restarts the slide-out.
        if (parentView.getVisibility() == View.VISIBLE) {
            isShow = false;
            llExitLayout.startAnimation(animbottomOut);
        }
    }


    public boolean back() {
        // Returns true when the key press started hiding, so the caller can skip its own back
        // handling.
        if (parentView.getVisibility() == View.VISIBLE) {
            hiden();
            return true;
        } else {
            return false;
        }
    }

    private class AnimListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation arg0) {
            if (isShow) {
                llExitLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            if (isShow) {
                // With isShow true this sets it to false, so the flag is cleared once the slide-in
                // completes.
                isShow = !isShow ? true : false;
            } else {
                // Only here does the overlay become GONE, which lets show run again.
                parentView.setVisibility(View.GONE);
                llExitLayout.setVisibility(View.GONE);
            }
        }

    }

    public boolean isShow() {
        // Reads the overlay's visibility, so it stays true until the slide-out finishes.
        return parentView.getVisibility() == View.VISIBLE;
    }

    /**
     * 登出接口
     *
     */
    public interface IExitUserListener {
        public void exit();
    }

    private IExitUserListener exitUserListener;

    public void setExitUserListener(IExitUserListener listener) {
        this.exitUserListener = listener;
    }

}
