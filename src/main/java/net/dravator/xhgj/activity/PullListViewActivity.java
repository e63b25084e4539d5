/*
 * Base for list screens that load data through one RequestAction and bind each result into the
 * list. onCreate sets the layout returned by the subclass, prepares the list and empty views,
 * creates the request action, runs the subclass init, and then handleData installs the result
 * handler and starts the first load. Each result is sorted three ways: a String is a network
 * failure message, any other non-null object goes to BindData, and null shows the empty view. An
 * optional RequsetListener is told before and after each request.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.bean.RequestpPara;

import org.drarivel.xnews_international.R;

public abstract class PullListViewActivity extends BaseActivity {
    /**
     * Optional hook for outside code, called around every request the base handler processes.
     */
    public interface RequsetListener {
        public abstract void onPreExecute();

        public abstract void onPostExecute(Object obj);
    }

    // 上下文 http连接请求
    protected RequestAction requestAction;
    // 请求参数
    protected RequestpPara para;
    protected BaseAdapter baseAdapter;
    protected RequsetListener requsetListener;

    /**
     * @param requsetListener
     *            the requsetListener to set
     */
    public void setRequsetListener(RequsetListener requsetListener) {
        this.requsetListener = requsetListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        super.initView();
        initXListView();
        initNotDataView();
        // 初始化请求
        requestAction = new RequestAction(this);
        init();
        handleData();
    }

    protected void handleData() {
        // 连接请求控制
        requestAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                if (requsetListener != null) {
                    requsetListener.onPreExecute();
                }
                // A refresh hides the load-more footer; the footer is shown again only when a
                // subclass calls showLoadMore.
                if (isRefresh) {
                    listView.hideLoadMore();
                }
            }

            @Override
            public void onPostExecute() {
                // Runs first on every completion, whatever the outcome, so the pull-to-refresh
                // indicator never stays spinning.
                stopRefresh();
                Object object = requestAction.getData();
                // The empty view is hidden first, so each outcome below starts from a clean state
                // and shows it again only if needed.
                uiNotDataView.gone();
                if (object != null) {
                    if (object instanceof String) // 没有网络
                    {
                        // A failed refresh shows the empty view, while a failed load-more only
                        // hides the footer and keeps the rows already loaded.
                        if (isRefresh) {
                            uiNotDataView.show();// 刷新出现的没有网络
                        } else {
                            // 加载更多出现的没有网络
                            showLoadMore(false);
                        }
                        alertView.show(R.drawable.network_error, object.toString());
                    } else // 获取到数据
                    {
                        BindData(object);
                    }
                } else // 联网，但服务器异常或是无数据
                {
                    // 刷新出则抱歉页面
                    uiNotDataView.show();
                }
                // The listener gets the raw result, including null or the error String.
                if (requsetListener != null) {
                    requsetListener.onPostExecute(object);
                }
            }
        });
        // Called only after the task listener is set, so the first result already reaches the
        // handler above.
        loadData(baseAdapter);
    }

    protected abstract void init();

    public abstract View getContentView();

    protected abstract void BindData(Object object);

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

}
