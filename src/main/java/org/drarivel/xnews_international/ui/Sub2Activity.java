/*
 * Shows a scrollable bar of column buttons above either a pull-down news list or a pull-down topic
 * grid for the selected column. onCreate maps the views, builds one button per column, selects the
 * column named by the "columncode" extra or the first one, and starts a load. Each full load,
 * refresh and load-more runs on its own worker thread, which stores fetched items locally and
 * posts the result to mUIHandler. The handler then updates the adapters and the progress and
 * content layers on the UI thread. currentColumn, currentType, pager and loadGeneration are shared
 * between the UI thread and these workers.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.adapter.ColumnNewsListAdapter;
import org.drarivel.xnews_international.adapter.TopicListAdapter;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums.ColumnType;
import org.drarivel.xnews_international.domain.Enums.Language;
import org.drarivel.xnews_international.domain.Enums.NetStatus;
import org.drarivel.xnews_international.domain.Enums.NewsType;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.NewsQueryConditions;
import org.drarivel.xnews_international.logic.ColumnLogic;
import org.drarivel.xnews_international.logic.NewsLogic;
import org.drarivel.xnews_international.ui.control.PullDownGridView;
import org.drarivel.xnews_international.ui.control.PullDownListViewV2;
import org.drarivel.xnews_international.ui.control.PullDownListViewV2.OnRefreshListener;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**资讯中的二级页面 <br/>
 * 用户可以下拉刷新、上拉更多，查看文章列表，点击文章进入文章详情页面。<br/>
 */
