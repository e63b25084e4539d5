/*
 * Pages through a list of objects as zoomable photos, reading each page's image path from the
 * field named by fieldKey. instantiateItem inflates a page and adds it to the pager. Unless the
 * application is in flow mode, it then passes the path to the lifecycle listener, first to load
 * the image and then to manage the bitmap. Taps on a photo go to the touch listener, and the
 * recycle methods hand paths back to the lifecycle listener. setFieldKey and setLifecycleListener
 * must be called before pages are built for images to load.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.annotation.FieldHelp;
import com.bramerel.view.PhotoView;
import com.bramerel.view.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.application.UIApplication;

import org.drarivel.xnews_international.R;

/**
 * Title: 图片浏览
 */
public class PricuterBrowserAdapter<T> extends PagerAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * These hold the views of the most recently instantiated page, and both recycle methods pass
	 * them to the listener whatever path they handle.
	 */
	PhotoView ivPicBrowser;
	ImageView ivDefaultImg;
	private Context context;

	private ILifecycleListener lifecycleListener;
	private List<T> alObjects = new ArrayList<T>();
	private String fieldKey;

	public static final String IMAGE_KEY = "_img";
	public static final String DEFAULT_KEY = "_default";

	public interface TouchImageViewListener {

		void onTouchLisener();

	}

	public interface ILifecycleListener {

		void cycleBitmap(String newPosPath, ImageView ivDefaultImg,
				PhotoView ivPicBrowser);

		void loadImage(String url, ImageView imageView);

	}

	private TouchImageViewListener touchImageViewListener;

	/**
	 * Taps are forwarded only when a touch listener has been set.
	 */
	PhotoViewAttacher.OnViewTapListener onViewTapListener = new PhotoViewAttacher.OnViewTapListener() {

		@Override
		public void onViewTap(View view, float x, float y) {

			if (touchImageViewListener != null) {
				touchImageViewListener.onTouchLisener();
			}

		}
	};

	public PricuterBrowserAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(List<T> alData) {

		// Items are appended to those already held.
		alObjects.addAll(alData);

		notifyDataSetChanged();

	}

	public Object getItem(int position) {

		return alObjects.get(position);
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View collection, int position) {

		View view = layoutInflater.inflate(R.layout.zgws_photo_browser_item,
				null);
		ivPicBrowser = (PhotoView) view
				.findViewById(com.bramerel.ui.R.id.ivPicBrowser);
		ivPicBrowser.setOnViewTapListener(onViewTapListener);

		ivDefaultImg = (ImageView) view
				.findViewById(com.bramerel.ui.R.id.ivDefaultImg);
		((ViewPager) collection).addView(view);

		T object = alObjects.get(position);
		String imagePath = FieldHelp.getValueByField(object, fieldKey);

		// In flow mode, or without a listener, nothing is loaded and the page keeps its layout
		// defaults.
		if (lifecycleListener != null
				&& !UIApplication.getInstance().isFlowMode()) {
			lifecycleListener.loadImage(imagePath, ivPicBrowser);
		}

		if (lifecycleListener != null
				&& !UIApplication.getInstance().isFlowMode()) {
			lifecycleListener.cycleBitmap(imagePath, ivDefaultImg, ivPicBrowser);
		}

		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// instantiateItem returns the page view itself as the key, so an identity check matches
		// it.
		return view == object;
	}

	@Override
	public Parcelable saveState() {

		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public int getItemPosition(Object object) {

		// Every page counts as changed, so notifyDataSetChanged rebuilds all visible pages.
		return POSITION_NONE;

	}

	public void recycleAdapterBitmap() {

		int len = alObjects.size();

		for (int i = 0; i < len; i++) {
			T object = alObjects.get(i);
			String imagePath = FieldHelp.getValueByField(object, fieldKey);

			// Objects whose path is null or empty are skipped.
			if (TextUtils.isEmpty(imagePath)) {
				continue;
			}

			if (lifecycleListener != null) {
				lifecycleListener.cycleBitmap(imagePath, ivDefaultImg,
						ivPicBrowser);
			}
		}
	}

	public void recycleAdapterBitmap(String recycleImagePath) {
		// Any exception raised by the listener is swallowed.
		try {
			if (TextUtils.isEmpty(recycleImagePath)) {
				return;
			}

			if (lifecycleListener != null) {
				lifecycleListener.cycleBitmap(recycleImagePath, ivDefaultImg,
						ivPicBrowser);
			}
		} catch (Exception e) {
		}

	}

	public void setTouchImageViewListener(
			TouchImageViewListener touchImageViewListener) {
		this.touchImageViewListener = touchImageViewListener;
	}

	public void setLifecycleListener(ILifecycleListener lifecycleListener) {
		this.lifecycleListener = lifecycleListener;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getFieldKey() {
		return fieldKey;
	}
}
