/*
 * List adapter for video review rows. Each row shows a cover image, a title, a formatted duration
 * and a play count. Callers pass data through setVideoReviewBeans, which either replaces or
 * appends and then redraws. getView reuses row views through a VideoReviewHolder stored as the
 * view tag. The cover size is computed once in the constructor and applied to every row.
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.live.entity.VideoReviewBean;
import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.TimeUtil;
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.drarivel.xnews_international.R;

public class VideoReviewFragmentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Created once and only ever cleared or appended to, so the list keeps its identity for the
	 * adapter's whole life.
	 */
	private ArrayList<VideoReviewBean> videoReviewBeens = new ArrayList<VideoReviewBean>();
	private int width4Video = 0;
	private float mAspectRatio = 0.5625f;

	private int playingPos = -1;

	public VideoReviewFragmentAdapter(Context context) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		// Two covers fit side by side after a 28 dp margin. If getScreenWidth returns 1080 and
		// dip2px returns 84, the width is (1080 - 84) / 2 = 498, and the height becomes (int)(498
		// * 0.5625) = 280.
		width4Video = (DensityUtil.getScreenWidth(context) - DensityUtil
				.dip2px(context, 28.0f)) / 2;
	}

	public void setVideoReviewBeans(List<VideoReviewBean> list,
			boolean isrefresh) {
		// A null or empty list is ignored. A refresh with no results therefore keeps the old rows
		// and does not call notifyDataSetChanged.
		if (list != null && list.size() > 0) {
			// A refresh replaces the contents; otherwise the items are appended as given,
			// duplicates included.
			if (isrefresh) {
				if (videoReviewBeens != null) {
					videoReviewBeens.clear();
					videoReviewBeens.addAll(list);
				}
			} else {
				videoReviewBeens.addAll(list);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return videoReviewBeens != null ? videoReviewBeens.size() : 0;
	}

	@Override
	public VideoReviewBean getItem(int position) {
		// ArrayList.get throws for a position outside 0..size-1.
		return videoReviewBeens != null ? videoReviewBeens.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VideoReviewHolder videoReviewHolder = null;
		if (convertView == null) {
			// The row is inflated without a parent. The holder caches the four child views so that
			// later binds skip findViewById.
			convertView = mInflater.inflate(
					R.layout.list_item_video_review_fragment, null);
			videoReviewHolder = new VideoReviewHolder();
			videoReviewHolder.iv_video_item_left_one = (ImageView) convertView
					.findViewById(R.id.iv_video_item_left_one);
			videoReviewHolder.tv_video_item_left_time = (TextView) convertView
					.findViewById(R.id.tv_video_item_left_time);
			videoReviewHolder.tv_video_item_left_count = (TextView) convertView
					.findViewById(R.id.tv_video_item_left_count);
			videoReviewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			convertView.setTag(videoReviewHolder);
		} else {
			videoReviewHolder = (VideoReviewHolder) convertView.getTag();
		}
		VideoReviewBean videoReviewBean = videoReviewBeens.get(position);
		// A null entry leaves a recycled row showing the previous item's content.
		if (videoReviewBean != null) {
			// The size is set on every bind, so new and recycled rows both get the computed
			// dimensions.
			videoReviewHolder.iv_video_item_left_one.getLayoutParams().width = width4Video;
			videoReviewHolder.iv_video_item_left_one.getLayoutParams().height = (int) (width4Video * mAspectRatio);
			videoReviewHolder.iv_video_item_left_one.requestLayout();
			ImageLoaderUtil.displayImage(mContext,
					videoReviewHolder.iv_video_item_left_one,
					videoReviewBean.getImageurl(),
					R.drawable.iv_xianchang_default_16_9);
			videoReviewHolder.tvTitle.setText(videoReviewBean.getTopic());
			// The length is multiplied by 1000 in long arithmetic before formatting, so a large
			// int value cannot overflow.
			videoReviewHolder.tv_video_item_left_time
					.setText(TimeUtil.formatTime2Clock(videoReviewBean
							.getMedialength() * 1000L));
			// The play count is shown with a fixed text suffix.
			videoReviewHolder.tv_video_item_left_count
					.setText(videoReviewBean.getClickcount() + "次播放");
		}
		return convertView;
	}

	/**
	 * Stores the position and redraws every row.
	 */
	public void setPlayingPos(int position) {
		this.playingPos = position;
		notifyDataSetChanged();
	}

	public static class VideoReviewHolder {
		public ImageView iv_video_item_left_one;
		public TextView tv_video_item_left_time;
		public TextView tv_video_item_left_count;
		public TextView tvTitle;
	}
}