public class Sub2Activity extends Activity implements OnItemClickListener, OnRefreshListener,
		OnClickListener, org.drarivel.xnews_international.ui.control.PullDownGridView.OnRefreshListener {

	/**
	 * Holds one wrapper LinearLayout per column button, added by iniColumns; its measured width
	 * drives mScrollToButton.
	 */
	private LinearLayout linearLayoutColumns_NewsSub;
	private HorizontalScrollView scrollViewColumns_NewsSub = null;
	/**新闻主体显示区域 */
	private LinearLayout linearLayoutContent_NewsSub;
	/**进度条 */
	private LinearLayout linearLayoutProgress_NewsSub; 
	/**回首页按钮 */
	private ImageButton ibtnHome_NewsSub;
	
	/**
	 * Feeds the news list; onMore uses its item count as the next start index and its last item as
	 * the fetch cursor.
	 */
	private ColumnNewsListAdapter mColumnAdapter;
	private PullDownListViewV2 mListView;
	
	/**文章标题列表 的Handler请求代码 */
	private final int WHAT_DID_LOAD_NEWS_DATA = 0;
	/** 文章内容列表下拉刷新后的 的Handler请求代码*/
	private final int WHAT_DID_NEWS_REFRESH = 1;
	/** 文章内容列表上拉加载更多后的 的Handler请求代码*/
	private final int WHAT_DID_NEWS_MORE = 2;
	
	/** Topic列表 的Handler请求代码*/
	private final int WHAT_DID_LOAD_TOPIC_DATA = 3;
	/** Topic列表下拉刷新后的 的Handler请求代码 */
	private final int WHAT_DID_TOPIC_REFRESH = 4;
	
	/**
	 * Request code for the article detail page; onActivityResult closes this page when that page
	 * returns "HomePage".
	 */
	private final int CODE_CLOSE_ACTIVITY = 11;
	
	
	private LinearLayout lisetViewTopicshead; //gridview 的上下拉刷新
	
	/**
	 * Topic grid; setupViews places its own view inside lisetViewTopicshead.
	 */
	private PullDownGridView mGridView;
	private TopicListAdapter mTopicAdapter;
	private TextView textviewLoading;
	
	private RelativeLayout relativeLayooutTopics_NewsSub; //展示topic的gridview 容器
	
	/**
	 * Set by iniColumns and by column clicks, and read later by worker threads to build queries,
	 * so a worker uses whatever column is current when it runs.
	 */
	private Column currentColumn;
	/**
	 * Chooses which list onRefresh, onItemClick and setColumnsDisplay act on.
	 */
	private NewsType currentType = NewsType.NEWS;
	
	/**
	 * Read once when the activity object is built.
	 */
	private Language language = ThemeHelper.getUserLanguage();
	
	/**
	 * Set in onCreate after the first load starts; this is still in time because worker results
	 * reach the handler only after onCreate returns.
	 */
	private String messageNomorepageEnd;
	
	/**记的当前选中的columnButton，好把上一个设成非选中 */
	private Button btnPreColumn;

	
	//分页初始化
	private Pager pager = null;
	/**
	 * Incremented by each full load; the news and topic load cases drop messages whose arg1
	 * differs. Example: clicking A gives 1, clicking B gives 2, so a late result for A carries 1
	 * and is ignored.
	 */
	private int loadGeneration = 0;
	
	/** Column 按钮点击事件 */
	private OnClickListener columnClickListener = new OnClickListener() {

		// Moves the highlight from the previous button to this one, starts the matching load, and
		// shows the progress layer. The load's message is handled only after this method returns,
		// so the visibility changes below are always in place before the result is applied.
		@Override
		public void onClick(View v) {
				//恢复上一个的颜色
				if(btnPreColumn != null){
					btnPreColumn.setBackgroundColor(0x00000000);
					btnPreColumn.setTextColor(0xFFFFFFFF);
					((LinearLayout)btnPreColumn.getParent()).setBackgroundDrawable(null);
				}
				
				Button btnColumn = (Button)v;
				Column column = (Column)btnColumn.getTag();
				currentColumn = column;
				//设颜色
				LinearLayout linearLayoutColumn = (LinearLayout)btnColumn.getParent();
				linearLayoutColumn.setBackgroundDrawable(getResources().getDrawable(R.drawable.column_title_bg_columnl));
				//记下当前button 设颜色
				btnPreColumn = btnColumn;
				
				//根据不同的topic显示不同数据
				if (!column.getColcatcode().equals(ColumnLogic.VirtualColumn_Topic)) {
					// News columns restart paging from the default page; topics do not use the
					// pager.
					pager = Pager.getDefault(); 
					loadNewsData();
					currentType = NewsType.NEWS;
				}else {
					loadTopicData();
					currentType = NewsType.TOPIC;	
				}
				// Both content layers stay hidden until the handler receives the full-load
				// message.
				linearLayoutContent_NewsSub.setVisibility(View.INVISIBLE);
				linearLayoutProgress_NewsSub.setVisibility(View.VISIBLE);
				relativeLayooutTopics_NewsSub.setVisibility(View.INVISIBLE);
		}
	};	
	
	 
	/**
	 * <br>功能简述:页面消息传递<br>
	 * <p>
	 * 1. 初始化界面数据 <p>
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			// A full news load replaces the list items. When obj is null the old items remain and
			// the content layer stays as it was, but the progress layer is still hidden.
			case WHAT_DID_LOAD_NEWS_DATA:
				// A load started before the latest column choice is dropped.
				if (msg.arg1 != loadGeneration)
					break;
				if (msg.obj != null) {
					//更新完数据后清缓存
					mColumnAdapter.clearCache();
					mTopicAdapter.clearCache();
					
					@SuppressWarnings("unchecked")
					List<News> newsList = (List<News>) msg.obj;
					mColumnAdapter.setItems(newsList);
					mColumnAdapter.notifyDataSetChanged();
					
					//更新完数据后再显示主体区域
					linearLayoutContent_NewsSub.setVisibility(View.VISIBLE);
				}
				//更新完数据后隐藏进度条
				linearLayoutProgress_NewsSub.setVisibility(View.GONE);
				mListView.onRefreshComplete();
				break;
			// New topics are inserted at the front of the grid.
			case WHAT_DID_TOPIC_REFRESH:
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<Column> topics = (List<Column>) msg.obj; 
					mTopicAdapter.addItems(0, topics);
					mTopicAdapter.notifyDataSetChanged();
				}
				mGridView.onRefreshComplete();
				break;
			// New articles are inserted at the front. fetchRemoteNews builds this list by
			// inserting each new item at index 0, so fetched [a,b,c] arrives here as [c,b,a].
			case WHAT_DID_NEWS_REFRESH:
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<News> newsList = (List<News>) msg.obj; 
					mColumnAdapter.addItems(0, newsList);
					mColumnAdapter.notifyDataSetChanged();
				}
				mListView.onRefreshComplete();
				break;
			// Load-more appends to the end; a null list shows the "no more" toast. Either way the
			// list's more-state is ended.
			case WHAT_DID_NEWS_MORE:
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<News> newsList = (List<News>) msg.obj; 
					mColumnAdapter.addItems(newsList);
					mColumnAdapter.notifyDataSetChanged();
				}else {
					Toast.makeText(Sub2Activity.this, messageNomorepageEnd, Toast.LENGTH_SHORT).show();
				}
				mListView.onMoreComplete();
				break;
			// A full topic load replaces the grid items. It also posts mScrollToButton, which
			// scrolls the column bar to its right end.
			case WHAT_DID_LOAD_TOPIC_DATA:
				if (msg.arg1 != loadGeneration)
					break;
				if(msg.obj != null){
					//更新完数据后清缓存
					mTopicAdapter.clearCache();
					mColumnAdapter.clearCache();
					
					@SuppressWarnings("unchecked")
					List<Column> topics = (List<Column>)msg.obj;
					mTopicAdapter.setItems(topics);
					mTopicAdapter.notifyDataSetChanged();
				}
				mGridView.onRefreshComplete();
				//更新完数据后隐藏进度条
				linearLayoutProgress_NewsSub.setVisibility(View.GONE);
				//显示主体区域
				relativeLayooutTopics_NewsSub.setVisibility(View.VISIBLE);
				
				//栏目条滚动到最右边
				mHandler.post(mScrollToButton);
				
				break;
			}
		}
	};
	
	/**
	 * <br>功能简述: <br>
	 * <p>
	 * 1. 首先执行Activity基类的onCreate；<br/>
	 * 2. 去掉标题栏„ <br/>
	 * 3. 加载 news_sublist2_form.xml视图文件；<br/>
	 * 4. 调用setupViews映射、组装视图 <br/>
	 * 5. 初始化栏目并加载数据 <br/>
	 * 
	 * <p>
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must be called before setContentView, which is why the no-title
		// request comes first.
		setContentView(R.layout.news_sublist2_form);

		// 把当前Activity加入Activity管理器
		XinhuaInternationalApplication app = XinhuaInternationalApplication.getInstance();
		app.addActivity(this);
		
		// setupViews must run before initialize, because iniColumns adds buttons to the column bar
		// and setColumnsDisplay uses the layouts that setupViews looks up.
		setupViews();
		initialize();
		
		//根据用户语言设置没有更多数据的提示
		if(ThemeHelper.getUserLanguage() != Language.CN){
			messageNomorepageEnd = getResources().getString(R.string.news_details_nomorepage_end_en);
		}else{
			messageNomorepageEnd = getResources().getString(R.string.news_details_nomorepage_end);
		}
		
	}
	
	 
	/**
	 * <br>功能简述:初始化栏目和分页，并加载当前栏目的数据<br>
	 */
	private void initialize() {
		
		//初始栏目表
		iniColumns();
		
		// 初始化分页数据
		pager = Pager.getDefault(); 
		
		// With an empty column list currentColumn stays null, so no news load is started.
		if (currentType == NewsType.NEWS) {
			if (currentColumn != null) {
				loadNewsData();
			}
		}else {
			loadTopicData();
		}
		
	}
	
	/**
	 * <br>功能简述:初始化栏目<br>
	 * <p>
	 * 1. 为每个栏目创建按钮，并选中传入的或第一个栏目<p>
	 */
	private void iniColumns() {
		
		ColumnLogic logic = new ColumnLogic(this);
		List<Column> columns = logic.getCommonColumns(language, true);
		// The caller's "columncode" extra picks the initial column; when it is null the first
		// column is used.
		String columncode = getIntent().getStringExtra("columncode");
		
		//动态创建栏目层
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	
		DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper();
		// Button side padding is one thirtieth of the window width in dp, converted with dip2px,
		// with a minimum of 10. Example: a 360dp-wide window gives dip2px(12).
		int padding = deviceInfoHelper.dip2px(deviceInfoHelper.getWindowWidthDp()/30f);
		if(padding < 10 ){
			padding = 10;
			Logger.d("set padding 20px");
		}
		
		if (columns != null && columns.size() > 0) {
			for (int i = 0; i < columns.size(); i++) {
				Column column = columns.get(i);
				
				//按钮结构布局，方便设置选中状态
				LinearLayout linearLayoutColumn = new LinearLayout(this);
				// The wrapper exists so selection can be shown as its background drawable;
				// columnClickListener sets and clears that drawable through getParent().
				linearLayoutColumn.setBackgroundColor(0x00000000);
				linearLayoutColumn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				
				LayoutParams temp = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				
				
				
				Button btnColumn = new Button(this);
				if(language == Language.CN){
					btnColumn.setText(column.getCnname());
				}else {
					btnColumn.setText(column.getEnname());
				}
				btnColumn.setBackgroundColor(0x00000000);
				btnColumn.setTextColor(0xFFFFFFFF);
				btnColumn.setTextSize(16);
				btnColumn.setPadding(padding, 0, padding, 10);
				// The Column is stored as the tag, and columnClickListener reads it back.
				btnColumn.setTag(column);
				btnColumn.setOnClickListener(columnClickListener);
				
				linearLayoutColumn.addView(btnColumn,temp);//按钮添加到灰色指示栏中去
				
				linearLayoutColumns_NewsSub.addView(linearLayoutColumn, params);
				
				//如果没有从首页栏目或toptab栏目进来，就默认选中collist里的第一个栏目。
				if(columncode == null && i == 0){
					currentColumn = column;
					btnPreColumn = btnColumn;
					linearLayoutColumn.setBackgroundDrawable(getResources().getDrawable(R.drawable.column_title_bg_columnl));
				}
				
				//根据传过来的栏目码来做该栏目的初始化
				if (columncode != null && columncode.equals(column.getColcatcode())) {
					currentColumn = column;
					btnPreColumn = btnColumn;
					linearLayoutColumn.setBackgroundDrawable(getResources().getDrawable(R.drawable.column_title_bg_columnl));
				}
				
				//判断显示类型
				if (currentColumn != null && currentColumn.getColcatcode().equals(ColumnLogic.VirtualColumn_Topic)) {
					currentType = NewsType.TOPIC;	
				}else {
					currentType = NewsType.NEWS;	
				}
				
			}
			
			// When the code matched nothing, btnPreColumn stays null and no button is highlighted,
			// so the first click restores no previous button.
			if (currentColumn == null) {
				//没有匹配到传入的栏目码时，默认使用第一个栏目
				currentColumn = columns.get(0);
			}
		}
		
		setColumnsDisplay();
	}
	
	/**
	 * <br>功能简述: <br>
	 * <p>
	 * 1. 映射视图，并组装视图 <br/>
	 * 2. 初始化列表 <br/>
	 * 3. 设置列表的Adapter和监听器 <br>
	 * <p>
	 */
	private void setupViews() {
		linearLayoutColumns_NewsSub = (LinearLayout)findViewById(R.id.linearLayoutColumns_NewsSub);
		scrollViewColumns_NewsSub = (HorizontalScrollView)findViewById(R.id.scrollViewColumns_NewsSub);
		
		
		// Layout for the grid view inside the head layout: full width, wrapped height, centered.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		
		mListView = (PullDownListViewV2) findViewById(R.id.listViewNews);
		mListView.setOnItemClickListener(Sub2Activity.this);
		mColumnAdapter = new ColumnNewsListAdapter(this, mListView);
		mListView.setAdapter(mColumnAdapter);
		mListView.setonRefreshListener(this);

		linearLayoutProgress_NewsSub = (LinearLayout)findViewById(R.id.linearLayoutProgress_NewsSub);
		linearLayoutContent_NewsSub = (LinearLayout)findViewById(R.id.linearLayoutContent_NewsSub);
		ibtnHome_NewsSub = (ImageButton)findViewById(R.id.ibtnHome_NewsSub);
		ibtnHome_NewsSub.setOnClickListener(this);

		
		//层里得listview会有快速显隐出现
		lisetViewTopicshead = (LinearLayout) findViewById(R.id.lisetViewTopicshead);
		
		//topic显示层
		relativeLayooutTopics_NewsSub = (RelativeLayout)findViewById(R.id.relativeLayooutTopics_NewsSub);

		try {
			mGridView = (PullDownGridView) findViewById(R.id.gridviewTopics_NewsSub);
		} catch (Exception e) {
			Logger.d(e.getMessage());
		}
		

		// PullDownGridView provides its own view through getView, and that view is placed in the
		// head layout.
		lisetViewTopicshead.addView(mGridView.getView(), p);

		mGridView.setOnItemClickListener(Sub2Activity.this);
		mTopicAdapter = new TopicListAdapter(this,mGridView);
		mGridView.setAdapter(mTopicAdapter);
		mGridView.setonRefreshListener(this);
		mGridView.setOnItemClickListener(this);
		
		textviewLoading = (TextView)findViewById(R.id.textviewLoading);
		// Only non-CN languages replace the layout's loading text.
		if(language != Language.CN){
			textviewLoading.setText(this.getResources().getString(R.string.xinhua_loading_en));
		}

	}
	
	
	/**
	 * Captures a new generation, fetches the newest articles from the network into local storage
	 * unless the network is disabled, then reads one page from local storage. The page is read
	 * even when the fetch fails.
	 */
	private void loadNewsData() {
		final int generation = ++loadGeneration;
		new Thread(new Runnable() {

			@Override
			public void run() {
				NewsLogic logic = new NewsLogic(Sub2Activity.this);
				
				//先请求一次拿到最新数据
				if (XinhuaInternationalApplication.getNetStatus() != NetStatus.Disable) {
					fetchRemoteNews();
				}
				//再从本地取一页数据
				List<News> newsList = logic.getNewsByPage(pager, currentColumn.getColcatcode());
				// arg1 carries the generation, so the handler can drop the result if another
				// column was chosen meanwhile.
				mUIHandler.obtainMessage(WHAT_DID_LOAD_NEWS_DATA, generation, 0, newsList).sendToTarget();
			}
		}).start();		
	}
	
	/**
	 * Waits 500 ms and then reads topics from local storage only; an interrupt is printed and the
	 * read still runs.
	 */
	private void loadTopicData() {
		final int generation = ++loadGeneration;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				ColumnLogic logic = new ColumnLogic(Sub2Activity.this);
				//从本地取topic列表直接显示
				List<Column> topics  = logic.getTopics(language);
				mUIHandler.obtainMessage(WHAT_DID_LOAD_TOPIC_DATA, generation, 0, topics).sendToTarget();
			}
		}).start();
	}

	/**
	 * Stores each fetched article not already stored under columnCode and inserts it at the front
	 * of results; already-known articles are skipped. A null list leaves results unchanged.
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
	 * 从网上取得数据，要在非界面线程中执行
	 */
	@Override
	public void onRefresh() {
		// Refresh messages carry no generation, so the handler applies them to whichever list is
		// shown when they arrive.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (currentType == NewsType.NEWS) {
					List<News> results = fetchRemoteNews();
					
					sendMessage(results, WHAT_DID_NEWS_REFRESH);
				}else {
					//topic列表下拉后 再显示一次
					List<Column> topics = fetchRemoteTopics();
					sendMessage(topics, WHAT_DID_TOPIC_REFRESH);
				}
			}
		}).start();
		
	}
	
	/**
	 * 加载更多数据，要在非界面线程中执行
	 */
	@Override
	public void onMore() {
		// Pages by the number of items already shown. Example: with 20 items shown the next page
		// starts at index 20.
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				NewsLogic logic = new NewsLogic(Sub2Activity.this);
				int startIndex = mColumnAdapter.getCount();
				pager.setStartIndex(startIndex);
				
				//先从本地找数据
				List<News> newsList = logic.getNewsByPage(pager, currentColumn.getColcatcode());
				
				//如果本地没有数据了，就请求网络获取数据
				if (newsList == null || newsList.size() < pager.getPageSize()) {
					String lastArticleId = mColumnAdapter.getItem(mColumnAdapter.getCount() - 1).getArticleid();
					fetchRemoteNews(lastArticleId);
					
					//重新从本地拿一次数据
					newsList = logic.getNewsByPage(pager, currentColumn.getColcatcode());
				}

				
				sendMessage(newsList, WHAT_DID_NEWS_MORE);
			}
		}).start();
		
	}
	
	
	/**
	 * <br>功能简述: <br>
	 * <p>
	 * 1. 从网络获取当前栏目的最新文章 <br>
	 * 2. 把本地没有的文章保存到本地 <br>
	 * <p>
	 * 
	 * @return 新保存的文章列表
	 */
	private List<News> fetchRemoteNews() {
		
		// An empty cursor makes the query omit articleid, so the newest articles are requested.
		return fetchRemoteNews("");
		
	}
	
	/**
	 * <br>功能简述: <br>
	 * <p>
	 * 1. 从网络获取当前栏目的文章 <br>
	 * 2. 把本地没有的文章保存到本地 <br>
	 * <p>
	 * @param lastArticleId 历史数据中最后一条文章ID
	 * @return 新保存的文章列表，请求失败时为空列表
	 */
	private List<News> fetchRemoteNews(String lastArticleId) {
		
		List<News> results = null;
		
		NewsQueryConditions conditions = new NewsQueryConditions();
		conditions.setColcatcode(currentColumn.getColcatcode());
		conditions.setTopview(currentColumn.getTopview());
		if (!TextUtils.isEmpty(lastArticleId)) {
			conditions.setArticleid(lastArticleId);
		}
		
		try {
			List<News> newsList = NewsLogic.getNewsListByConditions(conditions);
			
			results = new ArrayList<News>();
			
			saveData(newsList, results, currentColumn.getColcatcode());
			
			return results;
		} catch (XhiException e) {
			Logger.e(e);
		}
		
		// On XhiException an empty list is returned, so a refresh prepends nothing and still
		// completes.
		return new ArrayList<News>();
		
	}
	
	/**
	 * Fetches the remote column list and keeps the newly stored special topics. On XhiException it
	 * returns null, and the handler then only completes the refresh.
	 */
	private List<Column> fetchRemoteTopics(){
		
		List<Column> results = null;
		
		try {
			List<Column> topicList = ColumnLogic.getColumuList();
			results = new ArrayList<Column>();
			
			saveTopicData(topicList, results);
		} catch (XhiException e) {
			Logger.e(e);
		}
		
		return results;

	}
	
	/**
	 * Keeps only SpecialTopic columns and appends one to results only when logic.add reports
	 * success, keeping the fetched order.
	 */
	private void saveTopicData(List<Column> topicList, List<Column> results) {
		if (topicList != null) {
			ColumnLogic logic = new ColumnLogic(this);
			for (Column column : topicList) {
				//判断type
				
				if(column.getType() == ColumnType.SpecialTopic){
					boolean result = logic.add(column);
					if(result){	
						results.add(column);
					}
				}
			}
		}
	}


	/**
	 * In news mode this opens the article detail page for a result, passing the article id, the
	 * localized column name and the column code. In topic mode it opens the topic's news page with
	 * its code and expects no result.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		if (currentType == NewsType.NEWS) {
			Adapter adapter = parent.getAdapter();
			News news = (News) adapter.getItem(position);
			
			Intent intent = new Intent(this, NewsDetails2Activity.class);
			intent.putExtra("articleId", news.getArticleid());
			
			if(language == Language.CN){
				intent.putExtra("columnName",  currentColumn.getCnname());	
			}else {
				intent.putExtra("columnName",  currentColumn.getEnname());	
			}
			intent.putExtra("columnCode",  currentColumn.getColcatcode());
			startActivityForResult(intent, CODE_CLOSE_ACTIVITY);
			
		}else {
			Column topic = mTopicAdapter.getItem(position);
			
			Intent intent = new Intent(this, TopicsNewsActivity.class);
			intent.putExtra("columncode", topic.getColcatcode());
			startActivity(intent);
			
		}

	}

	/**
	 * <br>功能简述: 文章详情页要求回首页时关闭本页面<br>
	 * <p>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on RESULT_OK; for the detail page's request code, an "operation" of "HomePage"
		// closes this page as well.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {

		case CODE_CLOSE_ACTIVITY:
			String operation = data.getStringExtra("operation");
			if (operation.equals("HomePage")) {
				finish();
			}
			break;
		}
	}

	/**
	 * <br>功能简述: <br>
	 * <p>
	 * 1. 按钮点击回应<br>
	 * <p>
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {

		// Only the home button is handled; it closes this page.
		switch (v.getId()) {

		case R.id.ibtnHome_NewsSub:
			finish();
			break;
		}

	}
	
	/**
	 * <br>功能简述:根据当前栏目类型显示相应的主体布局<br>
	 */
	private void setColumnsDisplay() {
		// Shows the content layer that matches currentType and hides the other.
		if (currentType == NewsType.TOPIC) {
			linearLayoutContent_NewsSub.setVisibility(View.INVISIBLE);  //对应文章主体显示区
			relativeLayooutTopics_NewsSub.setVisibility(View.VISIBLE);
		}else {
			linearLayoutContent_NewsSub.setVisibility(View.VISIBLE);  //对应文章主体显示区
			relativeLayooutTopics_NewsSub.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * <br>功能简述:发送消息到UI线程<br>
	 * <p>
	 * 
	 * @param obj 消息数据
	 * @param msgCode 消息代码
	 */
	private void sendMessage(Object obj, int msgCode) {
		// arg1 stays 0 here, which the refresh and more cases never check.
		Message msg = mUIHandler.obtainMessage(msgCode);
		msg.obj = obj;
		msg.sendToTarget();
	}
	
	@Override
	public void onDestroy() {
		// Both adapter caches are cleared when the page is destroyed.
		super.onDestroy();
		//清缓存
		mColumnAdapter.clearCache();
		mTopicAdapter.clearCache();
	}
	
	
	/** 栏目条滚动到最右 */
	private final Handler mHandler = new Handler(); 
	/**
	 * Scrolls by the content width minus the visible width. Example: 900 − 480 gives 420. When all
	 * buttons fit, the offset is not positive and no scroll happens.
	 */
	private Runnable mScrollToButton = new Runnable() {
		
		public void run() {
			int off = linearLayoutColumns_NewsSub.getMeasuredWidth()
					- scrollViewColumns_NewsSub.getWidth();
			if (off > 0) {
				scrollViewColumns_NewsSub.scrollTo(off, 0);
			}
		}
	};
	
}
