/*
 * Abstract base for screens that load paged data into a pull-to-refresh list or grid. onCreateView
 * inflates the subclass layout and wires the refresh callbacks. onActivityCreated creates
 * requestAction, lets the subclass build its adapter, installs the result listener and starts a
 * header refresh. Each refresh or load-more sets isRefresh, has the subclass fill para in
 * onloadData, and sends it through requestData. Results come back to handleData's listener: a
 * String means an error message, null means no data, and anything else goes to the subclass's
 * BindData.
 */
package net.dravator.xhgj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.view.AbPullToRefreshView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;

import org.drarivel.xnews_international.R;

/**
 * 基础列表Fragment
 *
 */
@SuppressLint("ValidFragment")
public abstract class PullViewFragment extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    /**
     * Subclasses return their root view, which must contain mPullRefreshView, because onCreateView
     * looks it up without a null check.
     */
    public abstract View setContentView(LayoutInflater inflater);

    /**
     * Either view may be null when the layout lacks it.
     */
    protected ListView listView;
    protected GridView gridView;
    /**
     * Created in onActivityCreated; every page request and the result listener go through it.
     */
    protected RequestAction requestAction;
    protected BaseAdapter baseAdapter;

    /**
     * 请求数据
     */
    protected RequestpPara para;

    protected AbPullToRefreshView abPullToRefreshView;

    /**
     * Optional observer, told before each page request and again after the built-in result
     * handling.
     */
    protected RequsetListener requsetListener;

    public interface RequsetListener {

        /**
         * 请求之前执行
         */
        void onPreExecute();

        /**
         * 请求之后执行
         */
        void onPostExecute(Object obj);
    }

    public void setRequsetListener(RequsetListener requsetListener) {
        this.requsetListener = requsetListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: the empty-data and alert views are found first, and the progress style
        // needs the pull view's header and footer.
        View convertView = setContentView(inflater);
        initNotDataView(convertView);
        abPullToRefreshView = (AbPullToRefreshView) convertView.findViewById(R.id.mPullRefreshView);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        setProgressStyle(R.drawable.progress_circular);
        initView(convertView);
        return convertView;
    }

    public void initView(View view) {
        gridView = (GridView) view.findViewById(R.id.mGridView);
        if (gridView != null) {
            gridView.setOnItemClickListener(this);
        }
        listView = (ListView) view.findViewById(R.id.mListView);
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestAction must exist before initAdapter and handleData, because handleData installs
        // its listener; handleData then starts the first refresh.
        super.onActivityCreated(savedInstanceState);
        requestAction = new RequestAction(getActivity());
        initAdapter();
        handleData();
    }

    /**
     * 设置加载进度条
     */
    protected void setProgressStyle(int rescouceId) {
        // The header and footer get the same drawable.
        abPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getActivity().getResources().getDrawable(rescouceId));
        abPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                getResources().getDrawable(rescouceId));
    }

    protected abstract void initAdapter();

    /**
     * 筛选参数
     */
    protected abstract void onloadData();

    @Override
    public void initNotDataView(View view) {
        uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
        alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
        if (uiNotDataView != null) {
            uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
                @Override
                public void load() {
                    // Tapping the empty view reloads through a header refresh, unless
                    // clickLoadData() returns true.
                    if (!clickLoadData()) {
                        abPullToRefreshView.headerRefreshing();
                    }
                }
            });
        }
    }

    protected void handleData() {
        requestAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                if (requsetListener != null) {
                    requsetListener.onPreExecute();
                }
            }

            @Override
            public void onPostExecute() {
                // The refresh and load-more indicators stop first, for every outcome.
                stopRefresh();
                Object object = requestAction.getData();
                uiNotDataView.gone();
                if (object != null) {
                    // A String result carries an error message. A failed refresh shows the empty
                    // view, and a failed load-more turns off further load-more; both show the
                    // alert.
                    if (object instanceof String) {// 错误信息
                        if (isRefresh) {
                            uiNotDataView.show();
                        } else {
                            abPullToRefreshView.getFooterView().hide();
                            abPullToRefreshView.setLoadMoreEnable(false);
                        }
                        alertView.show(R.drawable.network_error, object.toString());
                    } else {
                        BindData(object);
                    }
                } else {
                    // A null result is treated as no data.
                    uiNotDataView.show();
                }
                // The listener gets the raw result, error strings included.
                if (requsetListener != null) {
                    requsetListener.onPostExecute(object);
                }
            }
        });

        // Starts the first load once the listener is in place.
        abPullToRefreshView.headerRefreshing();
    }

    protected void requestData() {
        requestAction.setRequestpPara(para);
        // The request is sent even when offline; the check afterwards only stops the indicators
        // and shows the network alert at once.
        requestAction.execute(isRefresh);
        if (!UIApplication.application.isHasNetWork()) {
            stopRefresh();
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

    protected abstract void BindData(Object object);

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        abPullToRefreshView.onHeaderRefreshFinish();
        abPullToRefreshView.onFooterLoadFinish();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Load-more: BindData adds to the rows, and on an error the footer is turned off.
        isRefresh = false;
        onloadData();
        requestData();

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Refresh: BindData clears the rows first, and on an error the empty view is shown.
        isRefresh = true;
        onloadData();
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        super.onItemClick(arg0, arg1, arg2, arg3);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
