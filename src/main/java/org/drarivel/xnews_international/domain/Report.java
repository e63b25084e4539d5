/*
 * Bean for one user-submitted report: the submitter's id, name, phone, email and address, a source
 * mark, and the report's title, keywords, type and description. It also holds the attached file's
 * name, path, type and bytes, plus processing status, department mark, IP, location and time. It
 * only stores and returns values; nothing validates or formats them, and each field is null until
 * set.
 */
package org.drarivel.xnews_international.domain;

import java.util.Date;

/**
 * <p>爆料 </p>
 * <p>FileName : Report.java </p>
 * <p>Package : org.drarivel.xnews_international.domain </p>
 * <p>Description : 用户上传的爆料</p>
 */

public class Report {
    /**
     * A String id, unlike Collection's int id, so an unset id is null rather than 0.
     */
    private String id;        //爆料编号
    private String user_id;			//用户ID
    private String user_name;		//用户姓名
    /**
     * The phone is kept as a string, so leading zeros or a plus sign survive.
     */
    private String user_phone;		//用户手机号码
    private String user_email;		//用户邮箱
    private String user_addr;		//用户地址
    private String client_mark;		//爆料来源标识
    private String news_title;		//爆料标题
    private String news_keyword;	//爆料关键字
    private String news_type;		//爆料类型
    private String news_des;        //爆料描述
    private String news_filename ;  //爆料附件文件名称
    private String news_filepath ;  //爆料附件所在路径
    /**
     * Plain string, not an AccessoryType, and nothing here checks it against news_filename.
     */
    private String file_type;       //文件类型
    /**
     * Free-form string; no enum here limits the processing states.
     */
    private String news_status;		//爆料处理状态
	private String dept_mark;		//部门标识
	private String news_ip;			//爆料ip
	private String news_addr;		//爆料地理位置
	/**
	 * java.util.Date is mutable and kept by reference, so changing the caller's Date after
	 * setNews_time changes this report's time too.
	 */
	private Date   news_time;		//爆料时间
	/**
	 * The whole attachment is held in memory. The setter and getter pass the same array, so edits
	 * to it after setNews_filedata show in getNews_filedata.
	 */
	private byte[] news_filedata;    //附件

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Accessor names keep the fields' underscores, so bean property names are user_id, news_title
	 * and so on, exactly as declared.
	 */
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_phone() {
		return user_phone;
	}
	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}
	public String getUser_email() {
		return user_email;
	}
	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getNews_type() {
		return news_type;
	}
	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}
	public String getNews_title() {
		return news_title;
	}
	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}
	public String getNews_keyword() {
		return news_keyword;
	}
	public void setNews_keyword(String news_keyword) {
		this.news_keyword = news_keyword;
	}
	public Date getNews_time() {
		return news_time;
	}
	public void setNews_time(Date news_time) {
		this.news_time = news_time;
	}
	public String getNews_ip() {
		return news_ip;
	}
	public void setNews_ip(String news_ip) {
		this.news_ip = news_ip;
	}

	public String getNews_des() {
		return news_des;
	}
	public void setNews_des(String news_des) {
		this.news_des = news_des;
	}

	public String getNews_filename() {
		return news_filename;
	}
	public void setNews_filename(String news_filename) {
		this.news_filename = news_filename;
	}
	public String getNews_filepath() {
		return news_filepath;
	}
	public void setNews_filepath(String news_filepath) {
		this.news_filepath = news_filepath;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public String getUser_addr() {
		return user_addr;
	}
	public void setUser_addr(String user_addr) {
		this.user_addr = user_addr;
	}
	public String getDept_mark() {
		return dept_mark;
	}
	public void setDept_mark(String dept_mark) {
		this.dept_mark = dept_mark;
	}
	public String getClient_mark() {
		return client_mark;
	}
	public void setClient_mark(String client_mark) {
		this.client_mark = client_mark;
	}
	public String getNews_addr() {
		return news_addr;
	}
	public void setNews_addr(String news_addr) {
		this.news_addr = news_addr;
	}
	public String getNews_status() {
		return news_status;
	}
	public void setNews_status(String news_status) {
		this.news_status = news_status;
	}
	public byte[] getNews_filedata() {
		return news_filedata;
	}
	public void setNews_filedata(byte[] news_filedata) {
		this.news_filedata = news_filedata;
	}
}
