/*
 * Shows a startup advertisement, either as a still image with a skip countdown or as a video, and
 * then leaves for the guide screen or the home screen. On creation it starts a request whose first
 * ad entry is stored under "adStartInfo". It then reads whatever entry that key already holds and
 * passes it to handleStartAd. A video already cached on disk plays from the file. Otherwise a
 * network type above 1 streams it, and any other type shows the image while Wi-Fi fills the cache
 * for a later launch. The countdown, the video's end, the skip labels and a link click all finish
 * this screen.
 */
package net.dravator.xhgj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantemex.loader.ImageLoader;
import com.qihoo.livecloud.tools.MD5;

import java.io.File;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.AdV7Entity;
import net.dravator.xhgj.bean.AdV7Entity.DataWrapper;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.file.SharedPreferencesKey;
import net.dravator.xhgj.update.DownRunnable;
import net.dravator.xhgj.utils.CountDownTimer;
import net.dravator.xhgj.utils.FilePathUtil;
import net.dravator.xhgj.view.CustomVideoView;

import org.drarivel.xnews_international.R;

/**
 * 广告页面
 * **/
public class AdActivity extends BaseActivity implements View.OnClickListener,MediaPlayer.OnCompletionListener{
	
	private CustomVideoView adVideoView;
	private ImageView imgVideoVoice;
	/**
	 * Mirrors the voice icon; only setVideoVoice changes it, and onClick flips it through that
	 * method.
	 */
	private boolean isVoiceOpen;
	private ImageView adImage;
	private TextView tv_jumpVideo;
	private TextView tv_timeDown;
	private Handler handler;
	private RelativeLayout rl_videoMode;
	private RelativeLayout rl_imgMode;
	private RelativeLayout rl_adContent;
	private View bottom_paper;
	
	/**
	 * When true, init shows the entry built by getTestData instead of the stored one.
	 */
	private boolean isTestMode = false;
	private AdV7Entity.DataWrapper mDataWrapper;	
	/**
	 * Built on the first image-mode display and reused afterwards, so later calls keep the first
	 * duration.
	 */
	MyTimeDown timeDown;
	
