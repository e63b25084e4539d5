/*
 * Backs an image carousel where each page is a new ImageView filled from the String image address
 * at that position in alObjects. setData swaps the list without notifying, so callers must follow
 * it with notifyDataSetChanged; clear replaces the list and notifies. Because getItemPosition
 * returns POSITION_NONE, every notify rebuilds all pages.
 */
package net.dravator.xhgj.adv;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.utils.ImageLoaderUtil;

/**
 * 广告轮播的适配器：每页一张图片，数据项为图片地址。
 */
public class ViewPagerAdapter extends PagerAdapter {

	private Context context;
	private List<Object> alObjects = new ArrayList<Object>();

	public ViewPagerAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Object> data) {
		// Keeps the caller's list itself, not a copy, and turns null into an empty list.
		alObjects = data == null ? new ArrayList<Object>() : data;
	}

	public List<Object> getAlObjects() {
		return alObjects;
	}

	public void clear() {
		alObjects = new ArrayList<Object>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Object item = alObjects.get(position);
		// Non-String items still get an empty page, so the page count always equals the list size.
		if (item instanceof String) {
			ImageLoaderUtil.displayImage(context, imageView, (String) item);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
