/*
 * List adapter showing live lines as fixed-size tiles, each with a title, a numbered line label
 * and an image, with the tile at positionPlayer drawn on a pressed background. It keeps its own
 * copy of the entries; addMoreDatas appends or replaces them, and setPositionPlayer moves the
 * highlight and refreshes the list.
 */
package net.dravator.xhgj.live.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.bean.LiveLineEntity;
import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.ScreenSize;
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.drarivel.xnews_international.R;

public class MultiVideoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Final and never null; getListDatas hands out this same list, so changes made through it
	 * alter what the adapter shows.
	 */
	private final List<LiveLineEntity> blockEntities = new ArrayList<>();

	private Context context;
	
	private int width, height;
	
	private int positionPlayer = 0;
	
	public void setPositionPlayer(int position) {
		this.positionPlayer = position;
		this.notifyDataSetChanged();
	}

	public MultiVideoAdapter(Context context, List<LiveLineEntity> _blockEntities) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		
		// Tile width is 40% of the display width minus 10 dp, and its height is 0.5625 of that
		// (16:9). Example: 1080 px with 10 dp as 30 px gives 420 by 236.
		int screenWidth = (ScreenSize.getDisplay(context).getWidth() - DensityUtil.dip2px(context, 10));
		width = (int) (screenWidth * 0.4f);
		height = (int) (width * 0.5625);
		if (_blockEntities != null && _blockEntities.size() > 0) {
			this.blockEntities.addAll(_blockEntities);
		}
	}
	
	public boolean addMoreDatas(boolean clearFlag, List<LiveLineEntity> _blockEntities) {
		boolean result = false;
		// Null or empty input returns false and leaves the list untouched even when clearFlag is
		// true; this does not call notifyDataSetChanged, so callers must refresh the list
		// themselves.
		if (_blockEntities != null && _blockEntities.size() != 0) {
			result = true;
			if (clearFlag) {
				blockEntities.clear();
			}
			blockEntities.addAll(_blockEntities);
		}
		return result;
	}
	

	/**
	 * get live line datas
	 * @return
	 */
	public List<LiveLineEntity> getListDatas() {
		return blockEntities;
	}

	@Override
	public int getCount() {
		return (blockEntities == null || blockEntities.size() <= 0) ? 0 : blockEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return blockEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_live_multi_road, parent, false);
			holder = new ViewHolder();
			
			holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
			// Tile size is set only when a row is inflated; recycled rows keep it.
			holder.rlRoot.getLayoutParams().width = width;
			holder.rlRoot.getLayoutParams().height = height;
			holder.rlRoot.requestLayout();
			
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveLineEntity entity = blockEntities.get(position);
		holder.tvTitle.setText(entity.getTitle());
		// Line labels count from 1, so position 0 shows 1号线路.
		holder.tvNumber.setText((position + 1) + "号线路");
		
		ImageLoaderUtil.displayImage(context, holder.imageView, entity.getImgurl(), 
				R.drawable.iv_xianchang_default_16_9);
		
		// Both branches set a background, so a recycled row never keeps another row's highlight.
		if (positionPlayer == position) {
			holder.rlRoot.setBackgroundResource(R.drawable.draw_rect_live_video_press);
		} else {
			holder.rlRoot.setBackgroundResource(R.drawable.draw_rect_live_video_normal);
		}
		
		return convertView;
	}

	public class ViewHolder {
		public RelativeLayout rlRoot;
		public ImageView imageView;
		public TextView tvTitle, tvNumber;
	}
}
