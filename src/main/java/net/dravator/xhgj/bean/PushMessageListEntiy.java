/*
 * Response wrapper holding the received push messages in data, as an ArrayList.
 */
package net.dravator.xhgj.bean;

import java.util.ArrayList;

/**
 * 推送消息列表
 */
public class PushMessageListEntiy {
	private ArrayList<PushMessageEntity> data;

	public ArrayList<PushMessageEntity> getData() {
		return data;
	}

	public void setData(ArrayList<PushMessageEntity> data) {
		this.data = data;
	}
}
