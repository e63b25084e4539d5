/*
 * Lazily created singleton that applies a news font size: settingFontSize saves it through
 * SharedPreferencesDao, then calls fontSize(n) in the given WebView's page through a javascript:
 * URL.
 */
package net.dravator.xhgj.live.util;

import android.content.Context;
import android.webkit.WebView;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.file.SharedPreferencesDao;

/**
 * 调节新闻字体大小
 * 
 */
public class TextSizeUnits {
	private static TextSizeUnits newsTemplateManager;

	private TextSizeUnits() {

	}

	/**
	 * The context argument is ignored; the first call creates the single instance.
	 */
	public static TextSizeUnits getInstance(Context mContext) {
		if (newsTemplateManager == null) {
			newsTemplateManager = new TextSizeUnits();
		}
		return newsTemplateManager;
	}
	public void settingFontSize(int fontSize,WebView webView){
		SharedPreferencesDao.saveFontSize(UIApplication.getInstance(), fontSize);
		webView.loadUrl(String.format("javascript:fontSize("+ fontSize+")"));
	}
	private static final int FONT_A = 1;
	private static final int FONT_B = 2;
	private static final int FONT_C = 3;
	private static final int FONT_D = 4;

}
