/*
 * Supplies one image view per carousel item. Items live in an internal list filled by addList and
 * emptied by clear, both of which refresh the views; getView loads a NewsEntity's home thumbnail
 * and shows the 16:9 default image for any other item.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.drarivel.xnews_international.R;

/**
 * 轮播大图的数据：每项一张16:9的图（新闻取首页缩略图）。
 */
public class BigImageAdapter<T> extends BaseAdapter {

	private Context mContext;
	private ArrayList<T> alObjects = new ArrayList<T>();

	public BigImageAdapter(Context context) {
		this.mContext = context;
	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	public void addList(List<T> list) {
		// A null list adds nothing but still triggers a refresh.
		if (list != null) {
			alObjects.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow items across clear and addList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; otherwise a new one is made.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Object item = getItem(position);
		if (item instanceof NewsEntity) {
			ImageLoaderUtil.displayImage(mContext, imageView, ((NewsEntity) item).getHomeThumb(),
					R.drawable.iv_xianchang_default_16_9);
		} else {
			imageView.setImageResource(R.drawable.iv_xianchang_default_16_9);
		}
		return imageView;
	}
}
