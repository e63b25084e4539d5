/*
 * Reuses NewsAdapter's rows and shows a rank number on each.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import net.dravator.xhgj.bean.NewsEntity;

/**
 * 排行：新闻列表，每行前显示名次（1开始）。
 */
public class RankAdapter extends NewsAdapter {

	public RankAdapter(Context context) {
		super(context);
	}

	public void addItems(ArrayList<NewsEntity> list) {
		addList(list);
	}

	@Override
	protected View getItemView(int position, View convertView) {
		View view = super.getItemView(position, convertView);
		// Only rows tagged with a NewsHolder get a rank; position 0 shows "1", position 9 shows
		// "10". Visibility is set every time because rows are recycled.
		if (view != null && view.getTag() instanceof NewsHolder) {
			NewsHolder holder = (NewsHolder) view.getTag();
			if (holder.rank != null) {
				holder.rank.setVisibility(View.VISIBLE);
				holder.rank.setText(String.valueOf(position + 1));
			}
		}
		return view;
	}
}
