/*
 * Lists city names and shows a letter heading above a row whenever its initial differs from the
 * previous row's. Each name goes through PinYinUnits to a head string, and getAlpha reduces that
 * to an upper-case letter or "#"; groups therefore only form when the data arrives ordered by
 * initial.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dravator.xhgj.utils.PinYinUnits;

import org.drarivel.xnews_international.R;

/**
 * 选择城市：按拼音首字母分组，每组第一行上方显示字母。
 */
public class SelectionLocationAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<String> list = new ArrayList<String>();

	public SelectionLocationAdapter(Context context, String[] data) {
		mInflater = LayoutInflater.from(context);
		if (data != null) {
			list.addAll(Arrays.asList(data));
		}
	}

	/**
	 * Returns the live list, so changes made through it show after notifyDataSetChanged.
	 */
	public List<String> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.selection_location_item, null);
			holder = new ViewHolder();
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.name = (TextView) convertView.findViewById(R.id.chengshinane);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = list.get(position);
		holder.name.setText(name);
		String current = getAlpha(headOf(name));
		// The first row compares against " ", which getAlpha never returns, so it always shows its
		// letter.
		String previous = position > 0 ? getAlpha(headOf(list.get(position - 1))) : " ";
		if (!previous.equals(current)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(current);
		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	private String headOf(String name) {
		return PinYinUnits.stringArrayToString(PinYinUnits.getHeadByString(name));
	}

	/**
	 * 首字母（大写）；不是字母时为"#"
	 */
	public String getAlpha(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		// Example: " bj" trims to "bj" and gives "B"; "1a" gives "#".
		char c = str.trim().substring(0, 1).charAt(0);
		if (String.valueOf(c).matches("[A-Za-z]")) {
			return String.valueOf(c).toUpperCase();
		}
		return "#";
	}

	class ViewHolder {
		TextView alpha;
		TextView name;
	}
}
