/*
 * Shows the news list for one topic column, whose code arrives in the "columncode" intent extra,
 * and lets the user collect or uncollect that topic. Loading, pull-to-refresh and load-more each
 * run on a background thread. Each downloads news into the local database through NewsLogic, then
 * posts the resulting list to mUIHandler, which applies it to the adapter on the main thread. The
 * shared Pager and the adapter's item count decide which database page is read next. Tapping an
 * item opens NewsDetails2Activity, and a "HomePage" result from it closes this screen too.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.adapter.ColumnNewsListAdapter;
import org.drarivel.xnews_international.domain.Collection;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.NewsQueryConditions;
import org.drarivel.xnews_international.logic.CollectionsLogic;
import org.drarivel.xnews_international.logic.ColumnLogic;
import org.drarivel.xnews_international.logic.NewsLogic;
import org.drarivel.xnews_international.ui.control.PullDownListViewV2;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 专题新闻列表
 * 
 */
public class TopicsNewsActivity extends Activity implements View.OnClickListener,
		PullDownListViewV2.OnRefreshListener, AdapterView.OnItemClickListener {

	private ColumnNewsListAdapter mAdapter;
	private PullDownListViewV2 mListView;
	private ImageButton ibtnBack_TopicNews;
	private ImageButton ibtnCollection_TopicNews;
	private LinearLayout lisetViewTopicshead;

	private String messageNomorepageEnd;

	private String currentTopicCode;// 当前查看专题栏目专题代码
	/**
	 * Looked up from the intent's column code in initialize. Its colcatcode keys every database
	 * query, remote fetch and collection record, so it must be set before any of those run.
	 */
	private Column currentTopic;
	private Enums.Language language;
	private String savedMessage;// 保存成功提示信息
	private String unsavedMessage;
	private String savedFaildMessage;
	/**
	 * Holds the result of the last isCollected() call; onClick reads it to choose between adding
	 * and deleting the collection record.
	 */
	private boolean isCollected;

	/**
	 * Message codes that tell mUIHandler which background job produced the list in msg.obj.
	 */
	private final int WHAT_DID_LOAD_DATA = 0;
	private final int WHAT_DID_REFRESH = 1;
	private final int WHAT_DID_MORE = 2;
	private Pager pager = null;

	private TextView textViewColumn_TopicNews;
	/**
	 * Request code for the detail screen; onActivityResult only acts on results that carry it.
	 */
	private final int CODE_CLOSE_ACTIVITY = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topic_news_list_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		// setupViews must run first, since initialize and setLocalization write into the views it
		// finds. initialize must come before setLocalization because the title text is read from
		// currentTopic.
		setupViews();
		initialize();
		setLocalization();
	}

	private void setupViews() {
		mListView = (PullDownListViewV2) this.findViewById(R.id.listviewTopics);
		mListView.setOnItemClickListener(this);
		mAdapter = new ColumnNewsListAdapter(this, mListView);
		mListView.setAdapter(mAdapter);
		mListView.setonRefreshListener(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		textViewColumn_TopicNews = (TextView) findViewById(R.id.textViewColumn_TopicNews);
		ibtnBack_TopicNews = (ImageButton) findViewById(R.id.ibtnBack_TopicNews);
		ibtnCollection_TopicNews = (ImageButton) findViewById(R.id.ibtnCollection_TopicNews);
		ibtnBack_TopicNews.setOnClickListener(this);
		ibtnCollection_TopicNews.setOnClickListener(this);
	}

	private void initialize() {
		language = ThemeHelper.getUserLanguage();
		currentTopicCode = getIntent().getStringExtra("columncode");
		// 获取当前专题
		ColumnLogic mColumnLogic = new ColumnLogic(this);
		currentTopic = mColumnLogic.getColumn(currentTopicCode);

		// 初始化分页类
		pager = Pager.getDefault();
		// 设置收藏按钮图标
		setCollectionIcon();
		// Starts a background thread; the first list arrives later through WHAT_DID_LOAD_DATA.
		loadData();
	}

	private void setLocalization() {

		// Chinese strings are loaded first and replaced by the _en variants for any language other
		// than CN, so such users see the English topic name and messages.
		savedMessage = this.getResources().getString(
				R.string.collection_saved);
		unsavedMessage = this.getResources().getString(
				R.string.collection_unsaved);
		savedFaildMessage = this.getResources().getString(
				R.string.collection_savedfaild);

		messageNomorepageEnd = this.getResources().getString(R.string.news_details_nomorepage_end);

		textViewColumn_TopicNews.setText(currentTopic.getCnname());
		if (ThemeHelper.getUserLanguage() != Enums.Language.CN) {
			// 英文
			savedMessage = this.getResources().getString(
					R.string.collection_saved_en);
			unsavedMessage = this.getResources().getString(
					R.string.collection_unsaved_en);
			savedFaildMessage = this.getResources().getString(
					R.string.collection_savedfaild_en);
			messageNomorepageEnd = this.getResources().getString(R.string.news_details_nomorepage_end_en);
			textViewColumn_TopicNews.setText(currentTopic.getEnname());
		}
	}

	/**
	 * 初始化新闻列表
	 */
	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				NewsLogic newsLogic = new NewsLogic(
						TopicsNewsActivity.this);

				// When the network is not Disable, new items are fetched into the database first
				// so that the page read below includes them. The list returned by the fetch is not
				// used here; only the database page is posted.
				if (XinhuaInternationalApplication.getNetStatus() != Enums.NetStatus.Disable) {
					fetchRemoteNews();
				}
				List<News> newsList = newsLogic.getNewsByPage(pager,
						currentTopic.getColcatcode());
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.obj = newsList;
				msg.sendToTarget();
			}

		}).start();

	}

	/**
	 * 在线获取当前栏目新闻列表
	 * 
	 * @return
	 */
	private List<News> fetchRemoteNews() {
		return fetchRemoteNews("");
	}

	/**
	 * 在线获取当前栏目新闻列表
	 * 
	 * @param articleid
	 *            新闻id，如果为空，获取初版新闻
	 * @return
	 */
	private List<News> fetchRemoteNews(String articleid) {
		// Builds the query from the topic's colcatcode and topview. An articleid is set only when
		// it is non-empty, so the empty string passed by the one-argument overload requests the
		// first batch.
		NewsQueryConditions conditons = new NewsQueryConditions();
		conditons.setColcatcode(currentTopic.getColcatcode());
		conditons.setTopview(currentTopic.getTopview());
		if (!TextUtils.isEmpty(articleid))
			conditons.setArticleid(articleid);
		List<News> mList;
		try {
			List<News> newsList = NewsLogic
					.getNewsListByConditions(conditons);
			mList = new ArrayList<News>();
			saveData(newsList, mList);
		} catch (XhiException e) {
			// A failed request is logged and yields an empty list rather than null, so callers
			// always receive a list.
			Logger.e(e);
			mList = new ArrayList<News>();
		}
		return mList;
	}

	/**
	 * 保存数据, 数据写入后再传递到adapter里面去做增量处理。
	 * 
	 * @param newsList
	 * @param mList
	 */
	private void saveData(List<News> newsList, List<News> mList) {
		// Each item is written through NewsLogic.add, and only items whose write returns true go
		// into mList. Inserting at index 0 reverses the order: downloaded [A, B, C] with B's write
		// failing gives [C, A].
		if (newsList != null) {
			NewsLogic newsLogic = new NewsLogic(
					TopicsNewsActivity.this);
			boolean result;
			for (News news : newsList) {
				result = newsLogic.add(news);
				if (result)
					mList.add(0, news); // 只有写入成功的数据才传递进界面。保证数据源不会出错。
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter supplies the clicked News. The topic's Chinese name and colcatcode go along
		// to the detail screen, which is started for result so that a "HomePage" choice there can
		// close this activity.
		News news = (News) parent.getAdapter().getItem(position);
		Intent intent = new Intent(this, NewsDetails2Activity.class);
		intent.putExtra("articleId", news.getArticleid());
		intent.putExtra("columnName", currentTopic.getCnname());
		intent.putExtra("columnCode", currentTopic.getColcatcode());
		intent.putExtra("isCollectionState", false);
		startActivityForResult(intent, CODE_CLOSE_ACTIVITY);
	}

	@Override
	public void onRefresh() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only remote items that were newly stored reach the list, and WHAT_DID_REFRESH
				// prepends them to the existing items.
				Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
				List<News> results = fetchRemoteNews();
				msg.obj = results;
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	public void onMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				NewsLogic newsLogic = new NewsLogic(
						TopicsNewsActivity.this);
				// 先读取本地数据库分页表
				int startIndex = mAdapter.getCount();
				// The adapter count is used as the database offset: with 20 items shown, the next
				// page starts at index 20.
				pager.setStartIndex(startIndex);
				List<News> newsList = newsLogic.getNewsByPage(pager,
						currentTopic.getColcatcode());
				// 如果不满pageSize条, 向后台再抓取
				if (newsList == null) {
					//向后台抓取
					newsList = fetchRemoteNews(mAdapter.getItem(mAdapter.getCount()-1).getArticleid());
					// When the local page is missing or shorter than pageSize, news is requested
					// from the server using the last shown item's articleid and stored. The same
					// page is then read again, so the posted list always comes from the database;
					// a null result reaches the handler as the end-of-list case.
					newsList = newsLogic.getNewsByPage(pager,
							currentTopic.getColcatcode());
				} else if (newsList.size() < pager.getPageSize()) {
					// 向后台抓取
					newsList = fetchRemoteNews(mAdapter.getItem(mAdapter.getCount()-1).getArticleid());
					//再次从数据库抓取更多的数据
					newsList = newsLogic.getNewsByPage(pager,
							currentTopic.getColcatcode());
				}
				msg.obj = newsList;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * The field initializer runs while the activity is constructed on the main thread, so this
	 * Handler is bound to the main looper and every adapter update happens there. LOAD replaces
	 * the items, REFRESH prepends, and MORE appends or shows the no-more-pages toast when the list
	 * is null. Each case ends the list's refresh or load-more indicator even when no data arrived.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				if (msg.obj != null) {
					List<News> newsList = (List<News>) msg.obj;
					mAdapter.setItems(newsList);
					mAdapter.notifyDataSetChanged();
				}
				mListView.onRefreshComplete();
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj != null) {
					List<News> newsList = (List<News>) msg.obj;
					mAdapter.addItems(0, newsList);
					mAdapter.notifyDataSetChanged();
				}
				mListView.onRefreshComplete();
				break;
			case WHAT_DID_MORE:
				if (msg.obj != null) {
					List<News> newsList = (List<News>) msg.obj;
					mAdapter.addItems(newsList);
					mAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(TopicsNewsActivity.this, messageNomorepageEnd,
							Toast.LENGTH_SHORT).show();
				}
				mListView.onMoreComplete();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the detail screen is handled. An "operation" extra of "HomePage"
		// finishes this activity as well, so both screens close.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_CLOSE_ACTIVITY:// 主页
				String operation = data.getStringExtra("operation");
				if (operation.equals("HomePage")) {
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ibtnBack_TopicNews:
			finish();
			break;
		case R.id.ibtnCollection_TopicNews:
			CollectionsLogic collectionsLogic = new CollectionsLogic(
					TopicsNewsActivity.this);
			// When the topic is not collected, a TOPIC collection keyed by colcatcode is added;
			// otherwise that record is deleted and the unsaved message is shown. setCollectionIcon
			// then re-queries the store, which updates both the icon and isCollected for the next
			// tap.
			if (!isCollected) {
				Collection collection = new Collection();
				collection.setCollectionType(Enums.CollectionType.TOPIC);
				collection.setCollectionId(currentTopic.getColcatcode());
				boolean result = collectionsLogic.add(collection);
				if (result) {
					Toast.makeText(TopicsNewsActivity.this, savedMessage,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(TopicsNewsActivity.this, savedFaildMessage,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				collectionsLogic.delete(currentTopic.getColcatcode(),
						Enums.CollectionType.TOPIC);
				Toast.makeText(TopicsNewsActivity.this, unsavedMessage,
						Toast.LENGTH_SHORT).show();
			}
			setCollectionIcon();
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the collected or uncollected drawable from a fresh database check, which also
	 * refreshes the isCollected field.
	 */
	protected void setCollectionIcon() {
		boolean result = isCollected();
		if (result) {
			ibtnCollection_TopicNews.setImageDrawable(getResources()
					.getDrawable(R.drawable.collected_success_newsd2));
		} else {
			ibtnCollection_TopicNews.setImageDrawable(getResources()
					.getDrawable(R.drawable.collectionlogo_newsd));
		}
	}

	protected boolean isCollected() {
		CollectionsLogic collectionsLogic = new CollectionsLogic(
				TopicsNewsActivity.this);
		isCollected = collectionsLogic.isCollected(currentTopic.getColcatcode(),
				Enums.CollectionType.TOPIC);
		return isCollected;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The first back press finishes the activity. Repeats of a held back key return true
		// without calling the superclass, so they are consumed. Any other key goes to default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the adapter's cached data when the screen is destroyed.
		mAdapter.clearCache();
	}
}
