/*
 * Appointment record with a scene id, a scene type, an order flag, a topic and two dates. The
 * dates are kept as strings and are not parsed here. The int fields read 0 until set.
 */
package net.dravator.xhgj.live.entity;

public class LiveAppointmentBean {
	private String releasedate;
	private String scenestartdate;
	private int sceneid;
	private int isorder;
	private String topic;
	private int scenetype;

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public void setScenestartdate(String scenestartdate) {
		this.scenestartdate = scenestartdate;
	}

	public String getScenestartdate() {
		return scenestartdate;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getTopic() {
		return topic;
	}

	public void setIsorder(int isorder) {
		this.isorder = isorder;
	}

	public int getIsorder() {
		return isorder;
	}

	public void setSceneid(int sceneid) {
		this.sceneid = sceneid;
	}

	public int getSceneid() {
		return sceneid;
	}

	public void setScenetype(int scenetype) {
		this.scenetype = scenetype;
	}

	public int getScenetype() {
		return scenetype;
	}

}
