/*
 * Serializable user profile: id, account, display name, phone, email, sex code, signature and
 * head-image address, each private behind a plain getter and setter with no checks. With no
 * explicit serialVersionUID, the JVM derives one from the class shape.
 */
package net.dravator.xhgj.bean;

import java.io.Serializable;

/**
 * @Description 用户实体类
 */
@SuppressWarnings("serial")
public class UserEntity implements Serializable {
	// 用户ID
	private int id;
	// 用户账户
	private String uiAccount;
	// 用户昵称
	private String uiName;
	// 用户电话
	private String uiPhone;
	// 用户邮箱
	private String uiEmail;
	// 用户性别
	private int uiSex;
	// 用户签名
	private String uiSignature;
	// 用户头像
	private String uiHeadImage;

	/**
	 * id is an int, so a new instance reports 0 and it cannot hold values past Integer.MAX_VALUE.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUiAccount() {
		return uiAccount;
	}

	public void setUiAccount(String uiAccount) {
		this.uiAccount = uiAccount;
	}

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getUiPhone() {
		return uiPhone;
	}

	public void setUiPhone(String uiPhone) {
		this.uiPhone = uiPhone;
	}

	public String getUiEmail() {
		return uiEmail;
	}

	public void setUiEmail(String uiEmail) {
		this.uiEmail = uiEmail;
	}

	/**
	 * Returns the stored int code unchanged; an unset value reads as 0, and nothing in this class
	 * maps codes to meanings.
	 */
	public int getUiSex() {
		return uiSex;
	}

	public void setUiSex(int uiSex) {
		this.uiSex = uiSex;
	}

	public String getUiSignature() {
		return uiSignature;
	}

	public void setUiSignature(String uiSignature) {
		this.uiSignature = uiSignature;
	}

	public String getUiHeadImage() {
		return uiHeadImage;
	}

	public void setUiHeadImage(String uiHeadImage) {
		this.uiHeadImage = uiHeadImage;
	}

}
