/*
 * Shows a dialog offering up to three news titles after a share; tapping a title opens that item
 * through SkipUtils, and tapping the close icon or close area dismisses it. The constructor wires
 * every clickable view to the dialog's own onClick, which dispatches by view id. setNewsList
 * copies the entries and writes their titles, so it should run before the dialog is shown for the
 * titles and the list behind them to match.
 */
package net.dravator.xhgj.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.utils.SkipUtils;

import org.drarivel.xnews_international.R;

public class ShareSuccessDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitleOne;
    private TextView tvTitleTwo;
    private TextView tvTitleThree;
    private ImageView ivClose;

    private RelativeLayout rlCloseDialog;

    /**
     * Holds the three title views in display order, so index i in setNewsList writes the title of
     * list item i.
     */
    private TextView[] textViews;

    /**
     * Kept for onClick, which casts it to Activity, so the dialog has to be created with an
     * Activity context.
     */
    private Context context;
    /**
     * Items are replaced on each setNewsList call, so the fixed positions 0 to 2 used in onClick
     * point at the items whose titles are shown.
     */
    private ArrayList<Object> newsList = new ArrayList<Object>();

    public ShareSuccessDialog(Context context) {
        super(context, R.style.bad_news_dig);
        this.context = context;
        View mView = LayoutInflater.from(getContext()).inflate(
                R.layout.share_success_dialog_layout, null);
        tvTitleOne = (TextView) mView.findViewById(R.id.tvTitleOne);
        tvTitleOne.setOnClickListener(this);
        tvTitleTwo = (TextView) mView.findViewById(R.id.tvTitleTwo);
        tvTitleTwo.setOnClickListener(this);
        tvTitleThree = (TextView) mView.findViewById(R.id.tvTitleThree);
        tvTitleThree.setOnClickListener(this);
        ivClose = (ImageView) mView.findViewById(R.id.ivClose);
        rlCloseDialog = (RelativeLayout) mView
                .findViewById(R.id.rlCloseDialog);
        rlCloseDialog.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        textViews = new TextView[]{tvTitleOne, tvTitleTwo, tvTitleThree};
        super.setContentView(mView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleOne:
                SkipUtils.skipNews((Activity)context, newsList, 0);
                break;
            case R.id.tvTitleTwo:
                SkipUtils.skipNews((Activity)context, newsList, 1);
                break;
            case R.id.tvTitleThree:
                SkipUtils.skipNews((Activity)context, newsList, 2);
                break;
            case R.id.rlCloseDialog:
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    public void setNewsList(ArrayList<NewsEntity> list) {
        // A null or empty list is ignored, leaving the previous items and titles in place.
        if(list != null && list.size() != 0) {
            newsList.clear();
            newsList.addAll(list);
            // Bounded by both sizes: a list of five fills all three views, and a list of two fills
            // only the first two.
            for(int i = 0; i < Math.min(list.size(), textViews.length); i ++) {
                String tag = "";
                // A column name prefixes the topic in brackets, e.g. column "Sport" and topic
                // "Final" show as "[Sport]Final"; with no column name only the topic is shown.
                if(!TextUtils.isEmpty(list.get(i).getColumnnames())) {
                    tag = "[" + list.get(i).getColumnnames() + "]";
                }
                textViews[i].setText(tag + list.get(i).getTopic());
            }
        }
    }
}
