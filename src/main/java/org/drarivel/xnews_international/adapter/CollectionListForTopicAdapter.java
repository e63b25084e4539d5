/*
 * Fills a grid with topic collections, one cell per entry showing the column's getCnname text and
 * its unselected image. getView sizes each image to a 16:9 box over half the window width. It then
 * takes a cached bitmap when one exists, and otherwise shows the default bitmap while asking the
 * loader for the image. The grid's scroll listener locks the loader while the grid moves; once
 * scrolling stops, loadImage hands the loader the visible range and unlocks it. Callers supply the
 * data through setItems or addItems.
 */
package org.drarivel.xnews_international.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.domain.TopicCollection;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.MediaHelper;
import org.drarivel.xnews_international.utils.SyncImageLoader;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class CollectionListForTopicAdapter extends BaseAdapter
{
	// 自身的context
	private Context mContext;
	/**
	 * Backing list: setItems replaces it and addItems grows it in place, so it may be the caller's
	 * own list object.
	 */
	private List<TopicCollection> topics;
	private LayoutInflater mInflater;
	private Bitmap defaultLoadingBitmap;
	/**
	 * The grid whose first and last visible positions bound the range passed to the loader.
	 */
	private GridView gridView;
	private SyncImageLoader syncImageLoader;
	private DeviceInfoHelper deviceHelper;

	public CollectionListForTopicAdapter(Context context, GridView gridView)
	{
		this.mContext = context;
		this.topics = new ArrayList<TopicCollection>();
		this.mInflater = LayoutInflater.from(mContext);
		defaultLoadingBitmap = MediaHelper.getDefaultLoadingBitmap();
		this.gridView = gridView;
		syncImageLoader = new SyncImageLoader(mContext);
		deviceHelper = new DeviceInfoHelper();
		// Installing the listener here ties image loading to this grid's scroll state from
		// construction on.
		gridView.setOnScrollListener(onScrollListener);
	}

	public void clearCache()
	{
		syncImageLoader.clearCacheBitmap();
	}

	public void setItems(List<TopicCollection> topics)
	{
		// A null argument is ignored and the current list is kept; a non-null one is stored as
		// given, not copied.
		if (topics != null)
		{
			this.topics = topics;
		}
	}

	public void addItems(int position, List<TopicCollection> topics)
	{
		// Inserts at position and shifts later entries; a position outside 0..size makes the list
		// throw IndexOutOfBoundsException.
		this.topics.addAll(position, topics);
	}

	@Override
	public int getCount()
	{
		return topics.size();
	}

	@Override
	public TopicCollection getItem(int position)
	{
		return topics.get(position);
	}

	@Override
	public long getItemId(int location)
	{
		// The id is just the position, so it changes when entries are inserted or removed before
		// it.
		return location;
	}


	/**
	 * Removes only the first entry whose getId equals id; with no match or an empty list nothing
	 * changes.
	 */
	public void removeItem(int id)
	{
		if (topics.size() > 0)
		{
			for (int i = 0; i < topics.size(); i++)
			{
				TopicCollection topicCollection = topics.get(i);
				if (topicCollection.getId() == id)
				{
					topics.remove(i);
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.topic_list_form_item_for_topic, parent, false);
		}
		ImageView imageViewTopic = (ImageView) convertView
				.findViewById(R.id.imageViewTopic);
		ViewGroup.LayoutParams para = imageViewTopic.getLayoutParams();
		// Half the window width at 16:9, in integer steps: a width of 1080 gives 540, then
		// 540*9=4860, then 4860/16=303 pixels.
		int height = (deviceHelper.getWindowWidth()) / 2 * 9 / 16;
		para.height = height;

		TextView textViewTopic_TopicLI = (TextView) convertView
				.findViewById(R.id.textViewTopic_TopicLI);
		TopicCollection topic = topics.get(position);
		if (topic != null)
		{
			textViewTopic_TopicLI.setText(topic.getColumn().getCnname());

			// 无图模式判断
			boolean photostate = ThemeHelper.getPhotoState(mContext);
			if (photostate)
			{
				// A null or empty URI gets the default bitmap and no load request.
				if (TextUtils.isEmpty(topic.getColumn().getUnselected()))
				{
					imageViewTopic.setImageBitmap(defaultLoadingBitmap);
				}
				else
				{
					imageViewTopic.setVisibility(View.VISIBLE);
					Bitmap bitmap = syncImageLoader.getCacheBitmap(topic
							.getColumn().getUnselected());
					// On a cache miss the default bitmap stays until the loader calls
					// imageLoadListener with this ImageView.
					if (bitmap == null)
					{
						imageViewTopic.setImageBitmap(defaultLoadingBitmap);
						syncImageLoader.loadImage(position, topic.getColumn()
								.getUnselected(), imageLoadListener,
								imageViewTopic);
					}
					else
					{
						imageViewTopic.setImageBitmap(bitmap);
					}
				}
			}
			else
			{
				// With photo state off nothing is loaded: a URI only earns the placeholder, and no
				// URI hides the image.
				if (!TextUtils.isEmpty(topic.getColumn().getUnselected()))
				{
					imageViewTopic.setImageBitmap(defaultLoadingBitmap);
					imageViewTopic.setVisibility(View.VISIBLE);
				}
				else
				{
					imageViewTopic.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Receives the bitmap together with the ImageView passed to loadImage and sets it directly.
	 */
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
		int start = gridView.getFirstVisiblePosition();
		int end = gridView.getLastVisiblePosition();
		// Clamps the last position to the data: with 8 items and a last visible position of 9, end
		// becomes 7; with no items it becomes -1.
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
			// Touch scrolling and flinging both lock the loader; only the idle state unlocks it,
			// through loadImage.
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
