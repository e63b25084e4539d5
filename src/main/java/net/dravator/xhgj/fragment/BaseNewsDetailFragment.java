/*
 * Runs a news article detail screen. A nested NewsDetailFragment renders the article in a WebView,
 * while this fragment owns the title bar and a bottom bar with like, bookmark, font, share and
 * comment buttons. The nested fragment reports its load state through ILoadStateCallBack.
 * loadSuccess stores the NewsDetailEntity, fills the bars, loads the article URL and asks
 * collectionNewsAction whether the article is bookmarked. Comment, like and bookmark requests run
 * through action objects whose onPostExecute listeners update the views; during comment and like
 * requests, disableView blocks the bar buttons and enableView restores them. A posted comment is
 * broadcast under "commentsChange" plus the news id, which a CommentChangeReceiver registered
 * after the page loads listens for.
 */
package net.dravator.xhgj.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.CollectionNewsAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.activity.BaseActivity;
import net.dravator.xhgj.activity.NewsGroupActivity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.common.CommentChangeReceiver;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.data.HttpPostHeader;
import net.dravator.xhgj.file.SharedPreferencesBase;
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

public class BaseNewsDetailFragment extends BaseFragment implements
		ZoomTopScrollView.IZoomTopTitleAlphaCallBack, View.OnClickListener,
		NewsDetailFragment.ILoadStateCallBack {
	// 顶部的标题
	private TextView tvTitle;
	// 新闻正文和顶部的WebViewLayout
	private NewsDetailFragment detailFragment;
	// 底部评论的布局，输入框 下面的一条线
	private RelativeLayout rlCommentBarLayout;
	// 加载动画
	private View llLoading;
	// 加载动画的动态文字
	private TextView tvLoading;
	// 喜欢图标
	private ImageButton ibtnDing;
	// 喜欢文字
	private TextView tvDing;

	private TextView btnBack;

	private TextView btnRight;

	private ImageButton ibtnCollection;

	private ImageButton ibtnFont;

	private ImageButton ibtnShare;

	private ImageButton ibtnInput;

	// 对输入框进行数据的封装
	private UICommentInputView uiCommentView;
	// 请求对象
	private RequestAction commentAction;

	private RequestAction praiseAction = null;

	private CollectionNewsAction collectionNewsAction;

	private String newsId;

	private ZoomTopRelativeLayout zrLayout;
	private NewsDetailEntity newsDetailEntity = null;

	/**
	 * Bookmark state of this article; changed only by the collectionNewsAction listener and read
	 * by onClick to choose between delete and save.
	 */
	private boolean hasCollection = false;

	private UIAlertView alertView;

	// 字体样式的监听器
	private NewsDetailFontUtil newsDetailFontUtil;

	// 请求对象的参数
	private RequestpPara para;

	private FrameLayout frameLoadLayout;

	private CommentChangeReceiver changeReceiver;

	/**
	 * Puts the id in the arguments Bundle under "newsId", so onCreateView and onActivityCreated
	 * can read it back; arguments are kept when Android recreates the fragment.
	 */
	public static BaseNewsDetailFragment getInstance(String id) {
		BaseNewsDetailFragment detailFragment =

		new BaseNewsDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("newsId", id);
		detailFragment.setArguments(bundle);
		return detailFragment;
	}

	private TextView tvClickLoad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_news_detail_fragment_layout,
				null);
		zrLayout = (ZoomTopRelativeLayout) view.findViewById(R.id.zrLayout);
		newsId = getArguments().getString("newsId");
		initView(view);

		return view;
	}

	/**
	 * Guards against a call before initView has bound btnRight; unlike initWebView, this writes
	 * the count as given with no "999+" cap.
	 */
	public void setCommentCount(int commentCount) {
		if (btnRight != null)
			btnRight.setText(commentCount + "");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		newsId = getArguments().getString("newsId");
		// The nested detail fragment is created here, after the view exists, and this fragment
		// registers as its load-state callback so loadSuccess, loadError and isLoading reach the
		// handlers below.
		detailFragment = NewsDetailFragment.getInstance(newsId);
		detailFragment.setILoadCallBack(this);
		zrLayout.setShowZoomTop(false);
		zrLayout.setFragment(this, detailFragment);
		zrLayout.setITitleAlphaCallBack(this);
		// The host must be a NewsGroupActivity or this cast throws; the field is later used to
		// register the comment receiver.
		activity = (NewsGroupActivity) getActivity();

		detailFragment
				.setViewLoadCompleteListener(new NewsDetailFragment.ViewLoadCompleteListener() {

					@Override
					public void viewLoadCompleted() {
						// The receiver is registered only once the page has loaded, because it is
						// handed the live WebView; its action string matches the broadcast sent
						// after a comment posts, and onDestroy unregisters it.
						changeReceiver = new CommentChangeReceiver(btnRight,
								detailFragment.getWebView());
						IntentFilter intentFilter = new IntentFilter(
								"commentsChange" + BaseNewsDetailFragment.this.newsId);
						activity.registerReceiver(changeReceiver,
								intentFilter);
					}
				});

	}

	public NewsDetailEntity getNewsDetailEntity() {
		return this.newsDetailEntity;
	}

	/**
	 * 初始化界面
	 * 
	 * @param view
	 */
	private void initView(View view) {
		rlTitleLayout = (RelativeLayout) view.findViewById(R.id.rlTitleLayout);
		loadImg = (ImageView) view.findViewById(R.id.loadImg);
		processBar = (ProgressBar) view.findViewById(R.id.progcess);
		llLoading = view.findViewById(R.id.llLoading);
		tvLoading = (TextView) view.findViewById(R.id.tvLoading);
		ibtnDing = (ImageButton) view.findViewById(R.id.ibtnDing);
		ibtnDing.setOnClickListener(this);
		tvDing = (TextView) view.findViewById(R.id.tvDing);
		btnBack = (TextView) view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnRight = (TextView) view.findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);

		// Hidden until initWebView has a real comment count to show.
		btnRight.setVisibility(View.GONE);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setTextSize(23f);
		alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
		setLoading();
		// Like state is stored per article as a boolean keyed by the news id, so the filled icon
		// survives leaving and reopening the article.
		if (SharedPreferencesBase
				.getInstance(getActivity()).getBooleanParams(newsId)) {
			ibtnDing.setBackgroundResource(R.drawable.praise_select);
		}
		shareView = (UIShareChoiceView) view.findViewById(R.id.uiShareView);
		ibtnCollection = (ImageButton) view.findViewById(R.id.ibtnCollection);
		ibtnCollection.setOnClickListener(this);

		ibtnFont = (ImageButton) view.findViewById(R.id.ibtnFont);
		ibtnFont.setOnClickListener(this);
		ibtnShare = (ImageButton) view.findViewById(R.id.ibtnShare);
		ibtnShare.setOnClickListener(this);

		ibtnInput = (ImageButton) view.findViewById(R.id.ibtnInput);
		ibtnInput.setOnClickListener(this);

		frameLoadLayout = (FrameLayout) view.findViewById(R.id.frameLoadLayout);
		tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);

		// Retry tap for a failed load; the isLoading flag stops repeated taps from starting
		// parallel loads until loadSuccess or webViewLoadError clears it.
		frameLoadLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isLoading) {
					isLoading = true;
					detailFragment.loadData();
				}
			}
		});

		rlCommentBarLayout = (RelativeLayout) view
				.findViewById(R.id.rlCommentBarLayout);
		uiCommentView = (UICommentInputView) view
				.findViewById(R.id.uiCommentView);
		uiCommentView
				.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

					@Override
					public void showState(boolean isShow) {
						// Bar buttons stay unclickable while the comment input is open, so no
						// other action can start under it.
						if (isShow) {
							disableView();
						} else {
							enableView();
						}
					}

					@Override
					public void submit(String commentText) {
						// The sending progress stays on screen until commentAction's onPostExecute,
						// or the no-network message in submitComment, replaces it.
						alertView.showProgress(R.string.status_sending);

						submitComment(commentText);
					}

					@Override
					public void report(String commentText) {
					}
				});

		collectionNewsAction = new CollectionNewsAction(getActivity());
		collectionNewsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Null data leaves the state as it was; when an add or cancel returns false,
				// hasCollection is kept but the icon is still refreshed from it.
				Object object = collectionNewsAction.getData();
				if (object != null) {
					switch (collectionNewsAction.getDoType()) {
					// 取消收藏
					case 2: {
						boolean result = (Boolean) object;
						if (result) {
							hasCollection = false;
							alertView.show(R.drawable.request_success,
									R.string.status_cancel_collection_suceess);
						}
						setCollection();
						break;
					}
					// 添加收藏
					case 3: {
						boolean result = (Boolean) object;
						if (result) {
							hasCollection = true;
							alertView.show(R.drawable.request_success,
									R.string.status_collection_suceess);
						}
						setCollection();
						break;
					}

					// 查询是否已收藏
					case 4: {
						hasCollection = (Boolean) object;
						setCollection();
						break;
					}
					}
				}
			}
		});

		newsDetailFontUtil = new NewsDetailFontUtil(getActivity());
		newsDetailFontUtil.setFontSizeListener(new NewsDetailFontUtil.IFontSizeListener() {

			@Override
			public void setFontSize(int size) {
				// Persists the chosen size under "font_size", which initWebView reads on the next
				// load, and calls the page's fontSize JavaScript function so the open page changes
				// at once.
				SharedPreferencesBase.getInstance(
						getActivity()).saveParams("font_size", size);
				detailFragment.getWebView().loadUrl(
						String.format("javascript:fontSize(" + size + ")"));
			}

			@Override
			public void fontChange(boolean flag) {
				if (flag) {
					ibtnFont.setBackgroundResource(R.drawable.font_add_click);
				} else {
					ibtnFont.setBackgroundResource(R.drawable.font_jian_click);
				}
			}
		});

		commentAction = new RequestAction(getActivity());
		commentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {

				// Data is a String carrying an error message to show as is, a StatusEntity from
				// the server, or null on failure.
				Object object = commentAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error,
								object.toString());
					} else {
						StatusEntity result = (StatusEntity) object;
						if (HttpParams.STATE_SUCCESS.equals(result
								.getStatus())) {
							uiCommentView.submitFinish();
							alertView.show(R.drawable.request_success,
									result.getData());

							// Lets other screens holding the same article refresh their comments;
							// the action name matches the filter registered in onActivityCreated.
							Intent intent = new Intent("commentsChange"
									+ newsId);
							intent.putExtra("docId", newsId);
							getActivity()
									.sendBroadcast(intent);

						} else {
							alertView.show(R.drawable.network_error,
									R.string.status_comment_fail);
						}
					}
				} else {
					alertView.show(R.drawable.network_error,
							R.string.status_comment_fail);
				}

				// Runs on every outcome, undoing the disableView from onPreExecute.
				enableView();
			}
		});

		praiseAction = new RequestAction(getActivity());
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
						if (HttpParams.STATE_SUCCESS.equals(result
								.getStatus())) {
							// The stored flag still holds the state from before the request, so
							// true means the request was an unlike (onClick sent ctype 1). The
							// icon, the flag and the counter are flipped to match.
							if (SharedPreferencesBase.getInstance(
									getActivity())
									.getBooleanParams(newsId)) {
								ibtnDing.setBackgroundResource(R.drawable.praise_click);
								SharedPreferencesBase.getInstance(
										getActivity()).saveParams(
										newsId, false);
								try {
									// The counter is parsed back from its own text; for example
									// "12" becomes "11" here. Text that is not a number, such as
									// before loadSuccess has filled it, leaves the count
									// unchanged.
									int goodNum = Integer.valueOf(tvDing
											.getText().toString());
									tvDing.setText(goodNum - 1 + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}

							} else {
								ibtnDing.setBackgroundResource(R.drawable.praise_select);
								SharedPreferencesBase.getInstance(
										getActivity()).saveParams(
										newsId, true);
								// The like event is reported to statistics only for likes, and
								// only after the entity has loaded.
								if (newsDetailEntity != null) {
									BeHaviorUtils.customEventStatistics(
											getActivity(), HttpParams.Praise_Action,
											"" + newsDetailEntity.getId());
								}

								try {
									int goodNum = Integer.valueOf(tvDing
											.getText().toString());
									tvDing.setText(goodNum + 1 + "");
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}

				// Clickability is restored even when the request failed or returned an error
				// string.
				enableView();

			}
		});

	}

	/**
	 * 提交评论
	 * 
	 * @param text
	 */
	private void submitComment(String text) {
		// para is overwritten by each request, so it only ever holds the parameters of the latest
		// comment or like.
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.SUBCOMMENTACTION);
		para.getPara().put("docId", newsId);
		para.getPara().put("comment", text);
		para.setTargetClass(StatusEntity.class);
		commentAction.setRequestpPara(para);
		// Without a network no request is made, so onPreExecute never disables the views; the
		// alert replaces the sending progress shown by submit.
		if (UIApplication.application.isHasNetWork()) {
			commentAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	private NewsGroupActivity activity;

	/**
	 * 点赞与取消点赞
	 */
	private void praise(int ctype) {
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.PRAISEACTION);
		para.getPara().put("docid", newsId);
		// ctype 0 is sent when the article is not yet liked and 1 when it is, as chosen in
		// onClick.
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
	 * Shows the spinner and hides the text-based loading block.
	 */
	private void setLoading() {
		llLoading.setVisibility(View.GONE);
		processBar.setVisibility(View.VISIBLE);

	}

	UIShareChoiceView shareView;

	private ProgressBar processBar;

	@Override
	public void titleAlphaCallBack(boolean isShow, long alpha) {
	}

	public void setCollection() {
		if (hasCollection) {
			ibtnCollection.setBackgroundResource(R.drawable.collection);
		} else {
			ibtnCollection.setBackgroundResource(R.drawable.collection_null);
		}
	}

	private void initWebView(NewsDetailEntity newsDetailEntity2) {
		// For font sizes below 3 the icon offers a larger size; from 3 up it offers a smaller one.
		// The same size is sent to the page as a fontSize query parameter.
		int size = SharedPreferencesBase.getInstance(getActivity())
				.getIntParams("font_size");
		String url = HttpPostHeader.getUrlWithParams(newsDetailEntity2
				.getDetailHref()) + "&fontSize=" + size;
		detailFragment.getWebView().loadUrl(
				HttpPostHeader.getUrlWithParams(newsDetailEntity2
						.getDetailHref()) + "&fontSize=" + size);
		if (size < 3) {
			ibtnFont.setBackgroundResource(R.drawable.font_add_click);
		} else {
			ibtnFont.setBackgroundResource(R.drawable.font_jian_click);
		}

		tvTitle.setText(newsDetailEntity2.getCategoryName());
		btnRight.setVisibility(View.VISIBLE);
		// Caps the shown count, so 1500 comments display as "999+" while 42 displays as "42".
		if (newsDetailEntity2.getCommentCount() > 999) {
			btnRight.setText("999+");
		} else {
			btnRight.setText(newsDetailEntity2.getCommentCount() + "");
		}
		tvDing.setText(newsDetailEntity2.getGoodNum() + "");
	}

	private ImageView loadImg;
	private boolean isLoading = false;

	/**
	 * Switches from loading to error state: it clears isLoading so a retry tap works, stops the
	 * dot animation, hides the WebView and shows the retry image and text inside frameLoadLayout.
	 */
	public void webViewLoadError() {
		isLoading = false;
		processBar.setVisibility(View.GONE);
		llLoading.setVisibility(View.GONE);
		handle.removeMessages(0);
		detailFragment.getWebView().setVisibility(View.GONE);
		loadImg.setVisibility(View.VISIBLE);
		tvClickLoad.setVisibility(View.VISIBLE);
		frameLoadLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverses webViewLoadError before a new load. The WebView may not exist yet, hence the null
	 * check; any other exception is only printed.
	 */
	public void loadingWeb() {
		try {
			setLoading();
			loadImg.setVisibility(View.GONE);
			tvClickLoad.setVisibility(View.GONE);
			if (detailFragment.getWebView() != null) {
				detailFragment.getWebView().setVisibility(View.VISIBLE);
			}
			frameLoadLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * Delay in milliseconds between dot animation steps.
	 */
	private final int ATIME = 300;
	int count = 0;
	/**
	 * Each message advances count and re-posts itself after ATIME, so once started the animation
	 * runs until removeMessages(0). Count 1, 2 and 3 show one to three dots; at 4 it resets to 0
	 * and leaves the text unchanged, so one cycle is four steps, 1200 ms.
	 */
	Handler handle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			count++;
			switch (count) {
			case 1:
				BaseNewsDetailFragment.this.tvLoading.setText("Loading.");
				break;
			case 2:
				BaseNewsDetailFragment.this.tvLoading.setText("Loading..");
				break;
			case 3:
				BaseNewsDetailFragment.this.tvLoading.setText("Loading...");
				break;

			default:
				count = 0;
				break;
			}

			handle.sendEmptyMessageDelayed(0, ATIME);
		}
	};

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibtnInput) {
			uiCommentView.show();
			disableView();
		} else if (v.getId() == R.id.ibtnCollection) {
			// Bookmarking needs the loaded entity; the fields are copied into a NewsEntity stamped
			// with the current time as "MM-dd HH:mm" and the app's language type before being
			// saved.
			if (newsDetailEntity != null) {
				if (hasCollection) {
					collectionNewsAction.del(newsDetailEntity.getId() + "");
				} else {
					NewsEntity newsEntity = new NewsEntity();
					newsEntity.setId(newsDetailEntity.getId());
					newsEntity.setTopic(newsDetailEntity.getTopic());
					newsEntity.setSummary(newsDetailEntity.getSummary());
					newsEntity.setNewsType(newsDetailEntity.getNewsType());
					newsEntity.setShowType(newsDetailEntity.getShowType());
					newsEntity.setNewsMark(newsDetailEntity.getNewsMark());
					newsEntity.setImgList(newsDetailEntity.getImgList());
					newsEntity.setDetailHref(newsDetailEntity.getDetailHref());
					newsEntity.setMobileHtmlUrl(newsDetailEntity.getMobileHtmlUrl());
					newsEntity.setIsMultiImg(newsDetailEntity.getIsMultiImg());
					newsEntity.setPhotolist(newsDetailEntity.getPhotolist());
					SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
					newsEntity.setCollectionDate(format.format(new Date()));
					int type = UIApplication.getInstance().getLanguageType();
					newsEntity.setLangugeType(type);
					collectionNewsAction.save(newsEntity);
				}
			}

		} else if (v.getId() == R.id.ibtnFont) {
			newsDetailFontUtil.font();
		} else if (v.getId() == R.id.ibtnShare) {
			if (newsDetailEntity != null) {
				shareView.show(newsDetailEntity, getActivity());
			}
		} else if (v.getId() == R.id.ibtnDing) {
			if (SharedPreferencesBase.getInstance(getActivity())
					.getBooleanParams(newsId)) {
				praise(1);
			} else {
				praise(0);
			}
		} else if (v.getId() == R.id.btnRight) {// 进入评论列表
			// Falls back to 0 comments when the article has not loaded yet.
			int tatolComment = newsDetailEntity == null ? 0 : newsDetailEntity
					.getCommentCount();
			GaiLanActivity_ImgTxt_v400.skip2CommentList(getActivity(), newsId,
					AppConstant.REQ_PARAMTER_DOC_TYPE.NEWS.getValue(), 3, null,
					tatolComment, false);
		} else if (v.getId() == R.id.btnBack) {
			BaseActivity.finishactivity(getActivity());
		}
	}

	/**
	 * Blocks all seven bar and title buttons; enableView must list the same controls or some would
	 * stay locked.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The receiver exists only if the page finished loading; unregister errors, such as a
			// receiver that is not registered, are ignored.
			if (changeReceiver != null)
				getActivity().unregisterReceiver(changeReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void loadError() {
		webViewLoadError();
	}

	@Override
	public void isLoading(boolean isLoading) {
		// false hides the whole loading overlay, including the spinner and retry controls.
		if (isLoading) {
			loadingWeb();
		} else {
			frameLoadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadSuccess(NewsDetailEntity newsDetailEntity2) {
		// The entity is stored and isLoading cleared before the UI is filled; the bookmark query
		// then ends in setCollection through the doType 4 branch.
		newsDetailEntity = newsDetailEntity2;
		isLoading = false;
		initWebView(newsDetailEntity);
		collectionNewsAction.findById(newsDetailEntity.getId() + "");
	}

	@Override
	public void netWorkError() {
		alertView.show(R.drawable.network_error, R.string.network_error);
	}

	/**
	 * 横竖屏的切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		// Landscape hides the title and comment bars so the article fills the screen; portrait
		// shows them again.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			rlTitleLayout.setVisibility(View.VISIBLE);
			rlCommentBarLayout.setVisibility(View.VISIBLE);

		} else {
			rlTitleLayout.setVisibility(View.GONE);
			rlCommentBarLayout.setVisibility(View.GONE);
		}
	}

}
