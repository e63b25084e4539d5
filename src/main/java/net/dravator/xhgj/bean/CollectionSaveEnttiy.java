/*
 * Database row for a saved news item: the news id plus the whole news item kept as a JSON string
 * in jsonStr.
 */
package net.dravator.xhgj.bean;

import com.ab.db.orm.annotation.Column;

/**
 * 收藏的新闻（数据库表 CollectionSaveEnttiy）
 */
public class CollectionSaveEnttiy {
	@Column(name = "id")
	private String id; // 新闻id
	@Column(name = "jsonStr")
	private String jsonStr; // 新闻 JSON

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}
}
