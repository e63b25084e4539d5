/*
 * Shows every column as a row and tracks which column ids the user has added or left out, holding
 * both as lists of string ids. The constructor seeds the lists from the saved "leftListMenu" and
 * "leftListMenuUnAdded" preference values, and setData supplies the rows. setColumnStatusChange
 * moves one id between the lists and redraws. Callers read the live lists through getAddedColumns
 * and getUnAddedColumns.
 */
package net.dravator.xhgj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.file.SharedPreferencesBase;

import org.drarivel.xnews_international.R;

/**
 * Title:栏目Adapter
 */
public class ColumnsEditAdapter extends BaseAdapter {
	/**
	 * 全部栏目List
	 */
	private ArrayList<ColumnEntity> allColumns = new ArrayList<ColumnEntity>();
	/**
	 * 已添加栏目List
	 */
	private ArrayList<String> addedList = new ArrayList<String>();
	/**
	 * 未添加栏目List
	 */
	private ArrayList<String> unaddedList = new ArrayList<String>();

	private ViewHolder holder;
	private LayoutInflater mInflater;

	public ColumnsEditAdapter(Context context) {
		// The context must be an Activity, because it is cast to one to reach its inflater.
		mInflater = ((Activity) context).getLayoutInflater();
		// 未添加
		String unAddStr = SharedPreferencesBase.getInstance(context)
				.getStrParams("leftListMenuUnAdded");
		List<String> unAdded = GsonTools.getList(unAddStr);
		// A null or empty result leaves the list empty rather than failing.
		if (unAdded != null && unAdded.size() > 0) {
			unaddedList.addAll(unAdded);
		}
		// 已添加
		String addedStr = SharedPreferencesBase.getInstance(context)
				.getStrParams("leftListMenu");
		List<String> dlist = GsonTools.getList(addedStr);
		if (dlist != null && dlist.size() > 0) {
			addedList.addAll(dlist);
		}

	}

	public void setData(List<ColumnEntity> columns) {
		// With no saved added ids, every supplied column starts as added; e.g. columns with ids 3
		// and 8 give addedList ["3", "8"].
		if (addedList.size() == 0) {
			for (int i = 0; i < columns.size(); i++) {
				addedList.add(columns.get(i).getId() + "");
			}
		}
		// Rows are appended, so each call adds to those already held.
		allColumns.addAll(columns);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int size = allColumns.size();
		return size;
	}

	public List<String> getUnAddedColumns() {
		return unaddedList;
	}

	public List<String> getAddedColumns() {
		return addedList;
	}

	/**
	 * 改变某个栏目状态
	 */
	public void setColumnStatusChange(int i) {
		ColumnEntity column = getItem(i);
		String columnId = column.getId() + "";
		// Ids are compared as strings, so column id 5 matches the stored "5"; the id then moves to
		// the other list.
		if (addedList.contains(columnId)) {
			addedList.remove(columnId);
			unaddedList.add(columnId);
		} else {
			addedList.add(columnId);
			unaddedList.remove(columnId);
		}
		notifyDataSetChanged();
	}

	@Override
	public ColumnEntity getItem(int position) {
		return allColumns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the holder stored as the view's tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.columns_edit_item_layout, null);
			holder.ivEditStatus = (ImageView) convertView
					.findViewById(R.id.ivEditStatus);
			holder.tvColumnsTitle = (TextView) convertView
					.findViewById(R.id.tvColumnsTitle);
			holder.ivNew = (ImageView) convertView.findViewById(R.id.ivNew);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ColumnEntity entity = getItem(position);
		if (entity != null) {
			holder.tvColumnsTitle.setText("" + entity.getName());
		}
		holder.ivNew.setVisibility(View.GONE);
		// There are three states: the remove icon for added ids, the add icon for unadded ids, and
		// the add icon plus the new badge for ids in neither list, such as a column absent from
		// both saved values.
		if (addedList.contains("" + entity.getId())) {
			holder.ivEditStatus
					.setImageResource(R.drawable.column_edit_item_remove);
		} else if (unaddedList.contains("" + entity.getId())) {
			holder.ivEditStatus
					.setImageResource(R.drawable.column_edit_item_add);
		} else {
			holder.ivEditStatus
					.setImageResource(R.drawable.column_edit_item_add);
			holder.ivNew.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView ivEditStatus;
		public TextView tvColumnsTitle;
		public ImageView ivNew;
	}
}
