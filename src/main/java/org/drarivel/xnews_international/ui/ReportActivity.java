/*
 * Shows the report screen: a pull-down news list with two tabs, one for the best column and one
 * for the task column, plus a "more" submenu for download, cache clearing, binding and service
 * screens. onCreate runs setupView, then initialize, then setLocalization; initialize picks both
 * columns and starts the first load. Loading, refreshing, paging and cache clearing each run on a
 * new thread and post a Message to mUIHandler, which updates the adapter and views on the UI
 * thread. Those threads share currentColumn, pager and loadGeneration with the UI thread, and
 * isVisible tracks the submenu state across the click and key handlers.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.adapter.ColumnNewsListAdapter;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.NewsQueryConditions;
import org.drarivel.xnews_international.logic.ColumnLogic;
import org.drarivel.xnews_international.logic.NewsLogic;
import org.drarivel.xnews_international.ui.control.PullDownListViewV2;
import org.drarivel.xnews_international.utils.CacheHelper;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.DownloadHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class ReportActivity extends Activity implements View.OnClickListener,
		PullDownListViewV2.OnRefreshListener, AdapterView.OnItemClickListener {
	private LinearLayout linearLayoutSubMenu;
	private TextView textViewReport;
	private RelativeLayout relativeLayoutReport;
	private ImageButton ibtnHompage_ReportL;
	private TextView textViewBest;
	private RelativeLayout relativeLayoutBest;
	private TextView textViewTask;
	private RelativeLayout relativeLayoutTask;
	private TextView textViewReportTitle;
	private TextView textviewColumns;
	private TextView textviewCollection;
	private TextView textviewMore;
	private TextView textviewBind;
	private TextView textviewService;
	private TextView textviewDownload;
	private TextView textviewCache;
	private TextView textviewReport;
	private LinearLayout linearLayoutProgress;
	private RelativeLayout relativeLayoutContent;
	private ImageView imageViewTagForReport;
	private ImageView imageViewTagForMore;
	private ColumnNewsListAdapter mAdapter;
	private PullDownListViewV2 mListView;
	private Column bestColumn;
	private Column taskColumn;
	/**
	 * Column whose news is listed. Tab clicks set it to bestColumn or taskColumn, and the worker
	 * threads read its column code.
	 */
	private Column currentColumn;
	private TextView textviewLoading;
	private String messageWaiting;
	/**
	 * Handled in the same switch as the WHAT_DID_* codes, so its value 3 must stay distinct from
	 * 0, 1 and 2.
	 */
	private final static int CAHCE_CLEAR_COMPLETE = 3;
	private String messageOfflineDownload;
	private String messageOfflineDownloadCancel;
	private String messageNomorepageEnd;
	/**
	 * Message codes sent to mUIHandler by loadData, onRefresh and onMore.
	 */
	private final int WHAT_DID_LOAD_DATA = 0;
	private final int WHAT_DID_REFRESH = 1;
	private final int WHAT_DID_MORE = 2;
	/**
	 * True while the "more" submenu is open. setMenuDisplay applies it to the views.
	 */
	private boolean isVisible = false;
	/**
	 * Read once when the activity is constructed. CN selects Chinese column names and texts, and
	 * any other value selects English.
	 */
	private Enums.Language language = ThemeHelper.getUserLanguage();
	/**
	 * Paging state for local reads. A tab switch resets it with Pager.getDefault, and onMore moves
	 * its start index to the adapter's current count.
	 */
	private Pager pager = null;
	private String messageClearCache;
	private String messageYes;
	private String messageNo;
	/**
	 * Progress dialog shown while the cache is cleared. It is kept here so closeLoadingDialog can
	 * dismiss it.
	 */
	private ProgressDialog dialog = null;
	/**
	 * Request code for the news detail screen, checked in onActivityResult.
	 */
	private final int CODE_CLOSE_ACTIVITY = 11;
	/**
	 * Incremented by each loadData call. The reply carries it in arg1, and the handler drops any
	 * reply that is not from the newest call. Example: tap Best (generation 1), then Task
	 * (generation 2); if the Best reply arrives later with arg1=1, it is ignored and does not
	 * overwrite the Task list.
	 */
	private int loadGeneration = 0;

	/**
	 * Created without a Looper, so it binds to the thread that constructs the activity (the main
	 * thread). This handler is the only place where worker results reach the adapter and views.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			List<News> newsList = null;
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.arg1 != loadGeneration)
					break;
				// A null list leaves the content hidden but still removes the progress indicator
				// below.
				if (msg.obj != null) {
					newsList = (List<News>) msg.obj;
					if (mAdapter != null) {
						mAdapter.setItems(newsList);
						mAdapter.notifyDataSetChanged();
					}
					relativeLayoutContent.setVisibility(View.VISIBLE);
				}
				linearLayoutProgress.setVisibility(View.GONE);
				mListView.onRefreshComplete();
				break;
			// A null list from onMore means the local read returned null, and the user is told
			// there are no more pages.
			case WHAT_DID_MORE:
				if (msg.obj != null) {
					newsList = (List<News>) msg.obj;
					if (mAdapter != null) {
						mAdapter.addItems(newsList);
						mAdapter.notifyDataSetChanged();
					}
				} else
					Toast.makeText(ReportActivity.this, messageNomorepageEnd, Toast.LENGTH_SHORT)
							.show();
				mListView.onMoreComplete();
				break;
			// Prepends only the items that fetchRemoteNews newly stored. A null list from
			// onRefresh only ends the refresh animation.
			case WHAT_DID_REFRESH:
				if (msg.obj != null) {
					newsList = (List<News>) msg.obj;
					if (mAdapter != null) {
						mAdapter.addItems(0, newsList);
						mAdapter.notifyDataSetChanged();
					}
				}
				mListView.onRefreshComplete();
				break;
			// After the cache is wiped, it closes the dialog, asks the application to exit, and
			// starts the splash screen so the app starts over.
			case CAHCE_CLEAR_COMPLETE:
				closeLoadingDialog();
				XinhuaInternationalApplication.getInstance().exit();
				Intent intent = new Intent(ReportActivity.this,
						SplashScreenActivity.class);
				ReportActivity.this.startActivity(intent);
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reprot_form);
		// Registers with the application so its exit() can close this activity as well.
		XinhuaInternationalApplication.getInstance().addActivity(this);
		// setupView must run before initialize, because the load reply touches the list and
		// layouts. setLocalization comes last because it reads the column names that initialize
		// loads.
		setupView();
		initialize();
		setLocalization();
	}

	/**
	 * Hides the submenu, sets default paging, loads both columns for the current language and
	 * shows the best column first. If there is no best column, nothing is loaded and the progress
	 * indicator stays visible.
	 */
	private void initialize() {
		setMenuDisplay();
		pager = Pager.getDefault();
		ColumnLogic logic = new ColumnLogic(this);
		bestColumn = logic.getBestReportColumns(language);
		taskColumn = logic.getReportTaskColumns(language);
		currentColumn = bestColumn;
		if (currentColumn != null) {
			loadData();
		}
	}

	/**
	 * Finds the views and attaches listeners. The Best tab starts highlighted to match
	 * currentColumn = bestColumn in initialize.
	 */
	private void setupView() {
		linearLayoutSubMenu = (LinearLayout) findViewById(R.id.linearLayoutSubMenu);
		textViewReport = (TextView) findViewById(R.id.btnReport);
		relativeLayoutReport = (RelativeLayout) findViewById(R.id.relativeLayoutReport);
		relativeLayoutReport.setOnClickListener(this);
		ibtnHompage_ReportL = (ImageButton) findViewById(R.id.ibtnHompage_ReportL);
		ibtnHompage_ReportL.setOnClickListener(this);
		textViewBest = (TextView) findViewById(R.id.btnBest);
		relativeLayoutBest = (RelativeLayout) findViewById(R.id.relativeLayoutBest);
		relativeLayoutBest.setOnClickListener(this);
		textViewTask = (TextView) findViewById(R.id.btnTask);
		relativeLayoutTask = (RelativeLayout) findViewById(R.id.relativeLayoutTask);
		relativeLayoutTask.setOnClickListener(this);
		relativeLayoutBest.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btnleft_report_selected));
		textViewReportTitle = (TextView) findViewById(R.id.textViewReportTitle);
		textviewColumns = (TextView) findViewById(R.id.textviewColumns);
		textviewCollection = (TextView) findViewById(R.id.textviewCollection);
		textviewMore = (TextView) findViewById(R.id.textviewMore);
		textviewBind = (TextView) findViewById(R.id.textviewBind);
		textviewService = (TextView) findViewById(R.id.textviewService);
		textviewDownload = (TextView) findViewById(R.id.textviewDownload);
		textviewCache = (TextView) findViewById(R.id.textviewCache);
		textviewReport = (TextView) findViewById(R.id.textviewReport);
		linearLayoutProgress = (LinearLayout) findViewById(R.id.linearLayoutProgress);
		relativeLayoutContent = (RelativeLayout) findViewById(R.id.relativeLayoutContent);
		imageViewTagForReport = (ImageView) findViewById(R.id.imageViewTagForReport);
		imageViewTagForMore = (ImageView) findViewById(R.id.imageViewTagForMore);
		textviewColumns.setOnClickListener(this);
		textviewCollection.setOnClickListener(this);
		textviewMore.setOnClickListener(this);
		textviewBind.setOnClickListener(this);
		textviewService.setOnClickListener(this);
		textviewDownload.setOnClickListener(this);
		textviewCache.setOnClickListener(this);
		mListView = (PullDownListViewV2) findViewById(R.id.listviewReports);
		mListView.setOnItemClickListener(this);
		mListView.setonRefreshListener(this);
		// The adapter keeps a reference to the list view, and both tabs use the "best" item
		// layout.
		mAdapter = new ColumnNewsListAdapter(this, mListView,
				R.layout.report_news_list_form_item_for_best);
		mListView.setAdapter(mAdapter);
		textviewLoading = (TextView) findViewById(R.id.textviewLoading);
	}

	/**
	 * In the CN branch most labels keep their text from the layout; only the tab names, the report
	 * button and the dialog and toast strings are set. The English branch replaces every label and
	 * also changes the submenu height.
	 */
	private void setLocalization() {

		if (language == Enums.Language.CN) {

			if (bestColumn != null)
				textViewBest.setText(bestColumn.getCnname());
			if (taskColumn != null)
				textViewTask.setText(taskColumn.getCnname());
			textViewReport.setText(R.string.report_new);
			messageWaiting = getResources().getString(R.string.xinhua_waiting);

			messageClearCache = getResources().getString(
					R.string.main_clear_cache);
			messageYes = getResources().getString(R.string.xinhua_yes);
			messageNo = getResources().getString(R.string.xinhua_no);

			messageOfflineDownload = getResources().getString(
					R.string.sub_menu_download);
			messageOfflineDownloadCancel = getResources().getString(
					R.string.sub_menu_download_cancel);
			messageNomorepageEnd = getResources().getString(
					R.string.news_details_nomorepage_end);
		} else {
			if (bestColumn != null)
				textViewBest.setText(bestColumn.getEnname());
			if (taskColumn != null)
				textViewTask.setText(taskColumn.getEnname());
			textViewReport.setText(R.string.report_new_en);
			textviewLoading.setText(R.string.xinhua_loading_en);

			textViewReportTitle.setText(R.string.report_title_en);
			textviewColumns.setText(R.string.main_menu_column_en);
			textviewReport.setText(R.string.main_menu_report_en);
			textviewCollection.setText(R.string.main_menu_collection_en);
			textviewMore.setText(R.string.main_menu_more_en);
			textviewDownload.setText(R.string.sub_menu_download_en);
			textviewCache.setText(R.string.sub_menu_cache_remove_en);
			textviewBind.setText(R.string.sub_menu_bind_en);
			textviewService.setText(R.string.sub_menu_service_en);
			messageWaiting = getResources().getString(
					R.string.xinhua_waiting_en);
			DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper();
			ViewGroup.LayoutParams lp = linearLayoutSubMenu.getLayoutParams();
			// Sets the submenu height to 85 dip, converted to pixels for this device.
			lp.height = deviceInfoHelper.dip2px(85);
			messageWaiting = getResources().getString(
					R.string.xinhua_waiting_en);
			messageClearCache = getResources().getString(
					R.string.main_clear_cache_en);
			messageYes = getResources().getString(R.string.xinhua_yes_en);
			messageNo = getResources().getString(R.string.xinhua_no_en);
			messageOfflineDownload = getResources().getString(
					R.string.sub_menu_download_en);
			messageOfflineDownloadCancel = getResources().getString(
					R.string.sub_menu_download_cancel_en);
			messageNomorepageEnd = getResources().getString(
					R.string.news_details_nomorepage_end_en);
		}
	}

	/**
	 * Each call takes a new generation number. With the network not disabled, the worker first
	 * syncs the column from the server into local storage. It then reads the page from local
	 * storage, so the list always reflects what is stored; the sync's return value is not used
	 * here.
	 */
	private void loadData() {
		final int generation = ++loadGeneration;
		new Thread(new Runnable() {
			public void run() {
				NewsLogic logic = new NewsLogic(ReportActivity.this);
				List<News> newsList;
				if (currentColumn != null) {
					if (XinhuaInternationalApplication.getNetStatus() != Enums.NetStatus.Disable) {
						fetchRemoteNews();
					}

					newsList = logic.getNewsByPage(pager,
							currentColumn.getColcatcode());
				} else
					newsList = new ArrayList<News>();
				Message msg = mUIHandler
						.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.arg1 = generation;
				msg.obj = newsList;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Adds to local storage only the fetched news whose article id is not stored yet for this
	 * column, and inserts each one at the front of results. Example: fetched [A, B, C] with A
	 * already stored gives results [C, B]. A null newsList leaves results unchanged.
	 */
	private void saveData(List<News> newsList, List<News> results,
			String columnCode) {
		NewsLogic logic = new NewsLogic(this);
		if (newsList != null) {
			for (News news : newsList) {
				News tempNews = logic.getNewsById(news.getArticleid(),
						columnCode);
				if (tempNews == null) {
					logic.add(news);
					results.add(0, news);

				}
			}
		}
	}

	/**
	 * An empty id fails the TextUtils.isEmpty check, so no article id condition is set on the
	 * query.
	 */
	private List<News> fetchRemoteNews() {
		return fetchRemoteNews("");
	}

	/**
	 * Queries the server for the current column, adding the article id as a condition when one is
	 * given. On XhiException it logs the error and returns an empty list, so callers never receive
	 * null.
	 */
	private List<News> fetchRemoteNews(String articleid) {
		List<News> newsList;
		List<News> results;
		NewsQueryConditions conditions = new NewsQueryConditions();
		// Reads currentColumn directly, so it needs a non-null column.
		conditions.setColcatcode(currentColumn.getColcatcode());
		conditions.setTopview(currentColumn.getTopview());
		if (!TextUtils.isEmpty(articleid))
			conditions.setArticleid(articleid);
		try {
			newsList = NewsLogic.getNewsListByConditions(conditions);
			results = new ArrayList<News>();
			saveData(newsList, results, currentColumn.getColcatcode());
		} catch (XhiException e) {
			Logger.e(e);
			results = new ArrayList<News>();
		}
		return results;
	}

	/**
	 * Any click except More first closes the submenu. More toggles it below instead.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.textviewMore) {
			isVisible = false;
			setMenuDisplay();
		}
		switch (v.getId()) {
		case R.id.textviewColumns:
			Intent intent = new Intent(this, Sub2Activity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.textviewCollection:
			Intent sub_intent = new Intent(this, CollectionsListActivity.class);
			startActivity(sub_intent);
			this.finish();
			break;
		case R.id.textviewMore:
			setDownloadText();
			isVisible = !isVisible ? true : false;
			setMenuDisplay();
			break;
		case R.id.textviewDownload:
			// Starts or stops the offline download, then updates the label to match the new state.
			DownloadHelper.clickForDownload();
			setDownloadText();
			break;
		case R.id.textviewCache:
			alertDialog();
			break;
		case R.id.textviewBind:
			Intent sub_intentxb = new Intent(this, ShareBindActivity.class);
			startActivity(sub_intentxb);
			break;
		case R.id.textviewService:
			Intent sub_intentycfk = new Intent(this,
					ShowusActivity.class);
			startActivity(sub_intentycfk);
			this.finish();
			break;
		case R.id.ibtnHompage_ReportL:
			this.finish();
			break;
		// Switching tabs clears the adapter's cache, resets paging and shows the progress
		// indicator, then reloads. The old items stay in the adapter until the new load replaces
		// them through setItems, and the two tab backgrounds swap their selected state.
		case R.id.relativeLayoutBest:
			mAdapter.clearCache();
			currentColumn = bestColumn;
			pager = Pager.getDefault();
			linearLayoutProgress.setVisibility(View.VISIBLE);
			relativeLayoutContent.setVisibility(View.INVISIBLE);
			loadData();
			relativeLayoutBest.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.btnleft_report_selected));

			relativeLayoutTask.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.btncenter_report));
			break;
		case R.id.relativeLayoutTask:
			mAdapter.clearCache();
			currentColumn = taskColumn;
			pager = Pager.getDefault();
			linearLayoutProgress.setVisibility(View.VISIBLE);
			relativeLayoutContent.setVisibility(View.INVISIBLE);
			loadData();
			relativeLayoutBest.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.btnleft_report));
			relativeLayoutTask
					.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btncenter_report_selected));
			break;
		case R.id.relativeLayoutReport:
			Intent sub_intentbdbg = new Intent(this, ReportdetailsActivity.class);
			startActivity(sub_intentbdbg);
			break;

		}

	}

	/**
	 * The two tag images mark the active bottom entry: More while the submenu is open, Report
	 * otherwise.
	 */
	private void setMenuDisplay() {
		if (isVisible) {
			linearLayoutSubMenu.setVisibility(View.VISIBLE);
			imageViewTagForMore.setVisibility(View.VISIBLE);
			imageViewTagForReport.setVisibility(View.GONE);
		} else {
			linearLayoutSubMenu.setVisibility(View.GONE);
			imageViewTagForMore.setVisibility(View.GONE);
			imageViewTagForReport.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the cancel text while a download is running, and the start text otherwise.
	 */
	private void setDownloadText() {
		boolean result = DownloadHelper.isRunning();
		if (!result) {
			textviewDownload.setText(messageOfflineDownload);
		} else {
			textviewDownload.setText(messageOfflineDownloadCancel);
		}
	}

	/**
	 * Back closes an open submenu before it closes the activity. Requiring a repeat count of 0
	 * ignores auto-repeated key events.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isVisible) {
				isVisible = false;
				setMenuDisplay();
			} else
				finish();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Opens the detail screen with the article id, the column name in the current language and the
	 * column code. The request code lets the detail screen ask this activity to finish.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		News news = ((News) parent.getAdapter().getItem(position));
		Intent intent = new Intent(this, NewsDetails2Activity.class);
		intent.putExtra("articleId", news.getArticleid());
		if (language == Enums.Language.CN)
			intent.putExtra("columnName", currentColumn.getCnname());
		else
			intent.putExtra("columnName", currentColumn.getEnname());
		intent.putExtra("columnCode", currentColumn.getColcatcode());
		intent.putExtra("isCollectionState", false);
		startActivityForResult(intent, CODE_CLOSE_ACTIVITY);
		isVisible = false;
		setMenuDisplay();
	}

	/**
	 * Fetches only from the server. The handler prepends the newly stored items, so older items
	 * are never reloaded.
	 */
	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				List<News> results = null;
				if (currentColumn != null) {
					results = fetchRemoteNews();
				}
				msg.obj = results;
				msg.sendToTarget();
			}
		}).start();
		isVisible = false;
		setMenuDisplay();
	}

	/**
	 * Reads the next local page, starting at the adapter's current count. If the page is null or
	 * shorter than the page size, it fetches from the server using the last listed item's article
	 * id and reads the page again. Example: page size 20, 40 items shown, 12 found locally: fetch
	 * after item 39, then re-read from index 40. The adapter is captured in a final local, so the
	 * worker keeps its reference even after onDestroy sets mAdapter to null.
	 */
	@Override
	public void onMore() {
		final ColumnNewsListAdapter adapter = mAdapter;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				NewsLogic logic = new NewsLogic(ReportActivity.this);
				int startIndex = adapter.getCount();
				pager.setStartIndex(startIndex);
				List<News> newsList = logic.getNewsByPage(pager,
						currentColumn.getColcatcode());
				if (newsList == null
						|| newsList.size() < pager.getPageSize()) {
					// Assumes the adapter holds at least one item.
					fetchRemoteNews(adapter
							.getItem(adapter.getCount() - 1).getArticleid());
					newsList = logic.getNewsByPage(pager,
							currentColumn.getColcatcode());
				}
				msg.obj = newsList;
				msg.sendToTarget();
			}
		}).start();
		isVisible = false;
		setMenuDisplay();
	}

	/**
	 * Only an OK result from the detail screen with operation "HomePage" finishes this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_CLOSE_ACTIVITY:
				String operation = data.getStringExtra("operation");
				if (operation.equals("HomePage"))
					finish();
				break;
			}
		}
	}

	/**
	 * Asks for confirmation. Yes shows the progress dialog and starts clearing the cache, and No
	 * only closes the prompt.
	 */
	protected void alertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message = messageClearCache;
		builder.setMessage(message);
		builder.setTitle("Tips");
		builder.setPositiveButton(messageYes,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showLoadingDialog();
						clearCache();
					}
				});

		builder.setNegativeButton(messageNo,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	/**
	 * Removes the cache on a worker thread, then lets the handler close the dialog and restart the
	 * app.
	 */
	private void clearCache() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CacheHelper.removeCache();
				Message msg = mUIHandler
						.obtainMessage(CAHCE_CLEAR_COMPLETE);
				msg.obj = null;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * An indeterminate dialog with no title and the localized waiting text.
	 */
	private void showLoadingDialog() {
		dialog = ProgressDialog.show(ReportActivity.this, "",
				messageWaiting, true);
	}

	private void closeLoadingDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Clears the adapter's cache and drops the reference. The handler branches check mAdapter for
	 * null before using it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mAdapter.clearCache();
		mAdapter = null;
	}

}
