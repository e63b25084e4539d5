/*
 * Lays a list out as swipeable pages of four grid cells each inside a GridScrollView, with a row
 * of dot indicators when there is more than one page. setGridView splits the list into pages,
 * gives each page's GridView an IndexGridAdapter over its slice, and returns to page 0. The
 * current page is kept at class level through ViewCfg. The page listener writes it, and a cell tap
 * reads it to map the cell back to the full list. The matching NewsServiceEntity is then passed to
 * the IGridViewOnitemListener. Touch interception keeps horizontal swipes from the parent when
 * there are several pages.
 */
package net.dravator.xhgj.live.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.xhgj.live.ViewCfg;
import net.dravator.xhgj.live.entity.NewsServiceEntity;
import net.dravator.xhgj.live.util.DensityUtil;

import org.drarivel.xnews_international.R;

public class GroupGridPagesView<T> extends RelativeLayout {

    private List<T> listDate = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private GridView gridViewMain;
    private GridScrollView myScrollView;
    private LinearLayout layPage;
    /**
     * Page count of this instance; initViewFirst resets it to 0.
     */
    private int pageCount = 0;

    /**
     * Items per page; setGridView sets it to 4, and it is used both to slice the list and to map a
     * tapped cell back to its list index.
     */
    private int pageNum = 0;

    HashMap<Object, Object> hashMaps = new HashMap<>();


    List<Object> locallist = null;
    View downloadview = null;

    private IGridViewOnitemListener gridViewOnitemListener = null;

    public GridScrollView getMyScrollView(){
        return myScrollView;
    }


    /**
     * Unlike the AttributeSet constructor, this one does not call initView, so the layout fields
     * stay null until initView runs; initViewFirst and setGridView depend on them.
     */
    public GroupGridPagesView(Context context) {
        super(context);
    }

    public GroupGridPagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IGridViewOnitemListener getGridViewOnitemListener() {
        return gridViewOnitemListener;
    }

    public void setGridViewOnitemListener(
            IGridViewOnitemListener gridViewOnitemListener) {
        this.gridViewOnitemListener = gridViewOnitemListener;
    }

    public static interface IGridViewOnitemListener {
        public void callBackList(NewsServiceEntity t);
    }

