/*
 * Tab entry holding a display name, an operate type and a tab value. The constants give the
 * operate type codes, and a new entry starts as MENU_TYPE_LIVE, which is -2.
 */
package net.dravator.xhgj.live.entity;

public class GaiLanMenuBean implements java.io.Serializable {
	public static final int MENU_TYPE_TLAK = -1;
	public static final int MENU_TYPE_LIVE = -2;
	public static final int MENU_TYPE_SUB_LIVE = 2;
	public static final int MENU_TYPE_REVIEW = 1;
	public static final int MENU_TYPE_INTERACTION = 0;
	private String tabname;
	private int operatetype = MENU_TYPE_LIVE;
	
	
	/**
	 * Package-private, so code in this package can also set it directly.
	 */
	String	tabvalue;

	public String getTabname() {
		return tabname;
	}

	public void setTabname(String tabname) {
		this.tabname = tabname;
	}

	public int getOperatetype() {
		return operatetype;
	}

	public void setOperatetype(int operatetype) {
		this.operatetype = operatetype;
	}

	public String getTabvalue() {
		return tabvalue;
	}

	public void setTabvalue(String tabvalue) {
		this.tabvalue = tabvalue;
	}
}
