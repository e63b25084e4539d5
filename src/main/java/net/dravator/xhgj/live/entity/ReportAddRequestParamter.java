/*
 * Holds the fields of one create request on top of BaseRequestParamters, whose constructor
 * receives the action URL given to the only constructor here. Each field has a plain accessor
 * pair; nothing is computed or checked, so sn and timestamp are stored exactly as the caller sets
 * them.
 */
package net.dravator.xhgj.live.entity;

import java.util.List;

/**
 * 新建稿件请求参数
 */
public class ReportAddRequestParamter extends BaseRequestParamters {
	private String docid;// 协同关联的稿件id
	/**
	 * Starts at 6004 unless setLivetype changes it.
	 */
	private int livetype = 6004;
	private String content; // 内容
	/**
	 * imglist is a single String and imglistnew a list of ReportCreateImgBean; setting one never
	 * updates the other.
	 */
	private String imglist; // 图片列表
	private List<ReportCreateImgBean> imglistnew;// 图片列表
	private String mediaurl;// 媒体URL
	private String medialength;// 媒体长度
	private String sn; // 上传参数签名
	private String timestamp;// 时间戳
	/**
	 * nslat and nslng start as empty strings while nsaddress starts null, so a null check alone
	 * misses unset coordinates.
	 */
	private String nslat="";// 纬度
	private String nslng="";// 经度
	private String nsaddress;// 文字形式的地址信息

	public String getDocid() {
		return docid;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public int getLivetype() {
		return livetype;
	}

	public void setLivetype(int livetype) {
		this.livetype = livetype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImglist() {
		return imglist;
	}

	public void setImglist(String imglist) {
		this.imglist = imglist;
	}

	public List<ReportCreateImgBean> getImglistnew() {
		return imglistnew;
	}

	public void setImglistnew(List<ReportCreateImgBean> imglistnew) {
		this.imglistnew = imglistnew;
	}

	public String getMediaurl() {
		return mediaurl;
	}

	public void setMediaurl(String mediaurl) {
		this.mediaurl = mediaurl;
	}

	public String getMedialength() {
		return medialength;
	}

	public void setMedialength(String medialength) {
		this.medialength = medialength;
	}

	/**
	 * Every instance needs an action URL, which goes straight to the superclass.
	 */
	public ReportAddRequestParamter(String _actionUrl) {
		super(_actionUrl);
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getNslat() {
		return nslat;
	}

	public void setNslat(String nslat) {
		this.nslat = nslat;
	}

	public String getNslng() {
		return nslng;
	}

	public void setNslng(String nslng) {
		this.nslng = nslng;
	}

	public String getNsaddress() {
		return nsaddress;
	}

	public void setNsaddress(String nsaddress) {
		this.nsaddress = nsaddress;
	}
}
