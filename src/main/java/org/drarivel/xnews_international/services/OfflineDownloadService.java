/*
 * Downloads news for offline reading on one background thread started from onCreate. First it
 * refreshes every column's news list from the remote source into local storage. It then counts the
 * stored news and, column by column, fetches and stores each article's content, updating a
 * progress notification after each item. Counters are static and reset by start(). The static
 * running flag is checked after each column and each article, so clearing it stops the loops. A
 * what=0 message cancels the notification when the loop ends with running cleared, or when the
 * service is destroyed before the thread finishes; the thread then stops the service.
 */
package org.drarivel.xnews_international.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.List;

import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Content;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.NewsQueryConditions;
import org.drarivel.xnews_international.logic.ColumnLogic;
import org.drarivel.xnews_international.logic.ContentLogic;
import org.drarivel.xnews_international.logic.NewsLogic;
import org.drarivel.xnews_international.utils.CacheHelper;
import org.drarivel.xnews_international.utils.DownloadHelper;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.XnewsNotification;

/**
 * 离线下载服务
 */
public class OfflineDownloadService extends Service {
	private static int progress;
	private static int total;
	private static long downloadSize = 0;
	private static long KB = 1024;

	/**
	 * Public and volatile so a write from another thread is seen by the download thread's checks.
	 */
	public static volatile boolean running = false;
	private XnewsNotification xnewsNotification;

	/**
	 * True while download() runs; if onDestroy still sees it true, the thread has not finished and
	 * the notification is cancelled there.
	 */
	private boolean isError = false;

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (isError) {
			sendMessage(0, 0);
		}

