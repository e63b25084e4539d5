/*
 * Shows each ColumnEntity of a dynamic grid as a cell holding its name; the items and column count
 * are handed to BaseDynamicGridAdapter, which stores them.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.dravator.xhgj.bean.ColumnEntity;

import org.askerov.dynamicgid.BaseDynamicGridAdapter;
import org.drarivel.xnews_international.R;

/**
 * 全部栏目：每格显示栏目名，编辑时可拖动排序。
 */
public class MenuColumnAdapter extends BaseDynamicGridAdapter {

	private LayoutInflater mInflater;

	public MenuColumnAdapter(Context context, List<ColumnEntity> items, int columnCount) {
		super(context, items, columnCount);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is not reused, so each position
		// always gets a fresh view.
		View view = mInflater.inflate(R.layout.column_grid_item_layout, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		ColumnEntity entity = (ColumnEntity) getItem(position);
		// A null item leaves the title as the layout defines it.
		if (entity != null) {
			tvTitle.setText(entity.getName());
		}
		return view;
	}
}
