// Stand-in for askerov DynamicGrid's BaseDynamicGridAdapter (package spelled as the app's copy):
// a grid adapter over a list of items that the DynamicGridView can reorder by dragging.
package org.askerov.dynamicgid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final int mColumnCount;
    private final ArrayList<Object> mItems = new ArrayList<Object>();

    protected BaseDynamicGridAdapter(Context context, int columnCount) {
        this.mContext = context;
        this.mColumnCount = columnCount;
    }

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this(context, columnCount);
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /** Replaces all items. */
    public void set(List<?> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** The items in their current (possibly dragged) order. */
    @SuppressWarnings({"rawtypes"})
    public List getItems() {
        return mItems;
    }

    /** Moves the item at from to position to, shifting the ones between. */
    public void reorderItems(int from, int to) {
        if (from < 0 || to < 0 || from >= mItems.size() || to >= mItems.size() || from == to) {
            return;
        }
        Object item = mItems.remove(from);
        mItems.add(to, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
