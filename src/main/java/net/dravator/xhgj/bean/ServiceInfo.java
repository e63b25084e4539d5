/*
 * Holds a service entry's icon and title as plain strings, each with a getter and setter.
 */
package net.dravator.xhgj.bean;

/**
 * 服务
 */
public class ServiceInfo {
	private String icon; // 图标
	private String title; // 名称

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
