/*
 * TextView that draws a rounded, outlined background from values resolved from resources.
 * changeWholeColorByResId only stores the resolved colours and sizes. update builds a new
 * GradientDrawable from them and applies it together with the text colour, so update must follow
 * the setter before anything changes on screen. If update runs first, it uses the zero defaults:
 * transparent colours, no stroke and square corners.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标签样式的TextView：圆角描边背景，边框色、边宽、填充色、圆角、文字色由资源id给出，update()后生效
 */
public class TagTextView extends TextView {

    private int strokeColor;
    private int strokeWidth;
    private int solidColor;
    private float cornerRadius;
    private int textColor;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param strokeColorRes 边框颜色
     * @param strokeWidthRes 边框宽度(dimen)
     * @param solidColorRes  填充颜色
     * @param cornerRes      圆角半径(dimen)
     * @param textColorRes   文字颜色
     */
    public void changeWholeColorByResId(int strokeColorRes, int strokeWidthRes, int solidColorRes, int cornerRes, int textColorRes) {
        strokeColor = getResources().getColor(strokeColorRes);
        // The stroke width is rounded to whole pixels, while the corner radius below keeps its
        // float value.
        strokeWidth = getResources().getDimensionPixelSize(strokeWidthRes);
        solidColor = getResources().getColor(solidColorRes);
        cornerRadius = getResources().getDimension(cornerRes);
        textColor = getResources().getColor(textColorRes);
    }

    public void update() {
        // A new drawable on each call, so a background set elsewhere is replaced rather than
        // modified.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(cornerRadius);
        setBackgroundDrawable(drawable);
        setTextColor(textColor);
    }
}
