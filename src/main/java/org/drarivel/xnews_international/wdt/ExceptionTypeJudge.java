/*
 * Logs an exception and always rethrows it as XhiException, mapping timeouts to the message
 * 'Timeout' and copying any other exception's message.
 */
package org.drarivel.xnews_international.wdt;

import java.net.SocketTimeoutException;

import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.utils.Logger;

/**
 * 处理错误信息
 * 
 *
 */
public class ExceptionTypeJudge {

	public static void exceptionTypeJudge(Exception e) throws XhiException {
		Logger.e(e);
		if("ConnectionTimeout".equals(e.getMessage()) || e instanceof SocketTimeoutException){
			throw new XhiException("Timeout");
		}else{
			throw new XhiException(e.getMessage());
		}
	}

}
