/*
 * Data holder for one user comment on an article: ids for the comment, the article, the user and
 * the comment it replies to, plus device info, like and unlike counts, text, IP address, a
 * verified flag and a client id. The posting time is kept in the inner PostTime class. Both
 * classes only store and return values; nothing here computes, validates or links them.
 */
package org.drarivel.xnews_international.domain;

public class Comment {
	/**评论id*/
	private String cid;
	/**所评论文章id*/
	private String articleid;
	/**评论用户id*/
	private String userid;
	/**回复评论cid*/
	private String refcid;
	/**评论设备信息*/
	private String deviceinfo;
	/**赞*/
	private int likethis;
	/**踩*/
	private int unlike;
	/**评论内容*/
	private String content;
	/**评论ip地址*/
	private String ipaddress;
	/**
	 * Primitive int with no meaning fixed in this class; while unset it reads 0.
	 */
	private int verified;
	/**评论的客户端标识*/
	private int clientid = 7;
	/**评论发布的时间*/
	private PostTime posttime;
	
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getArticleid() {
		return articleid;
	}
	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getRefcid() {
		return refcid;
	}
	public void setRefcid(String refcid) {
		this.refcid = refcid;
	}
	public String getDeviceinfo() {
		return deviceinfo;
	}
	public void setDeviceinfo(String deviceinfo) {
		this.deviceinfo = deviceinfo;
	}
	public int getLikethis() {
		return likethis;
	}
	public void setLikethis(int likethis) {
		this.likethis = likethis;
	}
	public int getVerified() {
		return verified;
	}
	public void setVerified(int verified) {
		this.verified = verified;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Returns 7 until setClientid is called, because the field is initialised to 7, whereas
	 * likethis, unlike and verified start at 0.
	 */
	public int getClientid() {
		return clientid;
	}
	public void setClientid(int clientid) {
		this.clientid = clientid;
	}
	
	/**
	 * Stores the caller's PostTime reference itself, so later changes to that object show through
	 * getPosttime.
	 */
	public void setPosttime(PostTime posttime) {
		this.posttime = posttime;
	}
	public PostTime getPosttime() {
		return posttime;
	}
	public void setUnlike(int unlike) {
		this.unlike = unlike;
	}
	public int getUnlike() {
		return unlike;
	}
	
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	/**
	 * Non-static inner class: each PostTime needs an enclosing Comment, created as comment.new
	 * PostTime(), and it holds every date part, even nanos and timezoneOffset, as an unparsed
	 * String.
	 */
	public class PostTime {
		private String day;

		private String month;

		private String seconds;

		private String hours;

		private String year;

		private String timezoneOffset;

		/**
		 * Kept apart from the split fields; each setter stores its part alone, so nothing ties
		 * time to year, month or day.
		 */
		private String time;

		private String nanos;

		private String minutes;

		private String date;

		public void setDay(String day){
			this.day = day;
		}
		public String getDay(){
			return this.day;
		}
		public void setMonth(String month){
			this.month = month;
		}
		public String getMonth(){
			return this.month;
		}
		public void setSeconds(String seconds){
			this.seconds = seconds;
		}
		public String getSeconds(){
			return this.seconds;
		}
		public void setHours(String hours){
			this.hours = hours;
		}
		public String getHours(){
			return this.hours;
		}
		public void setYear(String year){
			this.year = year;
		}
		public String getYear(){
			return this.year;
		}
		public void setTimezoneOffset(String timezoneOffset){
			this.timezoneOffset = timezoneOffset;
		}
		public String getTimezoneOffset(){
			return this.timezoneOffset;
		}
		public void setTime(String time){
			this.time = time;
		}
		public String getTime(){
			return this.time;
		}
		public void setNanos(String nanos){
			this.nanos = nanos;
		}
		public String getNanos(){
			return this.nanos;
		}
		public void setMinutes(String minutes){
			this.minutes = minutes;
		}
		public String getMinutes(){
			return this.minutes;
		}
		public void setDate(String date){
			this.date = date;
		}
		public String getDate(){
			return this.date;
		}
		
	}
}
