/*
 * List view that stops an inline video once its row leaves the visible range, and lets the
 * adapter's player scroll or lock the list. setAdapter links a VideoBaseAdapter back to this view
 * as its scroll callback. The scroll listener installed by each constructor reports the visible
 * range, minus header rows, to that adapter while the user is scrolling.
 */
package net.dravator.xfg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import net.dravator.xfg.adapter.VideoBaseAdapter;
import net.dravator.xfg.comm.IListViewScoll;

public class BaseVideoListView extends VideoXListView implements
        IListViewScoll, AdapterView.OnItemClickListener {

    /**
     * Null unless setAdapter received a VideoBaseAdapter; other adapters are shown without
     * visibility tracking.
     */
    private VideoBaseAdapter baseAdapter;
    private boolean isScroll = false;

    public BaseVideoListView(Context context) {
        super(context);
        initView();
    }

    public BaseVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseVideoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {

        if (adapter instanceof VideoBaseAdapter) {
            this.baseAdapter = (VideoBaseAdapter) adapter;
            // Makes this view the target of the adapter's scroll calls.
            this.baseAdapter.setScrollListener(this);
        }
        super.setAdapter(adapter);
    }

    private void initView() {
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any nonzero state (touch scroll or fling) counts as scrolling, and idle (0)
                // clears it.
                if (scrollState > 0) {
                    isScroll = true;
                } else {
                    isScroll = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // onScroll also fires during layout; the flag limits range checks to real
                // scrolling.
                if (isScroll) {
                    if (null != baseAdapter) {
                        int headCount = getHeaderViewsCount();
                        // Header count is subtracted from both ends: 2 headers with visible 3..7
                        // sends 1..5.
                        baseAdapter.setPositionArr(
                                getFirstVisiblePosition() - headCount,
                                getLastVisiblePosition() - headCount);
                    }
                }
            }
        });
    }

    @Override
    public void scroll(int x, int y, boolean _flag) {
        // A true flag hides the vertical scrollbar and passes false to setScrollable, and a false
        // flag does the reverse.
        setVerticalScrollBarEnabled(_flag ? false : true);
        scrollTo(x, y);// 横纵坐标滚动到
        setFocusable(true);
        setScrollable(_flag ? false : true);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

}
