/*
 * Shows one news article in a WebView, loading its content and lead image on background threads
 * and drawing the page once both are ready. The flow is: loadNews reads the article from the local
 * store or the network; a Handler on the main thread then calls loadContentComplete, which builds
 * the object bound to the page's script and starts loadImage, whose result goes to
 * loadImageComplete, which loads the HTML page. The same screen also toggles the article in the
 * saved collection, opens the comments list, changes text size through page script, and offers a
 * context menu of sharing targets. Horizontal swipes open the neighbouring article in a fresh
 * instance, and the current one finishes.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Content;
import org.drarivel.xnews_international.domain.ContentMul;
import org.drarivel.xnews_international.domain.ContentPic;
import org.drarivel.xnews_international.domain.ContentText;
import org.drarivel.xnews_international.domain.ContentVideo;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.NewsCollection;
import org.drarivel.xnews_international.domain.NewsMetaDataToShow;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.logic.AccountLogic;
import org.drarivel.xnews_international.logic.CollectionsLogic;
import org.drarivel.xnews_international.logic.ContentLogic;
import org.drarivel.xnews_international.logic.NewsLogic;
import org.drarivel.xnews_international.utils.CacheHelper;
import org.drarivel.xnews_international.utils.DeviceInfoHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.MessageHelper;
import org.drarivel.xnews_international.utils.RenrenHelper;
import org.drarivel.xnews_international.utils.TencentWeiboHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;
import org.drarivel.xnews_international.utils.TimeFormatHelper;

/**
 * Receives its own button clicks and gesture callbacks; of those callbacks only onFling acts, and
 * onTouch always returns false.
 */
