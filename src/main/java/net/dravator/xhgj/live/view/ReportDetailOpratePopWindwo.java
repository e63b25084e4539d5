/*
 * Shows a popup with reply and report buttons just above an anchor view. When either button is
 * tapped, it passes the entity stored through setParams to a ReportDetailOpratePopClick listener.
 * show works as a toggle: if the popup is on screen it is closed and false is returned; otherwise
 * a new one is built and true is returned.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import org.drarivel.xnews_international.R;

public class ReportDetailOpratePopWindwo<T> implements View.OnClickListener {

    private Context mContext;
    private PopupWindow mPopup;
    private ReportDetailOpratePopClick popClick;
    private T entity;

    /**
     *
     * 弹窗按钮点击回调
     *
     *
     * **/
    public static interface ReportDetailOpratePopClick<T> {
        public void reply(T entity);

        public void report(T entity);
    }



    public ReportDetailOpratePopWindwo(Context _context) {
        mContext = _context;
    }

    public  void  setParams(T _entity){
        entity = _entity;
    }

    public boolean dismiss() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            mPopup = null;
            return true;
        }
        return false;
    }

    public boolean show(View v) {
        boolean flag = false;
        if (!dismiss()) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.report_detail_item_oprate_popup_window, null);
            // The size is fixed by two dimension resources and does not depend on which buttons
            // exist.
            int width = (int) mContext.getResources().getDimension(R.dimen.report_detail_popwindow_width);
            int height = (int) mContext.getResources().getDimension(R.dimen.report_detail_popwindow_height);

           View ress = layout.findViewById(R.id.rlReplyWrapper);
            ress.setOnClickListener(this);


            // The same local is reused for the second button, and both buttons report through this
            // class's onClick.
            ress = layout.findViewById(R.id.rlReportWrapper);
            ress.setOnClickListener(this);



            mPopup = new PopupWindow(layout, width, height);
            mPopup.setFocusable(false);
            mPopup.setBackgroundDrawable(new BitmapDrawable());
            mPopup.setOutsideTouchable(true);
            int[] location = new int[2];
            v.getLocationOnScreen(location);

            // Horizontally centred over v with the popup's bottom on v's top edge; a popup wider
            // than v extends equally past both sides.
            mPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + (v.getWidth() - width)/2, location[1] - height);
            flag = true;
        }

        return flag;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlReplyWrapper:
                //回复

                if(popClick!=null){
                    popClick.reply(entity);
                }
                dismiss();

                break;
            case R.id.rlReportWrapper:
                //举报

                if(popClick!=null){
                    popClick.report(entity);
                }
                // The popup closes after each action, so the next show call builds it again.
                dismiss();

                break;


        }
    }

    public  void setClickLisener(ReportDetailOpratePopClick _popClick){
        popClick = _popClick;
    }
}
