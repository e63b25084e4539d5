/*
 * Slides a share sheet up from the bottom for one news detail and hands the chosen platform to
 * BaseShareUtil. show() stores the entity and starts the slide-in. A tap on one of four platform
 * entries builds the title, description, link and image from that entity, shares them and hides
 * the sheet. At construction, a cached news-list request also fills recommendData with up to three
 * items, which ShareSuccessDialog shows after a successful share that is not by email. show() must
 * run before any platform tap, because onClick reads newsEntiy without checking it.
 */
package net.dravator.xhgj.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.NewsListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.share.BaseShareUtil;

import org.drarivel.xnews_international.R;

public class UIShareChoiceView extends FrameLayout implements
		View.OnClickListener {

	private View parentView;
	private TextView shareFriends, shareWeChat, shareMail, shareWeiBo;
	/**
	 * Keeps its last value, so a click from a view that matches no branch in onClick shares to the
	 * previously used platform.
	 */
	private SHARE_MEDIA platform;
	private IShareChoiceListener shareChoiceListener;
	private Button btnCancel;
	private BaseShareUtil baseShareUtil;
	private Animation animbottomOut, animBottomIn;
	private RelativeLayout rlShareLayout;

	private WeakReference<Activity> activity;

	private RequestAction recommendAction;

	/**
	 * Same meaning as in the media chooser: true only from show() until the slide-in ends.
	 */
	private boolean isShow = false;
	/**
	 * Filled once by the request started in init() and never cleared, so it holds at most three
	 * items.
	 */
	private ArrayList<NewsEntity> recommendData = new ArrayList<NewsEntity>();
	/**
	 * Both show overloads set this to true, and nothing in this class sets it back to false.
	 */
	private boolean isShowCommentData = false;
	private Context context;

	private NewsDetailEntity newsEntiy;

	public UIShareChoiceView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public UIShareChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void init() {
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parentView = mInflater.inflate(R.layout.share_layout, null);
		this.addView(parentView);
		parentView.setVisibility(View.GONE);
		shareMail = (TextView) findViewById(R.id.shareMail);
		shareMail.setOnClickListener(this);
		shareWeiBo = (TextView) findViewById(R.id.shareSina);
		shareWeiBo.setOnClickListener(this);
		shareWeChat = (TextView) findViewById(R.id.shareWechat);
		shareWeChat.setOnClickListener(this);
		shareFriends = (TextView) findViewById(R.id.shareCircle);
		shareFriends.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.sharecancel);
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hiden();
			}
		});
		rlShareLayout = (RelativeLayout) findViewById(R.id.rlShareLayout);
		animbottomOut = AnimationUtils.loadAnimation(getContext(),
				R.anim.bottom_out);
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new AnimListener());

		animBottomIn = AnimationUtils.loadAnimation(getContext(),
				R.anim.bottom_in);
		animBottomIn.setFillAfter(true);
		animBottomIn.setAnimationListener(new AnimListener());

		parentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (v.getId() != R.id.rlShareLayout) {
						hiden();
					}
				}
				return true;
			}

		});
		// Runs once per view instance; the listener keeps at most three items, and only when the
		// response is a non-empty NewsListEntity.
		recommendAction = new RequestAction(context);
		recommendAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = recommendAction.getData();
				if (object != null) {
					if (object instanceof NewsListEntity) {
						NewsListEntity newsListEntity = (NewsListEntity) object;
						if (newsListEntity.getData() != null
								&& newsListEntity.getData().size() != 0) {
							// keep at most the first three items as recommendations
							for (int i = 0; i < newsListEntity.getData().size(); i++) {
								if (i > 2)
									break;
								recommendData
										.add(newsListEntity.getData().get(i));
							}
						}
					}
				}

			}
		});

		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.ACTION_NEWSLIST);
		para.getPara().put("areatype", 0);
		para.getPara().put("latticeid",
				UIApplication.getInstance().getHomeColumnId());
		para.isCache = true;
		para.setTargetClass(NewsListEntity.class);
		recommendAction.setRequestpPara(para);
		recommendAction.execute(true);
	}

	@Override
	public void onClick(View v) {
		String des = "";
		String title = "";
		String url = "";
		String imgUrl = "";
		// For example, summary "A" gives the description "A — 分享自…", and an empty summary gives
		// the suffix text alone.
		if (!TextUtils.isEmpty(newsEntiy.getSummary())) {
			des = newsEntiy.getSummary()
					+ " — 分享自\"示例资讯\"客户端，更多精彩请下载 http://download.example/app";
		} else {
			des = "分享自\"示例资讯\"客户端，更多精彩请下载 http://download.example/app";
		}
		if (v.getId() == R.id.shareMail) {
			platform = SHARE_MEDIA.EMAIL;
			title = newsEntiy.getTopic();
		} else if (v.getId() == R.id.shareSina) {
			platform = SHARE_MEDIA.SINA;
			title = newsEntiy.getTopic();
		} else if (v.getId() == R.id.shareWechat) {
			title = newsEntiy.getTopic();
			platform = SHARE_MEDIA.WEIXIN;
		} else if (v.getId() == R.id.shareCircle) {
			title = newsEntiy.getTopic();
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
		}

		// Prefers the mobile HTML page and falls back to the share URL, which may itself be null.
		if (!TextUtils.isEmpty(newsEntiy.getMobileHtmlUrl())) {
			url = newsEntiy.getMobileHtmlUrl();
		} else {
			url = newsEntiy.getShareurl();
		}
		// The image is the first item of the image list, or the detail image if that list is
		// empty, or "" if neither exists.
		if (newsEntiy.getImgList() != null
				&& newsEntiy.getImgList().size() > 0) {
			imgUrl = (String) newsEntiy.getImgList().get(0);
		} else {
			if (!TextUtils.isEmpty(newsEntiy.getDetailImg()))
				imgUrl = newsEntiy.getDetailImg();
		}
		// Created on the first share and then reused, so the callback built here serves every
		// later share from this view.
		if (baseShareUtil == null) {
			baseShareUtil = new BaseShareUtil(getContext(),
					new BaseShareUtil.IShareCallBack() {

						@Override
						public void shareSuccess(SHARE_MEDIA platform) {
							if (platform != SHARE_MEDIA.EMAIL
									&& isShowCommentData) {
								ShareSuccessDialog shareSuccessDialog = new ShareSuccessDialog(
										context);
								shareSuccessDialog.setNewsList(recommendData);
								shareSuccessDialog.show();
							}
						}

						@Override
						public String getDownloadUrl() {
							return null;
						}
					});
		}
		// When the success dialog will appear, BaseShareUtil's own success toast is turned off so
		// the two don't show together.
		if (isShowCommentData) {
			baseShareUtil.setIsShowSuccessToast(false);
		}
		baseShareUtil.shareCustom(title, des, url, imgUrl, platform);
		hiden();
	}

	public void show(NewsDetailEntity entiy, Activity activity) {
		newsEntiy = entiy;
		this.activity = new WeakReference<Activity>(activity);
		isShowCommentData = true;
		if (parentView.getVisibility() == View.GONE && !isShow) {
			isShow = true;
			rlShareLayout.startAnimation(animBottomIn);
			parentView.setVisibility(View.VISIBLE);
		}
	}

	public void show(NewsDetailEntity entiy, Activity activity,
			boolean fromXianChang, int type) {
		newsEntiy = entiy;
		this.activity = new WeakReference<Activity>(activity);
		isShowCommentData = true;
		if (parentView.getVisibility() == View.GONE && !isShow) {
			isShow = true;
			rlShareLayout.startAnimation(animBottomIn);
			parentView.setVisibility(View.VISIBLE);
		}
	}

	public void hiden() {
		if (parentView.getVisibility() == View.VISIBLE) {
			isShow = false;
			// The views go GONE only when this animation ends, in AnimListener.onAnimationEnd.
			rlShareLayout.startAnimation(animbottomOut);
		}
	}

	public boolean back() {
		if (parentView.getVisibility() == View.VISIBLE) {
			hiden();
			return true;
		}
		return false;

	}

	public boolean isShow() {
		return parentView.getVisibility() == View.VISIBLE ? true : false;
	}

	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Same two-phase logic as the media chooser: the end of a slide-in clears the flag,
			// and the end of a slide-out hides the views.
			if (isShow) {
				isShow = isShow ? false : true;
			} else {
				parentView.setVisibility(View.GONE);
				rlShareLayout.setVisibility(View.GONE);
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (isShow) {
				rlShareLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public interface IShareChoiceListener {
		void sharePlatform(SHARE_MEDIA platform);
	}
}