	/**
	 * Music-stream volume from before this screen changed it; onDestroy puts it back.
	 */
	private int mCurrentVolume;
	private RequestAction adInfoAction;
	/**
	 * Cache path chosen by autoDownLoad; the download error callback deletes the file at this
	 * path.
	 */
	private String fileName="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		init();
	}

	private void init() {
		requestInfoAction();
		adImage = (ImageView) findViewById(R.id.img_startAd);
		adImage.setOnClickListener(this);
		
		imgVideoVoice = (ImageView) findViewById(R.id.img_voice_state);
		imgVideoVoice.setOnClickListener(this);
		
		tv_jumpVideo = (TextView) findViewById(R.id.tv_jumpVideo);
		tv_jumpVideo.setOnClickListener(this);
		
		adVideoView = (CustomVideoView) findViewById(R.id.videoAd);
		adVideoView.setOnCompletionListener(this);
		adVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
					
					@Override
					public boolean onInfo(MediaPlayer mp, int what, int extra) {
						if(what==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
							adVideoView.setBackgroundColor(Color.TRANSPARENT);
						}
						return true;
					}
				});
				
			}
		});
		tv_timeDown = (TextView) findViewById(R.id.tv_timeDown);
		tv_timeDown.setOnClickListener(this);
		rl_videoMode = (RelativeLayout) findViewById(R.id.rl_videoMode);
		rl_videoMode.setOnClickListener(this);
		rl_imgMode = (RelativeLayout) findViewById(R.id.rl_imgMode);
		rl_adContent = (RelativeLayout) findViewById(R.id.rl_adContent);
		bottom_paper = findViewById(R.id.bottom_paper);
		
		// Starting muted sets the music stream to 0. Because this is the first setVoiceOpenState
		// call, it also records the earlier volume.
		isVoiceOpen = false;
		setVideoVoice(isVoiceOpen);
		handler = new Handler();
		if(isTestMode){
			mDataWrapper = getTestData();
		}else{
			// Read right after requestInfoAction, so this shows the entry stored earlier; null
			// sends handleStartAd straight to goHome.
			mDataWrapper = (DataWrapper) SharedPreferencesBase.getInstance(AdActivity.this).getDeviceData("adStartInfo");
		}
		handleStartAd(mDataWrapper);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume restarts the video view, and onPause stops it, so playback does not run in
		// the background.
		adVideoView.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		adVideoView.stopPlayback();
	}
	
	private void requestInfoAction(){
		// Created before the network check, so adInfoAction is set even when no request is sent.
		adInfoAction = new RequestAction(AdActivity.this);
		// 0: no network
		if(UIApplication.getInstance().getNetWorkType()==0){
			return;
		}
		adInfoAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				Object object = adInfoAction.getData();
				// Only the first entry of a non-empty list is kept. An empty list or another
				// result type leaves the stored entry unchanged.
				if (object!=null && object instanceof AdV7Entity) {
					AdV7Entity data = (AdV7Entity)object;
					if (data!=null && data.data!=null && data.data.size()>0) {						
						DataWrapper dataWrapper = data.data.get(0);
						SharedPreferencesBase.getInstance(AdActivity.this).saveDeviceData("adStartInfo", dataWrapper);
					}
				}
			}
		});
		
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.V7_ACTION_ADINFO);
		para.setTargetClass(AdV7Entity.class);
		adInfoAction.setRequestpPara(para);
		adInfoAction.execute(true);
	}
	
	private void selectShowStute(boolean isImgPager) {
		// Everything is hidden first, so exactly one mode's container and content view end up
		// visible.
		rl_imgMode.setVisibility(View.GONE);
		rl_videoMode.setVisibility(View.GONE);
		adImage.setVisibility(View.GONE);
		adVideoView.setVisibility(View.GONE);
		if (isImgPager) {
			rl_imgMode.setVisibility(View.VISIBLE);
			adImage.setVisibility(View.VISIBLE);
		}else{
			rl_videoMode.setVisibility(View.VISIBLE);
			adVideoView.setVisibility(View.VISIBLE);
		}
	}

	private void handleStartAd(final DataWrapper mDataWrapper){
		if (mDataWrapper!=null) {
			// Only advposition 5007 shows bottom_paper; every other value hides it.
			if(mDataWrapper.advposition==5007L){
				bottom_paper.setVisibility(View.VISIBLE);
			}else{
				bottom_paper.setVisibility(View.GONE);
			}
			
			String vodUrl = mDataWrapper.vodUrl;
			final String lastImgUrl = TextUtils.isEmpty(mDataWrapper.imgUrl)?"":mDataWrapper.imgUrl;
			// A StaySecond of 0 becomes 3, so the zero branch in playAdByImgMode is never reached
			// from here; 3 gives a 4000 ms timer.
			final int lastStaySecond = mDataWrapper.StaySecond==0?3:mDataWrapper.StaySecond;
			
			// Without a video URL there is no download, and the image shows directly.
			if (TextUtils.isEmpty(vodUrl)) {
				playAdByImgMode(lastImgUrl, lastStaySecond);
				return;
			}
			// True only when a non-empty cached file already exists for this URL. Otherwise a
			// Wi-Fi download may start and report back through this callback.
			boolean exit = autoDownLoad(new DownRunnable.DownCallBack() {
				
				@Override
				public void update(String downTips, int percent) {};
				
				@Override
				public void success() {};
				
				@Override
				public void error(int rescId) {
					// Removing the partial file keeps the next launch's length check from treating
					// it as complete.
					File file = new File(fileName);
					if(file.exists()){
						file.delete();
					}
					// The download callback may run off the main thread, so the image fallback is
					// posted through the handler. The download runs while the image mode already
					// shows, so that mode is not restarted: its countdown goes on, and a screen that
					// has closed opens nothing.
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							if (rl_imgMode.getVisibility() != View.VISIBLE) {
								playAdByImgMode(lastImgUrl, lastStaySecond);
							}
						}
					});
				}
				
				@Override
				public void cancel() {}
			});
			
			// 1: wifi, 0: no network, which cannot stream the video
			if(exit){
				// A cached file plays from disk on any network type, including none.
				playVideo(fileName);
			}else if(UIApplication.getInstance().getNetWorkType()>1){
				playVideo(vodUrl);
			}else{
				String imgUrl = TextUtils.isEmpty(mDataWrapper.imgUrl)?"":mDataWrapper.imgUrl;
				int staySecond = mDataWrapper.StaySecond==0?3:mDataWrapper.StaySecond;
				playAdByImgMode(imgUrl, staySecond);
			}
		}else{
			goHome();
		}
	}

	/**
	 * The string is parsed into a Uri and turned back into a string, so a local path and a remote
	 * URL take the same route.
	 */
	private void playVideo(final String vodUrl) {
		Uri mVideoUri = Uri.parse(vodUrl);
		adVideoView.setVideoPath(mVideoUri.toString());
		adVideoView.start();
		adVideoView.requestFocus();
		selectShowStute(false);
	}

	private void playAdByImgMode(final String imgUrl, int staySecond) {
		selectShowStute(true);
		// Zero means no image time, so the screen leaves at once.
		if(staySecond==0){
			   goHome();
			}else{
				if(timeDown==null){
					// One extra second is added, so a stay of 4 gives 5000 ms with 1000 ms ticks.
					// A second call cancels the running timer and restarts it.
					timeDown = new MyTimeDown((staySecond+1)*1000, 1000);
				}else{
					timeDown.cancel();
				}
				startTimeDown();
				// The timer starts before the image loads, so the placeholder counts toward the
				// stay time.
				ImageLoader.with(this).diskCacheStrategy(3).url(imgUrl)
				.placeHolder(R.drawable.start_img_bg).scale(1).into(adImage);
			}
	}
	
	private void goHome(){
		// A false firstGuide opens StartPageActivity; true opens FragmentHomeActivity with the
		// slide-in animation. Both branches finish this screen, so back cannot return to the ad.
		boolean isFirst = SharedPreferencesBase.getInstance(this).
				getBooleanParams(SharedPreferencesKey.firstGuide);
		if(!isFirst){
			Intent intent = new Intent();
			intent.setClass(this, StartPageActivity.class);
			startActivity(intent);
			finish();
		}else{
			launcher(AdActivity.this, FragmentHomeActivity.class, null);
			finish();
		}
	}
	
	private void startTimeDown(){
		if(timeDown!=null){
			timeDown.start();
		}
	}
	
	private void stopTimeDown(){
		if(timeDown!=null){
			timeDown.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		// The image and the video area open hrefURL only when it is non-empty. Otherwise the click
		// does nothing and the ad keeps running.
		switch (v.getId()) {
		case R.id.img_startAd:
		case R.id.rl_videoMode:
			String hrefUrl = mDataWrapper.hrefURL;
			String title = TextUtils.isEmpty(mDataWrapper.title)?"":"";
			if(!TextUtils.isEmpty(hrefUrl)){
				// The countdown is stopped first, so its onFinish cannot also open home or the
				// guide behind the link screen.
				stopTimeDown();
				Bundle mBundle = new Bundle();
				mBundle.putString("title", "");
		       mBundle.putString("linkUrl", hrefUrl);
		       mBundle.putBoolean("HomeAdv", true);
		       mBundle.putBoolean("hasShare", true);

		       WapDetailActivity.launcher(AdActivity.this, WapDetailActivity.class, mBundle);
		       finish();
			}
			break;
		case R.id.tv_timeDown:
			stopTimeDown();
			goHome();
			break;
		case R.id.tv_jumpVideo:
			// The video needs no explicit stop here; finish leads to onPause, which stops
			// playback.
			goHome();
			break;
		case R.id.img_voice_state:
			boolean open = isVoiceOpen?false:true;
			setVideoVoice(open);
			break;
		}
	}
	
	/**
	 * Open sets the music stream to half its maximum, so a maximum of 15 gives 7 by integer
	 * division. Closed sets it to 0, and the icon changes to match.
	 */
	private void setVideoVoice(boolean isOpen){
		if(isOpen){
			imgVideoVoice.setImageResource(R.drawable.voice_open);
			setVoiceOpenState(false);
			isVoiceOpen = true;
		}else{
			imgVideoVoice.setImageResource(R.drawable.voice_close);
			setVoiceOpenState(true);
			isVoiceOpen = false;
		}
	}
	
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// A video that plays to the end leaves exactly as the skip label does.
		goHome();
	}

	/**
	 * The entry has no vodUrl, so handleStartAd shows it in image mode with a 4-second stay.
	 */
	public DataWrapper getTestData(){
		AdV7Entity.DataWrapper dataWrapper = new AdV7Entity.DataWrapper();
		dataWrapper.hrefURL="http://www.baidu.com";
		dataWrapper.imgUrl="http://img.example/Adv/5001/201701/20170127150426_6149.jpg@1440w_2560h_4e_1c_80Q_1x_237-237-237bgc.jpg";
		dataWrapper.StaySecond=4;
		dataWrapper.title = "测试";
		return dataWrapper;
	}
	
	/**
	 * Only the first call records the volume. Later toggles would otherwise overwrite the original
	 * level with 0 or half of the maximum.
	 */
	boolean flag = false;
	private void setVoiceOpenState(boolean isSilent){
		try {
			AudioManager	audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(!flag){
				mCurrentVolume = currentVolume;
				flag = true;
			}
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			if(isSilent){
				// Flags 0 changes the volume without showing the system volume UI or playing a
				// sound.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			}else{
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume/2, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void reBackVoiceState(){
		try {
			AudioManager	audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			// Puts back the level recorded by the first setVoiceOpenState call.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		// A screen left early (back) must not open home or the guide when its countdown ends.
		stopTimeDown();
		// The volume goes back before the activity is torn down, whichever way the screen ends.
		reBackVoiceState();
		super.onDestroy();
	}
	
	/***
	 * 自动下载的方法
	 * **/
	public boolean autoDownLoad(DownRunnable.DownCallBack callBack) {
		boolean exit = false;
		if(mDataWrapper!=null){
			// The name is the MD5 of the video URL, so each URL maps to one cache file and a
			// changed URL is downloaded afresh.
			fileName = FilePathUtil.AD_DOWNLOAD+MD5.encryptMD5(mDataWrapper.vodUrl)+".mp4";
			File file = new File(fileName);
			// A missing file has length 0, so it takes the same path as an empty leftover. The
			// leftover is deleted before a new download starts.
			if (file.length()>0) {
				exit = true;
			} else {
				DownRunnable.noticationClose = false;
				if (file.exists()) {
					file.delete();
				}
				// 1: wifi
				if (UIApplication.getInstance().getNetWorkType() == 1) {
					new DownRunnable(mDataWrapper.vodUrl, fileName,callBack).start();
				}
			}
		}
		// False both when a download was started and when the network was not Wi-Fi.
		return exit;
	}

	
	class MyTimeDown extends CountDownTimer{

		public MyTimeDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The label updates only while more than 1000 ms remain, in whole seconds: 3500 ms
			// shows "跳过3s", and 800 ms leaves the last text.
			if(tv_timeDown!=null&&millisUntilFinished>1000){
				tv_timeDown.setText("跳过"+millisUntilFinished/1000+"s");
			}
		}

		@Override
		public void onFinish() {
			cancel();
			goHome();
		}
	}
}
