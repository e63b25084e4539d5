/*
 * Channel column whose fields are mapped by @Column to database columns, and Serializable so it
 * can be passed as one object. UIApplication.setColumnsLocal writes these rows and getColumnsLocal
 * reads them back.
 */
package net.dravator.xhgj.bean;

import com.ab.db.orm.annotation.Column;
import java.io.Serializable;

/**
 * 栏目（数据库表 ColumnEntity）
 */
@SuppressWarnings("serial")
public class ColumnEntity implements Serializable {
	@Column(name = "id")
	private int id; // 栏目id
	@Column(name = "name")
	private String name; // 栏目名称
	@Column(name = "type")
	private String type; // 栏目类型
	@Column(name = "unselectThumb")
	private String unselectThumb; // 栏目图标

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnselectThumb() {
		return unselectThumb;
	}

	public void setUnselectThumb(String unselectThumb) {
		this.unselectThumb = unselectThumb;
	}
}
