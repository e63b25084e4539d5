/*
 * Request parameters that add a list of ids to the action URL kept by the base class. The list is
 * filled by a setter after construction.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

/**
 * 删除收藏请求参数
 */
public class CollectionDelRequestParamters extends BaseRequestParamters {
	/**
	 * Null until setIdList is called; the setter stores the caller's list reference as given.
	 */
	private ArrayList<String> idList;// 新闻id列表

	public CollectionDelRequestParamters(String actionUrl) {
		super(actionUrl);
	}

	public ArrayList<String> getIdList() {
		return idList;
	}

	public void setIdList(ArrayList<String> idList) {
		this.idList = idList;
	}
}
