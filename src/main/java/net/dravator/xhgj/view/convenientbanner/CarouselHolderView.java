/*
 * Binds a NewsEntity to one carousel page. createView inflates the item layout and caches its
 * image and title views, so it must run before UpdateUI. UpdateUI loads the thumbnail with a
 * default placeholder, sets the topic as the title, and makes a click on the page report its
 * position to the listener set by openImgs.
 */
package net.dravator.xhgj.view.convenientbanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.view.convenientbanner.holder.Holder;

import org.drarivel.xnews_international.R;

public class CarouselHolderView implements Holder<NewsEntity> {

    private View mItemView;
    private ImageView mImage;
    private TextView mTitle;
    /**
     * Optional; while it is null, clicks do nothing.
     */
    private IOnItemClick click;

    @Override
    public View createView(Context context) {
        mItemView = LayoutInflater.from(context).inflate(R.layout.imageindicator_item_layout, null);
        mImage = (ImageView) mItemView.findViewById(R.id.ivHeadImg);
        mTitle = (TextView) mItemView.findViewById(R.id.tvTitle);
        return mItemView;
    }

    public void openImgs(IOnItemClick listener) {
        click = listener;
    }

    @Override
    public void UpdateUI(Context context, final int position, NewsEntity data) {
        //显示图片
        ImageLoaderUtil.displayImage(context, mImage, data.getHomeThumb(), R.drawable.iv_xianchang_default_16_9);

        //显示标题
        String title = data.getTopic();
        mTitle.setText(title);

        // A new listener is installed on every update, capturing that call's position and
        // replacing the previous one.
        mItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked at click time, so openImgs may also be called after binding.
                if (click != null) {
                    click.itemClick(position);
                }
            }
        });
    }

    public interface IOnItemClick {
        void itemClick(int index);
    }
}
