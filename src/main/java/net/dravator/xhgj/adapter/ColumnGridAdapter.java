/*
 * Shows column titles in a grid and reports taps to a listener. setData replaces the contents, and
 * each getView inflates a fresh item, sets its title and attaches an ItemClick holding that item's
 * model and position. A tap is forwarded to the listener only if one is set.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.xhgj.bean.TabTitleEnttiy;

import org.drarivel.xnews_international.R;

public class ColumnGridAdapter extends BaseAdapter {

	public interface ColumnsItemClickListener {
		void click(TabTitleEnttiy model, int position);
	}

	ColumnsItemClickListener clickListener;
	private LayoutInflater mInflater;
	private ArrayList<Object> allItems = new ArrayList<Object>();
	private ViewHolder holder;

	public ColumnGridAdapter(Context context) {
		super();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setColumnsItemClickListener(ColumnsItemClickListener _clickListener) {
		clickListener = _clickListener;
	}

	/**
	 * Copies the elements, so later changes to the argument list are not seen.
	 */
	public void setData(ArrayList<Object> object) {
		allItems.clear();
		allItems.addAll(object);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return allItems != null ? allItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Elements must be TabTitleEnttiy for the cast in getView.
		return allItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		view = mInflater.inflate(R.layout.column_grid_item_layout, null);
		holder = new ViewHolder();
		holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		TabTitleEnttiy _model=(TabTitleEnttiy) getItem(position);
		holder.tvTitle.setText(_model.getTitle());
		holder.tvTitle.setOnClickListener(new ItemClick(_model, position));
		return view;
	}

	class ViewHolder {
		public TextView tvTitle;
	}
	
	/**
	 * Holds the model and position from the moment the item was bound.
	 */
	class ItemClick implements View.OnClickListener{
		private TabTitleEnttiy model;
		private int position;
		public ItemClick(TabTitleEnttiy _model,int _position){
			this.model=_model;
			this.position=_position;
		}
		@Override
		public void onClick(View v) {
			// With no listener set, taps are ignored.
			if(clickListener!=null){
				clickListener.click(model, position);
			}
		}
		
	}
}