    public void initView(Context context) {

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.groupgridview_layout, null);
        addView(view);
        layPage = (LinearLayout) findViewById(R.id.layPage);
        myScrollView = (GridScrollView) findViewById(R.id.scrollView);
        myScrollView.setPageListener(new MyPageListener());


    }



    /**
     * Clears the list, the pages and the indicators and returns to page 0; ViewCfg's page is reset
     * too because the click listener reads it.
     */
    public  void initViewFirst(){
        listDate = new ArrayList<>();
        myScrollView.removeAllViews();
        ViewCfg.setCurPage(0);
        pageCount=0;
        layPage.removeAllViews();
        myScrollView.setToScreen(0);
    }

    /**
     * 按每页4个分页显示数据
     *
     * @param _listDate
     */

    public void setGridView(final List<T> _listDate) {
        try {
        // A null or empty list returns early and leaves whatever is already shown in place.
        if (_listDate == null || _listDate.size() <=0) {
            return;
        }

       initViewFirst();
            listDate = _listDate;

            RelativeLayout.LayoutParams pl = null;

            int viewcount = _listDate.size();//传过来的view的总个数


            pl = (RelativeLayout.LayoutParams) myScrollView.getLayoutParams();
            pl.width = LayoutParams.FILL_PARENT;
            pl.height = DensityUtil.dip2px(getContext(), 82);
            myScrollView.setLayoutParams(pl);

            pageNum = 4;


            // Rounds up: 10 items give 10 % 4 = 2, so 10 / 4 + 1 = 3 pages, while 8 items give
            // exactly 2.
            if (viewcount % pageNum > 0) {

                pageCount = viewcount / pageNum + 1;
            } else {
                pageCount = viewcount / pageNum;
            }

        myScrollView.removeAllViews();
        if (myScrollView.getChildCount() == 0) {

            for (int i = 0; i < pageCount; i++) {
                gridViewMain = (GridView) layoutInflater.inflate(R.layout.index_gridview, null);
                // Each page's GridView id is its page index, and pages are added in order, so
                // child i of the scroll view is page i.
                gridViewMain.setId(i);
                gridViewMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
                final IndexGridAdapter indexGri = new IndexGridAdapter(getContext());
                gridViewMain.setAdapter(indexGri);
                gridViewMain.setOnItemClickListener(gridListener);


                gridViewMain.setGravity(Gravity.CENTER);
                myScrollView.addView(gridViewMain);


            }

        }

        for (int i = 0; i < pageCount; i++) {
            final int startposition = pageNum * i;
            // The end index is exclusive and capped at the list size; with 10 items, page 2 gets
            // indices 8 to 10, which are the last two items.
            final int endposition = pageNum * (i + 1) > viewcount ? viewcount : (pageNum * (i + 1));

            GridView gridViewitem = (GridView) myScrollView.getChildAt(i);
            if (gridViewitem != null) {
                IndexGridAdapter indexGridAdapter = (IndexGridAdapter) gridViewitem.getAdapter();
                indexGridAdapter.setList(listDate, startposition, endposition);
                indexGridAdapter.notifyDataSetChanged();
            }
        }

            ViewCfg.setCurPage(0);
            setCurPage(0);
            myScrollView.setToScreen(0);

        } catch (Resources.NotFoundException e) {
        }
    }



    private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            GridView gridItem = (GridView) myScrollView.getChildAt(ViewCfg.getCurPage());
            if (gridItem != null) {

                // Converts the cell position to a list index using the current page; for example,
                // position 1 on page 2 gives 1 + 2 * 4 = 9. The element is cast to
                // NewsServiceEntity, and the cast throws ClassCastException for any other element
                // type.
                int item = position + (ViewCfg.getCurPage()) * pageNum;
                IndexGridAdapter indexGridAdapter = (IndexGridAdapter) gridItem.getAdapter();
                if (indexGridAdapter != null) {
                    NewsServiceEntity columnEntity = (NewsServiceEntity) listDate.get(item);

                    if (gridViewOnitemListener != null) {
                       gridViewOnitemListener.callBackList(columnEntity);
                    }
                }

            }

        }
    };


    /**
     * 翻页时更新当前页和页码指示
     *
     */
    private class MyPageListener implements GridScrollView.PageListener {
        public void page(int page) {
            // Clamps the reported page to the last valid index, so page 5 with 3 pages becomes 2,
            // before storing it and redrawing the dots.
            if (page < 0) page = 0;
            else if (page > (pageCount - 1)) page = (pageCount - 1);

            ViewCfg.setCurPage(page);
            setCurPage(page);
        }
    }

    private void setCurPage(int page) {
        // With several pages, the indicators are rebuilt from scratch, one per page, and the
        // current one uses the checked drawable; with a single page the row is hidden.
        // setReturnstatus receives false or true to match.
        if (pageCount > 1) {
            myScrollView.setReturnstatus(false);
            layPage.setVisibility(VISIBLE);
            layPage.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                ImageView imgCur = new ImageView(getContext());
                imgCur.setId(i);
                if (imgCur.getId() == page) { //选中状态
                    imgCur.setBackgroundResource(R.drawable.point_manager_checkon);
                } else {
                    imgCur.setBackgroundResource(R.drawable.point_manager_checkno);
                }

                layPage.addView(imgCur);
            }

        } else {
            myScrollView.setReturnstatus(true);
            layPage.setVisibility(GONE);
            layPage.removeAllViews();


        }

    }


    /**
     * Horizontal and vertical travel accumulated since ACTION_DOWN, plus the last touch position,
     * used to decide whether this view or its parent owns a drag.
     */
    float xDistance, yDistance, xLast, yLast;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                if (pageCount > 1) {
                    // With more than one page, the parent is barred from taking the gesture right
                    // from the start so that a horizontal swipe can turn pages.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // The totals are compared, not the latest step; once vertical travel reaches
                // horizontal travel the parent may intercept again, so an enclosing view can still
                // scroll vertically.
                if (xDistance > yDistance) {
                    if (pageCount > 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                } else {
                    if (pageCount > 1) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
             default:
                 break;

        }

        return super.onInterceptTouchEvent(ev);
    }

}
