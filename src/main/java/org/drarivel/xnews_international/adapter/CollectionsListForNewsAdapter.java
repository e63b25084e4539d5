/*
 * Shows a list of news collections, each row built from the collection's News: a shortened title,
 * the abstract, a video play mark and a thumbnail. Each call to getView sets every one of these
 * views, so a recycled row keeps nothing from its earlier use. Thumbnails come from the loader's
 * cache when present; otherwise the default bitmap is shown and a load is queued with the row
 * position and ImageView. The list's scroll listener locks the loader during touch scrolls and
 * flings. Once the list is idle, loadImage passes the visible range to the loader and unlocks it.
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
import org.drarivel.xnews_international.domain.NewsCollection;
import org.drarivel.xnews_international.utils.MediaHelper;
import org.drarivel.xnews_international.utils.SyncImageLoader;
import org.drarivel.xnews_international.utils.ThemeHelper;
import org.drarivel.xnews_international.utils.TimeFormatHelper;

public class CollectionsListForNewsAdapter extends BaseAdapter
{
	// 自身的context
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Placeholder shown while a thumbnail loads, and in rows where images are not loaded.
	 */
	private Bitmap defaultLoadingBitmap;

	// 新闻数据
	private List<NewsCollection> newsCollectionList;

	// 异步图片加载
	private SyncImageLoader syncImageLoader;
	/**
	 * The list whose visible positions bound loading; the constructor installs the scroll listener
	 * on it.
	 */
	private ListView mListView;

	public CollectionsListForNewsAdapter(Context context, ListView listview)
	{
		this.mContext = context;
		this.newsCollectionList = new ArrayList<NewsCollection>();
		this.mInflater = LayoutInflater.from(mContext);
		defaultLoadingBitmap = MediaHelper.getDefaultLoadingBitmap();
		this.mListView = listview;
		syncImageLoader = new SyncImageLoader(mContext);
		mListView.setOnScrollListener(onScrollListener);

	}

	public void setItems(List<NewsCollection> tempList)
	{
		// Stores the given list itself, so later addItems calls change that same object; every
		// replacement also calls restore on the loader.
		this.newsCollectionList = tempList;
		syncImageLoader.restore();
	}

	public void clearCache()
	{
		syncImageLoader.clearCacheBitmap();
	}

	public void addItems(List<NewsCollection> tempList)
	{
		// Appends in place to whatever list setItems last stored.
		this.newsCollectionList.addAll(tempList);
	}

	public void addItems(int position, List<NewsCollection> tempList)
	{
		this.newsCollectionList.addAll(position, tempList);
	}

	/**
	 * Removes only the first collection whose getId equals id; an empty list or no match leaves
	 * the data as it was.
	 */
	public void removeItem(int id)
	{
		if (newsCollectionList.size() > 0)
		{
			for (int i = 0; i < newsCollectionList.size(); i++)
			{
				NewsCollection newsCollection = this.newsCollectionList.get(i);
				if (newsCollection.getId() == id)
				{
					newsCollectionList.remove(i);
					return;
				}
			}
		}
		else
		{
			return;
		}
	}

	@Override
	public int getCount()
	{
		return this.newsCollectionList.size();
	}

	@Override
	public NewsCollection getItem(int position)
	{
		return this.newsCollectionList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Uses the position as id, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.news_sublist_form_item_for_news, parent, false);
		}

		TextView textViewTitle_NewsSubItem = (TextView) convertView
				.findViewById(R.id.textViewTitle);

		TextView textViewContent_NewsSubItem = (TextView) convertView
				.findViewById(R.id.textViewContent);

		TextView textViewTime_NewsSubItem = (TextView) convertView
				.findViewById(R.id.textViewTime);
		ImageView imageViewTitle_NewsSubItem = (ImageView) convertView
				.findViewById(R.id.imageViewTitle);
		ImageView imageViewPlay = (ImageView) convertView
				.findViewById(R.id.imageViewPlay);

		NewsCollection newsCollection = this.newsCollectionList.get(position);
		News news = newsCollection.getNews();
		// A collection without News still yields a row: the texts are blanked, and the time, play
		// mark and thumbnail are hidden so a recycled row shows nothing old.
		if (news == null)
		{
			textViewTitle_NewsSubItem.setText("");
			textViewContent_NewsSubItem.setText("");
			textViewTime_NewsSubItem.setVisibility(View.GONE);
			imageViewPlay.setVisibility(View.GONE);
			imageViewTitle_NewsSubItem.setVisibility(View.GONE);
		}
		else
		{
			// 标题
			if (news.getTitle() != null)
			{
				String title = news.getTitle();
				// Titles over 13 characters keep their first 12 and gain six dots: a 20-character
				// title becomes 12 characters plus "......", while one of exactly 13 is shown
				// whole.
				if (news.getTitle().length() > 13)
				{
					title = news.getTitle().substring(0, 12) + "......";
				}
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
				imageViewPlay.setVisibility(View.VISIBLE);
			}
			else
			{
				imageViewPlay.setVisibility(View.GONE);
			}

			// 时间
			String time = TimeFormatHelper.getFormatTimeV3(news.getPubtime());
			// The formatted time is set, but the view is then hidden, so it does not appear in the
			// row.
			textViewTime_NewsSubItem.setText(time);
			textViewTime_NewsSubItem.setVisibility(View.GONE);

			// 无图模式判断
			boolean photostate = ThemeHelper.getPhotoState(mContext);
			if (photostate)
			{
				// In photo mode a null URI clears and hides the thumbnail; otherwise the cache is
				// checked first.
				if (news.getThumburi() == null)
				{
					imageViewTitle_NewsSubItem.setImageBitmap(null);
					imageViewTitle_NewsSubItem.setVisibility(View.GONE);
				}
				else
				{
					imageViewTitle_NewsSubItem.setVisibility(View.VISIBLE);
					Bitmap bitmap = syncImageLoader.getCacheBitmap(news
							.getThumburi());
					// On a miss the placeholder shows until the loader reports back through
					// imageLoadListener with this ImageView.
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
				// With photo state off no load is started; a URI only gets the placeholder.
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
		return convertView;
	}

	SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener()
	{
		@Override
		public void onImageLoad(int aPosition, Bitmap contentBitmap,
				ImageView anImageView)
		{
			// Sets whatever bitmap arrives on the ImageView that was handed to loadImage for that
			// position.
			anImageView.setImageBitmap(contentBitmap);
		}
	};

	public void loadImage()
	{
		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();
		// Keeps end inside the data: with 5 rows and a last visible position of 5, end becomes 4.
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

			// Touch scrolling and flinging both lock the loader; the idle state calls loadImage to
			// set the range and unlock it.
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
