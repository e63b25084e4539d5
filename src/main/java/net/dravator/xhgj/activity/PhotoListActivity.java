/*
 * Shows the photos of one news document in the base browser. It adds a header with back and
 * comment buttons and a footer with download, share and collect buttons. oninIt builds those bars,
 * reads the docId, start index, topic and optional photo list from the launching intent, and
 * prepares two background actions. If photos arrive with the intent, the pager jumps to the start
 * index; otherwise the document detail is requested by docId and its photo list is shown when the
 * reply comes back. Download saves the current page's image and registers it with the media store,
 * with the buttons disabled while it runs.
 */
package net.dravator.xhgj.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.annotation.FieldHelp;
import com.bramerel.view.PhotoView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.DownloadImgAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.NewsDetailListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.FileRwUtil;
import net.dravator.xhgj.utils.FilePathUtil;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.utils.Md5FileNameGenerator;
import net.dravator.xhgj.view.PageGestureEvent;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

public class PhotoListActivity extends PhotoBrowserBaseActivity implements View.OnClickListener {

	

	private View footView;

	private PageGestureEvent pageGestureEvent;

	private TextView btnRight, btnBack;

	private RequestAction imgAction;

	private NewsDetailEntity newsDetailEntity;

	/**
	 * Items shown by the pager. The list starts empty and is filled either from the intent or from
	 * the detail reply.
	 */
	private List<Object> alDetailImgEntities = new ArrayList<Object>();

	private String docId = "";

	/**
	 * Page to open when photos come with the intent.
	 */
	private int index = 0;

	private ImageButton btnCollect, btnDownLoad, btnShare;

	private DownloadImgAction downloadImgAction;
	/** 下载图片地址 **/
	private String downImgUrl;

	public PhotoListActivity() {
	}

	@Override
	protected void loadImageBitmap(String imageUrl, ImageView imageView) {
		// Hands the actual loading and display of each page image to ImageLoaderUtil.
		ImageLoaderUtil.displayImage(this,imageView, imageUrl);
	}

