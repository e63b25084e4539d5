/*
 * Shows a list of News items with title, abstract, a video play mark and a thumbnail, using a row
 * layout chosen at construction. getView refills each recycled row from the entry at its position.
 * Thumbnails come from the loader's cache, or the default bitmap is shown while a load is queued
 * for imageLoadListener to apply. The list's scroll listener locks the loader while the list
 * moves; when it settles, loadImage sets the visible range and unlocks it. setItems swaps in a new
 * list and calls restore on the loader, and the addItems methods grow that list in place.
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
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.utils.MediaHelper;
import org.drarivel.xnews_international.utils.SyncImageLoader;
import org.drarivel.xnews_international.utils.ThemeHelper;
import org.drarivel.xnews_international.utils.TimeFormatHelper;

public class ColumnNewsListAdapter extends BaseAdapter
{
	// 自身的context
	private Context mContext;
	private LayoutInflater mInflater;

	private Bitmap defaultLoadingBitmap;

	// 新闻数据
	private List<News> newsList;
	//布局文件
	private int layout ;

	// 异步图片加载
	private SyncImageLoader syncImageLoader;
	/**
	 * The list whose visible range limits loading; both constructors install the scroll listener
	 * on it.
	 */
	private ListView mListView;

	/**
	 * Uses the default news row layout.
	 */
	public ColumnNewsListAdapter(Context context, ListView listview)
	{
		this.mContext = context;
		this.newsList = new ArrayList<News>();
		this.mInflater = LayoutInflater.from(mContext);
		defaultLoadingBitmap = MediaHelper.getDefaultLoadingBitmap();
		this.mListView = listview;
		syncImageLoader = new SyncImageLoader(mContext);
		mListView.setOnScrollListener(onScrollListener);
		layout = R.layout.news_sublist_form_item_for_news;
	}
	
	/**
	 * Same setup with a caller-chosen layout, which must contain every view id getView looks up,
	 * or the setText and setVisibility calls there fail.
	 */
	public ColumnNewsListAdapter(Context context, ListView listview, int layout)
	{
		this.mContext = context;
		this.newsList = new ArrayList<News>();
		this.mInflater = LayoutInflater.from(mContext);
		defaultLoadingBitmap = MediaHelper.getDefaultLoadingBitmap();
		this.mListView = listview;
		syncImageLoader = new SyncImageLoader(mContext);
		mListView.setOnScrollListener(onScrollListener);
		this.layout = layout;
	}

	public void setItems(List<News> tempList)
	{
		// Stores the given list by reference and calls restore on the loader; addItems later
		// modify that same list.
		this.newsList = tempList;
		syncImageLoader.restore();
	}

	public void addItems(List<News> tempList)
	{
		this.newsList.addAll(tempList);
	}

	public void addItems(int position, List<News> tempList)
	{
		// Inserts at position; outside 0..size the list throws IndexOutOfBoundsException.
		this.newsList.addAll(position, tempList);
	}

	public void clearCache()
	{
		syncImageLoader.clearCacheBitmap();
	}

	@Override
	public int getCount()
	{
		return this.newsList.size();
	}

	@Override
	public News getItem(int position)
	{
		return this.newsList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they shift when entries are inserted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					layout, parent, false);
		}

		// A position past the end of the data returns the inflated or recycled row without filling
		// it.
		if (position < newsList.size())
		{
			News news = this.newsList.get(position);

			TextView textViewTitle_NewsSubItem = (TextView) convertView
					.findViewById(R.id.textViewTitle);
			TextView textViewContent_NewsSubItem = (TextView) convertView
					.findViewById(R.id.textViewContent);
			TextView textViewTime_NewsSubItem = (TextView) convertView
					.findViewById(R.id.textViewTime);

			ImageView imageViewTitle_NewsSubItem = (ImageView) convertView
					.findViewById(R.id.imageViewTitle);

			ImageView imageViewPlay_NewsSubItem = (ImageView) convertView
					.findViewById(R.id.imageViewPlay);

			// A null entry still gives a row: the texts are blanked, and the time, play mark and
			// thumbnail are hidden.
			if (news == null)
			{
				textViewTitle_NewsSubItem.setText("");
				textViewContent_NewsSubItem.setText("");
				textViewTime_NewsSubItem.setVisibility(View.GONE);
				imageViewPlay_NewsSubItem.setVisibility(View.GONE);
				imageViewTitle_NewsSubItem.setVisibility(View.GONE);
			}
			else
			{
				// 标题
				String title = news.getTitle();
				// Unlike the collection adapter, this adapter shows the title whole.
				if (title != null)
				{
					textViewTitle_NewsSubItem.setText(title);
				}
				else
				{
					textViewTitle_NewsSubItem.setText("");
				}

				// 第一行内容
				if (news.getAbstractword() != null)
				{
					String content = news.getAbstractword();
					textViewContent_NewsSubItem.setText(content);
				}
				else
				{
					textViewContent_NewsSubItem.setText("");
				}
				// Only the V property shows the play mark.
				if (news.getPropEnum() == Enums.NewsProperty.V)
				{
					imageViewPlay_NewsSubItem.setVisibility(View.VISIBLE);
				}
				else
				{
					imageViewPlay_NewsSubItem.setVisibility(View.GONE);
				}

				// 时间
				String time = TimeFormatHelper.convertDateToXHITime(news.getPubtime());
				// The time is set in the row, but the view is hidden right after, so it never
				// shows.
				textViewTime_NewsSubItem.setText(time);
				textViewTime_NewsSubItem.setVisibility(View.GONE);

				// 无图模式判断
				boolean photostate = ThemeHelper.getPhotoState(mContext);
				if (photostate)
				{
					// In photo mode a null URI hides the thumbnail; a non-null one is looked up in
					// the cache first.
					if (news.getThumburi() == null)
					{
						imageViewTitle_NewsSubItem
								.setImageBitmap(defaultLoadingBitmap);
						imageViewTitle_NewsSubItem.setVisibility(View.GONE);
					}
					else
					{
						imageViewTitle_NewsSubItem.setVisibility(View.VISIBLE);
						Bitmap bitmap = syncImageLoader.getCacheBitmap(news
								.getThumburi());
						// Cache miss: the placeholder shows until the loader calls back with this
						// ImageView.
						if (bitmap == null)
						{
							imageViewTitle_NewsSubItem
									.setImageBitmap(defaultLoadingBitmap);
							syncImageLoader.loadImage(position,
									news.getThumburi(), imageLoadListener,
									imageViewTitle_NewsSubItem);
						}
						else
						{
							imageViewTitle_NewsSubItem.setImageBitmap(bitmap);
						}
					}
				}
				else
				{
					// With photo state off nothing is loaded; rows with a URI show only the
					// placeholder.
					if (news.getThumburi() != null)
					{
						imageViewTitle_NewsSubItem
								.setImageBitmap(defaultLoadingBitmap);
						imageViewTitle_NewsSubItem.setVisibility(View.VISIBLE);
					}
					else
					{
						imageViewTitle_NewsSubItem.setVisibility(View.GONE);
					}
				}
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
			// A null bitmap is ignored, so the placeholder stays in place.
			if (contentBitmap != null)
			{
				anImageView.setImageBitmap(contentBitmap);
			}
		}

	};

	public void loadImage()
	{
		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();
		// Keeps end within the data: with 10 items and a last visible position of 11, end becomes
		// 9; with no items it is -1.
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

			// Touch scrolls and flings lock the loader; only the idle state unlocks it, through
			// loadImage.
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
