/*
 * Holds a topic's news items as an ArrayList of NewsEntity, together with the topic's name and
 * lead text, each with a getter and setter.
 */
package net.dravator.xhgj.bean;

import java.util.ArrayList;

/**
 * 专题
 */
public class TopicsListEntiy {
	private ArrayList<NewsEntity> data;
	private String name; // 专题名称
	private String memo; // 导语

	public ArrayList<NewsEntity> getData() {
		return data;
	}

	public void setData(ArrayList<NewsEntity> data) {
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
