/*
 * Namespace class that groups the app's enums: column kinds, news type and property, preference
 * keys and their value types, database operations, log, network, attachment, post and login
 * states, language, collection kind, return codes and share sites. Every enum stores one label
 * string in a final field set by its private constructor and returns it from getValue. valueOf and
 * name work on the constant name instead, which is the form News stores for NewsProperty.
 */
package org.drarivel.xnews_international.domain;

public class Enums {

	/**
	 * 栏目类型
	 */
	public enum ColumnType {
		/**
		 * 首页栏目
		 */
		MainPage("首页栏目"),
		/**
		 * 列表栏目
		 */
		Column("列表栏目"),
		/**
		 * 专题栏目
		 */
		SpecialTopic("专题栏目"),
		/**
		 * 快讯栏目
		 */
		FlashNews("快讯栏目"),
		/**
		 * 爆料精选
		 */
		BestReport("爆料精选"),
		/**
		 * 爆料任务
		 */
		ReportTask("爆料任务"),
		/**
		 * 所有栏目
		 */
		All("所有栏目"),
		/**
		 * 置顶
		 */
		StickyPost("置顶");  

		/**
		 * This is only a label that getValue returns; code that parses a ColumnType from text
		 * needs the constant name, e.g. valueOf("FlashNews").
		 */
		private final String ctValue;

		private ColumnType(String ctValue) {
			this.ctValue = ctValue;
		}
		public String getValue() {
			return ctValue;
		}
		
	}
	/**
	 * 新闻类型
	 */
	public enum NewsType {
		/**
		 * 新闻
		 */
		NEWS("新闻"),
		/**
		 * 专题
		 */
		TOPIC("专题");

		private final String status;

		private NewsType(String value) {
			status = value;
		}

		public String getValue() {
			return status;
		}
		
	}

	/**
	 * 新闻属性
	 */
	public enum NewsProperty {
		/**
		 * 混编稿件
		 */
		M("混编稿件"),
		/**
		 * 图片稿件
		 */
		P("图片稿件"),
		/**
		 * 图表稿件
		 */
		G("图表稿件"),
		/**
		 * 文字稿件
		 */
		T("文字稿件"),
		/**
		 * 视频稿件
		 */
		V("视频稿件");

		/**
		 * News keeps the constant name (M, P, G, T or V), not this label, so renaming a constant
		 * stops strings already stored from parsing back.
		 */
		private final String newsPropValue;

		private NewsProperty(String value) {
			newsPropValue = value;
		}

		public String getValue() {
			return newsPropValue;
		}
		
	}
	/**
	 * 系统运行状态
	 */
	public enum PreferenceKeys{
		/**
		 * 当前系统版本
		 */
		Sys_SystemVersion("当前系统版本"),
		/**
		 * 当前栏目版本
		 */
		Sys_ColumnVersion("当前栏目版本"),
		/**
		 * 当前英文栏目版本
		 */
		Sys_ColumnVersion_En("当前英文栏目版本"),
		/**
		 * 设备ID
		 */
		Sys_DeviceID("当前设备ID"),
		/**
		 * 网络状态
		 */
		Sys_NetStatus("当前网络状态"),
		/**
		 * 字体
		 */
		Sys_FontSize("字体大小"),
		/**
		 * 系统运行状态 true:暂停 false：运行中
		 */
		Sys_IsStop("当前系统状态"),
		/**
		 * 快讯分类栏目代码
		 */
		Sys_FlashNewsColCatCode("快讯分类栏目代码"),
		/**
		 * 首页分类栏目代码
		 */
		Sys_MainPageColCatCode("快讯分类栏目代码"),
		/**
		 * 图像浏览模式
		 */
		Sys_PhotoState("图像浏览模式"),
		/**
		 * 当前语种
		 */
		Sys_NewsLanguage("语种"),;
		
		/**
		 * Labels are not unique: Sys_FlashNewsColCatCode and Sys_MainPageColCatCode share one
		 * label, so only the constant name, not getValue, tells these keys apart.
		 */
		private final String svalue;

		private PreferenceKeys(String value) {
			svalue = value;
		}
		public String getValue() {
			return svalue;
		}
	}
	/**
	 * 系统属性类型
	 */
	public enum PreferenceType{
		/**
		 * 布尔型
		 */
		Boolean("布尔型"),
		/**
		 * 字符串型
		 */
		String("字符串型"),
		/**
		 * 整型
		 */
		Int("整型"),
		/**
		 * 浮点型
		 */
		Float("浮点型"),
		/**
		 * 长整型
		 */
		Long("长整型"),;
		
		/**
		 * Constants here reuse the names Boolean, String and Long, yet where String appears as a
		 * type, as in this field, it still means java.lang.String.
		 */
		private final String svalue;

		private PreferenceType(String value) {
			svalue = value;
		}
		public String getValue() {
			return svalue;
		}
	}
	/**
	 * 数据库操作
	 */
	public enum OperationType{
		/**
		 * 添加
		 */
		Add("添加"),
		/**
		 * 更新
		 */
		Update("更新"),
		/**
		 * 删除
		 */
		Delete("删除"),
		/**
		 * 查看
		 */
		View("查看"),
		/**
		 * 无操作
		 */
		None("无");
		

		private final String svalue;

