/*
 * Groups an order count, a list of topic strings and a list of NewsEntity items behind plain
 * accessors. The count is stored on its own and is not derived from either list, and both lists
 * read null until they are set.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

public class SceneMianEntity {
	private int ordernum;
	private ArrayList<String> ordertopiclist;
	private ArrayList<NewsEntity> scenelist;
	public int getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}
	public ArrayList<String> getOrdertopiclist() {
		return ordertopiclist;
	}
	public void setOrdertopiclist(ArrayList<String> ordertopiclist) {
		this.ordertopiclist = ordertopiclist;
	}
	public ArrayList<NewsEntity> getScenelist() {
		return scenelist;
	}
	public void setScenelist(ArrayList<NewsEntity> scenelist) {
		this.scenelist = scenelist;
	}
	
	

}
