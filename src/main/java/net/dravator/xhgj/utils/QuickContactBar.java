/*
 * Draws a vertical A–Z strip and turns touches on it into letter callbacks. onDraw measures the
 * usable height once, on the first draw, and places each letter's baseline at 60 pixels plus its
 * index times an equal slot height. onTouchEvent reuses that stored height and offset to map a
 * touch's Y back to a letter, then passes the letter to the registered
 * QuickContactBarNaviListener. Touches only map sensibly after the first draw, since height stays
 * 0 until then.
 */
package net.dravator.xhgj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.drarivel.xnews_international.R;

public class QuickContactBar extends View {
	
	private Paint paint = new Paint();
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private QuickContactBarNaviListener quickContactBarNaviListener = null;
	
	int height = 0;
	int parentHeight = 0;
	private boolean isFirst = true;

	public QuickContactBar(Context context) {
		super(context);
		
		init();
	}

	public QuickContactBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			this.setBackgroundResource(R.drawable.quickcontactbar_bg);
			break;
		default:
			break;
		}
		float Y = event.getY();
		// map the touch position onto a letter index
		int seperateHeight = height / letters.length;
		// Letter i's baseline sits at 60 + i*slot, so a touch between baselines i-1 and i picks
		// letter i: with height 520 each slot is 20, and Y=95 gives floor(35/20)+1 = 2, letter C.
		int index = (int) Math.floor((Y - 60) / seperateHeight) + 1;

		if (index >= letters.length) {
			index = letters.length - 1;
		}
		if (this.quickContactBarNaviListener != null) {
			
			// A touch above the first letter gives a negative index; the exception it throws here
			// is swallowed, so no callback fires.
			try{
				this.quickContactBarNaviListener.naviToLetter(letters[index]);
			}catch(Exception e){
				
			}
		}
		return true;
	}

	public void setQuickNaviListener(QuickContactBarNaviListener quickContactBarNaviListener) {
		this.quickContactBarNaviListener = quickContactBarNaviListener;
	}

	private void init() {
		isFirst = true;
		paint.setColor(Color.parseColor("#00a0e9"));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setFakeBoldText(false);
		paint.setAntiAlias(true);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth()-getPaddingLeft()-getPaddingRight();
		if(isFirst){
			// The height is taken only once, with 50 pixels held back from the padded height, so
			// later draws keep it even if the view is resized.
			height = getHeight()-getPaddingTop()-getPaddingBottom()-50;
			parentHeight = getHeight();
			isFirst = false;
		}
		
		int startYposition = 60;
		int seperateHeight = height/letters.length;
		// The font size fits the smaller of slot and width: a slot of 20 and a width of 30 give
		// size 17.
		int textsieze = seperateHeight<width?seperateHeight-3:width-2;
		paint.setTextSize(textsieze); ;
		for (int i = 0; i < letters.length; i++) {
			float startY = seperateHeight*i+startYposition;
			float startX = (getWidth() - paint.measureText(letters[i])) / 2 ;
			canvas.drawText(letters[i], startX, startY, paint);
			
		}
	
	}

	/**
	 * 事件接口
	 */

	public interface QuickContactBarNaviListener {
		public void naviToLetter(String letter);
	}
	
	

}
