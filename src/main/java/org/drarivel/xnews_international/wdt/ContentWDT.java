/*
 * Fetches one article's detail from the content endpoint and turns the JSON reply into a domain
 * object of the requested kind. The four fetch methods build the same GET URL from Configuration
 * (content base, object count, URL-encoded uri, topview, articleid) and send it through the
 * inherited httpClient with REQUEST_TIMEOUT. Each cuts the reply after its last closing brace and
 * deserializes it with a Gson that uses 'yyyy-MM-dd HH:mm:ss' dates. Any exception inside is
 * passed to ExceptionTypeJudge, which always rethrows it as XhiException. On an empty reply each
 * method returns its freshly constructed object; the multimedia and picture variants still set
 * articleid on it.
 */
package org.drarivel.xnews_international.wdt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.drarivel.xnews_international.domain.ContentGra;
import org.drarivel.xnews_international.domain.ContentMul;
import org.drarivel.xnews_international.domain.ContentPic;
import org.drarivel.xnews_international.domain.ContentText;
import org.drarivel.xnews_international.domain.ContentVideo;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.http.PostParameter;
import org.drarivel.xnews_international.utils.DateSerializerUtils;

public class ContentWDT extends BaseWDT{

	/**
	 * Makes no request and returns a new ContentGra with no fields set by this method.
	 */
	public static ContentGra getContentGraByUrl(String url){
		ContentGra content = new ContentGra();
		
		return content;
	}
	
