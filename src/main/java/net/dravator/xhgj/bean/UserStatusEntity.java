/*
 * Pairs a status string with a UserEntity data object, each with a getter and setter, as one
 * response holder.
 */
package net.dravator.xhgj.bean;

/**
 * 登录/注册返回数据
 */
public class UserStatusEntity {
	private UserEntity data;
	private String status;

	public UserEntity getData() {
		return data;
	}

	public void setData(UserEntity data) {
		this.data = data;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
