package net.dravator.xhgj.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import net.dravator.xfg.entity.VideoPlayEntity;
import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.activity.NewsDetailActivity;
import net.dravator.xhgj.activity.PhotoListActivity;
import net.dravator.xhgj.activity.SubjectActivity;
import net.dravator.xhgj.activity.WapDetailActivity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.NewsDetailListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.common.DownLoadApk;
import net.dravator.xhgj.common.JavaScriptInterface;
import net.dravator.xhgj.common.SysMediaPlayer;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.perssScan.RGBLuminanceSource;
import net.dravator.xhgj.video.IVideoAddCallBack;
import net.dravator.xhgj.view.BaseLocalWebView;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

/**
 * 新闻详情Fragment
 */
public class NewsDetailFragment extends BaseFragment implements
		JavaScriptInterface.IVideoClickCallBack {

	/**
	 * Holds the article page and is returned by getWebView, so callers work on this same instance.
	 */
	private BaseLocalWebView localWebView;

	/**
	 * Registered on the page as "jsInterface" and reports video clicks back to videoPlay and
	 * removeVideo.
	 */
	private JavaScriptInterface navigation;

	/**
	 * Created in initWidget, so requestNews and loadData need onCreateView to have run first.
	 */
	private RequestAction newsDetailAction = null;

	private ILoadStateCallBack loadCallBack;

	/**
	 * Set only when a response carries non-null data and stays null before that. Until then, photo
	 * and image links throw inside their own try, and the comment link falls back to a count of 0.
	 */
	private NewsDetailEntity newsDetailEntity;

	private IVideoAddCallBack iAddCallBack;

	/**
	 * Written on the AsyncTask's background thread by decodeImage.
	 */
	private com.google.zxing.Result result;

	/** 文档id **/
	private String docId;

	private RequestpPara para;

	/**
	 * Null until onCreateView has read the arguments.
	 */
	public String getDocId() {
		return docId;
	}

	/**
	 * Puts the id in the arguments rather than a field, so the id is still there when Android
	 * recreates the fragment from its arguments.
	 */
	public static NewsDetailFragment getInstance(String docId) {
		NewsDetailFragment detailFragment = new NewsDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("docId", docId);
		detailFragment.setArguments(bundle);
		return detailFragment;

	}

	public void setILoadCallBack(ILoadStateCallBack callBack) {
		loadCallBack = callBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_detail_layout, null);
		// docId must be read before initWidget, which sends the first request with it. Without
		// arguments it stays null.
		Bundle bundle = getArguments();
		if (bundle != null) {
			docId = bundle.getString("docId");
		}
		initWidget(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stopping the fragment clears every video added through iAddCallBack.
		if (iAddCallBack != null)
			iAddCallBack.removeAllVideo();
	}

	@Override
	public void onPause() {

		if (localWebView != null){
			localWebView.reload();
		}
		super.onPause();
	}

	/**
	 * Sends the same request that initWidget sends first, replacing the stored para.
	 */
	public void loadData() {
		requestNews();
	};

	public BaseLocalWebView getWebView() {

		return localWebView;
	}

	@SuppressWarnings("deprecation")
	public void initWidget(View view) {
		alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
		localWebView = (BaseLocalWebView) view.findViewById(R.id.localWebView);
		localWebView.loadCache(false);
		// Returning false leaves the WebView's default long-press handling in place after a decode
		// is started.
		localWebView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult htr = localWebView.getHitTestResult();
				// 如果是图片类型或者是带有图片链接的类型
				if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| htr.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
						|| htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					// For image hit types getExtra holds the image URL. It is downloaded and
					// decoded off the main thread because getBitmap blocks on the network.
					new MyAsyncTask().execute(htr.getExtra());
				}
				return false;
			}
		});
		
		navigation = new JavaScriptInterface(getActivity(), localWebView);
		navigation.setIVideoPlayCallBack(this);

		localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

							@Override
							public void loadState(boolean loadOk) {
								// Only failures are reported here. Success goes through the
								// request listener's loadSuccess.
								if (!loadOk && loadCallBack != null)
									loadCallBack.loadError();
							}

							@Override
							public void cancelProgress() {
								if (loadCallBack != null)
									loadCallBack.isLoading(false);
								// Shows the view and turns on image loading once progress ends.
								localWebView.setVisibility(View.VISIBLE);
								localWebView.getSettings().setLoadsImagesAutomatically(true);

							}
						});

		localWebView.addJavascriptInterface(navigation, "jsInterface");
		localWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					if (!TextUtils.isEmpty(url)) {
						if (url.startsWith("xhgj://news/")) {
							// This local hides the field. The comment branch below is outside this
							// block, so it uses the field, meaning the current article.
							String docId = url.substring("xhgj://news/".length(),
									url.length());
							Bundle bundle = new Bundle();
							bundle.putSerializable("docId", docId);
							NewsDetailActivity.launcher(getActivity(),
									NewsDetailActivity.class, bundle);
						} else if (url.startsWith("xhgj://video/")) {
							String urlStr = url.substring(
									"xhgj://video/".length(), url.length());
							SysMediaPlayer.player(urlStr, getActivity());
						} else if (url.startsWith("xhgj://photo/")) {
							try {
								String index = url.substring(
										"xhgj://photo/".length(), url.length());
								Bundle bundle = new Bundle();
								bundle.putSerializable("list",
										(Serializable) newsDetailEntity
												.getPhotolist());
								bundle.putInt("index", Integer.valueOf(index));
								bundle.putString("topic",
										newsDetailEntity.getTopic());
								PhotoListActivity.launcher(getActivity(),
										bundle);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}else if(url.startsWith("xhgj://image/")){//正文中内容图片点击事件
							try {
								String index = url.substring(
										"xhgj://image/".length(), url.length());
								Bundle bundle = new Bundle();
								bundle.putSerializable("list",
										(Serializable) newsDetailEntity
												.getContentImgList());
								bundle.putInt("index", Integer.valueOf(index));
								bundle.putString("topic",
										newsDetailEntity.getTopic());
								PhotoListActivity.launcher(getActivity(),
										bundle);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (url.startsWith("xhgj://themes/")) {
							Bundle bundle = new Bundle();
							bundle.putString(
									"themeId",
									url.substring("xhgj://themes/".length(),
											url.length()));
							SubjectActivity.launcher(getActivity(),
									SubjectActivity.class, bundle);
						} else if (url.startsWith("xhgj://comment/")) {//点击评论/评论数进入评论列表
							// A missing entity gives a total of 0 instead of throwing.
							int totalNum = newsDetailEntity==null?0:newsDetailEntity.getCommentCount();
							GaiLanActivity_ImgTxt_v400.skip2CommentList(
									getActivity(), docId,
									AppConstant.REQ_PARAMTER_DOC_TYPE.NEWS.getValue(), 3,
									null, totalNum,false);
						} else if (url.startsWith("xhgj://light/")) {
							// 加载查询的内容
							String linkUrl = url.substring(
									"xhgj://light/".length(), url.length());
							Bundle bundle = new Bundle();
							bundle.putString("linkUrl", linkUrl);
							bundle.putBoolean("hasShare", true);
							WapDetailActivity.launcher(getActivity(),
									WapDetailActivity.class, bundle);
						} else if (url.endsWith("apk")) {
							DownLoadApk.downloadApk(url, getActivity());
						} else if (url.startsWith("tel:")) {
						} else {
							if (loadCallBack != null)
								loadCallBack.isLoading(true);
							localWebView.loadUrl(url);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				view.stopLoading();
				// Replaces the failed page with an empty document before reporting the error.
				localWebView.loadDataWithBaseURL(null, "", "text/html","utf-8", null);
				if (loadCallBack != null)
					loadCallBack.loadError();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Cancelling makes the WebView abandon a page whose certificate fails, and the
				// error is only logged.
				handler.cancel();
				Log.v("DEG", error.toString());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs the page's renderHtml script after every finished load, including pages
				// reached through links.
				view.loadUrl("javascript:renderHtml()");
			}
		});

		newsDetailAction = new RequestAction(getActivity());
		newsDetailAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				if (loadCallBack != null)
					loadCallBack.isLoading(true);
			}

			@Override
			public void onPostExecute() {
				// getData yields a String holding an error message, a NewsDetailListEntity, or
				// null. An entity with null data triggers neither loadSuccess nor loadError.
				Object object = newsDetailAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error,
								object.toString());
						if (loadCallBack != null)
							loadCallBack.loadError();
					} else {
						NewsDetailListEntity newsDetailListEntity = (NewsDetailListEntity) object;
						if (newsDetailListEntity.getData() != null) {
							newsDetailEntity = newsDetailListEntity.getData();
							if (loadCallBack != null)
								loadCallBack.loadSuccess(newsDetailEntity);
						}
					}
				} else {
					if (loadCallBack != null)
						loadCallBack.loadError();
				}
			}
		});

		// Sent only after both listeners are set, so the request's callbacks are handled. A
		// completion listener set after onCreateView is never told.
		requestNews();
		if (viewLoadCompleteListener != null) {
			viewLoadCompleteListener.viewLoadCompleted();
		}
	}

	/** 视图加载完成回调接口 **/
	private ViewLoadCompleteListener viewLoadCompleteListener;

	/**
	 * 视图加载完成回调
	 * 
	 * @param listener
	 */
	public void setViewLoadCompleteListener(ViewLoadCompleteListener listener) {
		viewLoadCompleteListener = listener;
	}

	/**
	 * 请求新闻详情
	 */
	private void requestNews() {
		// A new para is built on each call. The cache key joins the action and docId, so each
		// article is cached on its own.
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.NEWSDETAILACTION);
		para.getPara().put("docid", docId);
        para.isCache=true;
        para.setCacheKey(HttpParams.NEWSDETAILACTION+docId);
		// showpic is 1 in flow mode and 0 otherwise.
		if (UIApplication.getInstance().isFlowMode()) {
			para.getPara().put("showpic", 1);
		} else {
			para.getPara().put("showpic", 0);
		}

		para.setTargetClass(NewsDetailListEntity.class);
		newsDetailAction.setRequestpPara(para);
		// With no network, nothing is sent. The error is shown in alertView and reported through
		// loadError.
		if (UIApplication.application.isHasNetWork()) {
			newsDetailAction.execute(true);
		} else {
			if (loadCallBack != null)
				loadCallBack.loadError();
			alertView.show(R.drawable.network_error,
					R.string.network_error);
		}
	}

	/**
	 * Height saved when the device turns to landscape and restored when it turns back to portrait.
	 * It is 0 until a landscape change happens, so a portrait change before that sets height 0
	 * until the handler runs.
	 */
	int webHeight = 0;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			localWebView.getLayoutParams().height = webHeight;
			localWebView.requestLayout();
			// 500 ms later the handler sets the height back to WRAP_CONTENT, so the fixed height
			// is used only briefly.
			handle.sendEmptyMessageDelayed(0, 500);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			webHeight = localWebView.getHeight();
		}
	}

	/**
	 * 页面刷新用handler
	 */
	Handler handle = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			localWebView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			localWebView.requestLayout();
		};
	};

	public interface ViewLoadCompleteListener {
		// 视图加载完成
		public void viewLoadCompleted();
	}

	public interface ILoadStateCallBack {
		void loadSuccess(NewsDetailEntity newsDetailEntity);

		void loadError();

		void isLoading(boolean isL);

		void netWorkError();
	}

	public void setIVideoAddCallBack(IVideoAddCallBack callBack) {
		iAddCallBack = callBack;
	}

	@Override
	public void videoPlay(VideoPlayEntity entity) {

		// Empty URLs only show a toast. Otherwise iAddCallBack must already be set through
		// setIVideoAddCallBack.
		if (TextUtils.isEmpty(entity.getVideoUrl())) {
			ToastView.showToast("视频地址为空");
		} else {
			entity.setIsDetail(true);
			iAddCallBack.addVideo(entity);
		}
	}

	@Override
	public void removeVideo() {
		iAddCallBack.removeAllVideo();
	}

	/**
	 * All the work is in doInBackground, and its null result is not used.
	 */
	public class MyAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}

		@Override
		protected String doInBackground(String... params) {

			decodeImage(params[0]);
			return null;
		}

	}

	/**
	 * Transfer image to text
	 */
	private void decodeImage(String imgurl) {
		Bitmap bitmap = getBitmap(imgurl);
		// A failed download skips decoding. A null result ends the method with no toast.
		result = bitmap != null ? handleQRCodeFormBitmap(bitmap) : null;
		if (result != null) {
			if (!TextUtils.isEmpty(result.toString())&&(result.toString().startsWith("http")||result.toString().startsWith("https")
					||result.toString().startsWith("HTTP")||result.toString().startsWith("HTTPS"))){
				Bundle bundle = new Bundle();
				bundle.putString("linkUrl", result.toString());
				bundle.putString("title", "");
				bundle.putBoolean("isHide", false);
				bundle.putBoolean("hasShare", true);
				WapDetailActivity.launcher(getActivity(), WapDetailActivity.class, bundle);
				
			}else{
				// 在后台线程中调用，Toast需切回主线程显示
				final Activity activity = getActivity();
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "未能识别出二维码!", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}
	}

	/**
	 * Decodes with a UTF-8 hint. NotFound, Checksum and Format errors are logged and give null
	 * instead of being thrown.
	 */
	public static com.google.zxing.Result handleQRCodeFormBitmap(Bitmap bitmap) {
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

		QRCodeReader reader = new QRCodeReader();
		com.google.zxing.Result result = null;
		try {
			result = reader.decode(binaryBitmap, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Blocking download with a 5-second connect timeout. Only a 200 response is decoded. Any
	 * exception gives null, and the connection is always disconnected.
	 */
	public Bitmap getBitmap(String sUrl) {
		Bitmap bitmap = null;

		HttpURLConnection conn = null;
		try {
			URL url = new URL(sUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");

			if (conn.getResponseCode() == 200) {

				InputStream inputStream = conn.getInputStream();
				try {
					bitmap = BitmapFactory.decodeStream(inputStream);
				} finally {
					inputStream.close();
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (conn != null)
				conn.disconnect();
		}

		return bitmap;
	}
}
