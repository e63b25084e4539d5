/*
 * Shows special-topic columns in a pull-to-refresh grid. On create the grid and adapter are wired
 * up and loadData reads the stored topics for the user's language on a background thread. A pull
 * calls onRefresh, which fetches the full remote column list, keeps the SpecialTopic entries that
 * ColumnLogic.add accepts, and prepends them. Both threads hand their list to mUIHandler, which
 * updates the adapter and ends the refresh indicator on the UI thread; tapping an item opens
 * TopicsNewsActivity with that column's code.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.adapter.TopicListAdapter;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.logic.ColumnLogic;
import org.drarivel.xnews_international.ui.control.PullDownGridView;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class TopicsListActivity extends Activity implements AdapterView.OnItemClickListener, PullDownGridView.OnRefreshListener {
	/**
	 * Message codes telling the handler whether a list replaces the grid's items or is prepended
	 * to them.
	 */
	private final int WHAT_DID_LOAD_DATA = 0;
	private final int WHAT_DID_REFRESH = 1;

	private PullDownGridView mGridView;
	private TopicListAdapter mAdapter;
	private LinearLayout head_TopicsL;
	private Enums.Language language=Enums.Language.CN;

	/**
	 * A null list, as when the remote fetch fails, leaves the adapter unchanged, but
	 * onRefreshComplete is still called so the pull indicator is reset.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.obj != null) {
					List<Column> topics = (List<Column>) msg.obj;
					mAdapter.setItems(topics);
					mAdapter.notifyDataSetChanged();
				}
				mGridView.onRefreshComplete();
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj != null) {
					List<Column> topics = (List<Column>) msg.obj;
					// Inserted at index 0, so newly fetched topics appear ahead of those already
					// shown.
					mAdapter.addItems(0, topics);
					mAdapter.notifyDataSetChanged();
				}
				mGridView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topics_list_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);

		setupViews();
		initialize();
	}

	private void setupViews() {
		head_TopicsL = (LinearLayout) findViewById(R.id.head_TopicsL);
		try {
			mGridView = (PullDownGridView) findViewById(R.id.gridviewTopics_TopicsL);
		} catch (Exception e) {
			// A failure to find or cast the grid is only logged here.
			Logger.d(e.getMessage());
		}
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The pull-down grid supplies its own view through getView, which is added to the header
		// layout, centred.
		head_TopicsL.addView(mGridView.getView(), p);
		mGridView.setOnItemClickListener(this);

		// The adapter is given the grid as well as the context.
		mAdapter = new TopicListAdapter(this,mGridView);
		mGridView.setAdapter(mAdapter);

		mGridView.setonRefreshListener(this);
		mGridView.setOnItemClickListener(this);
	}

	private void initialize() {
		// Captured before loadData so the background thread reads a fixed language.
		language=ThemeHelper.getUserLanguage();
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The grid position indexes straight into the adapter's items.
		Column topic = mAdapter.getItem(position);
		Intent intent = new Intent(this, TopicsNewsActivity.class);
		intent.putExtra("columncode", topic.getColcatcode());
		startActivity(intent);
	}
	
	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits 2 seconds before fetching.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				List<Column> topics = fetchRemoteTopics();
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				msg.obj = topics;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Returns null when getColumuList throws XhiException, and an empty list when no column passes
	 * saveData, e.g. three special topics where add returns false for one give a list of two.
	 */
	private List<Column> fetchRemoteTopics() {
		List<Column> results = null;
		try {
			List<Column> topicList = ColumnLogic.getColumuList();
			results = new ArrayList<Column>();
			saveData(topicList, results);
		} catch (XhiException e) {
			Logger.e(e);
		}
		return results;
	}

	private void saveData(List<Column> topicList, List<Column> results) {
		ColumnLogic logic = new ColumnLogic(this);
		for (Column column : topicList) {
			// Columns of other types are skipped and never stored.
			if (column.getType() == Enums.ColumnType.SpecialTopic) {
				boolean result = logic.add(column);
				// Only columns that add reports as stored are shown.
				if (result) {
					results.add(column);
				}
			}
		}
	}

	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits half a second before reading stored topics.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ColumnLogic logic = new ColumnLogic(TopicsListActivity.this);
				// Reads stored topics for the language captured in initialize; the list is passed
				// on as is, and a null list makes the handler skip the adapter update.
				List<Column> topicList = logic.getTopics(language);
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.obj = topicList;
				msg.sendToTarget();
			}
		}).start();
	}

}