public class NewsDetails2Activity extends Activity implements android.view.View.OnClickListener, android.view.GestureDetector.OnGestureListener,
		android.view.View.OnTouchListener {

	/**
	 * Article body of the subtype given by the news property (M, P, T or V); it is set by the
	 * loader thread and again on the main thread by the handler, and onThumbnailClick and
	 * buildMetadata cast it to match that property.
	 */
	protected Content content;
	
	protected Bitmap image;
	
	/**
	 * articleId, columnName and columnCode come from the launching Intent in setupViews and must
	 * be set before loadNews, collection lookups or neighbour navigation run.
	 */
	protected String articleId;
	protected String columnName;
	protected String columnCode;
	protected String messageFrom;

	/**
	 * Cached result of the last isCollected() lookup; onClick reads it to decide whether a tap
	 * adds or removes the saved entry.
	 */
	protected boolean isCollected;
	
	/**
	 * Values for Message.what, passed through sendMessage and switched on in handler.
	 */
	protected final int NEWS_CONTENT_LOAD_COMPLETE = 1;
	protected final int NEWS_IMAGE_LOAD_COMPLETE = 2;
	protected final int NETWORK_ERROR = 0;
	
	protected ImageButton ibtnBack_NewsD;
	protected TextView ibtnHome_NewsD;
	protected TextView ibtnSend_NewsD;
	protected TextView ibtnComment_NewsD;
	protected TextView ibtnCollection_NewsD;
	protected ImageButton ibtnTextSizeUp_NewsD;
	protected ImageButton ibtnTextSizeDown_NewsD;
	protected TextView textViewColumn_NewsD;
	protected LinearLayout linearLayoutSplash_NewsD;
	
	protected AccountLogic accountLogic;
	
	protected GestureDetector mGestureDetector;
	
	protected News currentNews;
	
	/**
	 * True when the screen was opened from the collection list; swipe navigation is then turned
	 * off in dispatchTouchEvent.
	 */
	private boolean isCollectionState = false;
	private WebView webViewContent;

	/**
	 * Created in buildMetadata and exposed to shownews.html under the same name; it carries title,
	 * body, author line, time, image source and screen size to the page.
	 */
	private NewsMetaDataToShow metaDataBindedToJS;

	/**
	 * Localised labels, empty until setLocatization runs at the end of onCreate; handler callbacks
	 * that read them run only after onCreate returns, because both use the main thread.
	 */
	protected String editor = "";
	protected String savedMessage = "";
	protected String unsavedMessage = "";
	protected String savedFaildMessage = "";
	protected String sinaweibo = "";
	protected String tencentweibo = "";
	protected String kaixin ="";	
	protected String renren = "";
	protected String email = "";
	protected String other = "";
	protected String shareto = "";
	protected String messageNomorepageStart = "";
	protected String messageNomorepageEnd = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: setupViews reads the Intent extras and finds the views that
		// initialize needs, since loadNews uses articleId and setCollectionIcon uses the
		// collection button.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.news_details_formv2);
		
		XinhuaInternationalApplication.getInstance().addActivity(this);

		setupViews();
		initialize();
		setLocatization();

	}

	protected void setupViews() {
		columnName = this.getIntent().getStringExtra("columnName");
		articleId = this.getIntent().getStringExtra("articleId");
		columnCode = this.getIntent().getStringExtra("columnCode");
		
		textViewColumn_NewsD = (TextView)findViewById(R.id.textViewColumn_NewsD);
		textViewColumn_NewsD.setText(columnName);
		
		ibtnBack_NewsD = (ImageButton)findViewById(R.id.ibtnBack_NewsD);
		ibtnHome_NewsD = (TextView)findViewById(R.id.ibtnHome_NewsD);
		ibtnSend_NewsD = (TextView)findViewById(R.id.ibtnSend_NewsD);
		ibtnComment_NewsD = (TextView)findViewById(R.id.ibtnComment_NewsD);
		ibtnCollection_NewsD = (TextView)findViewById(R.id.ibtnCollection_NewsD);
		ibtnTextSizeUp_NewsD = (ImageButton)findViewById(R.id.ibtnTextSizeUp_NewsD);
		ibtnTextSizeDown_NewsD = (ImageButton)findViewById(R.id.ibtnTextSizeDown_NewsD);
		linearLayoutSplash_NewsD = (LinearLayout)findViewById(R.id.linearLayoutSplash_NewsD);
		
		ibtnBack_NewsD.setOnClickListener(this);
		ibtnHome_NewsD.setOnClickListener(this);
		ibtnSend_NewsD.setOnClickListener(this);
		ibtnComment_NewsD.setOnClickListener(this);
		ibtnCollection_NewsD.setOnClickListener(this);
		ibtnTextSizeUp_NewsD.setOnClickListener(this);
		ibtnTextSizeDown_NewsD.setOnClickListener(this);
		// The send button opens the share context menu from onClick by way of showContextMenu, not
		// by long press alone.
		this.registerForContextMenu(ibtnSend_NewsD);
		
		// The extra defaults to false, so the instances that enterNewsPage starts always allow
		// swiping.
		isCollectionState = this.getIntent().getBooleanExtra("isCollectionState", false);
		
		// Receives this activity as its listener; touches are fed to it by hand in
		// dispatchTouchEvent.
		mGestureDetector = new GestureDetector(this);
		
		webViewContent = (WebView)findViewById(R.id.webViewContent);
		// Script is needed because shownews.html reads metaDataBindedToJS and the text size
		// buttons call changesize.
		webViewContent.getSettings().setJavaScriptEnabled(true);
	}
	
	protected void initialize() {
		loadNews();
		setCollectionIcon();
	}

	/**
	 * Loads the Chinese strings first, then overwrites every one with its _en twin when the user
	 * language is not CN; the four bottom button labels are set only in that non-CN branch.
	 */
	protected void setLocatization() {
		
		// The editor prefix is HTML, a non-breaking-space bar separator, because buildMetadata
		// puts it before the author name shown in the page.
		editor = "&nbsp;|&nbsp;" + getResources().getString(R.string.news_details_editor);
		savedMessage = getResources().getString(R.string.collection_saved);
		unsavedMessage = getResources().getString(R.string.collection_unsaved);
		savedFaildMessage = getResources().getString(R.string.collection_savedfaild);
		sinaweibo = getResources().getString(R.string.share_sina_weibo);
		tencentweibo = getResources().getString(R.string.share_tencent_weibo);
		kaixin = getResources().getString(R.string.share_kaixin);
		renren = getResources().getString(R.string.share_renren);
		email = getResources().getString(R.string.share_email);
		shareto = getResources().getString(R.string.share_to);
		messageNomorepageStart = getResources().getString(R.string.news_details_nomorepage_start);
		messageNomorepageEnd = getResources().getString(R.string.news_details_nomorepage_end);
		other = getResources().getString(R.string.share_other);
		messageFrom = getResources().getString(R.string.share_from);
		
		if(ThemeHelper.getUserLanguage()!=Enums.Language.CN){
			ibtnHome_NewsD.setText(R.string.news_details_menu_hompage_en);
			ibtnSend_NewsD.setText(R.string.news_details_menu_send_en);
			ibtnComment_NewsD.setText(R.string.news_details_menu_comment_en);
			ibtnCollection_NewsD.setText(R.string.news_details_menu_collection_en);
			editor = "&nbsp;|&nbsp;" + getResources().getString(R.string.news_details_editor_en);
			savedMessage = getResources().getString(R.string.collection_saved_en);
			unsavedMessage = getResources().getString(R.string.collection_unsaved_en);
			savedFaildMessage = getResources().getString(R.string.collection_savedfaild_en);
			sinaweibo = getResources().getString(R.string.share_sina_weibo_en);
			tencentweibo = getResources().getString(R.string.share_tencent_weibo_en);
			kaixin = getResources().getString(R.string.share_kaixin_en);	
			renren = getResources().getString(R.string.share_renren_en);
			email = getResources().getString(R.string.share_email_en);
			shareto = getResources().getString(R.string.share_to_en);
			messageNomorepageStart = getResources().getString(R.string.news_details_nomorepage_start_en);
			messageNomorepageEnd = getResources().getString(R.string.news_details_nomorepage_end_en);
			other = getResources().getString(R.string.share_other_en);
			messageFrom = getResources().getString(R.string.share_from_en);
		}
	}	

	/**
	 * Runs off the main thread and reports back only through sendMessage, so the UI is touched
	 * only in the handler.
	 */
	protected void loadNews() {
		
		new Thread(new Runnable() {
			public void run() {
				NewsLogic logic = new NewsLogic(NewsDetails2Activity.this);
				currentNews = logic.getNewsById(articleId, columnCode);
				
				// The local copy is tried first; the network is used only when it is missing and
				// the network status is not Disable. Example: no stored copy with the network
				// disabled sends NEWS_CONTENT_LOAD_COMPLETE with null, which the handler turns
				// into the network toast and finish.
				content = logic.getNewsContent(articleId, columnCode);
				
				try{
					if(content == null && XinhuaInternationalApplication.getNetStatus() != Enums.NetStatus.Disable){
						content = loadContent();
						if(content != null){
							// A fetched body is stored before it is shown, so the next visit finds
							// it in the local store.
							logic.insertContent(articleId, content, columnCode);
							sendMessage(content, NEWS_CONTENT_LOAD_COMPLETE);						
						}else{
							sendMessage(null, NETWORK_ERROR);
						}
					}else{
						sendMessage(content, NEWS_CONTENT_LOAD_COMPLETE);
					}
				}catch (Exception e) {
					Logger.e(e);
					sendMessage(null, NETWORK_ERROR);
				}
			}
		}).start();
	}
	/**
	 * Fetches the body from currentNews' content URI using the ContentLogic method that matches
	 * the news property; an XhiException is printed and yields null, which loadNews reports as a
	 * network error.
	 */
	protected Content loadContent() {
		Content content = null;
		try {
			String contentUri = currentNews.getContenturi();
			String topView = String.valueOf(currentNews.getTopview());
			String articleId = currentNews.getArticleid();
			switch (currentNews.getPropEnum()) {
			case M:
				content = ContentLogic.getContentMulByUrl(contentUri, topView, articleId);
				break;
			case P:
				content = ContentLogic.getContentPicByUrl(contentUri, topView, articleId);
				break;
			case T:
				content = ContentLogic.getContentTextByUrl(contentUri, topView, articleId);
				break;
			case V:
				content = ContentLogic.getContentVideoByUrl(contentUri, topView, articleId);
				break;
			}
		} catch (XhiException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * Called on the main thread after the handler has stored content; it builds the script-bound
	 * metadata and then decides whether an image must be fetched before the page can load.
	 */
	protected void loadContentComplete() {
		
		if(content != null){
			
			buildMetadata(content);
			
			String src = content.getThumburl();
			if(!TextUtils.isEmpty(src)){
				// For anything other than video, the thumbnail URL is turned into the middle-size
				// URL; video keeps its thumbnail.
				if(currentNews.getPropEnum() != Enums.NewsProperty.V){
					src = CacheHelper.convertThumburl2Middleurl(src);
				}
			}
			
			// Each branch ends in NEWS_IMAGE_LOAD_COMPLETE, from the thread or straight away, so
			// the page and splash removal always follow.
			if(TextUtils.isEmpty(src)){
					
				sendMessage(null, NEWS_IMAGE_LOAD_COMPLETE);
				
			}else{ //有图片
				
				// When the user's photo setting is off, no download happens; loadImageComplete
				// then puts in the default picture because the thumbnail URL is non-empty.
				boolean photostate = ThemeHelper.getPhotoState(this);
				if(photostate){
					
					loadImage(src);
					
				}else{	
					
					sendMessage(null, NEWS_IMAGE_LOAD_COMPLETE);
				}
			}
			
		}else{
			
			webViewContent.loadUrl("file:///android_asset/blank.html");
		}
	}
	
	/**
	 * Looks in the cache first, then downloads and saves to the cache, and posts the cache source
	 * string for the page, or an empty string if every step failed.
	 */
	private void loadImage(final String url){
		new Thread(new Runnable() {
			public void run() {
				
				Bitmap bitmap = CacheHelper.createBitmapFromCache(url);	
				if(bitmap == null){
					
					try {
						bitmap = CacheHelper.fetchImageFromRemote(url);
					} catch (Exception e) {
						bitmap = null;
						Logger.e(e); 
					}
					if(bitmap != null){
						CacheHelper.saveSource2Cache(bitmap, url);
					}
				} 
				
				String src = "";
				if(bitmap != null){
					// The page is given only the cache source string, so the decoded bitmap is
					// recycled here to release its memory at once.
					src = CacheHelper.getBitmapSrcFromCache(url);
					
					if(!bitmap.isRecycled()){
						bitmap.recycle();
						bitmap = null;
					}
				}
				
				sendMessage(src, NEWS_IMAGE_LOAD_COMPLETE);
			}
		}).start();
	}
	
	/**
	 * Runs on the main thread with the image source, possibly empty. Example: a picture article
	 * whose download failed gets src "" with a non-empty thumbnail URL, so the default photo asset
	 * is shown; a text article with no thumbnail keeps src empty.
	 */
	private void loadImageComplete(String src){
		
		if(TextUtils.isEmpty(src) && !TextUtils.isEmpty(content.getThumburl())){
			src = "file:///android_asset/defaultphoto.png";
		}
		
		metaDataBindedToJS.setImgSrc(src);
		
		if(!TextUtils.isEmpty(src) && currentNews.getPropEnum() == Enums.NewsProperty.V){
			//修改成视频播放的图片地址
			metaDataBindedToJS.setFuncImgSrc("file:///android_asset/videoplay.png");
		}
		
		DeviceInfoHelper device = new DeviceInfoHelper();
		int width = device.getWindowWidth();
		
		metaDataBindedToJS.setScreenWidth(width);
		// The interface is added before loadUrl so that shownews.html can reach the metadata
		// object once it loads.
		webViewContent.addJavascriptInterface(metaDataBindedToJS, "metaDataBindedToJS");
		webViewContent.loadUrl("file:///android_asset/shownews.html");
	}
	
	/**
	 * Called from the page through the listener set in buildMetadata; multi-picture and picture
	 * articles open the image viewer when they have URLs, video opens a player, and text articles
	 * do nothing.
	 */
	public void onThumbnailClick(){
		switch (currentNews.getPropEnum()) {
		case M:
			ContentMul mul = (ContentMul)content;
			if(mul.getPhotosUrlList() != null){
				String[] images = new String[mul.getPhotosUrlList().size()];
				images = (String[]) mul.getPhotosUrlList().toArray(images);
				startImageViewer(images);
			}
			break;
		case P:
			ContentPic pic = (ContentPic)content;
			if(!TextUtils.isEmpty(pic.getPhotourl())){
				String[] images = new String[]{ pic.getPhotourl() };
				startImageViewer(images);
			}
			break;
		case V:
			ContentVideo video = (ContentVideo)content;
			startVideoViewer(video.getVideourl());
			break;
		}
	}
	
	/**
	 * Builds the metadata per news property; the last argument is the picture count: the list size
	 * for M, 1 for P and V, and 0 with an empty thumbnail for T.
	 */
	private void buildMetadata(Content content){
		
		switch (currentNews.getPropEnum()) {
		case M:
			ContentMul mul = (ContentMul)content;
			metaDataBindedToJS = new NewsMetaDataToShow(mul.getTitle(), mul.getContent(), currentNews.getArticleid(), editor + mul.getAuthor(),
					TimeFormatHelper.getFormatTimeV2(mul.getPubtime()), mul.getThumburl(), mul.getPhotosUrlList().size());
			break;
		case P:
			ContentPic pic = (ContentPic)content;
			metaDataBindedToJS = new NewsMetaDataToShow(pic.getTitle(), pic.getContent(), currentNews.getArticleid(), editor + pic.getAuthor(),
					TimeFormatHelper.getFormatTimeV2(pic.getPubtime()), pic.getThumburl(), 1);
			break;
		case T:
			ContentText txt = (ContentText)content;
			metaDataBindedToJS = new NewsMetaDataToShow(txt.getTitle(), txt.getContent(), currentNews.getArticleid(), editor + txt.getAuthor(),
					TimeFormatHelper.getFormatTimeV2(txt.getPubtime()), "", 0);
			break;
		case V:
			ContentVideo video = (ContentVideo)content;
			metaDataBindedToJS = new NewsMetaDataToShow(video.getTitle(), video.getContent(), currentNews.getArticleid(), editor + video.getAuthor(),
					TimeFormatHelper.getFormatTimeV2(video.getPubtime()), video.getThumburl(), 1);
			break;
		}
		
		DeviceInfoHelper device = new DeviceInfoHelper();
		// The window height is passed as the page's minimum height, and the current stored text
		// size sets the page's first font size.
		metaDataBindedToJS.setMinHeight(device.getWindowHeight());
		
		metaDataBindedToJS.setOnClickListener(new NewsMetaDataToShow.OnClickListener() {
			@Override
			public void onClick() {
				NewsDetails2Activity.this.onThumbnailClick();
			}
		});
		metaDataBindedToJS.setTextSize(ThemeHelper.getTextSize(this));
	}
	
	/**
	 * Shows the shared network-error toast; passing true also finishes the screen, which loading
	 * failures do, while sharing and viewer failures pass false and stay open.
	 */
	protected void networkError(boolean close){
		Toast.makeText(this, MessageHelper.getInstance().MESSAGE_NETWORK_ERROR, Toast.LENGTH_SHORT).show();
		if(close){
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		switch (v.getId()) {
		// Back and Home both finish with RESULT_OK and an "operation" extra, so the caller can
		// tell which one was pressed.
		case R.id.ibtnBack_NewsD:
			bundle.putString("operation", "Back");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ibtnHome_NewsD:
			bundle.putString("operation", "HomePage");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ibtnSend_NewsD:
			v.showContextMenu();
			break;
		case R.id.ibtnComment_NewsD:
			intent.setClass(this, CommentsListActivity.class);
			intent.putExtra("articleid", articleId);
			startActivity(intent);
			break;
		case R.id.ibtnCollection_NewsD:
			CollectionsLogic logic = new CollectionsLogic(this);
			// Adds or deletes based on the cached isCollected flag; setCollectionIcon then reads
			// the store again, so the flag and icon match what was saved even when the add failed.
			if (!isCollected) {
				NewsCollection collection = new NewsCollection();
				collection.setCollectionType(Enums.CollectionType.NEWS);
				collection.setCollectionId(articleId);
				boolean result = logic.add(collection);
				if (result) {
					Toast.makeText(this, savedMessage, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, savedFaildMessage, Toast.LENGTH_SHORT).show();
				}
			} else {
				logic.delete(articleId,
						Enums.CollectionType.NEWS);
				Toast.makeText(this, unsavedMessage, Toast.LENGTH_SHORT).show();
			}
			setCollectionIcon();
			break;
		case R.id.ibtnTextSizeUp_NewsD:
			// ThemeHelper returns the new stored size, which is passed straight to the page's
			// changesize script function so the text resizes without a reload.
			String up= String.valueOf(ThemeHelper.upTextSize(this));
			webViewContent.loadUrl("javascript:changesize("+up+")");
			break;
		case R.id.ibtnTextSizeDown_NewsD:
			String down= String.valueOf(ThemeHelper.downTextSize(this));
			webViewContent.loadUrl("javascript:changesize("+down+")");
			break;
		}
	}
	
	/**
	 * Item ids for the share context menu, matched in onContextItemSelected; all items use group 0
	 * and order 0.
	 */
	private final int SHARE_ITEM_INDEX_SINA = 1;
	private final int SHARE_ITEM_INDEX_QQ = 2;
	private final int SHARE_ITEM_INDEX_KAIXIN = 3;
	private final int SHARE_ITEM_INDEX_RENREN = 4;
	private final int SHARE_ITEM_INDEX_EMAIL = 5;
	private final int SHARE_ITEM_INDEX_OTHER = 6;

	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {				
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// Labels come from setLocatization, so the menu follows the chosen language.
		menu.setHeaderTitle(shareto);

		menu.add(0, SHARE_ITEM_INDEX_SINA, 0, sinaweibo);
		menu.add(0, SHARE_ITEM_INDEX_QQ, 0, tencentweibo);
		menu.add(0, SHARE_ITEM_INDEX_KAIXIN, 0, kaixin);
		menu.add(0, SHARE_ITEM_INDEX_RENREN, 0, renren);
		menu.add(0, SHARE_ITEM_INDEX_EMAIL, 0, email);
		menu.add(0, SHARE_ITEM_INDEX_OTHER, 0, other);
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case SHARE_ITEM_INDEX_SINA:
			// The network-dependent share targets each check the network first and show the toast
			// without closing the screen when it is Disable.
			if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable){
				networkError(false);
			}else{			
				
				Intent intent = new Intent(this,
						SinaAuthorizeWebViewerActivity.class);
				intent.putExtra("title", currentNews.getTitle());
				// The article title is passed as both title and content; the image is the news
				// item's thumbnail URI.
				intent.putExtra("content", currentNews.getTitle());
				intent.putExtra("image", currentNews.getThumburi());
				this.startActivity(intent);
			}
			break;
		case SHARE_ITEM_INDEX_QQ:
			if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable){
				networkError(false);
			}else{			
				
				TencentWeiboHelper tencent = new TencentWeiboHelper(this, currentNews.getTitle());
				tencent.shareToTenxun();
			}
			break;
		case SHARE_ITEM_INDEX_KAIXIN:
			if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable){
				networkError(false);
			}else{	
				
			Intent intent2 = new Intent(this,
					KaixinAuthorizeWebViewerActivity.class);
			intent2.putExtra("title", currentNews.getTitle());
			intent2.putExtra("content", currentNews.getTitle());
			intent2.putExtra("image",currentNews.getThumburi());
			this.startActivity(intent2);
			}
			break;
		case SHARE_ITEM_INDEX_RENREN:
			if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable){
				networkError(false);
			}else{

				RenrenHelper renrenHelper = new RenrenHelper(this, currentNews.getTitle());
				renrenHelper.share2Renren();
			}
			break;
		// Email and the generic share are started without a network check.
		case SHARE_ITEM_INDEX_EMAIL:
			sendEmail();
			break;
		case SHARE_ITEM_INDEX_OTHER:
			snedOther();
			break;
		}
		// Whatever branch ran, the return value comes from the superclass.
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Opens a mail composer with no recipient, the title plus the "from" label as subject, and the
	 * full article body as text.
	 */
	public void sendEmail() {
		Intent se = new Intent(Intent.ACTION_SENDTO);
        se.setData(Uri.parse("mailto:"));
        se.putExtra(Intent.EXTRA_SUBJECT, currentNews.getTitle()+messageFrom );
        se.putExtra(Intent.EXTRA_TEXT,content.getContent());
        startActivity(se);
	}
	
	/**
	 * Sends the title plus the "from" label as both subject and text through the system chooser,
	 * titled with the share label.
	 */
	public void snedOther() {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, currentNews.getTitle()
				+messageFrom );
		intent.putExtra(Intent.EXTRA_TEXT, currentNews.getTitle()
				+ messageFrom);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, shareto));
	}
	
	/**
	 * Copies the array into an ArrayList because the viewer takes the URLs as a string list extra;
	 * a failure to start it is only logged.
	 */
	protected void startImageViewer(String[] images){
		if(XinhuaInternationalApplication.getNetStatus() != Enums.NetStatus.Disable){
			Intent intent = new Intent(this, ImageViewerActivity.class);
			ArrayList<String> imageUrls = new ArrayList<String>();
			
			for (String url : images) {
				imageUrls.add(url);
			}
			
			intent.putStringArrayListExtra("images",imageUrls);
			try{
				startActivity(intent);
			}catch(Exception e){
				Logger.d(e.getMessage());
			}
		}
		else{
			networkError(false);
		}
	}
	
	protected void startVideoViewer(String videoUrl){
		if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable){
			networkError(false);
		}else{
			Uri mUri = Uri.parse(CacheHelper.convertIosUrl2Android(videoUrl));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(mUri, "video/*");
			startActivity(intent);
		}
	}
	
	/**
	 * Posts to handler, so the result reaches the main thread from either loader thread.
	 */
	protected void sendMessage(Object obj, int message){
		Message msg = handler.obtainMessage(message);
		msg.obj = obj;
		msg.sendToTarget();
	}
	
    /**
     * Built in a field initialiser without a Looper, so it is bound to the thread that creates the
     * activity, the main thread, where all results are applied to the views.
     */
    protected Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case NETWORK_ERROR:
				networkError(true);
				break;
			case NEWS_CONTENT_LOAD_COMPLETE:
				// A null body, such as the offline case with no stored copy, is treated as a
				// network failure and closes the screen.
				if(msg.obj!=null){
				content = (Content)msg.obj;
				loadContentComplete();
				}
				else{
				networkError(true);}
				break;
			case NEWS_IMAGE_LOAD_COMPLETE:
				String src = "";
				if(msg.obj != null){
					src = msg.obj.toString();
				}
				loadImageComplete(src);
				// The splash stays over the page until the image step is done, whether it loaded,
				// failed or was skipped.
				linearLayoutSplash_NewsD.setVisibility(View.GONE);
				break;	
			}
		}
    	
    };
    
	/**
	 * Reads the saved state again through isCollected(), which also refreshes the isCollected
	 * field used by the next tap, and sets the matching top drawable.
	 */
	protected void setCollectionIcon() {
		boolean result = isCollected();
		Drawable drawableTop1 = getResources().getDrawable(
				R.drawable.collected_success_newsd);
		Drawable drawableTop2 = getResources().getDrawable(
				R.drawable.collectionlogo_newsd);
		if (result) {
			ibtnCollection_NewsD.setCompoundDrawablesWithIntrinsicBounds(null,
					drawableTop1, null, null);
		} else {
			ibtnCollection_NewsD.setCompoundDrawablesWithIntrinsicBounds(null,
					drawableTop2, null, null);
		}
	}

	protected boolean isCollected() {
		CollectionsLogic logic = new CollectionsLogic(this);
		isCollected = logic
				.isCollected(articleId, Enums.CollectionType.NEWS);
		return isCollected;
	}

	/**
	 * Looks up the previous or next article in the same column and, if one exists, starts a new
	 * instance for it and finishes this one; isPre picks both the lookup and the slide direction.
	 */
	protected void enterNewsPage(boolean isPre) {
		NewsLogic logic = new NewsLogic(this);
		News news;
		if (isPre) {
			news = logic.getPreNews(columnCode, articleId);
		} else {
			news = logic.getNextNews(columnCode, articleId);
		}
		// No neighbour means a toast and no change of screen.
		if (news == null) {
			if (isPre) {
				Toast.makeText(this, messageNomorepageEnd, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this, messageNomorepageStart,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Intent intent = new Intent(this, NewsDetails2Activity.class);
			intent.putExtra("articleId", news.getArticleid());
			intent.putExtra("columnName", columnName);
			intent.putExtra("columnCode", columnCode);
			startActivity(intent);
			if (isPre) {
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
			finish();
		}
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches go to the gesture detector before normal dispatch, so swipes are seen even over
		// the WebView; the event is always also dispatched as usual.
		if (!isCollectionState) {
			this.mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * verticalMinDistance (200) is the least horizontal travel for a swipe, horicalMinDistance
	 * (100) the most vertical drift allowed, and minVelocity 0 accepts any horizontal speed that
	 * is not zero.
	 */
	protected int verticalMinDistance = 200;
	protected int horicalMinDistance = 100;
	protected int minVelocity = 0;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Example: a fling from x=600 to x=300 with 40 pixels of vertical drift moves 300 > 200
		// leftward, so enterNewsPage(true) fetches the previous article; the same move rightward
		// fetches the next one.
		if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity
				&& Math.abs(e1.getY() - e2.getY()) < horicalMinDistance) {
			enterNewsPage(true);
		} else if (e2.getX() - e1.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity
				&& Math.abs(e2.getY() - e1.getY()) < horicalMinDistance) {
			enterNewsPage(false);
		}
		// Always returns false, so the fling is not reported as consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}	
}
