/*
 * Lists push messages in pages and opens the matching screen for a tapped message. init reads
 * whether the screen was opened from a push, sets the title and adapter, and routes item taps by
 * message type. onLoadData builds a cached, paged request whose result comes back through
 * BindData. Every finish() goes through skipToPush, which launches the start page first when the
 * screen came from a push and no other app screen was opened.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.PushMessageEntity;
import net.dravator.xhgj.bean.PushMessageListEntiy;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400;

import org.drarivel.xnews_international.R;

public class PushMessageActivity extends PullListViewActivity {

	/**
	 * Read from the "push" intent extra; it stays false when the intent has no extras.
	 */
	private boolean push = false;

	@Override
	public View getContentView() {
		View view = getLayoutInflater().inflate(R.layout.temp_activity_layout,
				null);
		return view;
	}

	@Override
	protected void BindData(Object object) {
		// The cast relies on onLoadData setting PushMessageListEntiy as the request's target
		// class.
		PushMessageListEntiy info = (PushMessageListEntiy) object;
		if (info.getData() != null) {
			int size = info.getData().size();
			if (size > 0) {
				ArrayList<PushMessageEntity> messageEntities = (ArrayList<PushMessageEntity>) info
						.getData();
				// A refresh clears the old rows so the new first page replaces them; load-more
				// appends.
				if (isRefresh) {
					((PowerAdapter<PushMessageEntity>) baseAdapter).clear();
				}
				((PowerAdapter<PushMessageEntity>) baseAdapter).addAll(
						messageEntities, true);
				// hasNextPage decides from this page's size whether the footer stays. Null or
				// empty data leaves both the rows and the footer as they were.
				showLoadMore(requestAction.hasNextPage(size));
			}
		}

	}

	@Override
	public void finish() {
		// The back button and any other finish() call both run the push check.
		skipToPush();
	}

	@Override
	protected void init() {

		Bundle bundle = this.getIntent().getExtras();
		push = (bundle == null ? false : bundle.getBoolean("push"));
		showLeftButton(getString(R.string.push_message_title),
				R.xml.white_back_click);

		baseAdapter = new PowerAdapter<NewsEntity>(this,
				R.layout.news_flash_item_layout, new int[] {
						R.id.flash_content, R.id.flash_data }, NewsEntity.class, new String[] { "abs", "sendTime" }) {
		};
		setAdater(baseAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position counts header rows, so they are subtracted: with one header,
				// position 3 maps to adapter item 2.
				int headCount = listView.getHeaderViewsCount();
				Intent subIntent = new Intent();
				PushMessageEntity newsItemEntity = (PushMessageEntity) baseAdapter
						.getItem(position - headCount);
				if (newsItemEntity != null) {
					int newsType = newsItemEntity.getType();
					// The id is passed as a String via string concatenation; the subject screen
					// reads "themeId".
					if (newsType == HttpParams.NEWSTYPE_SUB) {
						// 跳转到专题
						subIntent.putExtra("themeId",
								"" + newsItemEntity.getDocId());
						subIntent.setClass(PushMessageActivity.this,
								SubjectActivity.class);
						startActivity(subIntent);
					} else if (newsType != 0) {
						if (newsType == HttpParams.NEWSTYPE_ATLAS
								|| newsType == HttpParams.NEWSTYPE_ADV_IN
								|| newsType == HttpParams.NEWSTYPE_NEWS) {
							// 跳转到新闻详情
							subIntent.putExtra("docId", ""
									+ newsItemEntity.getDocId());
							subIntent.setClass(PushMessageActivity.this,
									NewsDetailActivity.class);
							startActivity(subIntent);
						} else if (newsType == 1008) {
							// 图文
							subIntent.putExtra("isPush", true);
							subIntent.putExtra("isThemeNewsDetail", false);
							subIntent.putExtra("id", "" + newsItemEntity.getDocId());
							subIntent.putExtra("newsType", newsType+"");
							subIntent.putExtra("isNegitiveReport", false);
							subIntent.setClass(PushMessageActivity.this,
									GaiLanActivity_ImgTxt_v400.class);
							startActivity(subIntent);
						} else if (newsType == 1009) {
							// 直播
							subIntent.putExtra("isPush", true);
							subIntent.putExtra("isThemeNewsDetail", false);
							subIntent.putExtra("id", "" + newsItemEntity.getDocId());
							subIntent.putExtra("newsType", newsType+"");
							subIntent.putExtra("isNegitiveReport", false);
							subIntent.setClass(PushMessageActivity.this,
									GaiLanActivity_Live_v400.class);
							startActivity(subIntent);
						}
					}
				}
			}
		});

	}

	@Override
	protected void onLoadData() {

		// 设置参数
		para = new RequestpPara();
		para.getPara().put("action", HttpParams.ACTION_PUSHMESSAGE);
		// Cached and paged; the cache key is the ACTION_NEWSLIST constant, not the push action.
		para.isCache = true;
		para.isPage = true;
		para.setCacheKey(HttpParams.ACTION_NEWSLIST);
		para.setTargetClass(PushMessageListEntiy.class);
		requestAction.setRequestpPara(para);
		requestAction.execute(isRefresh);
		// The request is still executed offline. The refresh is then stopped here and the network
		// alert shown.
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

	}

	private void skipToPush() {
		if (push) {
			// 是否打开了其他的应用界面
			if (!UIApplication.application.isHasOpenApp()) {// 没有跳走
				launcher(PushMessageActivity.this, StartPageActivity.class,
						null);
			}
		}
		// Always runs, so the activity closes whether or not the start page was launched.
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

	}
}
