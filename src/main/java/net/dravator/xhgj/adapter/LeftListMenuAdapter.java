/*
 * Supplies the cells of a dynamic grid of columns, each with an icon and a title. The constructor
 * computes one square icon size from the screen width. getView inflates a cell for the position,
 * applies that size, loads the column's unselected thumbnail with a default drawable, and scales
 * the title font by name length.
 */
package net.dravator.xhgj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.utils.DensityUtil;
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.askerov.dynamicgid.BaseDynamicGridAdapter;
import org.drarivel.xnews_international.R;

/**
 * Title:左侧栏目Adapter
 */
public class LeftListMenuAdapter extends BaseDynamicGridAdapter {
	private ViewHolder holder;
	private LayoutInflater mInflater;
	private Context context;
	private int pWidth = 0;

	public LeftListMenuAdapter(Context context, int columnCount) {
		super(context, columnCount);
		this.context = context;
		mInflater = ((Activity) context).getLayoutInflater();
		int offset = (int) context.getResources().getDimension(
				R.dimen.slidingmenu_offset);
		int spacing = DensityUtil.dip2px(context, 5);
		// Two icons per row share the width left after the sliding menu offset and three 5dp gaps;
		// e.g. width 1080, offset 200 and spacing 15 give (1080 - 200 - 45) / 2 = 417.
		pWidth = (UIApplication.getInstance().getWight() - offset - (spacing * 3)) / 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A new view is inflated on every call, and convertView is not reused.
		view = mInflater.inflate(R.layout.left_list_menu_item_layout, null);

		holder = new ViewHolder();
		holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
		view.setTag(holder);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivIcon.getLayoutParams();
		params.width = pWidth;
		params.height = pWidth;
		holder.ivIcon.setLayoutParams(params);
		ColumnEntity entity = (ColumnEntity) getItem(position);
		if (entity != null) {
			holder.tvTitle.setText(entity.getName());
			ImageLoaderUtil.displayImage(context, holder.ivIcon,
					entity.getUnselectThumb(), R.drawable.left_list_menu_icon);
		}

		// Longer names get smaller text: size 10 above 14 characters, 13 for 11 to 14 characters,
		// and 16 otherwise.
		if (entity.getName().length() > 14) {
			holder.tvTitle.setTextSize(10);
		} else if (entity.getName().length() > 10) {
			holder.tvTitle.setTextSize(13);
		} else {
			holder.tvTitle.setTextSize(16);
		}

		return view;
	}

	class ViewHolder {
		TextView tvTitle;
		ImageView ivIcon;
	}

}
