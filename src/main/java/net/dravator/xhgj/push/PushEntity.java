/*
 * Data holder filled from the push payload JSON by GsonTools. alert becomes the notification text,
 * and docid and newsType become intent extras for the tap target.
 */
package net.dravator.xhgj.push;

public class PushEntity {
	private String alert;
	private int docid;
	private String ptime;
	private int newsType;
	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public int getDocid() {
		return docid;
	}
	public void setDocid(int docid) {
		this.docid = docid;
	}
	public String getPtime() {
		return ptime;
	}
	public void setPtime(String ptime) {
		this.ptime = ptime;
	}
	public int getNewsType() {
		return newsType;
	}
	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}
	
}
