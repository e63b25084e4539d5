/*
 * Serializable record of a document's URL, publish time and counters, with separate fields for
 * stored state and a timestamp. The no-argument constructor sets ts to the current time in
 * milliseconds, while the four-argument one takes ts as given. Neither constructor sets docid,
 * timestamp, cvs, pvs or storestate, so these stay 0 until set. The docid and timestamp accessors
 * are final and cannot be overridden.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;

public class DetailerModel implements Serializable {
	private int storestate;

	public int getStorestate() {
		return storestate;
	}

	public void setStorestate(int storestate) {
		this.storestate = storestate;
	}

	private int pvs;
	private int cvs;

	public int getPvs() {
		return pvs;
	}

	public void setPvs(int pvs) {
		this.pvs = pvs;
	}

	public int getCvs() {
		return cvs;
	}

	public void setCvs(int cvs) {
		this.cvs = cvs;
	}

	private int docid; // 分享、评论、浏览id

	public final int getDocid() {
		return docid;
	}

	public final void setDocid(int docid) {
		this.docid = docid;
	}

	private long timestamp; // 时戳

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	private String url; // 详细url
	private long ts; // 发表时间
	private int cv; // 评论数量
	private int pv; // 阅读数量

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public int getCv() {
		return cv;
	}

	public void setCv(int cv) {
		this.cv = cv;
	}

	public int getPv() {
		return pv;
	}

	public void setPv(int pv) {
		this.pv = pv;
	}

	public DetailerModel() {
		super();
		this.ts = System.currentTimeMillis();
	}

	public DetailerModel(String url, long ts, int cv, int pv) {
		super();
		this.url = url;
		this.ts = ts;
		this.cv = cv;
		this.pv = pv;
	}

	@Override
	public String toString() {
		// cvs and pvs are printed under the labels scv and spv.
		return "DetailerModel [docid=" + docid + ", url=" + url + ", ts=" + ts
				+ ", cv=" + cv + ", pv=" + pv + ", scv=" + cvs + ", spv=" + pvs
				+ ", timestamp=" + timestamp + "]";
	}
}
