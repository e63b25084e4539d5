/*
 * Placeholder shown in place of content when there is nothing to display. It inflates a layout
 * holding a message and an image, and a tap anywhere on that layout calls
 * IClickLoadListener.load() so the host can load again. show() and gone() toggle the visibility of
 * this whole view, and the setters change the message text, image and background of the inflated
 * layout.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.drarivel.xnews_international.R;

public class UINotDataView extends FrameLayout {

    private TextView tvClickLoad = null;
    private ImageView ivshownodataview = null;
    private IClickLoadListener clickLoadListener;
    private LinearLayout llPreLoading;

    public TextView getTvClickLoad() {
        return tvClickLoad;
    }

    /**
     * Replaces only the field; the displayed TextView stays in the layout, and later text setters
     * write to the new view instead.
     */
    public void setTvClickLoad(TextView tvClickLoad) {
        this.tvClickLoad = tvClickLoad;
    }

    public ImageView getIvshownodataview() {
        return ivshownodataview;
    }

    public void setShowText(String msg) {
        tvClickLoad.setText(msg);
    }

    public void setIvshownodataview(ImageView ivshownodataview) {
        this.ivshownodataview = ivshownodataview;
    }

    public UINotDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; its children are looked up on the inflated view before it is
        // added.
        View view = inflater.inflate(R.layout.zgws_not_data_layout, null);
        tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);
        ivshownodataview = (ImageView) view.findViewById(R.id.ivshownodataview);
        llPreLoading = (LinearLayout)view.findViewById(R.id.llPreLoading);
        // The click covers the whole inflated layout; with no listener set, a tap does nothing.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickLoadListener != null)
                    clickLoadListener.load();

            }
        });
        addView(view);

    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setNodataTxt(String text) {
        tvClickLoad.setText(text);
    }

    public void setNodataTxt(int resId) {
        tvClickLoad.setText(resId);
    }

    public void setBgColor(int color) {
        // Child 0 is the layout added in init(), so the colour fills the placeholder's full area.
        getChildAt(0).setBackgroundColor(color);
    }

    public void setNoDataImg(int id) {
        ivshownodataview.setImageResource(id);
    }

    public void gone() {
        setVisibility(GONE);
    }

    public interface IClickLoadListener {
        void load();
    }

    public void setClickLoadListener(IClickLoadListener clickLoadListener) {
        this.clickLoadListener = clickLoadListener;
    }

}
