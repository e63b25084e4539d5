/*
 * Shows each reason string as the text of a common_report_item view, reusing convertView when one
 * is given; the list data comes from CommBaseAdapter.
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.drarivel.xnews_international.R;

/**
 * 举报理由列表（ReportDialog的GridView），每项一个文字
 */
public class ReportDataAdapter extends CommBaseAdapter<String> {

    public ReportDataAdapter(Context context) {
        // mContext is a CommBaseAdapter field, set here because getView inflates with it.
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_report_item, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
