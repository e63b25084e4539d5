/*
 * Request parameters with no fields of their own beyond the base action URL.
 */
package net.dravator.xhgj.live.entity;

/**
 * 更改现场状态请求参数
 */
public class LiveStateUpdateRequestParamter extends BaseRequestParamters {

	public LiveStateUpdateRequestParamter(String actionUrl) {
		super(actionUrl);
	}
}
