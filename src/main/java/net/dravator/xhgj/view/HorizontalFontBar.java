/*
 * A font-size bar that slides up over its host and lets the user pick one of five steps on a 0 to
 * 1000 seek bar. show makes the overlay visible, starts the slide-in and places the thumb from the
 * stored font size; releasing the thumb snaps it to a step and passes the step index to the
 * callback. A press on the overlay outside the bar starts the slide-out, and one animation
 * listener shared by both slides uses isShow to decide whether to hide the overlay when an
 * animation ends.
 */
package net.dravator.xhgj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import net.dravator.xhgj.file.SharedPreferencesDao;
import net.dravator.xhgj.live.util.ScreenSize;

import org.drarivel.xnews_international.R;

@SuppressWarnings("deprecation")
public class HorizontalFontBar extends FrameLayout {

	private Context mContext;
	private View parentView;
	private Animation animBottomIn, animbottomOut;
	private SeekBar seekBar;
	private IFontSizeCallBack callBack;
	/**
	 * Last progress reported by the seek bar, including programmatic setProgress calls; read when
	 * the thumb is released.
	 */
	private int seekPosition;
	String[] mItems ;
	public HorizontalFontBar(Context context) {
		super(context);
		init(context);
	}
	private int index = 0;
	private int size =1;
	private int width = 0;
	public HorizontalFontBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalFontBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Inflated without a parent, so the layout root's own params are ignored and addView gives
		// it default FrameLayout params.
		parentView = LayoutInflater.from(mContext).inflate(R.layout.horizontal_font_bar, null);
		addView(parentView);
		// Starts hidden; show is the only method here that makes it visible.
		parentView.setVisibility(View.GONE);
		// swallows clicks so they don't reach the touch-to-dismiss handler
		View barWrapper = findViewById(R.id.llBontBarWrapper);
		barWrapper.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				return;
			}
		});
		width = ScreenSize.getDisplay(getContext()).getWidth();

		
		animbottomOut = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
		// Fill-after keeps each end state, so the bar stays in place after sliding in and off
		// screen after sliding out.
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new AnimListener());
		animBottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
		animBottomIn.setFillAfter(true);
		animBottomIn.setAnimationListener(new AnimListener());
		
		this.seekBar = (SeekBar)findViewById(R.id.fontSeekBar);
		this.seekBar.setEnabled(true);
		// Five steps sit at 0, 250, 500, 750 and 1000.
		this.seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// snap to the nearest of five steps and report its index
				int fontSize;
				// The cut points lie between steps, e.g. a release at 400 is below 625, so it
				// reports 2 and snaps to 500; a release at 170 reports 0.
				if(seekPosition < 180){
					fontSize = 0;
					seekBar.setProgress(0);
				}else if(seekPosition < 375){
					fontSize = 1;
					seekBar.setProgress(250);
				}else if(seekPosition < 625){
					fontSize = 2;
					seekBar.setProgress(500);
				}else if(seekPosition < 825){
					fontSize = 3;
					seekBar.setProgress(750);
				}else{
					fontSize = 4;
					seekBar.setProgress(1000);
				}
				// Without a callback the thumb still snaps but nothing is reported.
				if(callBack != null){
					callBack.upFontSize(fontSize);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				seekPosition = progress;
			}
		});
		parentView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns true, so every touch on the overlay is consumed. Only the press starts the
				// slide-out. Taps inside the bar are taken first by its own click listener.
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					startAnimation(animbottomOut);
					isShow  = false;
				}
				return true;
			}
		});
	}

	private boolean isShow = false;
	public void show() {
		// Set before the slide-in so the shared animation listener keeps the overlay visible when
		// the slide-in ends.
		isShow = true;
		parentView.setVisibility(View.VISIBLE);
		startAnimation(animBottomIn);
		// Stored sizes 1 to 5 map to positions 0 to 1000; any other stored value leaves the thumb
		// where it was.
		int fontSize = SharedPreferencesDao.getFontSize(this.getContext());
		switch (fontSize) {
		case 1:
			seekBar.setProgress(0);
			break;
		case 2:
			seekBar.setProgress(250);
			break;
		case 3:
			seekBar.setProgress(500);
			break;
		case 4:
			seekBar.setProgress(750);
			break;
		case 5:
			seekBar.setProgress(1000);
			break;
		}
	}
	
	/**
	 * When the slide-in ends, isShow is true, so it is cleared and the next end, from the
	 * slide-out, hides the overlay; a touch on the overlay also clears it before the slide-out
	 * starts.
	 */
	private class AnimListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			if(isShow){
				isShow = !isShow;
			}else{
				parentView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
	}

	//下面是接口暴露给业务层的接口
	public interface IFontSizeCallBack{
		//传递给业务层5个字体大小
		public void upFontSize(int type);
	}
	/**
	 * Replaces any earlier callback; passing null stops step reports.
	 */
	public void setIFontSizeCallBack(IFontSizeCallBack back){
		this.callBack = back;
	}
}
