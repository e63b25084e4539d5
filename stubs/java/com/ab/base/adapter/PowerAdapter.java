// Stand-in for andbase (com.ab) PowerAdapter: a list adapter that inflates one row layout and
// binds each given view id to the item field of the same index, by reflection, as text.
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class PowerAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutId;
    protected int[] mViewIds;
    protected Class<T> mClass;
    protected String[] mFieldNames;
    protected List<T> mItems = new ArrayList<T>();

    public PowerAdapter(Context context, int layoutId, int[] viewIds, Class<T> clazz, String[] fieldNames) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mViewIds = viewIds;
        mClass = clazz;
        mFieldNames = fieldNames;
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /** Appends the rows; the list is told to redraw either way (the flag is kept for callers). */
    public void addAll(List<T> list, boolean notify) {
        if (list != null) {
            mItems.addAll(list);
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, parent, false);
        }
        Object item = getItem(position);
        int n = Math.min(mViewIds.length, mFieldNames.length);
        for (int i = 0; i < n; i++) {
            View view = convertView.findViewById(mViewIds[i]);
            if (view != null) {
                bindView(view, fieldValue(item, mFieldNames[i]));
            }
        }
        return convertView;
    }

    /** Shows a field value in its view: text views get the value as text. */
    protected void bindView(View view, Object value) {
        if (view instanceof TextView) {
            ((TextView) view).setText(value == null ? "" : String.valueOf(value));
        }
    }

    /** Reads the named field from the item's own class (or a superclass). */
    public static Object fieldValue(Object item, String name) {
        if (item == null || name == null) {
            return null;
        }
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
