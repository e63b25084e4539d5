/*
 * Request parameters that pair a news id with an operation-type string. Both start null and are
 * filled through setters after the base class receives the action URL.
 */
package net.dravator.xhgj.live.entity;

/**
 * 收藏操作请求参数
 */
public class CollectionOpraRequestParamters extends BaseRequestParamters {
	private String newsid;// 新闻id
	/**
	 * A free-form string; this class places no limit on its values.
	 */
	private String operateType;// 操作类型

	public CollectionOpraRequestParamters(String actionUrl) {
		super(actionUrl);
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
}
