/*
 * Routes a starting activity. When its launching intent carries the push extra set by the
 * notification code, it opens the page for the pushed item; otherwise it opens AdActivity. Both
 * paths start the next activity and then finish the current one, so the context passed in must be
 * an Activity.
 */
package net.dravator.xhgj.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.dravator.xhgj.activity.AdActivity;
import net.dravator.xhgj.activity.LoadActivity;
import net.dravator.xhgj.activity.NewsDetailActivity;
import net.dravator.xhgj.activity.SubjectActivity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400;

@SuppressLint("ServiceCast")
public class PushSkipToActivityUtil {
	
    public static void skipToActivity(Context context) {
		Activity activity = (Activity) context;
		Intent intent = activity.getIntent();
		// false when the extra is absent, as on a normal launch.
		Boolean push = intent.getBooleanExtra("push", false);
		if (push) {
			skipToPushContentPage(context, intent);
		} else {
			Intent intent2 = new Intent();
			intent2.setClass(context, AdActivity.class);
			context.startActivity(intent2);
			((Activity) context).finish();
		}
	}
	
	public static void skipToPushContentPage(Context context, Intent intent) {
		Intent intent2 = new Intent();
		// Both default to 0 when missing, and a newsType of 0 sends the user to LoadActivity.
		int id = intent.getIntExtra("docId", 0);
		int newsType = intent.getIntExtra("newsType", 0);
		if ( newsType == HttpParams.NEWSTYPE_SUB) {//专题
			// Each target reads the id under its own key ("themeId", "docId" or "id") and as a
			// string, so the int is converted with + "".
			intent2.putExtra("themeId", id + "");
			intent2.putExtra("push", true);
			intent2.setClass(context, SubjectActivity.class);
		} else if ( newsType == 0) {//首页
			intent2.setClass(context, LoadActivity.class);
		} else if (newsType == HttpParams.NEWSTYPE_ATLAS ||
				newsType == HttpParams.NEWSTYPE_ADV_IN ||//焦点图
				newsType == HttpParams.NEWSTYPE_NEWS) {
			intent2.putExtra("docId", id + "");
			intent2.putExtra("push", true);
			intent2.setClass(context, NewsDetailActivity.class);
		} else if(newsType == 1008){//图文直播
        	intent2.putExtra("isPush", true);
			intent2.putExtra("isThemeNewsDetail", false);
             intent2.putExtra("id", id + "");
             intent2.putExtra("newsType", newsType + "");
             intent2.putExtra("isNegitiveReport", false);
             intent2.setClass(context, GaiLanActivity_ImgTxt_v400.class);
		} else if(newsType == 1009){//视频直播
             intent2.putExtra("isPush", true);
 			intent2.putExtra("isThemeNewsDetail", false);
             intent2.putExtra("id", id + "");
             intent2.putExtra("newsType", newsType + "");
             intent2.putExtra("isNegitiveReport", false);
             intent2.setClass(context, GaiLanActivity_Live_v400.class);
		} else {
			// Any other type falls back to LoadActivity.
			intent2.setClass(context, LoadActivity.class);
		}
		context.startActivity(intent2);
		((Activity) context).finish();
	}
}
