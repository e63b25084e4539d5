/*
 * A FrameLayout that inflates one alert row and shows it either as a message with an optional icon
 * or as a progress bar, sliding it in and out with two 240 ms animations. isShow records whether
 * the row is meant to be visible, and isAutoCancel records whether the current mode hides itself.
 * In message mode, the end of the entry animation queues a one-second hide through
 * AutoCancelHandler. Progress mode stays up until hiden() is called. When the exit animation ends,
 * the row is set to GONE and the optional IAnimListener gets stopAnim().
 */
package com.bramerel.view;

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

import com.bramerel.ui.R;

/** 带提示对话框的的页面状态控制.
 *  
 *  进行 显示提示框，显示进度条，显示提示。
 */
public class UIAlertView extends FrameLayout {

	/**
	 * Flipped before each animation starts, so AnimListener can tell an ending entry animation
	 * from an ending exit animation.
	 */
	private boolean isShow = false;
	private boolean isAutoCancel = false;
	private ImageView	ivAlertIcon;
	private TextView	tvAlertTxt;
	private ProgressBar	progress;
	private LinearLayout llAlert;
	private Animation animRightIn,animRightOut;
	private IAnimListener animListener;
	
	public UIAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	// 视图填充，初始化控件
	private View parentView;
	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		parentView = inflater.inflate(R.layout.alert_layout, null);
		addView(parentView);
		llAlert = (LinearLayout) findViewById(R.id.llAlert);
		// The row starts hidden, and onAnimationStart makes it visible again on entry.
		llAlert.setVisibility(View.GONE);
		ivAlertIcon = (ImageView) findViewById(R.id.ivAlertIcon);
		tvAlertTxt = (TextView) findViewById(R.id.tvAlertTxt);
		progress = (ProgressBar) findViewById(R.id.progress);
		animRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.right_out2);
		animRightOut.setDuration(240);
		animRightOut.setAnimationListener(new AnimListener());
		animRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.right_in2);
		animRightIn.setDuration(240);
		animRightIn.setAnimationListener(new AnimListener());
	}

	/*
	 * 展现提示框。
	 */
	public void show(int res_img, int res_txt) {
		showContent(res_img);
		tvAlertTxt.setText(res_txt);
	}
	
	/*
	 * 展现提示框。
	 */
	public void show(int res_img, String res_txt) {
		showContent(res_img);
		tvAlertTxt.setText(res_txt);
	}
	
	/*
	 * 展现进度条带提示。
	 */
	public void showProgress(int res_txt) {
		progress();
		tvAlertTxt.setText(res_txt);
	}
	
	/*
	 * 展现进度条带提示。
	 */
	public void showProgress(String res_txt) {
		progress();
		tvAlertTxt.setText(res_txt);
	}

	/**
	 * 展现提示
	 */
	private void showContent(int res_img) {
		isAutoCancel = true;
		// A resource id of 0 means no icon, so the icon view is removed from the layout.
		if(res_img==0)
			ivAlertIcon.setVisibility(View.GONE);
		else{
			ivAlertIcon.setImageResource(res_img);
			ivAlertIcon.setVisibility(View.VISIBLE);
		}
		progress.setVisibility(View.GONE);
		show();
	}
	
	/**
	 * 带progress的提示框
	 */
	public void progress() {
		isAutoCancel = false;
		progress.setVisibility(View.VISIBLE);
		ivAlertIcon.setVisibility(View.GONE);
		show();
	}

	private void show(){
		// Only a call made while hidden plays the entry animation. A repeat call while shown just
		// schedules a hide one second later, even in progress mode.
		if (!isShow) {
			isShow = true;
			tvAlertTxt.setVisibility(View.VISIBLE);
			llAlert.setVisibility(View.VISIBLE);
			
			llAlert.startAnimation(animRightIn);
		} else {
			autoCancel();
		}
	}
	
	/**
	 * 让状态消息缓慢消失
	 */
	public void hiden() {
		// Cleared before the exit animation starts, so onAnimationEnd takes the collapse branch.
		isShow = false;
		AutoCancelHandler.removeMessages(0);
		llAlert.startAnimation(animRightOut);
	}
	
	/**
	 * 1秒后自动隐藏提示框
	 */
	public void autoCancel(){
		// Each call queues a separate message; any still pending are removed when hiden() runs.
		AutoCancelHandler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * 返回当前的状态显示状态。
	 * @return
	 */
	public boolean isShow() {
		return isShow;
	}
	
	// 隐藏状态框
	Handler AutoCancelHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Every message runs hiden() whatever its what value. The Handler is built without a
			// Looper, so it runs on the looper of the thread that constructed this view.
			hiden();
		}
	};
	
	private class AnimListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			// The exit animation has ended: collapse the row and notify the listener, if one is
			// set.
			if (!isShow) {
				llAlert.setVisibility(View.GONE);
				if(animListener!=null){
					animListener.stopAnim();
				}
			}else{
				// The entry animation has ended in message mode, so the one-second hide starts
				// only now.
				if(isAutoCancel){
					autoCancel();
				}
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Only entry makes the row visible here; on exit it stays visible until
			// onAnimationEnd.
			if(isShow){
				llAlert.setVisibility(View.VISIBLE);
			}
		}

	}
	
	public void setAnimListener(IAnimListener listener){
		this.animListener = listener;
	}
	
	public interface IAnimListener{
		void stopAnim();
	}

}
