/*
 * Startup settings that UIApplication.getInitEntity rebuilds from JSON saved in preferences. Per
 * the class note each field name is the JSON key, so names keep their capitals and a rename breaks
 * the binding. The three Enable switches are strings, not booleans, and servicelist and the public
 * ThirdPartyList carry nested service and third-party login entries.
 */
package net.dravator.xhgj.bean;

import java.util.List;

/**
 * 初始化数据（字段名即 JSON 键）
 */
public class InitEntity {
	private String EnableStartImage; // 启动图 "启用" 为开
	private String EnableLeftActive; // 左侧活动 "启用" 为开
	private String EnableAppRecommend; // 应用推荐 "启用" 为开
	/**
	 * One area id per language, both kept as strings.
	 */
	private String AreaID_CN; // 中文区域id
	private String AreaID_EN; // 英文区域id
	/**
	 * Three page addresses, each a plain string with no checking here.
	 */
	private String ProjectUrl; // 活动地址
	private String ProtocolUrl; // 用户协议地址
	private String AppListUrl; // 应用推荐地址
	private List<ServiceInfo> servicelist; // 服务列表
	// 第三方登录设置
	public List<ThirdPartInfo> ThirdPartyList;

	public String getEnableStartImage() {
		return EnableStartImage;
	}

	public void setEnableStartImage(String EnableStartImage) {
		this.EnableStartImage = EnableStartImage;
	}

	public String getEnableLeftActive() {
		return EnableLeftActive;
	}

	public void setEnableLeftActive(String EnableLeftActive) {
		this.EnableLeftActive = EnableLeftActive;
	}

	public String getEnableAppRecommend() {
		return EnableAppRecommend;
	}

	public void setEnableAppRecommend(String EnableAppRecommend) {
		this.EnableAppRecommend = EnableAppRecommend;
	}

	public String getAreaID_CN() {
		return AreaID_CN;
	}

	public void setAreaID_CN(String AreaID_CN) {
		this.AreaID_CN = AreaID_CN;
	}

	public String getAreaID_EN() {
		return AreaID_EN;
	}

	public void setAreaID_EN(String AreaID_EN) {
		this.AreaID_EN = AreaID_EN;
	}

	public String getProjectUrl() {
		return ProjectUrl;
	}

	public void setProjectUrl(String ProjectUrl) {
		this.ProjectUrl = ProjectUrl;
	}

	public String getProtocolUrl() {
		return ProtocolUrl;
	}

	public void setProtocolUrl(String ProtocolUrl) {
		this.ProtocolUrl = ProtocolUrl;
	}

	public String getAppListUrl() {
		return AppListUrl;
	}

	public void setAppListUrl(String AppListUrl) {
		this.AppListUrl = AppListUrl;
	}

	public List<ServiceInfo> getServicelist() {
		return servicelist;
	}

	public void setServicelist(List<ServiceInfo> servicelist) {
		this.servicelist = servicelist;
	}
}