	/**
	 * 获取详细多媒体内容
	 * @param uri
	 * @param articleid 
	 * @param topView 
	 * @return
	 */
	public static ContentMul getContentMulByUrl(String uri, String topView, String articleid) throws XhiException{
		// Returned as is when the reply is empty or null; articleid is still set on it after the
		// try block.
		ContentMul contentMul = new ContentMul();

		try{
			PostParameter[] postParameters = null;
			// String.valueOf turns a null uri into the text "null" before encoding, so encode
			// never receives null; topView and articleid are appended without encoding, so they
			// must already be URL-safe.
			String contentUrl = Configuration.getDefaultContentServer()
					+ "?objectnum=" + Configuration.getContentObjectNum()
					+ "&contenturi=" + URLEncoder.encode(String.valueOf(uri), "UTF-8") + "&topview=" + topView
					+ "&articleid="+ articleid; 
			String returnValueString = httpClient.doGet(postParameters, contentUrl, REQUEST_TIMEOUT);

			if("".equals(returnValueString)  || returnValueString == null ){
			
			}else{
				// 序列化返回值
				String temp = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1); 
				GsonBuilder gsonb = new GsonBuilder(); 
	            // java.sql.Date fields go through DateSerializerUtils; the pattern covers the
	            // plain Date fields that Gson handles itself.
	            Gson gson = gsonb.registerTypeAdapter(java.sql.Date.class,new DateSerializerUtils()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();          
	            contentMul = gson.fromJson(temp, ContentMul.class);	
	            ArrayList<String> urls = new ArrayList<String>();
	            JsonObject jo = new JsonObject();
	            JsonParser jp = new JsonParser();
	            // The reply is parsed a second time as a tree to reach the 'multiphotos' member,
	            // which is read as a JSON object; if that member is missing, je is null and the
	            // next call throws, which surfaces as XhiException.
	            jo = jp.parse(temp).getAsJsonObject();
	            JsonElement je = jo.get("multiphotos");
	            JsonObject ji = je.getAsJsonObject();
	            Set<Map.Entry<String, JsonElement>> picsObject = ji.entrySet();
	            // Values are collected in the object's member order and the keys are ignored; each
	            // value must be a primitive, or getAsString throws.
	            for(Map.Entry<String, JsonElement> entry: picsObject){
	            	urls.add(entry.getValue().getAsString());
	            }
	            contentMul.setPhotosUrlList(urls);
			}
		}catch (Exception e) {
			// This call never returns normally, so the lines after the try run only on success or
			// on an empty reply.
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		contentMul.setArticleid(articleid);
		return contentMul;
	}
	/**
	 * 获取详细图片内容
	 * @param uri
	 * @param articleid 
	 * @param topView 
	 * @return
	 */
	public static ContentPic getContentPicByUrl(String uri, String topView, String articleid) throws XhiException{
		ContentPic contentPic = new ContentPic();
		try{
			PostParameter[] postParameters = null;
			String contentUrl = Configuration.getDefaultContentServer()
					+ "?objectnum=" + Configuration.getContentObjectNum()
					+ "&contenturi=" + URLEncoder.encode(String.valueOf(uri), "UTF-8") + "&topview=" + topView
					+ "&articleid="+ articleid; 
			String returnValueString = httpClient.doGet(postParameters, contentUrl, REQUEST_TIMEOUT);

			if("".equals(returnValueString)  || returnValueString == null ){
			
			}else{
				String temp = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1); // 序列化返回值
	            JsonObject jo = new JsonObject();
	            jo = jo.getAsJsonObject(temp);
	            GsonBuilder gsonb = new GsonBuilder(); 
	            Gson gson = gsonb.registerTypeAdapter(java.sql.Date.class,new DateSerializerUtils()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();          
	            contentPic = gson.fromJson(temp, ContentPic.class);
			}
		}catch (Exception e) {
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		contentPic.setArticleid(articleid);
		return contentPic;
	}
	/**
	 * 获取详细视频内容
	 * @param uri
	 * @param articleid 
	 * @param topView 
	 * @return
	 */
	public static ContentVideo getContentVideoByUrl(String uri, String topView, String articleid) throws XhiException{
		ContentVideo contentVideo = new ContentVideo();

		try {
			PostParameter[] postParameters = null;
			String contentUrl = Configuration.getDefaultContentServer()
					+ "?objectnum=" + Configuration.getContentObjectNum()
					+ "&contenturi=" + URLEncoder.encode(String.valueOf(uri), "UTF-8") + "&topview=" + topView
					+ "&articleid="+ articleid; 
			String returnValueString = httpClient.doGet(postParameters, contentUrl, REQUEST_TIMEOUT);

			if("".equals(returnValueString)){
			
			}else{
				String temp = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1); // 序列化返回值
				JsonObject jo = new JsonObject();
	            jo = jo.getAsJsonObject(temp);		
	            
	            GsonBuilder gsonb = new GsonBuilder(); 
				Gson gson = gsonb.registerTypeAdapter(java.sql.Date.class,new DateSerializerUtils()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();          
		        contentVideo = gson.fromJson(temp, ContentVideo.class);
			}
		} catch (Exception e) {
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		// Unlike the multimedia and picture variants, this does not set articleid; the object
		// holds only what the reply supplied.
		return contentVideo;
	}
	/**
	 * 获取详细文本内容
	 * @param uri
	 * @param articleid 
	 * @param topView 
	 * @return
	 */
	public static ContentText getContentTextByUrl(String uri, String topView, String articleid) throws XhiException{
		ContentText contentText = new ContentText();

		try {
			PostParameter[] postParameters = null;
			String contentUrl = Configuration.getDefaultContentServer()
					+ "?objectnum=" + Configuration.getContentObjectNum()
					+ "&contenturi=" + URLEncoder.encode(String.valueOf(uri), "UTF-8") + "&topview=" + topView
					+ "&articleid="+ articleid; 
			String returnValueString = httpClient.doGet(postParameters, contentUrl, REQUEST_TIMEOUT);

			if("".equals(returnValueString)){
			
			}else{
				String temp = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1);		           
		        JsonObject jo = new JsonObject();
		        jo = jo.getAsJsonObject(temp);
		        
		        GsonBuilder gsonb = new GsonBuilder(); 
				Gson gson = gsonb.registerTypeAdapter(java.sql.Date.class,new DateSerializerUtils()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();          
		        contentText = gson.fromJson(temp, ContentText.class);
			}
		} catch (Exception e) {
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		return contentText;
	}

}
