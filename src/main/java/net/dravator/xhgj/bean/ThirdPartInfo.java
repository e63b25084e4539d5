package net.dravator.xhgj.bean;

/**
 * @Description 第三方登录返回基类
 */
public class ThirdPartInfo {

	/**
	 * Fields are public with no accessors, so they are read and written directly.
	 */
	public String name;// 昵称
	public String UserStatus;// 用户状态
}
