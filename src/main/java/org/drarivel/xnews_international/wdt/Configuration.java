/*
 * Holds the app's endpoint URLs and a few request settings as static state that is built once when
 * the class loads. Each server base is read from the news.server system property and falls back to
 * a fixed per-role default, so setting that property points every role at the same server. init
 * fills a Properties table by appending fixed paths to those bases, and the getters read that
 * table by key. The URLs are joined at init time, so changing a base afterwards affects them only
 * if init runs again.
 */
package org.drarivel.xnews_international.wdt;

import java.util.HashMap;
import java.util.Properties;

public class Configuration {

	/**
	 * Only read through getREQUEST_TIMEOUT; nothing in this class changes it.
	 */
	private static int REQUEST_TIMEOUT = 5000;// 链接超时时间
	private static String DEFAULT_SERVER = System.getProperty("news.server", "http://203.0.113.10/");
	private static String DEFAULT_NEWS_SERVER = System.getProperty("news.server", "http://203.0.113.20/");
	private static String DEFAULT_COLUMN_SERVER = System.getProperty("news.server", "http://203.0.113.10/");
	private static String DEFAULT_COMMENT_ADD_SERVER = System.getProperty("news.server", "http://203.0.113.20/");
	private static String DEFAULT_COMMENT_GET_SERVER = System.getProperty("news.server", "http://203.0.113.30/");
	private static String DEFAULT_CONTENT_SERVER = System.getProperty("news.server", "http://203.0.113.20/");
	private static String DEFAULT_REPORT_SERVER = System.getProperty("news.server", "http://203.0.113.40/");
	
	/**
	 * Only init assigns this, and every URL getter reads from it, so it is non-null once class
	 * loading has finished.
	 */
	private static Properties defaultProperties;
	/**
	 * Stored and returned as the same map reference; nothing here fills it, so it stays null until
	 * setHashMapAppAddress is called.
	 */
	private static HashMap<String, String> hashMapAppAddress;
	
	static{
		// Static initialisers run in text order, so this runs after the base fields above are set;
		// moved above them, init would join the paths to null bases.
		init();
	}
	
	/**
	 * 初始化配置文件信息
	 * 
	 */
	static void init() {
		// A new table replaces the old one, so calling init again rebuilds every entry from the
		// current base values.
		defaultProperties = new Properties();
		defaultProperties.setProperty("xhi.http.retryCount", "1");
		defaultProperties.setProperty("xhi.http.clientInfoUrl",
				DEFAULT_SERVER + "mobile/config/cv_internationalandroid.json");
		defaultProperties.setProperty("xhi.http.columnCnUrl",
				DEFAULT_COLUMN_SERVER + "mobile/columns/topviews_newinternational_v3.json");
		defaultProperties.setProperty("xhi.http.columnEnUrl",
				DEFAULT_COLUMN_SERVER + "mobile/columns/topviews_newinternational_en.json");
		// newsUrl and contentUrl share one path; NewsWDT passes its query as GET parameters, while
		// ContentWDT appends its own query string.
		defaultProperties.setProperty("xhi.http.newsUrl", DEFAULT_NEWS_SERVER
				+ "ShowMobile");
		defaultProperties.setProperty("xhi.http.flashNewsUrl",
				DEFAULT_NEWS_SERVER + "s/topiclist/");
		defaultProperties.setProperty("xhi.http.systemUpgradeUrl",
				DEFAULT_NEWS_SERVER + "download/xinhuamobile/XinHuaManuscript.apk");
		defaultProperties.setProperty("xhi.http.addCommentUrl",
				DEFAULT_COMMENT_ADD_SERVER + "comment_save.do");
		defaultProperties.setProperty("xhi.http.getCommentUrl",
				DEFAULT_COMMENT_GET_SERVER + "cnews/comment_list.do");
		defaultProperties.setProperty("xhi.http.contentUrl", 
				DEFAULT_CONTENT_SERVER + "ShowMobile");
		defaultProperties.setProperty("xhi.http.addReportUrl",
				DEFAULT_REPORT_SERVER + "rnew_report.do");
		defaultProperties.setProperty("xhi.http.addReportUrlWithoutFile",
				DEFAULT_REPORT_SERVER + "rnew_reportNoFile.do");
		// Counts are kept as strings because callers splice them into URLs unchanged.
		defaultProperties.setProperty("xhi.http.newsobjectnum", "2");
		defaultProperties.setProperty("xhi.http.contentObjectNum", "3");
	}
	
	public static String getDefaultServer(){
		return DEFAULT_SERVER;
	}
	
	public static String getClientInfoUrl() {
		return getProperties("xhi.http.clientInfoUrl");
	}

	public static String getColumnCNUrl() {
		return getProperties("xhi.http.columnCnUrl");
	}

	public static String getColumnENUrl() {
		return getProperties("xhi.http.columnEnUrl");
	}

	public static String getNewsUrl() {
		return getProperties("xhi.http.newsUrl");
	}

	public static String getFlashNewsUrl() {
		return getProperties("xhi.http.flashNewsUrl");
	}

	public static String getSystemUpgradeUrl() {
		return getProperties("xhi.http.systemUpgradeUrl");
	}

	/**
	 * Despite its getter-style name, this assigns DEFAULT_SERVER; URLs already built by init keep
	 * the old base, and only getDefaultServer() shows the new value at once.
	 */
	public static void getDefaultServer(String string) {
		DEFAULT_SERVER = string;
	}

	public static String getAddCommentUrl() {
		return defaultProperties.getProperty("xhi.http.addCommentUrl");
	}

	public static String getGetCommentUrl() {
		return defaultProperties.getProperty("xhi.http.getCommentUrl");
	}
	
	public static String getAddReportUrl() {
		return defaultProperties.getProperty("xhi.http.addReportUrl");
	}
	
	public static String getAddReportUrlNoFile() {
		return defaultProperties.getProperty("xhi.http.addReportUrlWithoutFile");
	}
	
	/**
	 * Returns null for any key that init did not set.
	 */
	public static String getProperties(String name) {
		return defaultProperties.getProperty(name);
	}


	public static HashMap<String, String> getHashMapAppAddress() {
		return hashMapAppAddress;
	}

	public static void setHashMapAppAddress(
			HashMap<String, String> hashMapAppAddress) {
		Configuration.hashMapAppAddress = hashMapAppAddress;
	}

	public static int getREQUEST_TIMEOUT() {
		return REQUEST_TIMEOUT;
	}

	public static String getDefaultContentServer() {
		return defaultProperties.getProperty("xhi.http.contentUrl");
	}

	public static String getContentObjectNum() {
		return defaultProperties.getProperty("xhi.http.contentObjectNum");
	}

	public static String getNewsObjectNum() {
		return defaultProperties.getProperty("xhi.http.newsobjectnum");
	}
}
