/*
 * Lists columns, each row showing the column's getCnname text and its unselected image fetched
 * through the image loader. getView uses a cached bitmap when there is one. Otherwise it shows the
 * default bitmap and asks the loader for the image, which imageLoadListener sets when it arrives.
 * The list's scroll listener locks the loader while the list moves; once idle, loadImage passes
 * the visible range and unlocks it. setColumns replaces the data.
 */
package org.drarivel.xnews_international.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.utils.MediaHelper;
import org.drarivel.xnews_international.utils.SyncImageLoader;

public class ColumnListAdapter extends BaseAdapter
{
	// 自身的context
	private Context mContext;
	// 自身的inflater
	private LayoutInflater mInflater;
	private List<Column> columns;
	// 异步图片加载
	private SyncImageLoader syncImageLoader;
	private Bitmap defaultLoadingBitmap;
	private ListView mListView;

	public ColumnListAdapter(Context aContext, ListView listView)
	{

		this.mContext = aContext;
		this.mListView = listView;
		this.mInflater = LayoutInflater.from(mContext);
		columns = new ArrayList<Column>();
		defaultLoadingBitmap = MediaHelper.getDefaultLoadingBitmap();
		syncImageLoader = new SyncImageLoader(mContext);
		// Hooking the listener here makes loading follow this list's scroll state.
		mListView.setOnScrollListener(onScrollListener);

	}

	/**
	 * Stores the list as given; the adapter keeps no copy.
	 */
	public void setColumns(List<Column> list)
	{
		columns = list;
	}

	// 获取Item数目
	@Override
	public int getCount()
	{
		return columns.size() ;
	}

	// 获取指定位置的Item
	@Override
	public Column getItem(int aPosition)
	{
		return columns.get(aPosition);
	}

	// 获取position的id
	@Override
	public long getItemId(int aLocation)
	{
		// The position doubles as the id.
		return aLocation;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.columns_list_form_item_for_column, parent, false);

		}

		Column column = columns.get(position);

		ImageView imageViewTitle_ColumnLIFC = (ImageView) convertView
				.findViewById(R.id.imageViewTitle_ColumnLIFC);
		TextView textViewTitle_ColumnLIFC = (TextView) convertView
				.findViewById(R.id.textViewTitle_ColumnLIFC);

		if (column != null)
		{
			textViewTitle_ColumnLIFC
					.setText(column.getCnname());
		}

		// A column with no image URI keeps its slot: the placeholder is set and the view made
		// INVISIBLE rather than GONE, so it still takes up its space.
		if (column.getUnselected() == null)
		{
			imageViewTitle_ColumnLIFC.setImageBitmap(defaultLoadingBitmap);
			imageViewTitle_ColumnLIFC.setVisibility(View.INVISIBLE);
		}
		else
		{

			imageViewTitle_ColumnLIFC.setVisibility(View.VISIBLE);
			Bitmap bitmap = syncImageLoader.getCacheBitmap(column
					.getUnselected());
			// Cache miss: the placeholder is shown first, then a load request is made that carries
			// this ImageView for the callback.
			if (bitmap == null)
			{
				imageViewTitle_ColumnLIFC
						.setImageBitmap(defaultLoadingBitmap);
				syncImageLoader.loadImage(position, column.getUnselected(),
						imageLoadListener, imageViewTitle_ColumnLIFC);
			}
			else
			{
				imageViewTitle_ColumnLIFC
						.setImageBitmap(bitmap);
			}
		}

		return convertView;
	}

	SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener()
	{

		@Override
		public void onImageLoad(int aPosition, Bitmap contentBitmap,
				ImageView anImageView)
		{
			anImageView.setImageBitmap(contentBitmap);

		}
	};

	public void loadImage()
	{
		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();
		// Clamps end to the last index: with 3 columns and a last visible position of 3, end
		// becomes 2.
		if (end >= getCount())
		{
			end = getCount() - 1;
		}
		syncImageLoader.setLoadLimit(start, end);
		syncImageLoader.unlock();
	}

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{

			// Any scroll locks the loader; the idle state unlocks it through loadImage with the
			// visible range.
			switch (scrollState)
			{
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				{
					loadImage();
				}
					break;
				// 时滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				{
					syncImageLoader.lock();
				}
					break;
				// 惯性滚动
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				{
					syncImageLoader.lock();
				}
					break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{

		}
	};

}
