/*
 * Builds a tabbed pager of news columns under one parent lattice. When the view is created it
 * requests the column list for that parent. On success it creates one NewsFragment per column,
 * passing the column id and area type as arguments, and hands the fragments and tab titles to
 * addData. Rotation shows or hides the nav bar, and scrollToTop forwards to the page in view.
 */
package net.dravator.xhgj.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.bean.ColumnListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.TabTitleEnttiy;
import net.dravator.xhgj.data.HttpParams;

import org.drarivel.xnews_international.R;

/**
 * 列表分页控制器
 *
 */
public class NewsPageFragment extends BasePageFragment {

    /**
     * Columns from the last successful tab request, in tab order.
     */
    ArrayList<ColumnEntity> columnArr;
    private RequestAction action;
    private ArrayList<Object> fragments = new ArrayList<Object>();
    /**
     * Parent lattice whose child columns become tabs; "0" unless an argument gives another value.
     */
    private String latticeid = "0";// 格子ID
    private String areatype = "0";// 地区码
    @SuppressLint("Recycle")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.colum_display).setVisibility(View.GONE);
        action = new RequestAction(getActivity());
        action.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // The loading indicator is hidden whatever the result.
                proloading.setVisibility(View.GONE);
                Object obj = action.getData();
                // Any other result, such as an error, leaves the pager without tabs.
                if (obj != null && obj instanceof ColumnListEntity) {
                    columnArr = ((ColumnListEntity) obj).getData();
                    ArrayList<Object> titles = new ArrayList<Object>();
                    ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
                    for (int i = 0; i < columnArr.size(); i++) {
                        ColumnEntity entity = columnArr.get(i);
                        // One NewsFragment per column. Its "id" argument becomes that fragment's
                        // latticeid, and areatype is passed through unchanged.
                        NewsFragment newsFragment = new NewsFragment();
                        Bundle extras = new Bundle();
                        extras.putString("id", entity.getId() + "");
                        extras.putString("areatype", areatype);
                        newsFragment.setArguments(extras);
                        alArrayList.add(newsFragment);
                        TabTitleEnttiy title = new TabTitleEnttiy();
                        title.setTitle(entity.getName());
                        titles.add(title);
                    }
                    // Fragments and titles share indices, so tab i shows column i.
                    addData(alArrayList, titles);
                }
            }
        });

        // Read before the request is built, so areatype is already set when the listener uses it
        // for the new fragments.
        if (getArguments() != null) {
            latticeid = getArguments().getString("latticeid", latticeid);
            areatype = getArguments().getString("areatype", areatype);
        }
        RequestpPara para = new RequestpPara();
        para.getPara().put("action", HttpParams.ACTION_TAB);
        para.getPara().put("parentid", latticeid);
        para.isCache = true;
        para.isPage = true;
        // One cache key per parent lattice.
        para.setCacheKey(HttpParams.ACTION_TAB + latticeid);
        para.setTargetClass(ColumnListEntity.class);
        action.setRequestpPara(para);
        // Always runs as a refresh.
        action.execute(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 当屏幕为竖屏
            setNavBarVisiable(View.VISIBLE);
        } else {//全屏
            setNavBarVisiable(View.GONE);
        }
    }

    public void scrollToTop() {
        // Forwards to the page in view, if there is one.
        if (getCurrentFragment() != null) {
            getCurrentFragment().scrollToTop();
        }
    }

}
