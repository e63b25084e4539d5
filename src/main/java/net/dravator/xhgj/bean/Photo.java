/*
 * One gallery image: address and caption. It is Serializable because NewsDetailEntity, itself
 * Serializable, holds lists of Photo. The fields carry com.app.annotation tags named src and
 * descriptor.
 */
package net.dravator.xhgj.bean;

import com.app.annotation.ImgUrl;
import com.app.annotation.Intro;
import java.io.Serializable;

/**
 * 图集图片
 */
@SuppressWarnings("serial")
public class Photo implements Serializable {
	@ImgUrl(name = "src")
	private String src; // 图片地址
	@Intro(name = "descriptor")
	private String descriptor; // 图片说明

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}
}
