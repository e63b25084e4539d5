package net.dravator.xfg.videolibs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

/**
 * The player's surface. setScreenSize gives the box it may fill, setAudioScreen the video's
 * width/height ratio; the surface takes the largest size of that ratio inside the box, centred.
 */
public class MediaVideoView extends SurfaceView {

	private int screenWidth = -1;
	private int screenHeight = -1;
	// 视频的宽高比, 0 表示未知(铺满)
	private float widthHeightRatio = 0;

	public MediaVideoView(Context context) {
		super(context);
	}

	public MediaVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置播放区域大小
	 */
	public void setScreenSize(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
		applySize();
	}

	/**
	 * 根据视频宽高比调整画面, 如 1.78 (1280x720)
	 */
	public void setAudioScreen(float wph) {
		this.widthHeightRatio = wph;
		applySize();
	}

	private void applySize() {
		int w = screenWidth;
		int h = screenHeight;
		if (w > 0 && h > 0 && widthHeightRatio > 0 && !Float.isInfinite(widthHeightRatio)) {
			if ((float) w / h > widthHeightRatio) {
				w = (int) (h * widthHeightRatio);
			} else {
				h = (int) (w / widthHeightRatio);
			}
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		setLayoutParams(lp);
	}
}
