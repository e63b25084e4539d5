/*
 * Shows one news article by docId inside a web view hosted by NewsDetailFragment, and wraps it
 * with comment, like, bookmark, font and share controls. The fragment reports loading, failure and
 * success through the ILoadStateCallBack methods, and the first success stores the
 * NewsDetailEntity that most later actions read. Each network action (comment, like, bookmark)
 * disables the toolbar controls while it runs and re-enables them in its onPostExecute. A posted
 * comment is broadcast under "commentsChange" plus docId, and the receiver registered once the
 * fragment's view is ready picks it up; the web page is driven through javascript: URLs for font
 * size and comment count.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.CollectionNewsAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.common.CommentChangeReceiver;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.data.HttpPostHeader;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.fragment.NewsDetailFragment;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.utils.BeHaviorUtils;
import net.dravator.xhgj.utils.NewsDetailFontUtil;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UICommentInputView;
import net.dravator.xhgj.view.UIShareChoiceView;
import net.dravator.xhgj.view.ZoomTopRelativeLayout;
import net.dravator.xhgj.view.ZoomTopScrollView;

import org.drarivel.xnews_international.R;

public class NewsDetailActivity extends BaseActivity implements
		View.OnClickListener, ZoomTopScrollView.IZoomTopTitleAlphaCallBack,
		NewsDetailFragment.ILoadStateCallBack {

	private RelativeLayout rlCommentBarLayout;
	private ImageView loadImg;
	private ProgressBar processBar;
	private ImageButton ibtnInput;
	private ImageButton ibtnCollection;
	private ImageButton ibtnFont;
	private ImageButton ibtnShare;
	private ImageButton ibtnDing;
	private ImageButton ibtnBack;
	private ImageButton ibtnGo;
	private ImageButton ibtnRefresh;
	private TextView btnBack;
	private View rlBottomLayout;

	private TextView btnRight;
	private TextView tvDing;
	private RequestAction praiseAction = null;
	private TextView tvTitle;

	private View llLoading;
	private TextView tvLoading;
	private UIAlertView alertView;
	private UICommentInputView uiCommentView;
	private FrameLayout frameLoadLayout;
	private TextView tvClickLoad;

	private UIShareChoiceView shareView;
	private NewsDetailFragment detailFragment;

	/**
	 * Tracks whether the article is bookmarked; only the collection action's results change it,
	 * and setCollection mirrors it on the bookmark icon.
	 */
	private boolean hasCollection = false;// 是否被收藏
	private CollectionNewsAction collectionNewsAction;
	private NewsDetailFontUtil newsDetailFontUtil;

	private ZoomTopRelativeLayout zrLayout;

	private RequestAction commentAction;
	private RequestpPara para;

	private NewsDetailEntity newsDetailEntity = null;

	private CommentChangeReceiver changeReceiver;

	/**
	 * Set from the "push" extra; skipToPush uses it to open the start page before finishing when
	 * the app is not already open.
	 */
	private boolean push = false;
	/**
	 * Guards the tap-to-retry layout against starting a second load; webViewLoadError and
	 * loadSuccess clear it.
	 */
	private boolean isLoading = false;
	/**
	 * True when docId came from the path of the launching Intent's data URI, in which case leaving
	 * may first launch the home screen.
	 */
	private boolean isProprietary = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_detail_activity);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		initWidget();

		// The fragment is built with the docId that initWidget has just read, so initWidget must
		// run first.
		detailFragment = NewsDetailFragment.getInstance(docId);
		detailFragment.setILoadCallBack(this);
		zrLayout.setShowZoomTop(false);
		zrLayout.setFragment(this, detailFragment);
		zrLayout.setITitleAlphaCallBack(this);

		detailFragment
				.setViewLoadCompleteListener(new NewsDetailFragment.ViewLoadCompleteListener() {

					@Override
					public void viewLoadCompleted() {
						// The receiver is registered only after the fragment's view has loaded,
						// because it needs the web view; until then changeReceiver stays null.
						changeReceiver = new CommentChangeReceiver(btnRight,
								detailFragment.getWebView());
						IntentFilter filter = new IntentFilter(
								"commentsChange" + docId);
						registerReceiver(changeReceiver, filter);
					}
				});

	}

	private String docId;

	/**
	 * Reads docId and flags from the launching Intent, then looks up every view, sets the
	 * listeners and builds the three request actions and the font helper.
	 */
	public void initWidget() {
		Bundle extras = getIntent().getExtras();
		docId = extras == null ? "" : extras.getString("docId");
		push = extras == null ? false : extras.getBoolean("push");
		// A data URI overrides the extra: for a path such as "/123/abc" the first segment "123"
		// becomes docId and isProprietary is set.
		if (getIntent().getData() != null) {
			List<String> strList = getIntent().getData().getPathSegments();
			if (strList.size() > 0) {
				docId = strList.get(0);
				isProprietary = true;
			}
		}
		rlBottomLayout = findViewById(R.id.rlBottomLayout);

		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);

		ibtnGo = (ImageButton) findViewById(R.id.ibtnGo);
		ibtnGo.setOnClickListener(this);

		ibtnRefresh = (ImageButton) findViewById(R.id.ibtnRefresh);
		ibtnRefresh.setOnClickListener(this);

		zrLayout = (ZoomTopRelativeLayout) findViewById(R.id.zrLayout);

		btnBack = (TextView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		btnRight = (TextView) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.GONE);

		loadImg = (ImageView) findViewById(R.id.loadImg);

		processBar = (ProgressBar) findViewById(R.id.progcess);

		llLoading = findViewById(R.id.llLoading);
		tvLoading = (TextView) findViewById(R.id.tvLoading);
		setLoading();

		ibtnDing = (ImageButton) findViewById(R.id.ibtnDing);
		ibtnDing.setOnClickListener(this);
		tvDing = (TextView) findViewById(R.id.tvDing);
		// The like state is a per-article boolean stored in shared preferences under the docId
		// itself.
		boolean praise = SharedPreferencesBase.getInstance(this)
				.getBooleanParams(docId);
		if (praise) {
			ibtnDing.setBackgroundResource(R.drawable.praise_select);
		}
		shareView = (UIShareChoiceView) findViewById(R.id.uiShareView);

		ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
		ibtnCollection.setOnClickListener(this);

		ibtnFont = (ImageButton) findViewById(R.id.ibtnFont);
		ibtnFont.setOnClickListener(this);

		ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);

		ibtnInput = (ImageButton) findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);
		frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A tap retries only when no load is in progress, so repeated taps start one
				// fragment load.
				if (!isLoading) {
					isLoading = true;
					detailFragment.loadData();
				}
			}
		});
		rlCommentBarLayout = (RelativeLayout) findViewById(R.id.rlCommentBarLayout);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);

		uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

					@Override
					public void submit(String content) {
						alertView.showProgress(R.string.status_sending);
						submitComment(content);
					}

					@Override
					public void showState(boolean isShow) {
						if (isShow) {
							disableView();
						} else {
							enableView();
						}
					}

					@Override
					public void report(String content) {

					}
				});

		collectionNewsAction = new CollectionNewsAction(this);
		collectionNewsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			// doType picks the message: case 3 reports a successful add, case 2 a successful
			// removal, and case 4 takes the Boolean as the current state without a message. The
			// icon is refreshed even when the add or removal returned false, and a null result
			// changes nothing.
			@Override
			public void onPostExecute() {
				Object object = collectionNewsAction.getData();
				if (object != null) {
					switch (collectionNewsAction.getDoType()) {
					case 3:
						boolean add = (Boolean) object;
						if (add) {
							hasCollection = true;
							alertView.show(R.drawable.request_success,
									R.string.status_collection_suceess);
						}
						setCollection();
						break;
					case 2:
						boolean result = (Boolean) object;
						if (result) {
							hasCollection = false;
							alertView.show(R.drawable.request_success,
									R.string.status_cancel_collection_suceess);
						}
						setCollection();
						break;
					case 4:
						hasCollection = (Boolean) object;
						setCollection();
						break;
					}
				}

			}

		});
		commentAction = new RequestAction(this);
		commentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				// A String result is an error text shown as-is; a StatusEntity is checked for the
				// success status; null counts as a failure. The controls are re-enabled on every
				// path.
				Object object = commentAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error,
								object.toString());
					} else {
						StatusEntity result = (StatusEntity) object;
						if (HttpParams.STATE_SUCCESS
								.equals(result.getStatus())) {
							uiCommentView.submitFinish();
							alertView.show(R.drawable.request_success,
									result.getData());
							if (newsDetailEntity != null) {
								BeHaviorUtils.customEventStatistics(
										NewsDetailActivity.this,
										HttpParams.Comment_Action, ""
												+ newsDetailEntity.getId());
							}
							// Broadcasts under the same action name the receiver registered in
							// onCreate, so the comment count shown for this docId can update.
							Intent intent = new Intent(
									"commentsChange"
											+ docId);
							intent.putExtra("docId", docId);
							sendBroadcast(intent);
						} else {
							alertView.show(R.drawable.network_error,
									R.string.status_comment_fail);
						}
					}
				} else {
					alertView.show(R.drawable.network_error,
							R.string.status_comment_fail);
				}
				enableView();
			}
		});

		praiseAction = new RequestAction(this);
		praiseAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = praiseAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error,
								object.toString());
					} else {
						StatusEntity result = (StatusEntity) object;
						if (HttpParams.STATE_SUCCESS
								.equals(result.getStatus())) {

							// The stored flag decides which way the like toggled: if it was set,
							// this request removed the like, so the flag is cleared and the count
							// drops; otherwise the flag is set and the count rises, e.g. "12"
							// becomes "13". A count text that does not parse as an integer is left
							// unchanged.
							boolean praise = SharedPreferencesBase.getInstance(
									NewsDetailActivity.this).getBooleanParams(
									docId);
							if (praise) {
								ibtnDing.setBackgroundResource(R.drawable.praise_click);
								SharedPreferencesBase.getInstance(
										NewsDetailActivity.this).saveParams(
										docId, false);
								try {
									int goodNum = Integer.valueOf(tvDing
											.getText().toString());
									tvDing.setText("" + (goodNum - 1));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else {
								ibtnDing.setBackgroundResource(R.drawable.praise_select);
								SharedPreferencesBase.getInstance(
										NewsDetailActivity.this).saveParams(
										docId, true);
								if (newsDetailEntity != null) {
									BeHaviorUtils.customEventStatistics(
											NewsDetailActivity.this,
											HttpParams.Praise_Action, ""
													+ newsDetailEntity.getId());
								}
								try {
									int goodNum = Integer.valueOf(tvDing
											.getText().toString());
									tvDing.setText("" + (goodNum + 1));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				enableView();
			}
		});

		newsDetailFontUtil = new NewsDetailFontUtil(this);
		newsDetailFontUtil
				.setFontSizeListener(new NewsDetailFontUtil.IFontSizeListener() {

					@Override
					public void setFontSize(int fontSize) {
						// The size is saved first so initWebView can add it to the page URL on the
						// next load, then the open page is resized through its fontSize script
						// function.
						SharedPreferencesBase.getInstance(
								NewsDetailActivity.this).saveParams(
								"font_size", fontSize);
						detailFragment.getWebView().loadUrl(
								String.format("javascript:fontSize("
										+ fontSize + ")"));
					}

					@Override
					public void fontChange(boolean add) {
						if (add) {
							ibtnFont.setBackgroundResource(R.drawable.font_add_click);
						} else {
							ibtnFont.setBackgroundResource(R.drawable.font_jian_click);
						}
					}
				});

	}

	/**
	 * Shows the spinner and keeps the text-based loading layout hidden.
	 */
	private void setLoading() {
		llLoading.setVisibility(View.GONE);
		processBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Delay in milliseconds between steps of the loading-text animation.
	 */
	private final int ATIME = 300;
	int count = 0;
	/**
	 * Each message advances count through 1, 2 and 3, showing one to three dots; on the fourth
	 * tick count returns to 0 and the text is left as is. Every dispatch posts the next message
	 * ATIME later, so once started the cycle keeps repeating.
	 */
	Handler handle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			count++;
			switch (count) {
			case 1:
				tvLoading.setText("Loading.");
				break;
			case 2:
				tvLoading.setText("Loading..");
				break;
			case 3:
				tvLoading.setText("Loading...");
				break;
			default:
				count = 0;
				break;
			}
			handle.sendEmptyMessageDelayed(0, ATIME);
		}

	};

	@Override
	protected void onDestroy() {
		// The receiver exists only if the fragment's view finished loading, hence the null check;
		// any exception from unregistering is ignored.
		super.onDestroy();
		try {
			if (changeReceiver != null) {
				unregisterReceiver(changeReceiver);
			}
		} catch (Exception e) {
		}
	}

	private void submitComment(String text) {
		// para is shared with praise and rebuilt for each request, so the two requests never reuse
		// each other's keys.
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.SUBCOMMENTACTION);
		para.getPara().put("docId", docId);
		para.getPara().put("comment", text);
		para.setTargetClass(StatusEntity.class);
		commentAction.setRequestpPara(para);
		// Without a network the request is not run and an error is shown; the controls stay
		// enabled because onPreExecute never ran.
		if (UIApplication.application.isHasNetWork()) {
			commentAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	private void initWebView(final NewsDetailEntity detailEntity) {
		// The stored size goes into the page URL and also picks the font icon, e.g. size 2 gives
		// "&fontSize=2" and the enlarge icon, size 3 or more the shrink icon.
		int fontSize = SharedPreferencesBase.getInstance(this).getIntParams(
				"font_size");

		detailFragment.getWebView().loadUrl(
				HttpPostHeader.getUrlWithParams(detailEntity.getDetailHref())
						+ "&fontSize=" + fontSize);
		if (fontSize < 3) {
			ibtnFont.setBackgroundResource(R.drawable.font_add_click);
		} else {
			ibtnFont.setBackgroundResource(R.drawable.font_jian_click);
		}

		// For NEWSTYPE_ADV_IN the comment bar is replaced by the bottom page-navigation bar, and
		// btnRight turns into a share button whose new listener replaces the comment-list click;
		// other types show the comment and like counts.
		if (detailEntity.getNewsType() == HttpParams.NEWSTYPE_ADV_IN) {
			rlCommentBarLayout.setVisibility(View.GONE);
			rlBottomLayout.setVisibility(View.VISIBLE);
			tvTitle.setText(detailEntity.getTopic());
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setBackgroundResource(R.drawable.share_white_click);
			btnRight.setText("");
			btnRight.setCompoundDrawables(null, null, null, null);
			btnRight.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					NewsDetailEntity newsEntity = new NewsDetailEntity();
					String title = detailEntity.getTopic();
					// An empty topic falls back to the wap_share_title string so the share always
					// has a title.
					if (TextUtils.isEmpty(title)) {
						title = getResources().getString(R.string.wap_share_title);
					}
					newsEntity.setTopic(title);
					newsEntity.setMobileHtmlUrl(detailEntity.getDetailHref());
					shareView.show(newsEntity, NewsDetailActivity.this);
				}
			});

		} else {
			tvTitle.setText(detailEntity.getCategoryName());
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("" + detailEntity.getCommentCount());
			tvDing.setText("" + detailEntity.getGoodNum());
		}
	}

	/**
	 * Switches to the retry state: hides the spinner, loading text and web view, and shows the
	 * retry image and text; clearing isLoading lets the next tap on the layout reload.
	 */
	public void webViewLoadError() {
		isLoading = false;
		processBar.setVisibility(View.GONE);
		llLoading.setVisibility(View.GONE);
		detailFragment.getWebView().setVisibility(View.GONE);
		loadImg.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.VISIBLE);
		frameLoadLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * The reverse of webViewLoadError: hides the retry image and text, shows the spinner and keeps
	 * the web view visible under the overlay.
	 */
	public void loadingWeb() {
		setLoading();
		loadImg.setVisibility(View.GONE);
		tvClickLoad.setVisibility(View.GONE);
		detailFragment.getWebView().setVisibility(View.VISIBLE);
		frameLoadLayout.setVisibility(View.VISIBLE);

	}

	public void setCollection() {
		if (hasCollection) {
			ibtnCollection.setBackgroundResource(R.drawable.collection);
		} else {
			ibtnCollection.setBackgroundResource(R.drawable.collection_null);
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			// Back first walks the web view's own history; only when there is none does it leave
			// the screen.
			if (detailFragment.getWebView().canGoBack()) {
				detailFragment.getWebView().goBack();
			} else {
				if (isProprietary && !UIApplication.getInstance().isHasOpenApp()) {
					FragmentHomeActivity.launcher(this);
				}
				skipToPush();
			}
		} else if (v.getId() == R.id.btnRight) {
			// Passes the loaded comment count, or 0 before the article has loaded.
			int i = newsDetailEntity == null ? 0 : newsDetailEntity
					.getCommentCount();
			GaiLanActivity_ImgTxt_v400.skip2CommentList(this, docId,
					AppConstant.REQ_PARAMTER_DOC_TYPE.NEWS.getValue(), 3, null,
					i, false);
		} else if (v.getId() == R.id.ibtnInput) {
			uiCommentView.show();
			disableView();
		} else if (v.getId() == R.id.ibtnCollection) {
			// Ignored until loadSuccess has stored the article, since the bookmark needs its id
			// and fields.
			if (newsDetailEntity != null) {
				if (hasCollection) {
					collectionNewsAction.del("" + newsDetailEntity.getId());
				} else {
					// The bookmark is a NewsEntity copied field by field from the detail, stamped
					// with the current time as "MM-dd HH:mm" and the app's language type.
					NewsEntity newsEntity = new NewsEntity();
					newsEntity.setId(newsDetailEntity.getId());
					newsEntity.setTopic(newsDetailEntity.getTopic());
					newsEntity.setSummary(newsDetailEntity.getSummary());
					newsEntity.setNewsType(newsDetailEntity.getNewsType());
					newsEntity.setShowType(newsDetailEntity.getShowType());
					newsEntity.setNewsMark(newsDetailEntity.getNewsMark());
					newsEntity.setImgList(newsDetailEntity.getImgList());
					newsEntity.setDetailHref(newsDetailEntity.getDetailHref());
					newsEntity.setIsMultiImg(newsDetailEntity.getIsMultiImg());
					newsEntity.setMobileHtmlUrl(newsDetailEntity
							.getMobileHtmlUrl());
					Format formatter = new SimpleDateFormat("MM-dd HH:mm");
					newsEntity.setCollectionDate(formatter.format(new Date()));
					int type = UIApplication.getInstance().getLanguageType();
					newsEntity.setLangugeType(type);
					collectionNewsAction.save(newsEntity);

					BeHaviorUtils.customEventStatistics(this,
							HttpParams.Collect_Action, "" + newsEntity.getId());

				}
			}
		} else if (v.getId() == R.id.ibtnFont) {
			newsDetailFontUtil.font();
		} else if (v.getId() == R.id.ibtnShare) {
			if (newsDetailEntity != null) {
				shareView.show(newsDetailEntity, this);
			}
		} else if (v.getId() == R.id.ibtnDing) {
			// ctype 1 is sent when the article is already liked and 0 when it is not; the result
			// handler flips the stored flag.
			boolean praise = SharedPreferencesBase.getInstance(this)
					.getBooleanParams(docId);
			if (praise) {
				praise(1);
			} else {
				praise(0);
			}
		} else if (v.getId() == R.id.ibtnBack) {
			// These three buttons live on the bottom bar shown for NEWSTYPE_ADV_IN and page
			// through or reload the web view.
			detailFragment.getWebView().beforePage();
		} else if (v.getId() == R.id.ibtnGo) {
			detailFragment.getWebView().nextPage();
		} else if (v.getId() == R.id.ibtnRefresh) {
			loadingWeb();
			detailFragment.getWebView().refresh();
		}
	}

	private void praise(int ctype) {
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.PRAISEACTION);
		para.getPara().put("docid", docId);
		para.getPara().put("ctype", ctype);
		para.setTargetClass(StatusEntity.class);
		praiseAction.setRequestpPara(para);
		if (UIApplication.application.isHasNetWork()) {
			praiseAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	/**
	 * Blocks the seven toolbar controls while a request or the comment input is active; the bottom
	 * bar's page buttons are left alone.
	 */
	public void disableView() {
		ibtnInput.setClickable(false);
		ibtnCollection.setClickable(false);
		ibtnFont.setClickable(false);
		ibtnShare.setClickable(false);
		ibtnDing.setClickable(false);
		btnBack.setClickable(false);
		btnRight.setClickable(false);
	}

	public void enableView() {
		ibtnInput.setClickable(true);
		ibtnCollection.setClickable(true);
		ibtnFont.setClickable(true);
		ibtnShare.setClickable(true);
		ibtnDing.setClickable(true);
		btnBack.setClickable(true);
		btnRight.setClickable(true);
	}

	/**
	 * Same exit path as the title back button but without stepping through web history; the result
	 * comes from the comment view's own back handling.
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if (isProprietary && !UIApplication.getInstance().isHasOpenApp())
			FragmentHomeActivity.launcher(this);

		skipToPush();
		return uiCommentView.back();
	}

	/**
	 * A push-opened screen launches the start page when the app is not already open; the activity
	 * finishes in every case.
	 */
	private void skipToPush() {
		if (push && !UIApplication.application.isHasOpenApp()) {
			launcher(this, StartPageActivity.class, null);
		}
		finishactivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the page's comment count on every resume through its loadComment function,
		// e.g. docId "123" gives loadComment(123, languageType).
		if (detailFragment.getWebView() != null) {
			// 加载评论数
			detailFragment.getWebView().loadUrl(
					String.format("javascript:loadComment(" + toJsArgument(docId) + ", "
							+ UIApplication.getInstance().getLanguageType()
							+ ")"));
		}
	}

	private static String toJsArgument(String value) {
		if (value == null) {
			return "null";
		}
		if (value.matches("\\d+")) {
			return value;
		}
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.append('\'').toString();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void titleAlphaCallBack(boolean isShow, long time) {
	}

	@Override
	public void loadError() {
		webViewLoadError();
	}

	/**
	 * true shows the loading overlay; false hides the whole overlay, including any retry view.
	 */
	@Override
	public void isLoading(boolean b) {
		if (b) {
			loadingWeb();
		} else {
			frameLoadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadSuccess(NewsDetailEntity detailEntity) {
		newsDetailEntity = detailEntity;
		isLoading = false;
		initWebView(newsDetailEntity);
		collectionNewsAction.findById("" + newsDetailEntity.getId());
	}

	@Override
	public void netWorkError() {
		alertView.show(R.drawable.network_error, R.string.network_error);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides both the title bar and the comment bar, and portrait shows both, except
		// the comment bar for the news type that has none.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// A null article counts as a type that has a comment bar.
			rlTitleLayout.setVisibility(View.VISIBLE);
			if (newsDetailEntity == null
					|| newsDetailEntity.getNewsType() != HttpParams.NEWSTYPE_ADV_IN) {
				rlCommentBarLayout.setVisibility(View.VISIBLE);
			}
		} else {
			rlTitleLayout.setVisibility(View.GONE);
			rlCommentBarLayout.setVisibility(View.GONE);
		}
	}
}
