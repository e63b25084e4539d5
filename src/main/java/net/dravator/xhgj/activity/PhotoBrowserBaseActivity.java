/*
 * Provides a swipeable full-screen photo viewer that subclasses extend for a list of items of type
 * T. onCreate binds the views and wires up the pager, the adapter and four bar animations in
 * initWidget, then calls the subclass hook oninIt, which passes data in through setAdapter. The
 * adapter calls back into loadImageBitmap and recycleBitmap. Page changes update the counter and
 * caption before reaching the subclass's page hooks. fieldMap, built from annotations on the item
 * class, tells the adapter, the caption code and isRecycle which field of each item holds the
 * image path or the memo text. Once setHasAnimTitle(true) has been called, tapping an image slides
 * the head and bottom bars out or in.
 */
package net.dravator.xhgj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.app.annotation.AnnotationFieldHelp;
import com.app.annotation.FieldHelp;
import com.bramerel.ui.PhotoEntity;
import com.bramerel.ui.R;
import com.bramerel.view.EventViewPager;
import com.bramerel.view.PhotoView;

import java.util.HashMap;
import java.util.List;

import net.dravator.xhgj.adapter.PricuterBrowserAdapter;
import net.dravator.xhgj.view.UIAlertView;

public abstract class PhotoBrowserBaseActivity<T> extends Activity {

	/**
	 * Maps annotation keys such as "SERVER_DOMAIN" and "PIC_MEMO" to field names of the item
	 * class; it stays null until setAdapter receives a non-empty list.
	 */
	protected HashMap<String, String> fieldMap;

	protected LinearLayout llbottominfo;

	protected LinearLayout llBottomLayout, llheadcontrol, llbottomcontrol;
	protected RelativeLayout onTouchLayout, rlCententContent, rlbottominfotitle;

	private PricuterBrowserAdapter picuterBrowserAdapter;

	/**
	 * Whether the head and bottom bars should be showing. It is flipped before an animation
	 * starts, so AnimListener already sees the new state.
	 */
	private boolean isShowTitle = true;

	/**
	 * Until setHasAnimTitle sets this to true, taps on an image leave the bars as they are.
	 */
	private boolean hasAnimTitle = false;

	private Animation animTopOut, animbottomOut, animTopIn, animBottomIn;

	protected EventViewPager pictureBrowseViewPager;

	protected TextView tvPageNum, tvPagetitle, tvPageContent;

	/**
	 * Attached to tvPageContent so the caption's scroll position can be driven from code in
	 * setShowNum.
	 */
	private Scroller scroller;

