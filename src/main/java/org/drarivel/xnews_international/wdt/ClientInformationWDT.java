/*
 * Fetches the client information with a GET to Configuration.getClientInfoUrl and maps the JSON to
 * ClientInformation with Gson. It returns null when the body is empty, or when the request fails
 * and ExceptionTypeJudge returns.
 */
package org.drarivel.xnews_international.wdt;

import com.google.gson.Gson;

import org.drarivel.xnews_international.domain.ClientInformation;
import org.drarivel.xnews_international.domain.XhiException;

/**
 * 获取客户端版本信息
 */
public class ClientInformationWDT extends BaseWDT {

	public static ClientInformation getClientInformation() throws XhiException {
		ClientInformation info = null;
		try {
			String returnValueString = httpClient.doGet(null, Configuration.getClientInfoUrl(), REQUEST_TIMEOUT);
			if (returnValueString != null && !"".equals(returnValueString)) {
				// Keeps the text up to the last '}', dropping anything the server appends after
				// the JSON object.
				String t = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1);
				info = new Gson().fromJson(t, ClientInformation.class);
			}
		} catch (Exception e) {
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		return info;
	}
}
