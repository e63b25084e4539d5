/*
 * Shows a small popup of action buttons above an anchor view and reports which button was tapped
 * to a GaiLanOpratePopClick listener, along with an entity stored beforehand through setParams.
 * show works as a toggle: if the popup is already up it is closed instead. Each button tap calls
 * the listener and then closes the popup. The share button is always present, while comment and
 * ask appear only on request and widen the popup.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import org.drarivel.xnews_international.R;

public class GaiLanOpratePopWindwo<T> implements View.OnClickListener{

    private Context mContext;
    private PopupWindow mPopup;
    private GaiLanOpratePopClick popClick;
    private T entity;

    /**
     *
     * 弹窗按钮点击回调
     *
     *
     * **/
    public static interface GaiLanOpratePopClick<T> {
        public void share(T entity);

        public void comment(T entity);

        public void ask(T entity);
    }



    public GaiLanOpratePopWindwo(Context _context) {
        mContext = _context;
    }

    public  void  setParams(T _entity){
        entity = _entity;
    }

    public boolean dismiss() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
            // Clearing the reference makes the next show build a fresh popup rather than reuse the
            // closed one.
            mPopup = null;
            return true;
        }
        return false;
    }

    public boolean show(View v,boolean allcomment,boolean allAsk) {
        boolean flag = false;
        if (!dismiss()) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.gailan_item_oprate_popup_window, null);
            int per = (int) mContext.getResources().getDimension(R.dimen.gailan_popwindow_width_per);
            int height = (int) mContext.getResources().getDimension(R.dimen.gailan_popwindow_height);
            // The width grows by one per-button unit for each visible button; with a 100 px unit
            // and both comment and ask shown, it comes to 300 px.
            int width = per;
           View share = layout.findViewById(R.id.rlShareWrapper);
            share.setOnClickListener(this);
            View comment = layout.findViewById(R.id.rlCommentWrapper);
            comment.setOnClickListener(this);
            if(allcomment){
                //显示评论
                width += per;
                comment.setVisibility(View.VISIBLE);
            }else {
                //影藏评论
                comment.setVisibility(View.GONE);
            }
            View ask = layout.findViewById(R.id.rlAskWrapper);
            ask.setOnClickListener(this);
            if(allAsk){
                width += per;
                ask.setVisibility(View.VISIBLE);
            }else {
                ask.setVisibility(View.GONE);
            }

            mPopup = new PopupWindow(layout, width, height);
            mPopup.setFocusable(false);
            mPopup.setBackgroundDrawable(new BitmapDrawable());
            mPopup.setOutsideTouchable(true);
            int[] location = new int[2];
            v.getLocationOnScreen(location);

            // Centres the popup horizontally over v and puts its bottom edge on v's top edge; for
            // a view at x=50 that is 200 px wide and a 300 px popup, x = 50 + (200 - 300)/2 = 0.
            mPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + (v.getWidth() - width)/2, location[1] - height);
            flag = true;
        }

        return flag;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlShareWrapper:
                //分享

                if(popClick!=null){
                    popClick.share(entity);
                }
                // Dismissing after the callback means the popup is still on screen while the
                // listener runs.
                dismiss();

                break;
            case R.id.rlCommentWrapper:
                //评论

                if(popClick!=null){
                    popClick.comment(entity);
                }
                dismiss();

                break;

            case R.id.rlAskWrapper:
                //问一问

                if(popClick!=null){
                    popClick.ask(entity);
                }
                dismiss();

                break;
        }
    }

    public  void setClickLisener(GaiLanOpratePopClick _popClick){
        popClick = _popClick;
    }
}