	protected UIAlertView alertView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_browse_activity);
		// initWidget must run before the subclass hook, because oninIt uses the bound views and
		// the adapter, for example through addViewheadview and setAdapter.
		initWidget();
		oninIt();

		llBottomLayout.setBackgroundResource(org.drarivel.xnews_international.R.drawable.zgws_content_bg);
		llheadcontrol.setBackgroundResource(org.drarivel.xnews_international.R.drawable.zgws_content_bg);
	}

	private void initWidget() {
		llbottominfo = (LinearLayout) findViewById(R.id.llbottominfo);
		llheadcontrol = (LinearLayout) findViewById(R.id.llheadcontrol);
		llbottomcontrol = (LinearLayout) findViewById(R.id.llbottomcontrol);
		onTouchLayout = (RelativeLayout) findViewById(R.id.onTouchLayout);
		llBottomLayout = (LinearLayout) findViewById(R.id.llBottomLayout);
		rlbottominfotitle = (RelativeLayout) findViewById(R.id.rlbottominfotitle);
		rlCententContent = (RelativeLayout) findViewById(R.id.rlCententContent);

		alertView = (UIAlertView) findViewById(R.id.alertView);
		

		pictureBrowseViewPager = (EventViewPager) findViewById(R.id.prictureBrowseViewPager);
		onTouchLayout.setVisibility(View.VISIBLE);
		// Every pager event keeps the touch layer visible and then forwards to the abstract hook
		// of the same name; onPageSelected first refreshes the counter and caption.
		pictureBrowseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setShowNum(position);
				onTouchLayout.setVisibility(View.VISIBLE);
				PhotoBrowserBaseActivity.this.onPageSelected(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				onTouchLayout.setVisibility(View.VISIBLE);
				PhotoBrowserBaseActivity.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				onTouchLayout.setVisibility(View.VISIBLE);
				PhotoBrowserBaseActivity.this.onPageScrollStateChanged(state);
			}
		});

		picuterBrowserAdapter = new PricuterBrowserAdapter<T>(this);

		picuterBrowserAdapter.setTouchImageViewListener(new PricuterBrowserAdapter.TouchImageViewListener() {

			@Override
			public void onTouchLisener() {
				// Each tap toggles the state and then plays either the slide-out pair or the
				// slide-in pair; only the head bar is null-checked.
				if (hasAnimTitle) {
					isShowTitle = !isShowTitle;
					if (!isShowTitle) {
						// 隐藏头
						if (llheadcontrol != null) {
							llheadcontrol.startAnimation(animTopOut);
						}
						llBottomLayout.startAnimation(animbottomOut);
					} else {
						// 显示头
						if (llheadcontrol != null) {
							llheadcontrol.startAnimation(animTopIn);
						}
						llBottomLayout.startAnimation(animBottomIn);
					}
				}
			}
		});
		// The adapter's image callbacks are routed to the subclass, which decides how images load
		// and what happens when the adapter calls cycleBitmap.
		picuterBrowserAdapter.setLifecycleListener(new PricuterBrowserAdapter.ILifecycleListener() {

			@Override
			public void loadImage(String imageUrl, ImageView imageView) {
				PhotoBrowserBaseActivity.this.loadImageBitmap(imageUrl, imageView);

			}

			@Override
			public void cycleBitmap(String imageUrl, ImageView ivDefaultImg, PhotoView ivPicBrowser) {
				PhotoBrowserBaseActivity.this.recycleBitmap(imageUrl, ivDefaultImg, ivPicBrowser);
			}
			
		});
		pictureBrowseViewPager.setAdapter(picuterBrowserAdapter);

		// All four animations get their own AnimListener instance, but each one reads isShowTitle
		// rather than knowing which animation fired.
		animTopOut = AnimationUtils.loadAnimation(PhotoBrowserBaseActivity.this, org.drarivel.xnews_international.R.anim.photo_push_top_out);
		animTopOut.setAnimationListener(new AnimListener());
		animbottomOut = AnimationUtils.loadAnimation(PhotoBrowserBaseActivity.this, org.drarivel.xnews_international.R.anim.photo_push_bottom_out);
		animbottomOut.setAnimationListener(new AnimListener());
		animTopIn = AnimationUtils.loadAnimation(PhotoBrowserBaseActivity.this, org.drarivel.xnews_international.R.anim.photo_push_top_in);
		animTopIn.setAnimationListener(new AnimListener());
		animBottomIn = AnimationUtils.loadAnimation(PhotoBrowserBaseActivity.this, org.drarivel.xnews_international.R.anim.photo_push_bottom_in);
		animBottomIn.setAnimationListener(new AnimListener());

		tvPageContent = (TextView) findViewById(R.id.tvPageContent);
		// Lets the user scroll a caption that is longer than the text view.
		tvPageContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		scroller = new Scroller(PhotoBrowserBaseActivity.this);
		tvPageContent.setScroller(scroller);
		tvPageNum = (TextView) findViewById(R.id.tvPageNum);
		tvPagetitle = (TextView) findViewById(R.id.tvPagetitle);
	}

	/**
	 * Makes the bars visible when a slide-in starts, so they are on screen while entering. It sets
	 * them GONE when a slide-out ends, so they stay visible until the exit finishes.
	 */
	public class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			if (isShowTitle) {
				if (llheadcontrol != null) {
					llheadcontrol.setVisibility(View.VISIBLE);
				}
				llBottomLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

			if (!isShowTitle) {
				if (llheadcontrol != null) {
					llheadcontrol.setVisibility(View.GONE);
				}
				llBottomLayout.setVisibility(View.GONE);
			}

		}

	}

	/***
	 * 滑动切换页面时循环引用图片资强制释放
	 * 
	 * @param pageIndex
	 */
	public void recycleBitmap(int pageIndex) {

		// Releases the image three pages behind unless that path is still used nearer the current
		// page. For example, pageIndex 5 checks index 2 against indexes 3 to 5.
		if (pageIndex > 2) {
			int recycleIndex = pageIndex - 3;
			String recycleUrl = isRecycle(recycleIndex, recycleIndex + 1, pageIndex + 1);
			if (!TextUtils.isEmpty(recycleUrl)) {
				picuterBrowserAdapter.recycleAdapterBitmap(recycleUrl);
			}
		}

		// The same check runs for the page three ahead, with a bound taken from the adapter's item
		// count. For example, pageIndex 1 checks index 4 against indexes 1 to 3.
		if (pageIndex + 3 < picuterBrowserAdapter.getCount()) {
			int recycleIndex = pageIndex + 3;
			String recycleUrl = isRecycle(recycleIndex, pageIndex, recycleIndex);
			if (!TextUtils.isEmpty(recycleUrl)) {
				picuterBrowserAdapter.recycleAdapterBitmap(recycleUrl);
			}
		}
	}

	/***
	 * 判断实际adapter 中的图片是否被循环引用
	 * @param recycleIndex 要回收的位置
	 * @param startIndex 开始的位置
	 * @param stopIndex 结束的位置
	 * @return 图片的path
	 */
	public String isRecycle(int recycleIndex, int startIndex, int stopIndex) {

		// Reads the image path at recycleIndex through the adapter's field key, then scans from
		// startIndex up to, but excluding, stopIndex. A match means the same image is still in use
		// nearby, so an empty string is returned and the caller releases nothing.
		String fieldKey = picuterBrowserAdapter.getFieldKey();
		@SuppressWarnings("unchecked")
		T object = (T) picuterBrowserAdapter.getItem(recycleIndex);
		String recycleimagePath = FieldHelp.getValueByField(object, fieldKey);
		for (int i = startIndex; i < stopIndex; i++) {
			@SuppressWarnings("unchecked")
			T objectIndex = (T) picuterBrowserAdapter.getItem(i);
			String imagePathIndex = FieldHelp.getValueByField(objectIndex, fieldKey);
			if (recycleimagePath.equals(imagePathIndex)) {
				recycleimagePath = "";
				break;
			}
		}
		return recycleimagePath;
	}

	/**
	 * Shows a one-based counter, so position 2 of 10 items reads "3/10", plus the caption from the
	 * field mapped by "PIC_MEMO".
	 */
	private void setShowNum(int position) {
		int count = picuterBrowserAdapter.getCount();
		if (count > 0) {
			// Any exception while reading the item or its fields is swallowed, leaving the counter
			// or caption as last set.
			try {
				tvPageNum.setText((position + 1) + "/" + count);
				@SuppressWarnings("unchecked")
				T object = (T) picuterBrowserAdapter.getItem(position);
				if (object != null) {
					String intro = FieldHelp.getValueByField(object, fieldMap.get("PIC_MEMO"));
					// An empty caption or the literal text "null" is skipped, which leaves the
					// previous caption in place; any other caption is indented with eight
					// non-breaking spaces.
					if (!TextUtils.isEmpty(intro) && !"null".equals(intro)) {
						tvPageContent.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								+ intro));
					}
					// Each page starts with its caption scrolled to the top. The scroller step is
					// posted so that it runs after the text view has handled the new text.
					tvPageContent.scrollTo(0, 0);
					tvPageContent.post(new Runnable() {

						@Override
						public void run() {
							scroller.startScroll(0, scroller.getCurrY(), 0, scroller.getCurrY());
						}
					});
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Ignores null or empty lists. The field map is built from the first element's class only. Its
	 * "SERVER_DOMAIN" entry becomes the adapter's field key, naming the field that holds each
	 * item's image path. The counter and caption are then set for page 0.
	 */
	protected void setAdapter(List<T> alPhotos) {
		if (alPhotos != null && alPhotos.size() > 0) {
			onTouchLayout.setVisibility(View.VISIBLE);
			pictureBrowseViewPager.setVisibility(View.VISIBLE);
			String simpleName = alPhotos.get(0).getClass().getSimpleName();
			fieldMap = AnnotationFieldHelp.getFieldByAnnotation(alPhotos.get(0).getClass());
			String str = fieldMap.get("SERVER_DOMAIN");
			picuterBrowserAdapter.setFieldKey(str);
			picuterBrowserAdapter.setData(alPhotos);
			setShowNum(0);
			llBottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls the adapter's no-argument recycleAdapterBitmap, the counterpart of the per-path
		// release used while paging.
		picuterBrowserAdapter.recycleAdapterBitmap();
	}

	/**
	 * Header views fill the width and take their own height; addViewfootview does the same for the
	 * footer.
	 */
	protected void addViewheadview(View view) {
		llheadcontrol.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	protected void addViewfootview(View view) {
		llbottomcontrol.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	protected void addContentExternalView(View view) {
		// The content container is made visible before the view is added to it.
		rlCententContent.setVisibility(View.VISIBLE);
		rlCententContent.addView(view);
	}

	/***
	 * 根据索引获取实体
	 * 
	 * @param position
	 * @return
	 */
	protected PhotoEntity getPhotoEntity(int position) {
		// Returns null whenever the adapter lookup or the cast to PhotoEntity throws, because the
		// exception is swallowed.
		PhotoEntity entity = null;
		try {
			entity = (PhotoEntity) picuterBrowserAdapter.getItem(position);
		} catch (Exception e) {
		}
		return entity;
	}

	/**
	 * The subclass loads the image at imageUrl into imageView whenever the adapter asks for it.
	 */
	protected abstract void loadImageBitmap(String imageUrl, ImageView imageView);

	/**
	 * Called through the adapter's cycleBitmap callback with that page's placeholder and photo
	 * views.
	 */
	protected abstract void recycleBitmap(String imageUrl, ImageView imageView, PhotoView photoView);

	/**
	 * Subclass setup hook, run once from onCreate after all views and the adapter exist.
	 */
	protected abstract void oninIt();

	protected abstract void onPageScrolled(int arg0, float arg1, int arg2);

	protected abstract void onPageSelected(int arg0);

	protected abstract void onPageScrollStateChanged(int arg0);

	public void setHasAnimTitle(boolean hasAnimTitle) {
		this.hasAnimTitle = hasAnimTitle;
	}

	/***
	 * 隐藏默认图，显示图片视图
	 * 
	 * @param imgPath
	 * @param defaultImg
	 * @param ivPicBrowser
	 */
	public void showImage(String imgPath, ImageView defaultImg, PhotoView ivPicBrowser) {
		// Swaps the placeholder for the photo view; either argument may be null.
		if (defaultImg != null) {
			defaultImg.setVisibility(View.GONE);
		}
		if (ivPicBrowser != null) {
			ivPicBrowser.setVisibility(View.VISIBLE);
		}
	}
}