	@Override
	protected void recycleBitmap(String imageUrl, ImageView imageView,
			PhotoView photoView) {
		// Reached through the adapter's cycleBitmap callback; it swaps the placeholder for the
		// photo view and reveals the footer.
		showImage(imageUrl, imageView, photoView);
		footView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPageScrollStateChanged(int arg0) {

	}

	@Override
	protected void onPageSelected(int arg0) {

	}

	@Override
	protected void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through BaseActivity.finishactivity, and the key is still passed on to the
		// default handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseActivity.finishactivity(PhotoListActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void oninIt() {

		// The header is attached before the activity-wide lookups below, so views it holds are
		// reachable by them.
		View headView = LayoutInflater.from(PhotoListActivity.this).inflate(
				R.layout.subject_photo_top_layout, null);
		addViewheadview(headView);
		btnBack = (TextView) findViewById(R.id.ibtnBack);
		btnBack.setOnClickListener(PhotoListActivity.this);
		btnRight = (TextView) findViewById(R.id.ibtnRight);
		btnRight.setOnClickListener(PhotoListActivity.this);
		// The comment-count button stays hidden until the detail reply supplies a count.
		btnRight.setVisibility(View.GONE);
		footView = LayoutInflater.from(PhotoListActivity.this).inflate(
				R.layout.subject_photo_bottom_layout, null);
		addViewfootview(footView);
		btnDownLoad = (ImageButton) footView.findViewById(R.id.ibtnDownload);
		btnDownLoad.setOnClickListener(PhotoListActivity.this);
		btnShare = (ImageButton) footView.findViewById(R.id.ibtnShare);
		btnShare.setOnClickListener(PhotoListActivity.this);
		btnCollect = (ImageButton) footView
				.findViewById(R.id.ibtnCollection);
		btnCollect.setOnClickListener(PhotoListActivity.this);
		// The footer stays hidden until images are shown through showImgs or the adapter's
		// cycleBitmap callback.
		footView.setVisibility(View.GONE);
		Bundle exBundle = getIntent().getExtras();
		if (exBundle != null) {
			docId = exBundle.getString("docId");
			index = exBundle.getInt("index");
			String topic = exBundle.getString("topic");
			tvPagetitle.setText(topic);
			// An empty list passes through setAdapter without effect and leaves
			// alDetailImgEntities empty, so requestImgs then fetches the photos by docId.
			List<Object> imgList = (List<Object>) exBundle.getSerializable("list");
			if (imgList != null) {
				alDetailImgEntities.addAll(imgList);
				setAdapter(alDetailImgEntities);
			}
		}

		pageGestureEvent = new PageGestureEvent(this);
		// A swipe in any direction other than left, made on the first page, closes the activity
		// with a slide-right exit.
		pageGestureEvent.setGestureTouchView(pictureBrowseViewPager,
				new PageGestureEvent.GestureOrientationListener() {

					@Override
					public void orientation(boolean isLeft) {
						if (!isLeft
								&& pictureBrowseViewPager.getCurrentItem() == 0) {
							finish();
							PhotoListActivity.this
									.overridePendingTransition(0,
											R.anim.push_right_out);
						}
					}
				});

		downloadImgAction = new DownloadImgAction(this);
		// Buttons are disabled when the download starts and re-enabled after every outcome,
		// including a null result.
		downloadImgAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = downloadImgAction.getData();
				if (object != null) {
					// The result is a Boolean saying whether the file was saved; a null result
					// shows no message.
					Boolean saveFile = (Boolean) object;
					if (saveFile) {
						try {
							// The saved file is expected at the download cache path plus the file
							// name derived from the same URL. Its title and display name are the
							// name Md5FileNameGenerator produces for that URL.
							String filePathString = FilePathUtil.DOWNLOAD_PIC_CACHE
									+ FileRwUtil.getFileName(downImgUrl);
							ContentValues values = new ContentValues();
							ContentResolver resolver = getContentResolver();
							values.put(MediaStore.Audio.Media.DATA, filePathString);
							values.put(MediaStore.Audio.Media.TITLE,
									new Md5FileNameGenerator()
											.generate(downImgUrl));
							values.put(MediaStore.Audio.Media.DISPLAY_NAME,
									new Md5FileNameGenerator()
											.generate(downImgUrl));
							// DATE_TAKEN is stored in milliseconds, while DATE_ADDED and
							// DATE_MODIFIED are stored in seconds, as those media store columns
							// expect.
							values.put(MediaStore.Images.Media.DATE_TAKEN,
									System.currentTimeMillis());
							values.put(MediaStore.Images.Media.DATE_ADDED,
									System.currentTimeMillis() / 1000);
							values.put(MediaStore.Images.Media.DATE_MODIFIED,
									System.currentTimeMillis() / 1000);
							values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
									"image/png");
							values.put(MediaStore.Images.ImageColumns.WIDTH, "");
							values.put(MediaStore.Images.ImageColumns.HEIGHT, "");
							Uri uri = resolver.insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							sendBroadcast(new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
							// If the direct insert returned no row,
							// MediaStore.Images.Media.insertImage is tried with the file path, and
							// a scan is broadcast for the URI it returns.
							if (uri == null) {
								String str = MediaStore.Images.Media.insertImage(
										getContentResolver(), filePathString,
										new Md5FileNameGenerator()
												.generate(downImgUrl), "");
								sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.parse(str)));
							}
							alertView
									.show(R.drawable.request_success,
											R.string.success_save_photo);
						} catch (FileNotFoundException e) {
							alertView.show(R.drawable.network_error,
									R.string.error_save_photo);

						} catch (Exception e) {
							alertView.show(R.drawable.network_error,
									R.string.error_save_photo);
						}
					} else {
						alertView.show(R.drawable.network_error,
								R.string.error_save_photo);
					}
				}
				enableView();
			}
		});

		imgAction = new RequestAction(this);
		imgAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Only a NewsDetailListEntity reply is shown; any other result is ignored without
				// a message.
				Object object = imgAction.getData();
				if (object instanceof NewsDetailListEntity) {
					newsDetailEntity = ((NewsDetailListEntity) object).getData();
					showImgs();
				}
			}
		});
		requestImgs();
	}

	private void requestImgs() {
		
		// Photos from the intent are already in the adapter, so only the start page is set.
		// Otherwise the detail request is built with the action and docid parameters and
		// NewsDetailListEntity as the reply type.
		if (alDetailImgEntities.size() > 0) {
			pictureBrowseViewPager.setCurrentItem(index);
		} else {
			RequestpPara para = new RequestpPara();
			para.getPara().put("action", HttpParams.NEWSDETAILACTION);
			para.getPara().put("docid", docId);
			para.setTargetClass(NewsDetailListEntity.class);
			imgAction.setRequestpPara(para);
			// Without a network, the request is not sent and an alert is shown instead.
			if (UIApplication.application.isHasNetWork()) {
				imgAction.execute(true);
			} else {
				alertView.show(R.drawable.network_error, R.string.network_error);
			}
		}
	}

	/***
	 * 展示视图
	 */
	private void showImgs() {
		if (newsDetailEntity != null && newsDetailEntity.getPhotolist() != null) {
			// The reply's photos are appended and the whole list is passed to setAdapter.
			// Tap-to-hide for the bars is switched on only in this path, not for photos passed in
			// the intent.
			alDetailImgEntities.addAll(newsDetailEntity.getPhotolist());
			setAdapter(alDetailImgEntities);
			setHasAnimTitle(true);
			footView.setVisibility(View.VISIBLE);
			// The comment count from the reply becomes the right button's label.
			btnRight.setText(newsDetailEntity.getCommentCount() + "");
			btnRight.setVisibility(View.VISIBLE);
			alertView.show(R.drawable.request_success,
					R.string.str_load_image_success);
		}
	}

	public static void launcher(Context context, Bundle extras) {
		// context must be an Activity, since it is cast to apply the push-left entry animation;
		// extras are copied only when non-null.
		Intent intent = new Intent(context, PhotoListActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Blocks all five buttons while a download runs; enableView undoes this.
	 */
	public void disableView() {
		btnShare.setClickable(false);
		btnDownLoad.setClickable(false);
		btnCollect.setClickable(false);
		btnBack.setClickable(false);
		btnRight.setClickable(false);
	}

	public void enableView() {
		btnShare.setClickable(true);
		btnDownLoad.setClickable(true);
		btnCollect.setClickable(true);
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnRight:
			CommentActivity.commentLauncher(PhotoListActivity.this, docId);
			break;
		case R.id.ibtnBack:
			BaseActivity.finishactivity(PhotoListActivity.this);
			break;
		case R.id.ibtnDownload:
			// Download requires FileRwUtil.sdcardState() to pass and a network connection. The URL
			// is read from the current page's item through the "SERVER_DOMAIN" field and kept in
			// downImgUrl, so onPostExecute can locate and name the saved file.
			if (FileRwUtil.sdcardState()) {
				if (null != alDetailImgEntities) {
					int current = pictureBrowseViewPager.getCurrentItem();
					Object obj = alDetailImgEntities.get(current);
					if (UIApplication.application.isHasNetWork()) {
						disableView();
						downImgUrl = FieldHelp.getValueByField(obj,
								fieldMap.get("SERVER_DOMAIN").toString());
						downloadImgAction.download(downImgUrl);
					} else {
						ToastView.showToast(R.string.network_error);
					}
				}
			} else {
				ToastView.showToast(R.string.error_save_null_sdcard);
			}
			break;
		default:
			break;
		}

	}

}
