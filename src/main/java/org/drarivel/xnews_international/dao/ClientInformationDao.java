/*
 * Logs an exception and rethrows it as an XhiException, turning a "ConnectionTimeout" message into
 * "Timeout" and passing any other message through unchanged.
 */
package org.drarivel.xnews_international.dao;

import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.utils.Logger;

public class ClientInformationDao {

	private static void exceptionTypeJudge(Exception e) throws XhiException {
		Logger.e(e);
		if (e.getMessage().equals("ConnectionTimeout")
				|| e.getMessage().equals("ConnectionTimeout")) {

			throw new XhiException("Timeout");
		} else {

			throw new XhiException(e.getMessage());
		}
	}
}
