/*
 * Tracks which news items were read through a preferences key "read"+id: read stores the id under
 * that key, and hasRead greys a title when the stored value matches.
 */
package net.dravator.xhgj.utils;

import android.graphics.Color;
import android.widget.TextView;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.file.SharedPreferencesBase;

public class ReadNewsUitls {
	
	/**
	 * 判断新闻是否已读  已读颜色#848683  未读颜色#000000
	 * @param txtView
	 * @param id
	 */
	public static void hasRead(TextView txtView,long id){
		// For a nonzero unread id the default "0" never matches, so the text stays black.
		String newsId = SharedPreferencesBase.getInstance(UIApplication.application).getStrParams("read"+id, "0");
		if(newsId.equals(id+"")){
			txtView.setTextColor(Color.parseColor("#848683"));
		}else{
			txtView.setTextColor(Color.parseColor("#000000"));
		}
		
	}
	
	/**
	 * 阅读后将本条新闻的id存入配置
	 * @param id
	 */
	public static void read(long id){
		SharedPreferencesBase.getInstance(UIApplication.application).saveParams("read"+id, id+"");
	}

}
