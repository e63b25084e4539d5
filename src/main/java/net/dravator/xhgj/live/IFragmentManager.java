/*
 * Integer codes shared between screens: page type ids, list style ids and request codes, all
 * implicit public static final constants of this interface.
 */
package net.dravator.xhgj.live;

public interface IFragmentManager {

	/**
	 * web
	 */
	public int TYPE_WEB = 0;

	/**
	 * 推送信息列表
	 */
	int PUSH_MSGLIST = 0x000001;
	
	/**
	 * 我的评论
	 */
	int MY_COMMENT_CODE = 0x000003;
	
	/**
	 * 记者中心
	 */
	int JIZHE_CENTER_CODE = 0x000004;
	
	/**
	 * 查询内容
	 */
	int SEARCH_CONTENT = 0x000005;
	
	/***
	 * 位置中心
	 */
	int LOCATION_CENTER = 0x000006;
	/**
	 * 我的订阅
	 */
	int DINGYUE_CODE = 0x000007;
	
	/**
	 * 单个专题页面
	 */
	public int TYPE_SUBJECT_ONE = 11;
	/**
	 * 专题列表样式2
	 */
	 int TYPE_SUBJECT_TWO = 112;
	/**
	 * 专题列表样式3
	 */
	 int TYPE_SUBJECT_THREE = 113;
	/**
	 * 快消页面
	 */
	 int TYPE_SUBJECT_FAST = 114;
	/**
	 * 栏目新闻列表
	 */
	int TYPE_COLUMN_NEWS = 12;
	/**
	 * 分类栏目页
	 */
	int TYPE_CATE_NEWS = 13;
	
	/**
	 * Fills the value 2 between PUSH_MSGLIST and MY_COMMENT_CODE, so the hex request codes 1
	 * through 7 stay distinct.
	 */
	int  MY_REQUEST_CODE = 0x000002;
	
	

}
