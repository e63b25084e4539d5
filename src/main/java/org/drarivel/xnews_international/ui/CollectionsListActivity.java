/*
 * Shows the user's saved favourites in two views: news items in a pull-down list and topics in a
 * pull-down grid. The tab buttons switch between the views and set collectionType, which later
 * calls read. Loading runs on worker threads that read through CollectionsLogic and post results
 * to mUIHandler, which updates the adapters on the main thread. Opening an item records its ids,
 * and onActivityResult uses them to drop the item if it is no longer a favourite. A drop-down
 * menu, toggled through isVisible, offers navigation, offline download and cache clearing;
 * clearing the cache ends by calling the application's exit and starting the splash screen.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.adapter.CollectionListForTopicAdapter;
import org.drarivel.xnews_international.adapter.CollectionsListForNewsAdapter;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums.CollectionType;
import org.drarivel.xnews_international.domain.Enums.Language;
import org.drarivel.xnews_international.domain.NewsCollection;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.TopicCollection;
import org.drarivel.xnews_international.logic.CollectionsLogic;
import org.drarivel.xnews_international.ui.control.PullDownGridView;
import org.drarivel.xnews_international.ui.control.PullDownListViewV2;
import org.drarivel.xnews_international.ui.control.PullDownListViewV2.OnRefreshListener;
import org.drarivel.xnews_international.utils.CacheHelper;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.DownloadHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 描述：我的收藏列表Activity
 */
