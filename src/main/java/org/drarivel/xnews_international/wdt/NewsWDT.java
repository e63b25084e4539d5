/*
 * Requests a page of the news list and maps each entry of the reply's 'newslist' array to a News
 * object. buildParameters turns the query conditions into GET parameters, and getNewsList sends
 * them to Configuration's news URL and parses the reply. Any failure is rethrown as XhiException
 * through ExceptionTypeJudge.
 */
package org.drarivel.xnews_international.wdt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.NewsQueryConditions;
import org.drarivel.xnews_international.http.PostParameter;
import org.drarivel.xnews_international.utils.DateSerializerUtils;

/**
 * 专门进行服务器请求的处理类，返回新闻列表
 */
public class NewsWDT extends BaseWDT {

	public static List<News> getNewsList(NewsQueryConditions newsQueryConditions) throws XhiException {
		// Stays null when the reply is empty or null, while a reply with an empty 'newslist' gives
		// an empty list, so callers must handle both.
		List<News> newsList = null;
		try {
			List<PostParameter> list = new ArrayList<PostParameter>();

			buildParameters(newsQueryConditions, list);
			PostParameter[] postParameters = new PostParameter[list.size()];
			list.toArray(postParameters);
			String returnValueString = httpClient.doGet(postParameters, Configuration.getNewsUrl(), REQUEST_TIMEOUT);
			if ("".equals(returnValueString) || returnValueString == null) {
			} else {
				newsList = new ArrayList<News>();
				GsonBuilder gsonb = new GsonBuilder();
				Gson gson = gsonb.registerTypeAdapter(java.sql.Date.class, 
						new DateSerializerUtils()).setDateFormat("yyyyMMdd HH:mm:ss").create();
				String t = returnValueString.substring(0, returnValueString
						.lastIndexOf("}") + 1);
				JsonObject jo = new JsonObject();
				JsonParser jp = new JsonParser();
				jo = jp.parse(t).getAsJsonObject();
				// A reply without 'newslist' leaves this null and the iterator call throws; each
				// element is cast to JsonObject, so a non-object entry also ends in XhiException.
				JsonArray newslistJson = (JsonArray) jo.getAsJsonArray("newslist");
				Iterator<JsonElement> c = newslistJson.iterator();
				while (c.hasNext()) {
					JsonObject news_object = (JsonObject) c.next();
					News news = gson.fromJson(news_object, News.class);
					// 'abstract' is a Java keyword and cannot be a field name, so it is copied by
					// hand into abstractword; an entry that lacks it throws and fails the whole
					// list.
					news.setAbstractword((news_object.get("abstract").getAsString()));
					newsList.add(news);
				}
			}
		} catch (Exception e) {
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		return newsList;
	}

	
	private static void buildParameters(NewsQueryConditions newsQueryConditions,
			List<PostParameter> listPostParameters) {
		listPostParameters.add(new PostParameter("objectnum",newsQueryConditions.getObjectnum()));
		listPostParameters.add(new PostParameter("colcatcode",newsQueryConditions.getColcatcode()));
		listPostParameters.add(new PostParameter("topview",newsQueryConditions.getTopview()));
		// TextUtils.isEmpty treats null and "" alike, so articleid is sent only when it has text;
		// the other three parameters are always added.
		if(!TextUtils.isEmpty(newsQueryConditions.getArticleid())){
			listPostParameters.add(new PostParameter("articleid",newsQueryConditions.getArticleid()));
		}
	}
		
}
