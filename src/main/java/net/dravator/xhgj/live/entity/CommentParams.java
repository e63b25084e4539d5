/*
 * Serializable comment-request parameters built on RequestpPara. They add a document id, a
 * document type, a load type and the last comment id. lastcommid starts as the string "0",
 * loadtype starts at 0, and doctype has no initializer, so it is also 0.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;

import net.dravator.xhgj.bean.RequestpPara;

public class CommentParams extends RequestpPara implements Serializable {

	private String docid;// 新闻id
	private int doctype;// int 0
	// 新闻：|音乐：|专题：|抽奖新闻：|邮箱：|视频直播：|阅读前评论竞猜的普通竞猜：|阅读前评论竞猜的对赌竞猜：|不阅读前评论竞猜的普通竞猜：|不阅读前评论竞猜的对赌竞猜：|
	private int loadtype = 0;
	private String lastcommid = "0";

	public String getLastcommid() {
		return lastcommid;
	}

	public void setLastcommid(String lastcommid) {
		this.lastcommid = lastcommid;
	}

	public String getDocid() {
		return docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public int getDoctype() {
		return doctype;
	}

	public void setDoctype(int doctype) {
		this.doctype = doctype;
	}

	public int getLoadtype() {
		return loadtype;
	}

	public void setLoadtype(int loadtype) {
		this.loadtype = loadtype;
	}

}
