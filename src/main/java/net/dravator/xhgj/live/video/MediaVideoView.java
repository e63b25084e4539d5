/*
 * SurfaceView that resizes itself to keep a video's aspect ratio, either inside an initial window
 * size or across the screen in full mode. Callers set the window size with setSurfaceInitSize and
 * the video's own size with setAudioScreen, then call changeVideoWinStyle, which computes the
 * fitted size and applies it as centred RelativeLayout parameters.
 */
package net.dravator.xhgj.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.LogXhs;

public class MediaVideoView extends SurfaceView{

	static final String TAG = "MediaVideoView";
	
	public static enum WIN_PLAY_STYLE{
		NORMAL,FULL
	};
	
	private int initWidth = 0 ,initHeight = 0;
	
	private int videoWidth = 0;
	private int videoHeight = 0;
	
	private int screenWidth, screenHeight;
	
	/**
	 * Reference ratio 0.5625 (16:9); while videoHeight2Width keeps its equal default,
	 * changeVideoWinStyle uses the window size as it is.
	 */
	private double VIDEO_WIN_H2W_LINE = (float)9/16;//视频的高宽比
	
	private double videoHeight2Width = (float)9/16;//视频的高宽比
	
	Context mContext;
	
	public MediaVideoView(Context context) {
		super(context);
		this.mContext = context;
		// Every constructor reads the screen size into screenWidth and screenHeight.
		screenWidth = DensityUtil.getScreenWidth(mContext);
		screenHeight = DensityUtil.getScreenHeight(mContext);
		LogXhs.i(TAG, "屏幕的screenWidth-screenHeight："+screenWidth+screenHeight);
	}

	public MediaVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		screenWidth = DensityUtil.getScreenWidth(mContext);
		screenHeight = DensityUtil.getScreenHeight(mContext);
	}

	public MediaVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		screenWidth = DensityUtil.getScreenWidth(mContext);
		screenHeight = DensityUtil.getScreenHeight(mContext);
	}
	
	
	/**
	 * Until this is called both sizes are 0, so NORMAL style would lay the view out as 0 by 0.
	 */
	public void setSurfaceInitSize(int iWidth,int iHeight){
		initWidth = iWidth;
		initHeight=iHeight;
	}
	
	public void changeVideoWinStyle(WIN_PLAY_STYLE display_STYLE) {
		if (WIN_PLAY_STYLE.NORMAL == display_STYLE) {
			// 按初始窗口大小适配视频画面
			if (videoHeight2Width < VIDEO_WIN_H2W_LINE) {
				videoWidth = initWidth;
				videoHeight = (int) (videoWidth* videoHeight2Width);
			} else if (videoHeight2Width > VIDEO_WIN_H2W_LINE) {
				videoHeight = initHeight;
				videoWidth = (int) (videoHeight / videoHeight2Width);
			} else {
				videoWidth = initWidth;
				videoHeight = initHeight;
			}
			// 居中显示视频画面
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.setLayoutParams(lp);
		} else {
			// 全屏时以横屏的屏幕尺寸适配视频画面
			if (videoHeight2Width < VIDEO_WIN_H2W_LINE) {
				videoWidth = screenHeight;
				videoHeight = (int) (videoWidth* videoHeight2Width);
			} else if (videoHeight2Width > VIDEO_WIN_H2W_LINE) {
				videoHeight = screenWidth;
				videoWidth = (int) (videoHeight / videoHeight2Width);
			} else {
				videoWidth = screenHeight;
				videoHeight = screenWidth;
			}
			LogXhs.i(TAG, "videoWidth*videoHeight ="+videoWidth+"x"+videoHeight);
			// 居中显示视频画面
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.setLayoutParams(lp);
		}
	}
	
	/**
	 * 设置视频图层大小
	 * @param _videoWidth
	 * @param _videoHeight
	 */
	public void setAudioScreen(int _videoWidth, int _videoHeight) {
		videoWidth = _videoWidth;
		videoHeight = _videoHeight;
		LogXhs.i(TAG, "videoWidth*videoHeight ="+_videoWidth+"*"+_videoHeight);
		// Only this ratio is kept for later fitting; the stored width and height are overwritten
		// by the next changeVideoWinStyle call.
		videoHeight2Width = ((float) videoHeight / (float) videoWidth);
	}
}
