/*
 * Public-field holder for one report's full detail: author, counts, ask permission, state codes,
 * media and stream addresses, and image and comment lists. Every number is an int that defaults to
 * 0, so allowask reads as not allowed until it is set.
 */
package net.dravator.xhgj.bean;

import java.util.List;

public class ReportDetailEntity {
	public int newsId;
	public int id;
	public int userid;    
	public int commentcount;
	 //是否可以提问   0=不允许，1=允许
	public int allowask;
	public int asknum;
	public int commentstatus;
	public int newstype;
	public int livestate;
	public String shareurl;
	public String nsaddress;
	public String userhead;
	public String content;
	public String releasedate;
	public String topic;
	public String nickname;
	public String linkurl;
	
	public int medialength;
	//分享时候显示的缩略图
	public String shareImage;
	
	//0只是图片 ，1是语音，2视频  ,只针对图片和录音
	public int externalsource;
	//媒体资源地址，如果有只显示图片就显示
	public String mediaurl;
	//直播流地址，如果有话，头部就嵌入播放器
	public String livestream;
	public List<ReportImgEntity> imglist;
	public List<ReportCommentEntity> commentlist;
}