		private OperationType(String value) {
			svalue = value;
		}
		public String getValue() {
			return svalue;
		}
	}
	/**
	 * 日志类型
	 */
	public enum LogType {
		/**
		 * 系统日志
		 */
		System("系统日志"),
		/**
		 * 用户操作日志
		 */
		Operation("用户操作日志");

		private final String svalue;

		private LogType(String value) {
			svalue = value;
		}

		public String getValue() {
			return svalue;
		}
		
	}
	/**
	 * 网络状态
	 */
	public enum NetStatus {
		/**
		 * 不可用
		 */
		Disable("不可用"),
		/**
		 * WIFI可用
		 */
		WIFI("WIFI可用"),
		/**
		 * 手机网络可用
		 */
		MOBILE("手机网络可用");

		private final String svalue;

		private NetStatus(String value) {
			svalue = value;
		}

		public String getValue() {
			return svalue;
		}
		
	}
	/**
	 * 附件类型
	 */
	public enum AccessoryType {
		/**
		 * 图片
		 */
		Picture("图片"),
		/**
		 * 视频
		 */
		Video("视频"),
		/**
		 * 声音
		 */
		Voice("声音"),
		/**
		 * 复杂文档
		 */
		Complex("复杂文档"),
		
		Graph("图表"),
		
		Text("文字"),
		
		/**
		 * Unlike the other constants, Cache's label is the word Cache itself.
		 */
		Cache("Cache");
		
		private final String svalue;

		private AccessoryType(String value) {
			svalue = value;
		}

		public String getValue() {
			return svalue;
		}
		
	}
	/**
	 * 用户上次操作类型
	 */
	public enum DoPostType {
		/**
		 * 初次连接
		 */
		Initial("初次连接"),
		/**
		 * 登陆
		 */
		Login("登陆"),
		/**
		 * 其他
		 */
		Normal("其他");
		
		private final String svalue;
		
		private DoPostType(String value) {
			svalue = value;
		}
		
		public String getValue() {
			return svalue;
		}
	}
	/**
	 * 退出登陆结果集
	 */
	public enum ReturnSet {
		/**
		 * 成功
		 */
		Success("成功"),
		/**
		 * 失败
		 */
		Fail("失败");
		
		private final String svalue;
		
		private ReturnSet(String value) {
			svalue = value;
		}
		
		public String getValue() {
			return svalue;
		}
	}
	/**
	 * Constant names are lowercase, so valueOf accepts only online, offline and none in that exact
	 * case.
	 */
	public enum LoginStatus {
		/**
		 * 联机
		 */
		online("联机"),
		/**
		 * 离线
		 */
		offline("离线"),
		/**
		 * 初始
		 */
		none("初始");
		
		private final String svalue;
		
		private LoginStatus(String value) {
			svalue = value;
		}
		
		public String getValue() {
			return svalue;
		}
	}
	public enum Language {
		CN("中文"),
		EN("英文"),
		/**
		 * UNDEFINE is the constant for no language chosen; valueOf needs that exact spelling.
		 */
		UNDEFINE("未指定");
		
		private final String status;
		
		private Language(String value) {
			status = value;
		}
		
		public String getValue() {
			return status;
		}
		
	}
	/**
	 * Collection stores one of these to mark whether its collectionId names a news item or a
	 * topic.
	 */
	public enum CollectionType {
		NEWS("新闻收藏"),
		TOPIC("专题收藏");
		
		private final String status;
		
		private CollectionType(String value) {
			status = value;
		}
		
		public String getValue() {
			return status;
		}
		
	}
	/**
	 * getValue returns a negative code as a string, -1 to -10, rather than a label. For example
	 * the text "-5" equals ERR_NITLOGIN.getValue(), while valueOf("-5") throws because valueOf
	 * matches constant names only.
	 */
	public enum ReturnStatus {
		/**用户名或密码不正确*/
		ERR_USERPROASSWRONG("-1"),
		/**您已经登录，请先退出*/
		ERR_ALREADYLOGIN("-2"),/**添加用户失败**/
		ERR_ADDUSER("-3"),/**用户已存在**/
		ERR_ERR_USEREXIST("-4"),/**您还未登录**/
		ERR_NITLOGIN("-5"),/**无效的新闻ID**/
		ERR_INVALIDARTICLEID("-6"),/**没有评论内容**/
		ERR_NOCOMMENTCONTENT("-7"),/**无效的参数**/
		ERR_INVALIDPARAMS("-8"),/**缺少客户端id**/
		ERR_MISSCLIENTID("-9"),/**账号未激活**/
		ERR_ACCOUNTNOTACTIVATED("-10");
		
		private final String statu;
		
		private ReturnStatus(String value) {
			statu = value;
		}
		
		public String getValue() {
			return statu;
		}
		
	}
	
	/**
	 * Account stores one of these next to its access token and user name.
	 */
	public enum ShareSiteName {

		/**新浪微博**/
		SinaWeibo("新浪微博"),
		/**腾讯微博**/
		TencentWeibo("腾讯微博"),
		/**开心网**/
		Kaixin("开心网"),
		/**人人网**/
		Renren("人人网");
		
		private final String statu;
		
		private ShareSiteName(String value) {
			statu = value;
		}
		
		public String getValue() {
			return statu;
		}
		
		}
}
