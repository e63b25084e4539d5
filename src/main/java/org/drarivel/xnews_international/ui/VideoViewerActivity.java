package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.utils.CacheHelper;
import org.drarivel.xnews_international.utils.Logger;

public class VideoViewerActivity extends Activity implements View.OnClickListener {

	private String videoUrl;

	private ImageButton ibtnBack_videoViewer;
	private VideoView videoViewNewsContent_videoViewer;
	private RelativeLayout relativeLayoutBanner_videoViewer;// 视频放置画面位置

	/**
	 * Message codes passed through sendMessage to videohandler.
	 */
	private final int VIDEO_INITIALIZE_COMPLETE = 0;
	private final int VIDEO_INITIALIZE_ERROR = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_viewer_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		setupViews();
		initialize();
	}

	private void initialize() {
		videoUrl = getIntent().getStringExtra("videoUrl");
		videoUrl = CacheHelper.convertIosUrl2Android(videoUrl);
		iniVideo();
	}

	private void setupViews() {
		ibtnBack_videoViewer = (ImageButton) findViewById(R.id.ibtnBack_videoViewer);
		ibtnBack_videoViewer.setOnClickListener(this);
		videoViewNewsContent_videoViewer = (VideoView) findViewById(R.id.videoViewNewsContent_videoViewer);
		relativeLayoutBanner_videoViewer = (RelativeLayout) findViewById(R.id.relativeLayoutBanner_videoViewer);
	}

	/**
	 * 初始化服务
	 */
	private void iniVideo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Uri mUri = Uri.parse(videoUrl);
					sendMessage(mUri, VIDEO_INITIALIZE_COMPLETE);
				} catch (Exception e) {
					Logger.e(e);
					sendMessage(null, VIDEO_INITIALIZE_ERROR);
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {

	}

	protected void sendMessage(Object obj, int what) {
		// The message is obtained from videohandler so that obj and what are delivered on that
		// handler's thread. That is the main thread, because the handler is created as a field
		// while the activity is constructed.
		Message msg = videohandler.obtainMessage(what);
		msg.obj = obj;
		msg.sendToTarget();
	}

	protected Handler videohandler = new Handler() {
		public void handleMessage(Message message) {
			Intent intent;
			switch (message.what) {
			case VIDEO_INITIALIZE_COMPLETE:
				// Only a non-null Uri launches a viewer; the system resolves which app handles the
				// intent.
				if (message.obj != null) {
					Uri mUri = (Uri) message.obj;
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(mUri, "video/*");
					startActivity(intent);
				}
				break;
			case VIDEO_INITIALIZE_ERROR:
				break;
			default:
				break;
			}
		};
	};
	
}
