/*
 * Adapter that copies one slice of a larger list into its own list and shows each item as text in
 * a grid cell. setList replaces the slice, and getView inflates a cell only when no recycled view
 * is passed in.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.live.entity.NewsServiceEntity;

import org.drarivel.xnews_international.R;

/**
 * GroupGridPagesView一页的数据：取列表中[start, end)的项
 */
public class IndexGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds references to the slice's items. setList clears and refills it, so an earlier slice
     * never lingers.
     */
    private List<Object> pageList = new ArrayList<Object>();

    public IndexGridAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * start and end must be valid subList bounds, or an IndexOutOfBoundsException is thrown. A
     * null list leaves the adapter empty. setList does not call notifyDataSetChanged itself.
     */
    public void setList(List<?> list, int start, int end) {
        pageList.clear();
        if (list != null) {
            pageList.addAll(list.subList(start, end));
        }
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public Object getItem(int position) {
        return pageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and only their text is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.index_gridview_item, parent, false);
        }
        Object item = pageList.get(position);
        TextView tvItem = (TextView) convertView.findViewById(R.id.tvItem);
        // NewsServiceEntity items show their URL. Any other item shows its toString, and a null
        // item shows "null".
        tvItem.setText(item instanceof NewsServiceEntity ? ((NewsServiceEntity) item).getUrl() : String.valueOf(item));
        return convertView;
    }
}
