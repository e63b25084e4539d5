/*
 * Shows a paged, cached list of news-flash items for one lattice id taken from the launching
 * intent. It builds on PullListViewActivity: onLoadData configures and runs the shared
 * requestAction, and BindData receives the parsed NewsFlashListEntiy and fills a PowerAdapter that
 * maps topic and releaseDate onto each row. Closing is routed through skipToPush, which opens the
 * start page first when the screen was reached from a push and the app was not already open.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.NewsFlashListEntiy;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;

import org.drarivel.xnews_international.R;

public class NewsFlashActivity extends PullListViewActivity {

	private String latticeid;
	private boolean push = false;

	@Override
	public View getContentView() {
		View contenView = getLayoutInflater().inflate(
				R.layout.temp_activity_layout, null);
		return contenView;
	}

	protected void BindData(Object object) {
		NewsFlashListEntiy newsList = (NewsFlashListEntiy) object;

		// A null or empty page leaves the adapter and the load-more footer unchanged. A refresh
		// that returns nothing therefore keeps the old items.
		if (newsList.getData() != null) {
			int size = newsList.getData().size();
			if (size > 0) {
				ArrayList<NewsEntity> entitys = (ArrayList<NewsEntity>) newsList
						.getData();
				if (isRefresh) {
					((PowerAdapter) baseAdapter).clear();
				}
				((PowerAdapter) baseAdapter).addAll(entitys, true);

				// The size of the received page tells requestAction whether another page can
				// follow.
				showLoadMore(requestAction.hasNextPage(size));
			}
		}
	}

	@Override
	public void finish() {
		skipToPush();
	}

	@Override
	protected void init() {
		Bundle b = getIntent().getExtras();
		// Without extras the lattice id becomes "" and push is false.
		latticeid = b != null ? b.getString("latticeId") : "";
		push = b != null ? b.getBoolean("push") : false;
		showLeftButton(getString(R.string.news_flash_title),
				R.xml.white_back_click);
		baseAdapter = new PowerAdapter<NewsEntity>(NewsFlashActivity.this,
				R.layout.news_flash_item_layout, new int[] {
						R.id.flash_content, R.id.flash_data }, NewsEntity.class,
				new String[] { "topic", "releaseDate" }) {
		};

		setAdater(baseAdapter);
	}

	@Override
	protected void onLoadData() {

		para = new RequestpPara();
		para.getPara().put("action", HttpParams.ACTION_NEWSLIST);
		para.getPara().put("latticeid", latticeid);
		para.isCache = true;
		para.isPage = true;
		// The cache key joins the action and the lattice id, so each lattice keeps its own cached
		// list.
		para.setCacheKey(HttpParams.ACTION_NEWSLIST + latticeid);
		para.setTargetClass(NewsFlashListEntiy.class);
		requestAction.setRequestpPara(para);
		requestAction.execute(isRefresh);

		// The request has already been executed even when offline. The check afterwards only stops
		// the pull-to-refresh indicator and shows the network error.
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void skipToPush() {
		if (push) {
			if (!UIApplication.application.isHasOpenApp()) {
				launcher(this, StartPageActivity.class, null);
			}
		}
		// The activity is finished in every case; the start page is launched only for a push
		// arrival while the app is not open.
		super.finish();
	}

}
