package org.drarivel.xnews_international.domain;

/**      
 * 描述: Happened Exception in Xinhua International
 */
public class XhiException extends Exception {

	private static final long serialVersionUID = 1L;
	
	//连接超时
	public static final String CONNECT_TIMEOUT_EXCEPTION = "ConnectionTimeout";
	//超时
	public static final String TIMEOUT = "Timeout";
	//通讯过程中中断异常
	public static final String INTERRUPTED_IO_EXCEPTION = "InterruptedIO";

	/**
	 * 创建一个新的实例 XhiException.
	 * @param msg
	 */
	public XhiException(String msg) {
		super(msg);
	}

	/**
	 * 创建一个新的实例 XhiException.
	 * @param msg
	 */
	public XhiException(String msg, Exception exception) {
		// Keeps the original exception as the cause, so its stack trace stays reachable through
		// getCause().
		super(msg, exception);
	}

}
