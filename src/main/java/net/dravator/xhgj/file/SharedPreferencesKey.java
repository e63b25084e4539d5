/*
 * Holds the key names used for values kept in shared preferences.
 */
package net.dravator.xhgj.file;

import net.dravator.xhgj.utils.PackageUtil;

public interface SharedPreferencesKey {

    /**
     * 终端编号
     * **/
    public static final String CLIENT_ID = "client_id";

    /**
     * app版本
     * **/
    public static final String version = PackageUtil.getPackageInfo().versionName;

    /**
     * 字体大小
     * **/
    public static final String FONT_SIZE = "font_size";

    /**
     * 用户信息
     * **/
    public static final String USER_INFO = "user_info";

    /**
     * 左侧列表
     * **/
    public static final String LeftListMenu = "leftListMenu";

    /**
     * 未添加左侧列表
     * **/
    public static final String LeftListMenuUnadded = "leftListMenuUnAdded";

    /**
     * 流量模式
     * **/
    public static final String FlowMode = "flowMode";

    /**
     * 广告-保存的广告图片高度
     * **/
    public static final String AdVLHeight = "adVideoLoaclHeight";

    /**
     * 广告-保存的广告图片宽度
     * **/
    public static final String AdVLWidth = "adVideoLocalWidth";

    /**
     * 语言选择
     * **/
    public static final String LanguageType = "languageType" + version;

    /**
     * 启动广告
     * **/
    public static final String adStartInfo = "adStartInfo";
    
    /**
     * 启动广告广告
     * **/
    public static final String startAdv = "startAdv";

    /**
     * 首次引导
     * **/
    public static final String firstGuide = "firstGuide" + version;

}
