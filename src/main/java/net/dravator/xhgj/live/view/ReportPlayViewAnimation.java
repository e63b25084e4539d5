/*
 * Animates a view's height between its full value and half of it by writing the height into its
 * RelativeLayout parameters on each frame.
 */
package net.dravator.xhgj.live.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ReportPlayViewAnimation extends Animation {
    private int playerHieght;
    private View targetView;
    private boolean scaleSmall;

    public ReportPlayViewAnimation(int _playerHieght, boolean _scaleSmall, View _targetView) {
        scaleSmall = true;
        playerHieght = _playerHieght;
        scaleSmall = _scaleSmall;
        targetView = _targetView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (scaleSmall) {
            ((RelativeLayout.LayoutParams) (targetView.getLayoutParams())).height = playerHieght - (int) (playerHieght * interpolatedTime / 2);
        } else {
            ((RelativeLayout.LayoutParams) (targetView.getLayoutParams())).height = playerHieght / 2 + (int) (playerHieght * interpolatedTime / 2);
        }
        // requestLayout makes the new height take effect on the next layout pass.
        targetView.requestLayout();
        super.applyTransformation(interpolatedTime, t);
    }
}
