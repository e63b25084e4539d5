/*
 * Dialog with a confirm button and a cancel button. Any click first dismisses it, then tells the
 * listener which button was pressed.
 */
package net.dravator.xhgj.live.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.drarivel.xnews_international.R;

/**
 * 非WiFi网络播放视频前的流量提醒：确定继续播放，取消不播
 */
public class VideoPlayNetWarmDialog extends Dialog implements View.OnClickListener {

    private OnActionBtnClickListener actionBtnClickListener;

    public VideoPlayNetWarmDialog(Context context) {
        // Uses the bad_news_dig style. The content is inflated with no parent, so the root's
        // layout params from the XML are not applied.
        super(context, R.style.bad_news_dig);
        View view = LayoutInflater.from(context).inflate(R.layout.dig_video_play_net_warm, null);
        view.findViewById(R.id.btnSure).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        setContentView(view);
    }

    public void setActionBtnClickListener(OnActionBtnClickListener listener) {
        this.actionBtnClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed even when no listener is set.
        dismiss();
        if (actionBtnClickListener == null) {
            return;
        }
        // Only btnSure and btnCancel register this listener, so every other click here is
        // btnCancel. Closing the dialog with the back key does not pass through onClick, so
        // neither callback fires.
        if (v.getId() == R.id.btnSure) {
            actionBtnClickListener.onSure();
        } else {
            actionBtnClickListener.onCancel();
        }
    }

    public interface OnActionBtnClickListener {
        public void onSure();

        public void onCancel();
    }
}
