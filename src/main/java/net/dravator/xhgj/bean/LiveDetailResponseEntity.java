/*
 * Response wrapper pairing the live-scene detail with a status string; status is kept as text, not
 * a number.
 */
package net.dravator.xhgj.bean;

/**
 * 现场详情返回数据
 */
public class LiveDetailResponseEntity {
	private LiveDetailEntity data;
	private String status;

	public LiveDetailEntity getData() {
		return data;
	}

	public void setData(LiveDetailEntity data) {
		this.data = data;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
