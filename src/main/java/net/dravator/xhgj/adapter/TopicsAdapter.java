/*
 * Lists news with String items mixed in as section headings: addItems appends a batch, and
 * getItemViewType maps each String to TOPIC.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 专题：新闻列表，中间插有分组标题（String项，显示为TOPIC行）。
 */
public class TopicsAdapter extends NewsAdapter {

	public TopicsAdapter(Context context) {
		super(context);
	}

	public void addItems(ArrayList<Object> list) {
		if (list != null) {
			alObjects.addAll(list);
		}
		// Runs even for a null batch.
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		if (getItem(position) instanceof String) {
			return TOPIC;
		}
		return super.getItemViewType(position);
	}
}