public class CollectionsListActivity extends Activity implements
		OnClickListener, OnRefreshListener, OnItemClickListener, PullDownGridView.OnRefreshListener{

	
	//打开新闻详情和专题页面的请求码
	private static final int NEWS_BACK = 0x9;
	private static final int TOPIC_BACK = 0xA;
	
	//数据加载成功的消息
	private static final int WHAT_DID_LOAD_DATA = 0x0;
	
	//刷新消息
	private static final int WHAT_DID_REFRESH = 0x1;
	
	//获取更多消息
	private static final int WHAT_DID_MORE = 0x2;
	
	//缓存清除成功的消息
	private static final int CAHCE_CLEAR_COMPLETE = 0x3;
	
	//获取更多新闻的Pager
	private Pager pagerForNews = null;
	
	/**
	 * Shown while the drop-down menu is hidden and hidden while it is shown; setMenuDisplay keeps
	 * it the opposite of imageViewTagForMore.
	 */
	private ImageView imageViewTagForCollection;
	
	/**
	 * Progress dialog shown while the cache is cleared; it stays null until showLoadingDialog
	 * first runs.
	 */
	private ProgressDialog dialog;
	
	/**
	 * These prompt strings are filled by setLocalizition, first in Chinese and then with the
	 * English variants for any language other than CN; dialogs, labels and toasts read them later.
	 */
	private String messageWaiting;
	private String messageClearCache;
	private String messageYes;
	private String messageNo;
	private String messageOfflineDownload;
	private String messageOfflineDownloadCancel;
	private String messageTips;
	private String messageNomorepageEnd;
	/**
	 * Home button; a click finishes this activity.
	 */
	private ImageButton ibtnHompage;

	/**
	 * News favourites list; its pull-to-refresh and load-more callbacks arrive at onRefresh and
	 * onMore.
	 */
	private PullDownListViewV2 mListView;

	/**
	 * Drop-down menu whose visibility follows isVisible; for non-CN languages its height is set to
	 * 85 dip converted to pixels.
	 */
	private LinearLayout linearLayoutSubMenu;
	private ImageView imageViewTagForMore;
	private TextView textviewColumns;
	private TextView textviewReport;
	private TextView textviewMore;
	private TextView textviewService;
	private TextView textviewBind;
	private TextView textviewCache;
	private TextView textviewDownload;
	private TextView textviewCollection;

	// controls for top
	private LinearLayout linearLayoutBackground;
	/**
	 * The news and topic tabs each have a layout and a button, and both of them run the same
	 * switch in onClick.
	 */
	private LinearLayout linearLayoutButtonNewsList;
	private LinearLayout linearLayoutButtonTopicList;
	private Button btnNews;
	private Button btnTopic;
	private TextView textCollectionTitle;

	// adapters
	private CollectionsListForNewsAdapter mNewsAdapter;
	private CollectionListForTopicAdapter mTopicAdapter;

	// variable
	private boolean isVisible = false;
	
	//用于保存当前收藏对象的内部库标识
	private String collectionObjectId;
	
	//用于保存当前选择收藏对象的id
	private int selectedCollectionId;

	private LinearLayout head_CollectionsL;
	/**
	 * Topic favourites grid; it shares this activity as item-click listener with mListView, so
	 * onItemClick tells the two apart by collectionType.
	 */
	private PullDownGridView mGridView;

	/**
	 * Topic pager; initialize sets its page size to 100, so loadTopic fetches at most the first
	 * 100 topics in a single request.
	 */
	private Pager pagerForTopic = null;
	
	//标识收藏的类型(新闻,专题)
	private CollectionType collectionType =	CollectionType.NEWS;

	/**
	 * setupViews must run first, because initialize hides the menu views and starts a load whose
	 * handler writes to the adapters, and setLocalizition sets text on the views it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collections_list_form);

		XinhuaInternationalApplication.getInstance().addActivity(this);

		setupViews();

		initialize();
		
		setLocalizition();
	}
	
	/**
	 * Both pagers start from Pager.getDefault(). News is loaded first because collectionType
	 * starts as NEWS, and the menu starts hidden because isVisible is false.
	 */
	private void initialize() {

		pagerForNews = Pager.getDefault();
		pagerForTopic = Pager.getDefault();
		pagerForTopic.setPageSize(100);

		setMenuDisplay();

		loadNews();
	}

	// setup all views
	private void setupViews() {
		// Layout params used only to add the grid's view into head_CollectionsL: full width,
		// content height, centred.
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		//初始化ListView
		mListView = (PullDownListViewV2) this
				.findViewById(R.id.listViewPullDown);
		mListView.setOnItemClickListener(this);
		mNewsAdapter = new CollectionsListForNewsAdapter(this, mListView);
		mListView.setAdapter(mNewsAdapter);
		mListView.setonRefreshListener(this,false);

		linearLayoutButtonNewsList = (LinearLayout) findViewById(R.id.linearLayoutButtonNewsList);
		linearLayoutButtonNewsList.setOnClickListener(this);
		linearLayoutButtonTopicList = (LinearLayout) findViewById(R.id.linearLayoutButtonTopicList);
		linearLayoutButtonTopicList.setOnClickListener(this);

		linearLayoutBackground = (LinearLayout) findViewById(R.id.linearLayoutBackground);

		btnNews = (Button) findViewById(R.id.btnNews);
		btnNews.setOnClickListener(this);
		btnTopic = (Button) findViewById(R.id.btnTopic);
		btnTopic.setOnClickListener(this);

		head_CollectionsL = (LinearLayout) findViewById(R.id.head_CollectionsL);
		mGridView = (PullDownGridView) findViewById(R.id.gridviewTopics);
		// The grid's view is added into the header container in code, so it appears inside
		// head_CollectionsL.
		head_CollectionsL.addView(mGridView.getView(), p);
		mGridView.setOnItemClickListener(this);

		mTopicAdapter = new CollectionListForTopicAdapter(this, mGridView);
		mGridView.setAdapter(mTopicAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setonRefreshListener(this, false);

		// menu
		linearLayoutSubMenu = (LinearLayout) findViewById(R.id.linearLayoutSubMenu);
		imageViewTagForCollection = (ImageView) findViewById(R.id.imageViewTagForCollection);
		imageViewTagForMore = (ImageView) findViewById(R.id.imageViewTagForMore);
		textviewColumns = (TextView) findViewById(R.id.textviewColumns);
		textviewReport = (TextView) findViewById(R.id.textviewReport);
		textviewMore = (TextView) findViewById(R.id.textviewMore);
		textviewBind = (TextView) findViewById(R.id.textviewBind);
		textviewService = (TextView) findViewById(R.id.textviewService);
		textviewCache = (TextView) findViewById(R.id.textviewCache);
		textviewDownload = (TextView) findViewById(R.id.textviewDownload);
		// 我的收藏
		textviewCollection = (TextView) findViewById(R.id.textviewCollection);

		// textviewCollection gets no click listener; every other menu entry is routed to onClick.
		textviewMore.setOnClickListener(this);
		textviewBind.setOnClickListener(this);
		textviewColumns.setOnClickListener(this);
		textviewReport.setOnClickListener(this);
		textviewService.setOnClickListener(this);
		textviewCache.setOnClickListener(this);
		textviewDownload.setOnClickListener(this);
		
		ibtnHompage = (ImageButton) this.findViewById(R.id.ibtnHompage);
		ibtnHompage.setOnClickListener(this);

		textCollectionTitle = (TextView) this
				.findViewById(R.id.textCollectionTitle);
	}
	
	/**
	 * 本地化每个控件的文字和内容
	 */
	private void setLocalizition(){
		
		// Chinese strings are loaded first, and the block below overwrites them only when the user
		// language is not CN.
		messageWaiting = this.getResources().getString(R.string.xinhua_waiting);
		messageClearCache = this.getResources().getString(R.string.main_clear_cache);
		messageYes = this.getResources().getString(R.string.xinhua_yes);
		messageNo = this.getResources().getString(R.string.xinhua_no);
		messageOfflineDownload = this.getResources().getString(R.string.sub_menu_download);
		messageOfflineDownloadCancel = this.getResources().getString(R.string.sub_menu_download_cancel);
		messageTips = this.getResources().getString(R.string.xinhua_tips);
		messageNomorepageEnd = this.getResources().getString(R.string.news_details_nomorepage_end);
		
		Language language = ThemeHelper.getUserLanguage();
		if(language != Language.CN){
			btnNews.setText(R.string.collection_news_list_title_en);
			btnTopic.setText(R.string.collection_topics_list_title_en);
			
			textviewColumns.setText(R.string.main_menu_column_en);
			textviewReport .setText(R.string.main_menu_report_en);
			textviewCollection.setText(R.string.main_menu_collection_en);
			textviewMore.setText(R.string.main_menu_more_en);
			
			textviewDownload.setText(R.string.sub_menu_download_en);
			textviewCache.setText(R.string.sub_menu_cache_remove_en);
			textviewBind.setText(R.string.sub_menu_bind_en);
			textviewService.setText(R.string.sub_menu_service_en);
			
			textCollectionTitle.setText(R.string.collection_title_en);
			
			// Converts 85 dip to pixels for the English menu height.
			linearLayoutSubMenu.getLayoutParams().height = new DeviceInfoHelper().dip2px(85f);
			
			messageWaiting = this.getResources().getString(R.string.xinhua_waiting_en);
			messageClearCache = this.getResources().getString(R.string.main_clear_cache_en);
			messageYes = this.getResources().getString(R.string.xinhua_yes_en);
			messageNo = this.getResources().getString(R.string.xinhua_no_en);
			messageOfflineDownload = this.getResources().getString(R.string.sub_menu_download_en);
			messageOfflineDownloadCancel = this.getResources().getString(R.string.sub_menu_download_cancel_en);
			messageTips = this.getResources().getString(R.string.xinhua_tips_en);
			messageNomorepageEnd = this.getResources().getString(R.string.news_details_nomorepage_end_en);

		}
	}

	/**
	 * Reads the first page of saved news on a worker thread. arg1 = 0 sends the result to the news
	 * adapter, and a null result is still posted so that the refresh animations finish.
	 */
	private void loadNews() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				CollectionsLogic collectionsLogic = new CollectionsLogic(
						CollectionsListActivity.this);
				
				List<NewsCollection> newsCollectionList = collectionsLogic
						.getNews(pagerForNews);
				if (newsCollectionList != null) {
					System.out.println("newsCollectionList "
							+ newsCollectionList.size());
				}

				// mUIHandler is created as a field on the main thread, so handleMessage runs there
				// even though this message is sent from a worker thread.
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.obj = newsCollectionList;
				msg.arg1 = 0;
				msg.sendToTarget();
			}
		}).start();
	}
	
	/**
	 * 处理专题和新闻列表上item被点击的事件:
	 * 1.新闻,打开新闻详情页 2.专题,打开专题新闻页
	 * 并记录所选收藏项,以便返回时检查收藏状态
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The branch is chosen by the current collectionType, not by which view was tapped. News
		// items come from the tapped view's adapter, topics from mTopicAdapter.
		if (collectionType == CollectionType.NEWS) {// 新闻
			NewsCollection collection = (NewsCollection) parent.getAdapter().getItem(
					position);
			Intent intent = new Intent(CollectionsListActivity.this,
					NewsDetailsForCollectionActivity.class);
			intent.putExtra("articleId", collection.getNews().getArticleid());
			if(ThemeHelper.getUserLanguage() == Language.CN){
				intent.putExtra("columnName", "我的收藏");
			}else{
				intent.putExtra("columnName", "Favorites");
			}
		
			intent.putExtra("columnCode", "");
			intent.putExtra("isCollectionState", true);
			// onActivityResult reads these two ids: collectionObjectId to query the current
			// favourite state, selectedCollectionId to remove the row.
			this.collectionObjectId = collection.getCollectionId();// 收藏对象的内部库id
			this.selectedCollectionId = collection.getId();
			startActivityForResult(intent, NEWS_BACK);
		} else {// 专题
			TopicCollection topicCollection = mTopicAdapter
					.getItem(position);
			Column topic = topicCollection.getColumn();
			Intent intent = new Intent(this, TopicsNewsActivity.class);
			intent.putExtra("columncode", topic.getColcatcode());
			this.collectionObjectId = topicCollection.getCollectionId();// 收藏对象的内部库id
			this.selectedCollectionId = topicCollection.getId();
			startActivityForResult(intent, TOPIC_BACK);
		}
		// Opening an item also collapses the menu.
		isVisible = false;
		setMenuDisplay();
	}

	/**
	 * 新闻和专题页面的返回:
	 * 通过request code 判断新闻或专题,重新检查收藏状态,
	 * 若已取消收藏则将对应项从列表中移除
	 * @param requestCode 标识新闻返回(9)，专题返回(10)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are ignored; the state is queried again each time. For example, if
		// news row id 5 is opened and unfavourited in the details screen, isCollected returns
		// false on return and removeItem(5) drops it.
		switch (requestCode) {
		case NEWS_BACK://新闻
			CollectionsLogic logicNews = new CollectionsLogic(this);
			boolean isCollection = logicNews.isCollected(
					this.collectionObjectId, collectionType);//获得最新的收藏状态
			if (!isCollection) {//如果不是收藏状态则从当前集合中移除当前项
				mNewsAdapter.removeItem(this.selectedCollectionId);
				mNewsAdapter.notifyDataSetChanged();
			}
			break;
		case TOPIC_BACK://专题
			CollectionsLogic logicTopic = new CollectionsLogic(this);
			isCollection = logicTopic.isCollected(this.collectionObjectId,
					collectionType);//获得最新的收藏状态
			if (!isCollection) {//如果不是收藏状态则从当前集合中移除当前项
				mTopicAdapter.removeItem(this.selectedCollectionId);
				mTopicAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载更多新闻收藏
	 */
	@Override
	public void onMore() {

		// The next page starts at the count already shown. For example, with 20 items loaded and a
		// total of 45, startIndex is 20 and the next page is fetched; with 45 of 45, newsList
		// stays null and the handler shows the no-more toast.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
				CollectionsLogic logic = new CollectionsLogic(CollectionsListActivity.this);
				List<NewsCollection> newsList = null;
				int startIndex = mNewsAdapter.getCount();// 开始的索引为已加载的条数
				if (startIndex < pagerForNews.getTotalNum()) {//如果开始的索引小于本地库的总条数
					pagerForNews.setStartIndex(startIndex);//从已加载的下一条开始
					newsList = logic.getNews(pagerForNews);//获得本地库的下一页
				}
				msg.obj = newsList;
				msg.sendToTarget();
			}
		}).start();
		// The menu is hidden at once on the main thread while the load goes on in the background.
		isVisible = false;
		setMenuDisplay();
	}

	@Override
	public void onRefresh() {

		// Refreshing does not reread storage; it only re-notifies the news adapter and ends the
		// refresh animations on both views.
		Message msg = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
		msg.sendToTarget();
		isVisible = false;
		setMenuDisplay();
	}

	// 处理UI消息
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// loadNews and loadTopic share this message. The list goes to the adapter named by
			// arg1, which the loader sets (0 for news, 1 for topics). A null or empty list
			// keeps the items already shown.
			case WHAT_DID_LOAD_DATA:
				if (msg.obj != null) {
					if(msg.arg1 == 0){
					List<NewsCollection> collections =  (List<NewsCollection>) msg.obj;
					if(!collections.isEmpty()){
						mNewsAdapter.setItems(collections);
						mNewsAdapter.notifyDataSetChanged();
					}
					}else{
						List<TopicCollection> topicCollections =  (List<TopicCollection>) msg.obj;
						if(!topicCollections.isEmpty()){
							mTopicAdapter.setItems(topicCollections);
							mTopicAdapter.notifyDataSetChanged();
						}
					}
					
				}
				// Both views end their refresh here, whichever list was loaded.
				mListView.onRefreshComplete();
				mGridView.onRefreshComplete();
				break;
			case WHAT_DID_REFRESH://刷新收藏列表
				mNewsAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
				mGridView.onRefreshComplete();
				break;
			// A null obj means no further page (start index reached the total, or getNews returned
			// null) and shows a toast; an empty list is appended silently.
			case WHAT_DID_MORE://加载更多收藏
				if (msg.obj != null) {
					List<NewsCollection> data = (List<NewsCollection>) msg.obj;
					if (data != null) {
						mNewsAdapter.addItems(data);
						mNewsAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(CollectionsListActivity.this,
							messageNomorepageEnd, Toast.LENGTH_SHORT)
							.show();
				}
				// Only the news list has its load-more state reset.
				mListView.onMoreComplete();
				break;
			// Sent by clearCache after the cache is removed; it closes the progress dialog, calls
			// the application's exit and starts the splash screen.
			case CAHCE_CLEAR_COMPLETE:
				closeLoadingDialog();
				XinhuaInternationalApplication.getInstance().exit();
				Intent intent = new Intent(CollectionsListActivity.this, SplashScreenActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * 根据不同的点击事件,处理相关逻辑
	 * 1.左上返回按钮
	 * 2.新闻/专题列表按钮,切换列表和按钮背景,并改变collectionType
	 * 3.下拉菜单:栏目,报料,更多
	 * 		更多会显示:下载/暂停下载,清除缓存,绑定,服务条款选项
	 */
	@Override
	public void onClick(View view) {
		// Any click other than More collapses the menu first; More instead toggles it below.
		if(view.getId() != R.id.textviewMore){
			isVisible = false;
			setMenuDisplay();
		}
		
		switch (view.getId()) {
		case R.id.ibtnHompage:// 返回
			finish();
			break;
		 // Switching to news only swaps views, highlights and collectionType; it does not reload
		 // the news list.
		 case R.id.linearLayoutButtonNewsList:
		 case R.id.btnNews://新闻
			 linearLayoutButtonTopicList.setBackgroundDrawable(null);
			 mListView.setVisibility(View.VISIBLE);	
			 linearLayoutButtonNewsList.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.layout_collection_type_background));
			 linearLayoutBackground.setBackgroundDrawable(null);
			 mGridView.setVisibility(View.GONE);
			 collectionType = CollectionType.NEWS;//当前为新闻
		 break;
		 case R.id.linearLayoutButtonTopicList:
		// Every switch to topics reloads them through loadTopic; an exception here is only logged.
		case R.id.btnTopic://专题
			try{
				linearLayoutButtonNewsList.setBackgroundDrawable(null);
				 mListView.setVisibility(View.GONE);
				linearLayoutButtonTopicList.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.layout_collection_type_background));
				 linearLayoutBackground.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.background_main));
				 mGridView.setVisibility(View.VISIBLE);
				 collectionType = CollectionType.TOPIC;//当前为专题
				loadTopic();
			}catch(Exception e){
				Logger.d(e.getMessage());
			}
			break;

		// Columns and Report replace this screen, while Bind and Service open on top of it.
		case R.id.textviewColumns:
			Intent intent = new Intent(CollectionsListActivity.this,
					Sub2Activity.class);
			startActivity(intent);
			finish();
			break;

			case R.id.textviewReport:
				Intent intent2 = new Intent(CollectionsListActivity.this,
						ReportActivity.class);
				startActivity(intent2);
				finish();
				break;

			// The download label is refreshed before the menu is shown, so it matches the current
			// download state.
			case R.id.textviewMore:
				setDownloadText();
				isVisible = !isVisible;
				setMenuDisplay();
				break;
			case R.id.textviewDownload:
				// Starts or cancels the offline download, then updates the label to match.
				DownloadHelper.clickForDownload();
				setDownloadText();
				break;
			case R.id.textviewCache:
				this.alertDialog();
				break;

			case R.id.textviewBind:
				Intent intent4 = new Intent(CollectionsListActivity.this,
						ShareBindActivity.class);
				startActivity(intent4);
				break;

			case R.id.textviewService:
				Intent intent5 = new Intent(CollectionsListActivity.this,
						ShowusActivity.class);
				startActivity(intent5);
				break;
		}
	}

	/**
	 * Loads topic favourites on a worker thread. arg1 = 1 sends the list to the topic adapter in
	 * the shared WHAT_DID_LOAD_DATA case.
	 */
	private void loadTopic() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CollectionsLogic logic = new CollectionsLogic(
						CollectionsListActivity.this);
				List<TopicCollection> topicList = logic
						.getTopics(pagerForTopic);

				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.obj = topicList;
				msg.arg1 = 1;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Shows or hides the menu and swaps the two tag images to follow isVisible.
	 */
	private void setMenuDisplay() {
		if (isVisible) {
			linearLayoutSubMenu.setVisibility(ViewGroup.VISIBLE);
			imageViewTagForMore.setVisibility(ViewGroup.VISIBLE);
			imageViewTagForCollection.setVisibility(ViewGroup.GONE);
		} else {
			linearLayoutSubMenu.setVisibility(ViewGroup.GONE);
			imageViewTagForMore.setVisibility(ViewGroup.GONE);
			imageViewTagForCollection.setVisibility(ViewGroup.VISIBLE);
		}
	}

	/**
	 * Labels the download entry by DownloadHelper.isRunning: the download text when idle, the
	 * cancel text while running.
	 */
	private void setDownloadText() {
		boolean result = DownloadHelper.isRunning();
		if (!result) {
			textviewDownload.setText(messageOfflineDownload);
		} else {
			textviewDownload.setText(messageOfflineDownloadCancel);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back press counts (repeat count 0): it closes an open menu, or else
		// finishes. Repeated and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (isVisible) {
				isVisible = false;
				setMenuDisplay();
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	
	/**
	 * 清除缓存
	 */
	protected void alertDialog() { 
        // Asks before clearing the cache. Yes dismisses the prompt, shows the progress dialog and
        // starts clearCache; No only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this); 
        String message = this.messageClearCache;
        builder.setMessage(message); 
        builder.setTitle(this.messageTips); 
        builder.setPositiveButton(this.messageYes, new android.content.DialogInterface.OnClickListener() { 
            @Override 
            public void onClick(DialogInterface dialog,int which) { 
                dialog.dismiss(); 
                showLoadingDialog();
                clearCache();
            } 
        }); 
        builder.setNegativeButton(this.messageNo, new android.content.DialogInterface.OnClickListener() { 
            @Override 
            public void onClick(DialogInterface dialog, int which) { 
                dialog.dismiss(); 
            } 
        }); 
        builder.create().show(); 
    } 
	
	/**
	 * Removes the cache on a worker thread, then posts CAHCE_CLEAR_COMPLETE so the main thread
	 * closes the dialog and restarts at the splash screen.
	 */
	private void clearCache(){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				CacheHelper.removeCache();
				
				Message msg = mUIHandler.obtainMessage(CAHCE_CLEAR_COMPLETE);
				msg.obj = null;
				msg.sendToTarget();
			}
		}).start();
	}
	
	/**
	 * Each adapter's own clearCache runs when the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mNewsAdapter.clearCache();
		mTopicAdapter.clearCache();
	}
	
	private void showLoadingDialog(){
		// Indeterminate progress dialog with an empty title and the localized waiting text.
		dialog = ProgressDialog.show(this, "", this.messageWaiting, true);
	}
	
	private void closeLoadingDialog(){
		// Guards against a dialog that was never shown.
		if(dialog != null)
		dialog.dismiss();
	}
	

}
