/*
 * Request parameters that carry only the action URL, which is handed to the base class.
 */
package net.dravator.xhgj.live.entity;

/**
 * 记者问答列表请求参数
 */
public class AskJornerListRequestParm extends BaseRequestParamters {

	public AskJornerListRequestParm(String actionUrl) {
		super(actionUrl);
	}
}
