/*
 * Polls for the newest flash-news item in the background and tells the user when one is new.
 * onStart replaces any earlier Timer with a fresh one and schedules a task. After 30 seconds and
 * then every 30 minutes, the task skips the round when the network status is Disable; otherwise it
 * looks up the flash-news column for the user's language, fetches two items for it and stores the
 * last one if it is not already saved. A successful insert raises a notification and posts the
 * item to a Handler created with the service. That Handler passes it to NotifyCenter and opens
 * PushNewsActivity with the title. onDestroy cancels the timer and drops pending messages.
 */
package org.drarivel.xnews_international.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.NewsQueryConditions;
import org.drarivel.xnews_international.logic.ColumnLogic;
import org.drarivel.xnews_international.logic.NewsLogic;
import org.drarivel.xnews_international.ui.PushNewsActivity;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.NotifyCenter;
import org.drarivel.xnews_international.utils.ThemeHelper;
import org.drarivel.xnews_international.utils.XnewsNotification;

/**
 * @descption 快讯推送主服务
 */
public class NewsPushService extends Service {
	public Timer pushNewsTimer = new Timer();
	private TimerTask pushNewsTask;
	private List<News> flashNewsList = new ArrayList<News>();
	XnewsNotification notification;

	/**
	 * Column code and topview are kept in fields between runs, so if a later column lookup fails
	 * or returns null, the previous values are reused.
	 */
	private String colcatcode;

	private int topView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i(XinhuaInternationalApplication.TAG, "NetworkService onCreate()");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (pushNewsTimer != null) {
			pushNewsTimer.cancel();
		}
		// Removes queued what=0 messages so no push activity is launched after the service is
		// gone.
		pushNewsUIHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(XinhuaInternationalApplication.TAG, "NewsPushService onStart()");
		// Cancelling before replacing means repeated starts leave only one polling schedule
		// running.
		if (pushNewsTimer != null) {
			pushNewsTimer.cancel();
		}
		pushNewsTimer = new Timer();
		notification = new XnewsNotification(this);

		pushNewsTask = new TimerTask() {
			@Override
			public void run() {
				Logger.o("快讯推送服务正在运行中......");
				if (XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable) {
					Logger.o("network disable");
					return;
				}

				ColumnLogic columnLogic = new ColumnLogic(NewsPushService.this);
				try {
					Column flashNewscolumn = columnLogic.getFlashNewsColumn(ThemeHelper.getUserLanguage());
					if (flashNewscolumn != null) {
						colcatcode = flashNewscolumn.getColcatcode();
						topView = flashNewscolumn.getTopview();
					}
				} catch (Exception e) {
					Logger.e(e);
				}

				NewsQueryConditions condition = new NewsQueryConditions();
				condition.setColcatcode(colcatcode);
				condition.setKeyword("");
				// Asks for two items; only the last one in the returned list is used below.
				condition.setObjectnum(2);
				condition.setTopview(topView);
				try {
					flashNewsList = NewsLogic.getNewsListByConditions(condition);
				} catch (XhiException e) {
					e.printStackTrace();
				}
				if (flashNewsList == null || flashNewsList.size() == 0) {
					Logger.o("没有最新快讯信息!!!");
					return;
				}
				int leng = flashNewsList.size();
				// For a two-item result this is index 1.
				News news = flashNewsList.get(leng - 1);
				NewsLogic newsLogic = new NewsLogic(NewsPushService.this);
				News refNews = null;
				// 判断快讯是否已经存在
				try {
					refNews = newsLogic.getNewsById(news.getArticleid(), colcatcode);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// t stays false both when the article is already stored and when the insert fails,
				// so both cases are logged as existing and nothing is shown.
				boolean t = false;
				if (refNews == null) {
					t = newsLogic.add(news);
				}

				if (t) {
					notification.showNews(0, news.getTitle());

					// The activity launch goes through the Handler, so it runs on the Handler's
					// thread rather than the Timer thread.
					Message message = pushNewsUIHandler.obtainMessage(0);
					message.obj = news;
					message.sendToTarget();
					Logger.o("发现新快讯，启动通知 :\nid:" + news.getArticleid() + "\ntitle:" + news.getTitle());
				} else {
					Logger.o("快讯已存在:\nid:" + news.getArticleid() + "\ntitle:" + news.getTitle());
				}
			}
		};
		// 延时30秒后，每30分钟推送一次
		pushNewsTimer.schedule(pushNewsTask, 30000, 1800000);
		super.onStart(intent, startId);
	}

	@SuppressLint("HandlerLeak")
	private Handler pushNewsUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				News n = (News) msg.obj;
				NotifyCenter.Notify(n);
				
				Intent it = new Intent(NewsPushService.this, PushNewsActivity.class);
				// NEW_TASK is required because the activity is started from a Service context, not
				// from an Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle b = new Bundle();
				b.putString("newsText", n.getTitle());
				it.putExtras(b);
				startActivity(it);

				break;

			default:
				break;
			}
		}
	};
}
