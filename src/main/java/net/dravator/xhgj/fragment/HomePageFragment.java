/*
 * Home screen pager that fetches the column list and turns each column into a page. onViewCreated
 * sets the title bar by language, wires the column-settings button, and starts a RequestAction.
 * Its completion callback orders the columns, builds one fragment and title per column, and hands
 * them to addData. For Chinese, the order saved in the application is reapplied to the fetched
 * list and then saved back. For other languages, the fetched list goes to the activity's left
 * menu. Results from the column activity either jump to a page or rebuild the pages through
 * setData, and page changes are forwarded to an optional listener.
 */
package net.dravator.xhgj.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.activity.DynamicColumnActivity;
import net.dravator.xhgj.activity.FragmentHomeActivity;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.bean.ColumnListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.TabTitleEnttiy;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.fragment.NewsLiveFragment;

import org.drarivel.xnews_international.R;

/**
 * 首次界面
 */
public class HomePageFragment extends BasePageFragment {

    private ArrayList<Object> fragments = new ArrayList<Object>();
    /**
     * Stays "0" only when the fragment has no arguments bundle; otherwise it takes the "id"
     * argument.
     */
    private String latticeid = "0";
    private RequestAction action;
    /**
     * True only for Chinese, and copied into every page's arguments.
     */
    private boolean isNavBarShow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageChinese) {
            view.findViewById(R.id.llTitleLayout).setVisibility(View.VISIBLE);
            isNavBarShow = true;
        } else {
            view.findViewById(R.id.llTitleLayout).setVisibility(View.GONE);
            isNavBarShow = false;
        }
        View colum_display = view.findViewById(R.id.colum_display);
        colum_display.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chinese opens the column activity without extras; other languages pass
                // columnArr, which is still null if no response has arrived yet.
                if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageChinese) {

                    Intent intent = new Intent(getActivity(), DynamicColumnActivity.class);
                    // Started through the activity with request code 1, so the result is delivered
                    // to the activity first.
                    getActivity().startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(getActivity(), DynamicColumnActivity.class);
                    intent.putExtra("list", columnArr);
                    getActivity().startActivityForResult(intent, 1);
                }
                getActivity().overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_out);
            }
        });

        Bundle extras = getArguments();
        if (extras != null) {
            latticeid = extras.getString("id");
        }
        action = new RequestAction(getActivity());
        action.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // The loading bar is hidden even when the response is null or of another type.
                proloading.setVisibility(View.GONE);
                Object object = action.getData();
                if (null != object && object instanceof ColumnListEntity) {
                    ArrayList<ColumnEntity> finalColumns = new ArrayList<ColumnEntity>();
                    List<ColumnEntity> olbColumns;
                    HashMap<Integer, Integer> oldColumnsPosition = new HashMap<Integer, Integer>();
                    columnArr = new ArrayList<ColumnEntity>();
                    ArrayList<ColumnEntity> datas = ((ColumnListEntity) object)
                            .getData();

                    if (datas != null) {
                        // Type "121" entries set the home column id and move to the front once the
                        // list is non-empty. Example: fetched [A, B(121), C] gives [A], then [B,
                        // A], then [B, A, C].
                        for (ColumnEntity entity : datas) {
                            if ("121".equals(entity.getType())) {
                                UIApplication.getInstance().setHomeColumnId(entity.getId());
                            }
                            if ("121".equals(entity.getType()) && columnArr.size() != 0) {
                                columnArr.add(0, entity);
                            } else {
                                columnArr.add(entity);
                            }
                        }
                    }
                    // Merge: saved columns keep their saved order when the fetch still contains
                    // them, saved ones missing from the fetch are dropped, and new fetched columns
                    // are slotted in by their fetched index.
                    if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageChinese) {
                        olbColumns = UIApplication.getInstance().getColumnsLocal();
                        if (null == olbColumns || olbColumns.size() == 0) {
                            finalColumns.addAll(columnArr);
                        } else {
                            for (ColumnEntity columnEntity : olbColumns) {
                                for (int j = 0; j < columnArr.size(); j++) {
                                    if (columnArr.get(j).getId() == columnEntity.getId()) {
                                        finalColumns.add(columnArr.get(j));
                                        // Used as a set of fetched indexes that already matched a
                                        // saved column.
                                        oldColumnsPosition.put(j, j);
                                        break;
                                    }
                                    continue;

                                }
                            }
                            // Example: fetched [H, X, Y, Z] and saved [Y, X] give [Y, X] from the
                            // first pass. Then H (j=0) goes to the front, giving [H, Y, X], and Z
                            // (j=3, not below 3) is appended, giving [H, Y, X, Z].
                            for (int j = 0; j < columnArr.size(); j++) {
                                if (oldColumnsPosition.containsKey(j)) {
                                    continue;
                                } else {
                                    if (j == 0 && finalColumns.size() != 0) {
                                        finalColumns.add(0, columnArr.get(j));
                                    } else if (j < finalColumns.size()) {
                                        finalColumns.add(j, columnArr.get(j));
                                    } else {
                                        finalColumns.add(columnArr.get(j));
                                    }
                                }

                            }
                        }
                        // Saving the merged order makes it the saved order the next response is
                        // merged against.
                        UIApplication.getInstance().setColumnsLocal(finalColumns);
                    } else {
                        FragmentHomeActivity homeActivity = (FragmentHomeActivity) getActivity();
                        if (columnArr != null) {
                            // getActivity returns null once the fragment is detached, so the menu
                            // update is skipped then.
                            if (homeActivity != null) {
                                homeActivity.setLeftMenuData(columnArr);
                            }
                            finalColumns.addAll(columnArr);
                        }
                    }

                    ArrayList<Object> titles = new ArrayList<Object>();
                    ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
                    for (int j = 0; j < finalColumns.size(); j++) {
                        final ColumnEntity entity = finalColumns.get(j);
                        // A live page gets the column type as well and a fixed title; the
                        // application keeps its index j, which equals its page index, so with
                        // several such columns the last one wins.
                        if (entity.getType().equals("205"))// 如果是现场，加载专门的页面
                        {
                            NewsLiveFragment newsLiveFragment = new NewsLiveFragment();

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isNavBarShow", isNavBarShow);
                            bundle.putString("id", "" + entity.getId());
                            bundle.putString("columnType", entity.getType());
                            newsLiveFragment.setArguments(bundle);
                            alArrayList.add(newsLiveFragment);
                            TabTitleEnttiy title = new TabTitleEnttiy();
                            title.setTitle("现场");
                            titles.add(title);
                            UIApplication.application.setSceneColumnPosition(j);
                        } else {
                            NewsFragment newsFragment = new NewsFragment();

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isNavBarShow", isNavBarShow);
                            bundle.putString("id", "" + entity.getId());
                            newsFragment.setArguments(bundle);
                            alArrayList.add(newsFragment);
                            TabTitleEnttiy title = new TabTitleEnttiy();
                            title.setTitle(entity.getName());
                            titles.add(title);
                        }
                    }

                    // Replaces whatever pages were shown before, including those from an earlier
                    // response.
                    addData(alArrayList, titles);
                }
            }
        });
        RequestpPara para = new RequestpPara();
        para.getPara().put("action", HttpParams.ACTION_TAB);
        para.getPara().put("latticeid", latticeid);
        para.isCache = true;
        para.isPage = true;
        // The cache key joins the action and latticeid, so each latticeid is cached separately.
        para.setCacheKey(HttpParams.ACTION_TAB + latticeid);
        para.setTargetClass(ColumnListEntity.class);
        action.setRequestpPara(para);
        action.execute(true);

    }

    /**
     * Filled on each response with the reordered fetched columns; it is null until the first
     * response.
     */
    ArrayList<ColumnEntity> columnArr;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 2 jumps to the "position" extra (default 0). Any other code with data
            // rebuilds the pages from "columnsList", which setData needs to be non-null.
            if (resultCode == 2) {
                int pos = data.getIntExtra("position", 0);
                viewPager.setCurrentItem(pos);
            } else {
                List<ColumnEntity> columns = (List<ColumnEntity>) data
                        .getSerializableExtra("columnsList");
                setData(columns);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait shows the bar only for Chinese and calls setTouch(false); landscape always
        // hides it and calls setTouch(true).
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageChinese) {
                setNavBarVisiable(View.VISIBLE);
            } else {
                setNavBarVisiable(View.GONE);
            }
            viewPager.setTouch(false);
        } else {
            setNavBarVisiable(View.GONE);
            viewPager.setTouch(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    public void scrollToTop() {
        // Does nothing when the current page is not a NewsFragment.
        NewsFragment newsFragment = getCurrentFragment();
        if (newsFragment!=null) {
            newsFragment.scrollToTop();
        }
    }

    /**
     * Builds pages in the caller's order without the "121" reordering, without saving to local
     * storage and without updating columnArr.
     */
    public void setData(List<ColumnEntity> columns) {
        ArrayList<Object> titleEnttiys = new ArrayList<Object>();
        ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
        for (int i = 0; i < columns.size(); i++) {
            ColumnEntity entity = columns.get(i);
            if (entity.getType().equals("205"))// 如果是现场，加载专门的页面
            {
                NewsLiveFragment slivefragment = new NewsLiveFragment();
                Bundle args2 = new Bundle();
                args2.putBoolean("isNavBarShow", isNavBarShow);
                args2.putString("id", "" + entity.getId());
                args2.putString("columnType", entity.getType());
                slivefragment.setArguments(args2);
                alArrayList.add(slivefragment);
                TabTitleEnttiy title = new TabTitleEnttiy();
                title.setTitle("现场");
                titleEnttiys.add(title);
                // Records the index so the application knows which page holds the live column.
                UIApplication.application.setSceneColumnPosition(i);
            } else {
                NewsFragment fragment = new NewsFragment();
                Bundle args = new Bundle();
                args.putString("id", "" + entity.getId());
                args.putBoolean("isNavBarShow", isNavBarShow);
                fragment.setArguments(args);
                alArrayList.add(fragment);
                TabTitleEnttiy title = new TabTitleEnttiy();
                title.setTitle(entity.getName());
                titleEnttiys.add(title);
            }
        }
        addData(alArrayList, titleEnttiys);
    }

    public interface OnPageChangeListener {
        public void onPageChange(int pageNo);
    }

    /**
     * Optional; onPageChange ignores page changes while it is null.
     */
    OnPageChangeListener pageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Reached only through the base listener, so nothing is forwarded unless the host is a
     * FragmentHomeActivity.
     */
    @Override
    protected void onPageChange(int pageNo) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageChange(pageNo);
        }
    }
}
