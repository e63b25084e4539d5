/*
 * Fetches client information through ClientInformationWDT, but first checks the application's
 * network status and returns null when it is Disable. Callers must therefore handle a null result
 * as well as XhiException.
 */
package org.drarivel.xnews_international.logic;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.ClientInformation;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.wdt.ClientInformationWDT;

/**
 * 类描述:获取客户端信息 类名称：ClientInformationLogic
 */
public class ClientInformationLogic {

	/**
	 * 获得ClientInformation实体
	 * 
	 * @return ClientInformation
	 * @throws XhiException
	 */
	public static ClientInformation getClientInformation() throws XhiException {
		Enums.NetStatus currentNetStatus = XinhuaInternationalApplication
				.getNetStatus();
		// Any status other than Disable goes on to the remote call.
		if (currentNetStatus == Enums.NetStatus.Disable) {// 无网络连接，直接跳过网络请求
			return null;
		} else {
			return ClientInformationWDT.getClientInformation();
		}
	}
}
