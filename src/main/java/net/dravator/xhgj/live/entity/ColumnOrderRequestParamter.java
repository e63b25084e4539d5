/*
 * Request parameters for subscribing to or cancelling a column, video, follow or appointment. Both
 * codes default to 0, which is outside the codes listed on them, until they are set.
 */
package net.dravator.xhgj.live.entity;

public class ColumnOrderRequestParamter extends BaseRequestParamters {

	public ColumnOrderRequestParamter(String actionUrl) {
		super(actionUrl);
	}

	private int orderType;// 1 栏目订阅 2视频订阅 3普通关注 4预约直播
	private int opType;//1要订阅2取消
	private String columnId;


	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
}