		running = false;
		Logger.d("OfflineDownloadService destroy");
		Logger.d(progress + "");
		Logger.d(total + "");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.d("OfflineDownloadService create");
		// start() runs before the thread so the notification exists before the first progress
		// message reaches the handler.
		start();
		// 启动后台线程进行下载
		new Thread() {
			public void run() {
				progress = 0;
				downloadSize = 0;
				isError = true;

				try {
					download();
				} catch (Exception e) {
					Logger.e(e);
				}

				isError = false;

				// The notification is cancelled here only when running was cleared during the
				// download; a completed run leaves it showing.
				if (!running) {
					sendMessage(0, 0);
				}

				Logger.d("OfflineDownloadService mission complete");

				// 结束自身服务
				OfflineDownloadService.this.stopSelf();
			}
		}.start();
	}

	public void start() {
		running = true;
		total = 0;
		progress = 0;
		downloadSize = 0;

		setUpNotification();
	}

	private void sendMessage(Object obj, int msgCode) {
		Message msg = handler.obtainMessage(msgCode);
		msg.obj = obj;
		msg.sendToTarget();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				xnewsNotification.cancelNotification(2);
				break;
			case 1:
				xnewsNotification.changeDownloadProgress(getRate(), getSize());
				break;

			default:
				break;
			}
		}
	};

	private void setUpNotification() {
		xnewsNotification = new XnewsNotification(this);
		xnewsNotification.showDownloadStart();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private int getRate() {
		// Integer percentage of stored news processed. Progress 37 of total 150 gives 3700/150 =
		// 24; a zero total gives 0 rather than dividing by zero.
		return total == 0 ? 0 : progress * 100 / total;
	}

	private String getSize() {
		String result = "";
		// Converts bytes to whole KB, then anything above 1024 KB to MB with up to two decimals.
		// 3,670,016 bytes is 3584 KB, shown as 3.5MB; 512,000 bytes shows as 500KB; exactly 1024
		// KB stays 1024KB.
		long tempSize = downloadSize / KB;
		if (tempSize > 1024) {
			double size = (double) tempSize / KB;
			DecimalFormat df = new DecimalFormat("#.##");
			result = df.format(size) + "MB";
		} else {
			result = tempSize + "KB";
		}

		return result;
	}

	/**
	 * 下载所有频道的新闻
	 */
	private void download() {
		ColumnLogic columnLogic = new ColumnLogic(this);

		// A null column list skips both phases.
		List<Column> columnlist = columnLogic.getAllColumns();
		if (columnlist != null) {
			for (Column column : columnlist) {
				renewColumnNews(column);
				if (!running) {
					break;
				}
			}

			NewsLogic newsLogic = new NewsLogic(this);
			// total is read after the refresh phase, so it includes newly stored news; it is the
			// denominator for getRate.
			total = newsLogic.getTotalNewsCount();
			Logger.d(total + "");

			for (Column column : columnlist) {
				downloadNews(column);
				if (!running) {
					break;
				}
			}
		}
	}

	/**
	 * 刷新指定column的新闻列表
	 * 
	 * @param column
	 */
	private void renewColumnNews(Column column) {
		NewsQueryConditions condition = new NewsQueryConditions();
		condition.setColcatcode(column.getColcatcode());
		condition.setTopview(column.getTopview());

		List<News> flashNewsList = null;
		try {
			// A failed fetch is logged and that column is left unrefreshed.
			flashNewsList = NewsLogic.getNewsListByConditions(condition);
		} catch (XhiException e) {
			Logger.d(e.getMessage());
		}

		NewsLogic newsLogic = new NewsLogic(this);
		if (flashNewsList != null) {
			for (News news : flashNewsList) {
				// Every returned item is handed to add; whether duplicates are rejected is up to
				// NewsLogic.
				newsLogic.add(news);
			}
		}
	}

	/**
	 * 下载指定频道的新闻
	 * 
	 * @param column
	 */
	private void downloadNews(Column column) {
		if (column != null) {
			NewsLogic newsLogic = new NewsLogic(this);
			List<News> newslist = newsLogic.getNewsList(column.getColcatcode());
			if (newslist == null) {
				return;
			}

			for (News news : newslist) {
				try {
					//下载新闻内容
					downloadContent(news);
				} catch (Exception e) {
					Logger.e(e);
				}

				// progress advances even when the content download threw, so the percentage counts
				// items attempted.
				progress++;
				Log.d("Xnews", progress + "-----------" + column.getCnname() + "------------" + news.getArticleid());

				// what=1 makes the handler redraw the percentage and size from the static
				// counters.
				sendMessage(null, 1);

				try {
					// Half-second pause between articles.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if (!running) {
					return;
				}
			}
		}
	}

	/**
	 * 按新闻类型下载新闻内容
	 * 
	 * @param news
	 */
	private void downloadContent(News news) {
		if (news != null) {
			String url = news.getContenturi();
			String topView = String.valueOf(news.getTopview());
			String articleid=news.getArticleid();

			Content content = null;

			try {
				// The content fetcher is chosen by news type M, P, T or V; any other type leaves
				// content null and nothing is stored.
				switch (news.getPropEnum()) {
				case M:
					content = ContentLogic.getContentMulByUrl(url,topView,articleid);
					break;
				case P:
					content = ContentLogic.getContentPicByUrl(url,topView,articleid);
					break;
				case T:
					content = ContentLogic.getContentTextByUrl(url,topView,articleid);
					break;
				case V:
					content = ContentLogic.getContentVideoByUrl(url,topView,articleid);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Logger.d(e.getMessage());
			}

			if (content != null) {
				// The size DownloadHelper reports for the last download is added to the byte total
				// shown in the notification.
				downloadSize += DownloadHelper.getDownloadSize();
				NewsLogic newsLogic = new NewsLogic(this);
				newsLogic.insertContent(news.getArticleid(), content,news.getColcatcode());
			}
		}
	}

	/**
	 * 下载文字新闻的图片（如果存在的话）
	 * 
	 * @param content
	 */
	private void downloadImage(Content content) {
		String url = content.getThumburl();
		downloadImage(url);
	}

	/**
	 * 下载新闻的缩略图（如果存在的话）
	 * 
	 * @param news
	 */
	private void downloadImage(News news) {
		String url = news.getThumburi();
		downloadImage(url);
	}

	/**
	 * 下载网络图片
	 * 
	 * @param url
	 */
	private void downloadImage(String url) {
		// Null or empty URLs are ignored; images already in the cache are neither fetched nor
		// counted.
		if (TextUtils.isEmpty(url)) {
			return;
		}

		if (!CacheHelper.isBitmapInCache(url)) {
			Bitmap tempBitmap = CacheHelper.fetchImageFromRemote(url);

			if (tempBitmap != null) {
				CacheHelper.saveSource2Cache(tempBitmap, url);
				downloadSize += CacheHelper.getBitmapLength(url);

				if (!tempBitmap.isRecycled()) {
					// The bitmap is recycled once saved and its length counted, so it must not be
					// used afterward.
					tempBitmap.recycle();
				}
			}
		}
	}
}
