/*
 * Column entry with id, name, type, review, sort, parent and URL fields plus an unselected
 * thumbnail. Each string starts as "", except hasorder, so most getters return "" rather than null
 * until set. The setters accept null and store it as given.
 */
package net.dravator.xhgj.live.entity;

public class LatticeChildListEntity {

	private String id = "";

	private String name = "";

	private String columntype = "";

	private String examine = "";

	private String sortflag = "";

	private String parentid = "";

	private String parentname = "";

	private String parcoltype = "";

	private String url = "";
	/**
	 * Has no initializer, so it is the one getter here that returns null until set.
	 */
	private String hasorder;
	private String unselectThumb = "";

	public String getUnselectThumb() {
		return unselectThumb;
	}

	public void setUnselectThumb(String unselectThumb) {
		this.unselectThumb = unselectThumb;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setColumntype(String columntype) {
		this.columntype = columntype;
	}

	public String getColumntype() {
		return this.columntype;
	}

	public void setExamine(String examine) {
		this.examine = examine;
	}

	public String getExamine() {
		return this.examine;
	}

	public void setSortflag(String sortflag) {
		this.sortflag = sortflag;
	}

	public String getSortflag() {
		return this.sortflag;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getParentid() {
		return this.parentid;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public String getParentname() {
		return this.parentname;
	}

	public void setParcoltype(String parcoltype) {
		this.parcoltype = parcoltype;
	}

	public String getParcoltype() {
		return this.parcoltype;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}

	public String getHasorder() {
		return hasorder;
	}

	public void setHasorder(String hasorder) {
		this.hasorder = hasorder;
	}

}
