/*
 * Shows the news list of one topic, grouped under theme-column headings, with a header view that
 * holds the topic title and summary. init reads the theme id from the intent extras, or from the
 * first path segment of the intent URI when one is present, and sets up the header and adapter.
 * onLoadData then sends a cached request keyed on that id, and BindData fills the adapter and the
 * header from the result. Item clicks strip the heading strings before opening the news pager. The
 * toolbar back button and the hardware back key both end in skipToPush.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.adapter.TopicsAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.TopicsListEntiy;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.SkipUtils;

import org.drarivel.xnews_international.R;

public class SubjectActivity extends PullListViewActivity implements
		View.OnClickListener {

	private TextView topTitle;
	private TextView topSummary;
	private View headView;
	/**
	 * Theme id sent as "themeid" and appended to the cache key, so each topic gets its own cache
	 * entry.
	 */
	private String themeId;
	private boolean push = false;
	/**
	 * True only when the activity was opened through a URI with at least one path segment; back
	 * navigation then opens the home screen if the app was not already open.
	 */
	private boolean isProprietary = false;
	
	@Override
	public View getContentView() {
		View view = getLayoutInflater().inflate(R.layout.temp_activity_layout,
				null);
		return view;
	}

	@Override
	protected void BindData(Object object) {
		TopicsListEntiy info = (TopicsListEntiy) object;
		if (info.getData() != null && info.getData().size() > 0) {
			ArrayList<NewsEntity> items = (ArrayList<NewsEntity>) info
					.getData();
			// A refresh clears the adapter before adding, so it replaces the list; a load-more
			// appends. An empty result leaves the current items untouched.
			if (isRefresh) {
				((TopicsAdapter) baseAdapter).clear();
			}
			((TopicsAdapter) baseAdapter).addItems(dataProcess(items));
		}

		// The header is filled and shown only when the topic has a name; otherwise it keeps
		// whatever it held before.
		if (!TextUtils.isEmpty(info.getName())) {
			topTitle.setText(info.getName());
			topSummary.setText(getString(R.string.topic_daoyu)
					+ info.getMemo());
			listView.showHeadView();
		}
	}
	
	/**
	 * Inserts a heading string before each run of entities that share a theme column name. Names
	 * A,A,B,A give "A",e1,e2,"B",e3,"A",e4. Starting from "" gives the first entity a heading
	 * unless its name is itself empty.
	 */
	private ArrayList<Object> dataProcess(ArrayList<NewsEntity> items) {
		ArrayList<Object> objs = new ArrayList<Object>();
		String lastThemeName = "";
		for(NewsEntity entity : items) {
			if(!entity.getThemeColumnName().equals(lastThemeName)) {
				lastThemeName = entity.getThemeColumnName();
				objs.add(new String(lastThemeName));
			}
			objs.add(entity);
		}
		return objs;
	}

	@Override
	protected void init() {
		Bundle bundle = getIntent().getExtras();
		// Without extras the id is ""; a URI path segment below overrides either value.
		themeId = bundle != null ? bundle.getString("themeId") : "";
		push = bundle == null ? false: bundle.getBoolean("push");
		if (getIntent().getData() != null) {
				List<String> strList = getIntent().getData().getPathSegments();
				if(strList.size() > 0){
					themeId = strList.get(0);
					isProprietary = true;
				}
		}
		showLeftButton(getString(R.string.subject_title),
				R.xml.white_back_click);
		btnBack.setOnClickListener(this);
		headView = getLayoutInflater().inflate(R.layout.topic_head_layout, null);
		topSummary = (TextView) headView.findViewById(R.id.topic_summary);
		topTitle = (TextView) headView.findViewById(R.id.topic_title);
		listView.addXHeadView(headView, false);
		baseAdapter = new TopicsAdapter(this);
		setAdater(baseAdapter);
		showLoadMore(false);
	}

	@Override
	protected void onLoadData() {
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.SubAction);
		para.getPara().put("themeid", themeId);
		para.isCache = true;
		para.setCacheKey(HttpParams.SubAction + themeId);
		para.setTargetClass(TopicsListEntiy.class);
		requestAction.setRequestpPara(para);
		requestAction.execute(isRefresh);
		// The request is executed before the network check, so offline the refresh indicator is
		// stopped and an error is shown after the request has been started.
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	/**
	 * When opened from a push and the app was not open, the start page is launched first; the
	 * activity is finished in every case.
	 */
	private void skipToPush() {
		if (push && !UIApplication.application.isHasOpenApp()) {
			launcher(this, StartPageActivity.class,null);
		}
		finishactivity(this);
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if (isProprietary && !UIApplication.getInstance().isHasOpenApp()) {
			FragmentHomeActivity.launcher(this);
		}
		skipToPush();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// Position 0 is the header view added in init, so adapter index is pos - 1.
		if (pos == 0)return;
		if(baseAdapter.getItem(pos - 1) instanceof NewsEntity){
			int currindex = pos - 1;
			int oriIndex = currindex;
			ArrayList<Object> list2 = new ArrayList<Object>();
			ArrayList<Object> list = ((TopicsAdapter) baseAdapter)
					.getAlObjects();
			list2.addAll(list);
			// Copies only the NewsEntity items and lowers the index by one for each heading before
			// it. For "A",e1,e2,"B",e3, clicking e3 (index 4) passes over two headings, giving
			// index 2 in [e1,e2,e3].
			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				if (obj instanceof String) {
					list2.remove(obj);
					if (i < oriIndex) {
						currindex--;
					}
				}
			}
			SkipUtils.skipNews(this, list2, currindex);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			if (isProprietary && !UIApplication.getInstance().isHasOpenApp()) {
				FragmentHomeActivity.launcher(this);
			}
			skipToPush();
			break;
		default:
			break;
		}
	}
}
