/*
 * Submits a user's news report to the report endpoints and returns the server's verdict. Both
 * methods send the same six form fields, including fixed client_id and client_des values.
 * addReportWithAccessories uploads the report's file through httpClient.postFile, while
 * addReportWithoutAccessories uses doPost with REQUEST_TIMEOUT. A reply is trimmed after its last
 * '}' and parsed as ReturnResult; failures are printed, then rethrown as XhiException.
 */
package org.drarivel.xnews_international.wdt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.drarivel.xnews_international.domain.Report;
import org.drarivel.xnews_international.domain.ReturnResult;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.http.PostParameter;
import org.drarivel.xnews_international.utils.DateSerializerUtils;

public class ReportWDT extends BaseWDT {
	
	public static ReturnResult addReportWithAccessories(Report report) throws XhiException{
		ReturnResult returnResult = new ReturnResult();
		// Preset to a failure result whose message reads 'upload failed'; it is returned unchanged
		// when the reply is empty or null, or when it parses to null.
		returnResult.setStatus("fail");
		returnResult.setMsg("上传失败");
		try{			
			String my_url = Configuration.getAddReportUrl();
			PostParameter[] paras = new PostParameter[]{
				new PostParameter("user_name", report.getUser_name()),
				new PostParameter("news_title", report.getNews_title()),
				new PostParameter("news_des", report.getNews_des()),
				new PostParameter("client_id", "4"),
				new PostParameter("client_des", "XhgjAndroid"),
				new PostParameter("client_mark", report.getClient_mark())
			};
			// The file name and bytes are taken from the report as is, and no timeout argument is
			// passed on this path.
			String returnValueString = httpClient.postFile(paras, 
					report.getNews_filename(), report.getNews_filedata(), my_url);
			if("".equals(returnValueString)  || returnValueString == null ){
			
			}else{
				String t = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1);
				GsonBuilder gsonb = new GsonBuilder();
				Gson gson = gsonb.registerTypeAdapter(java.sql.Date.class,
						new DateSerializerUtils()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				ReturnResult parsed = gson.fromJson(t, ReturnResult.class);
				// Gson returns null for an empty string, for example a reply with no '}' trimmed
				// to "", and in that case the failure preset is kept.
				if (parsed != null) returnResult = parsed;
			}
		}catch (Exception e) {
			System.out.println(e.getMessage());
			// This call always throws, so the return below runs only when no exception occurred.
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		return returnResult; 
	}
	
	public static ReturnResult addReportWithoutAccessories(Report report) throws XhiException{
		ReturnResult returnResult = new ReturnResult();
		returnResult.setStatus("fail");
		returnResult.setMsg("上传失败");
		try{
			String my_url = Configuration.getAddReportUrlNoFile();
			PostParameter[] paras = new PostParameter[]{
				new PostParameter("user_name", report.getUser_name()),
				new PostParameter("news_title", report.getNews_title()),
				new PostParameter("news_des", report.getNews_des()),
				new PostParameter("client_id", "4"),
				new PostParameter("client_des", "XhgjAndroid"),
				new PostParameter("client_mark", report.getClient_mark())
			};
			String returnValueString = httpClient.doPost(paras, my_url, REQUEST_TIMEOUT);
			if("".equals(returnValueString)  || returnValueString == null ){
			
			}else{
				String t = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1);
				GsonBuilder gsonb = new GsonBuilder();
				Gson gson = gsonb.registerTypeAdapter(java.sql.Date.class,
						new DateSerializerUtils()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
				ReturnResult parsed = gson.fromJson(t, ReturnResult.class);
				if (parsed != null) returnResult = parsed;
			}
		}catch (Exception e) {
			System.out.println(e.getMessage());
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		return returnResult; 
	}

}
