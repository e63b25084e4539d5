/*
 * Holds one live tab: a display name, an int operation code and a string value, each public and
 * also exposed by plain getters and setters.
 */
package net.dravator.xhgj.bean;

public class LiveTabEntity {

	public String tabname;
	public int operatetype;
	 
	public String tabvalue;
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
