/*
 * Binds a list of BarrageBean texts to inflated TextViews and plays the fade animation only the
 * first time each position is bound. shownMap, keyed by position, is the only state, and clearMap
 * empties it so that every row animates again.
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravator.xhgj.live.video.BarrageBean;

import org.drarivel.xnews_international.R;

/**
 * 弹幕列表：每条弹幕第一次显示时渐显，已显示过的位置记在map里，clearMap后重新渐显
 */
public class BarrageAdapter extends BaseAdapter {

    private Context mContext;
    private List<BarrageBean> data;
    /**
     * Keys are positions, not items, so a new item that lands at a position already seen does not
     * fade in until clearMap runs.
     */
    private Map<Integer, Boolean> shownMap = new HashMap<Integer, Boolean>();

    public BarrageAdapter(Context context, List<BarrageBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void clearMap() {
        shownMap.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem and getView still expect a list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_barrage, parent, false);
        }
        // The root of item_lv_barrage must be a TextView for this cast.
        TextView tv = (TextView) convertView;
        tv.setText(data.get(position).getBarrageText());
        // A recycled view reused at a new position still animates, because the check is on the
        // position, not on the view.
        if (!shownMap.containsKey(position)) {
            shownMap.put(position, true);
            tv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.barrage_gradually));
        }
        return convertView;
    }
}
