/*
 * Serializable wrapper around a single URL string, which stays null until set.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 市民服务
 */
public class NewsServiceEntity implements Serializable {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
