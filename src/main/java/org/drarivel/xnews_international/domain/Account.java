/*
 * Plain holder for one third-party share login: the access token, the ShareSiteName of the site it
 * belongs to, and the logged-in user name, all null until set.
 */
package org.drarivel.xnews_international.domain;

import org.drarivel.xnews_international.domain.Enums.ShareSiteName;

/**
 * <p>分享第三方认证时的账号 </p>
 * <p>FileName : Account.java </p>
 * <p>Package : org.drarivel.xnews_international.domain </p>
 */
public class Account {
	private String accessKye;//token
	private ShareSiteName site;//微博名称
	private String user;//微博登陆用户
	/**
	 * The bean property name follows the accessor spelling accessKye.
	 */
	public void setAccessKye(String accessKye) {
		this.accessKye = accessKye;
	}
	public String getAccessKye() {
		return accessKye;
	}
	public void setSite(ShareSiteName site) {
		this.site = site;
	}
	public ShareSiteName getSite() {
		return site;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getUser() {
		return user;
	}
}
