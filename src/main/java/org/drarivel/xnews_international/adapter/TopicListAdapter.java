/*
 * Fills a GridView with topic columns, each shown as a name and an image whose height is half the
 * window width scaled to 16:9. A photo-state setting read from ThemeHelper decides whether images
 * are fetched or only placeholders are shown. When fetching, getView shows the cached bitmap, or
 * shows the default bitmap and queues a load with SyncImageLoader; imageLoadListener then puts the
 * result on the view the load was queued with. The scroll listener installed by the constructor
 * locks the loader during touch scrolling and flinging. When scrolling stops, loadImage limits
 * loading to the visible positions and unlocks the loader.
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
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.MediaHelper;
import org.drarivel.xnews_international.utils.SyncImageLoader;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 最新专题列表适配器
 */
public class TopicListAdapter extends BaseAdapter {

    private List<Column> topics;
    private Context mContext;
    private LayoutInflater mInflater;
    private Bitmap defaultLoadingBitmap;
    /**
     * Shared by getView, which queues loads, and the scroll listener, which locks and unlocks it.
     */
    private SyncImageLoader syncImageLoader;
    private GridView gridView;
    private DeviceInfoHelper deviceHelper;
   

    public TopicListAdapter(Context context, GridView gridView) {
        this.mContext = context;
        this.topics = new ArrayList<Column>();
        this.mInflater = LayoutInflater.from(this.mContext);
        this.defaultLoadingBitmap = MediaHelper.getDefaultLoadingBitmap();
        this.gridView = gridView;
        syncImageLoader = new SyncImageLoader(mContext, true);
        deviceHelper = new DeviceInfoHelper();
        // Replaces any scroll listener already set on the grid.
        gridView.setOnScrollListener(onScrollListener);
    }

    public void clearCache() {
        syncImageLoader.clearCacheBitmap();
    }

    /**
     * A null argument is ignored and the previous list kept; there is no notify, so callers
     * refresh the grid themselves.
     */
    public void setItems(List<Column> topics) {
        if (topics != null) {
            this.topics = topics;
        }
    }

    /**
     * Inserts into whatever list is current, which may be the caller's own list from setItems;
     * position must be between 0 and the current size.
     */
    public void addItems(int position, List<Column> topics) {
        this.topics.addAll(position, topics);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Column getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so each branch below overwrites the image or the visibility left over
        // from an earlier row.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.topic_list_form_item_for_topic, parent, false);
        }
        ImageView imageViewTopic = (ImageView) convertView
                .findViewById(R.id.imageViewTopic);
        ViewGroup.LayoutParams para;  
        para = imageViewTopic.getLayoutParams(); 
        // Integer arithmetic from left to right, e.g. a width of 1080 gives 540, then 4860, then
        // 303 after dividing by 16.
        int height = deviceHelper.getWindowWidth() / 2 * 9 / 16;
        para.height = height;
        TextView textViewTopic_TopicLI = (TextView) convertView
                .findViewById(R.id.textViewTopic_TopicLI);
        Column column = topics.get(position);
        if (column != null) {
            textViewTopic_TopicLI.setText(column.getCnname());

            // Read on every getView call, so a change to the setting shows up as rows are redrawn.
            boolean photostate = ThemeHelper.getPhotoState(mContext);
            if (photostate) {
                // A column with no image URL gets the placeholder and no load is queued.
                if (TextUtils.isEmpty(column.getUnselected())) {
                    imageViewTopic.setImageBitmap(defaultLoadingBitmap);
                } else {
                    imageViewTopic.setVisibility(View.VISIBLE);
                    Bitmap bitmap = syncImageLoader.getCacheBitmap(column
                            .getUnselected());// 获取缓存
                    if (bitmap == null) {
                        imageViewTopic.setImageBitmap(defaultLoadingBitmap);

                        // The position and view travel with the request, and the listener receives
                        // them back along with the bitmap.
                        syncImageLoader.loadImage(position,
                                column.getUnselected(), imageLoadListener,
                                imageViewTopic);
                    } else {
                        imageViewTopic.setImageBitmap(bitmap);
                    }
                }
            } else {
                // With photos off, no download is made: columns that have an image show the
                // placeholder, and columns without one hide the image.
                if (!TextUtils.isEmpty(column.getUnselected())) {
                    imageViewTopic.setImageBitmap(defaultLoadingBitmap);
                    imageViewTopic.setVisibility(View.VISIBLE);
                } else {
                    imageViewTopic.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * 下载图片更新界面的监听器
     */
    SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {

        @Override
        public void onImageLoad(int position, Bitmap bitmap,
                ImageView imageView) {
            // A null result is ignored, leaving the placeholder in place.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    };

    /**
     * GridView的onScroll监听器。 GridView的加载要做特殊的处理。
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        // 滚动状态改变时调用
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            /** AbsListView接口中定义的scrollState常量及含义 **/
            /** 静止状态 **/
            /** SCROLL_STATE_IDLE: The view is not scrolling **/
            /** 正在拖动状态 **/
            /**
             * SCROLL_STATE_TOUCH_SCROLL: The user is scrolling using touch, and
             * their finger is still on the screen
             **/
            /** 手指抬起后的滚动 **/
            /**
             * SCROLL_STATE_FLING: The user had previously been scrolling using
             * touch and had performed a fling
             **/
            switch (scrollState) {
            // Scrolling has stopped, so loading resumes for the positions now on screen.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                loadImage();
                break;
            }
            // Touch scrolling and flinging both hold the loader, so rows that only pass by do not
            // start downloads.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                syncImageLoader.lock();
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                syncImageLoader.lock();
                break;
            }

            default:
                break;
            }
        }

        // 滚动时一直回调，直到停止滚动时才停止回调
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
        }
    };

    /**
     * 滚动后开始加载图片
     */
    public void loadImage() {
        int start = gridView.getFirstVisiblePosition();
        int end = gridView.getLastVisiblePosition();
        // The last visible position is clamped to the last index, e.g. a count of 8 with a last
        // visible position of 9 gives an end of 7.
        if (end >= getCount()) {
            end = getCount() - 1;
        }
        // The range is set before unlocking so that the released loader works on the current
        // visible rows.
        syncImageLoader.setLoadLimit(start, end);
        // 开始加载图片
        syncImageLoader.unlock();
    }
}
