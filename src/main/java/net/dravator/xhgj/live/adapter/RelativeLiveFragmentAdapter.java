/*
 * List adapter for related-live rows, each showing an image, topic, release date and comment count
 * from a SubRelativeLiveBean. setSubRelativeLiveBeens either replaces the rows (refresh) or
 * appends them (load more), then redraws. getView reuses recycled rows through a
 * RelativeLiveHolder stored as the view tag.
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.live.entity.SubRelativeLiveBean;
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.drarivel.xnews_international.R;

public class RelativeLiveFragmentAdapter extends BaseAdapter {

    private ArrayList<SubRelativeLiveBean> subRelativeLiveBeens = new ArrayList<SubRelativeLiveBean>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;


    public RelativeLiveFragmentAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty result is ignored, with no redraw, so an empty refresh leaves the previous
     * rows showing.
     */
    public void setSubRelativeLiveBeens(List<SubRelativeLiveBean> subRelativeLiveBeanList, boolean isRefresh) {
        if (subRelativeLiveBeanList == null || subRelativeLiveBeanList.size() <= 0) {
            return;
        }
        if (isRefresh) {
            if (subRelativeLiveBeens != null) {
                subRelativeLiveBeens.clear();
                subRelativeLiveBeens.addAll(subRelativeLiveBeanList);
            }

        } else {
            subRelativeLiveBeens.addAll(subRelativeLiveBeanList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subRelativeLiveBeens != null ? subRelativeLiveBeens.size() : 0;
    }

    @Override
    public SubRelativeLiveBean getItem(int position) {
        return subRelativeLiveBeens != null ? subRelativeLiveBeens.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so it changes whenever rows are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelativeLiveHolder relativeLiveHolder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the layout params set on the row layout's root
            // element.
            convertView = mLayoutInflater.inflate(R.layout.list_item_relative_live_fragmnet, null);
            relativeLiveHolder = new RelativeLiveHolder();
            relativeLiveHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            relativeLiveHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            relativeLiveHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            relativeLiveHolder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            // The holder is stored on the view, so a recycled row skips the four findViewById
            // lookups.
            convertView.setTag(relativeLiveHolder);
        } else {
            relativeLiveHolder = (RelativeLiveHolder) convertView.getTag();
        }

        SubRelativeLiveBean subRelativeLiveBean = subRelativeLiveBeens.get(position);
        // A null entry skips all binding.
        if (subRelativeLiveBean != null) {
            relativeLiveHolder.tvTitle.setText(subRelativeLiveBean.getTopic());
            relativeLiveHolder.tvTime.setText(subRelativeLiveBean.getReleasedate());
            // The count is joined to an empty string so setText gets a CharSequence; an int would
            // be taken as a string resource id.
            relativeLiveHolder.tvCount.setText(subRelativeLiveBean.getCommentcount() + "");
            //设置图片
            ImageLoaderUtil.displayImage(mContext, relativeLiveHolder.imageView,
                    subRelativeLiveBean.getImageurl(), R.drawable.iv_xianchang_default_16_9);
        }


        return convertView;
    }


    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class RelativeLiveHolder {
        public ImageView imageView;
        public TextView tvTitle, tvTime, tvCount;

    }

}
