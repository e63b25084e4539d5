/*
 * Lists city clock entries, each a map whose "city", "day" and "time" values fill one row. setData
 * replaces the backing list, and setDelete marks one position whose delete icon is shown. Both
 * methods trigger a redraw.
 */
package net.dravator.xhgj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.drarivel.xnews_international.R;

public class ListItemAdapter extends BaseAdapter {

	List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	Holder holder;
	private LayoutInflater mInfalter;
	/**
	 * down and delPosition together select the one row that shows the delete icon.
	 */
	private boolean down = false;
	private int delPosition = 0;

	public ListItemAdapter(Activity activity) {
		mInfalter = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	

	/**
	 * Passing false hides the icon on every row, whatever the position.
	 */
	public void setDelete(boolean down, int position) {
		this.down = down;
		delPosition = position;
		this.notifyDataSetChanged();
	}

	public void setData(List<Map<String, String>> _data) {
		// The caller's list is kept by reference, not copied, so later changes to it appear after
		// the next redraw.
		this.data = _data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInfalter.inflate(R.layout.clock_item_layout, null);
			holder = new Holder();
			holder.day = (TextView) convertView.findViewById(R.id.tvCityDay);
			holder.name = (TextView) convertView.findViewById(R.id.tvCityName);
			holder.time = (TextView) convertView.findViewById(R.id.tvCityTime);
			holder.ivDelete = (ImageView) convertView
					.findViewById(R.id.ivDelete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Each row resets the icon's visibility here, so an icon shown on a recycled view does not
		// carry over to another position.
		if (down && position == delPosition) {
			holder.ivDelete.setVisibility(View.VISIBLE);
		} else {
			holder.ivDelete.setVisibility(View.GONE);
		}

		Map<String, String> item = data.get(position);

		// A missing key yields null from the map.
		holder.name.setText(item.get("city"));
		holder.day.setText(item.get("day"));
		holder.time.setText(item.get("time"));

		return convertView;
	}

	class Holder {
		public TextView name;
		public TextView day;
		public TextView time;
		public ImageView ivDelete;
	}

}
