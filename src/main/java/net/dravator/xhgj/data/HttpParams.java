/*
 * Collects the constants the client sends or compares: request action codes, the success status,
 * page size, statistics action numbers, language codes, and the newsType and showType codes.
 * Action codes and STATE_SUCCESS are strings, so compare them with equals; the type and statistics
 * codes are ints. Request actions are grouped by their leading digit: 1xxxx for news, 2xxxx for
 * comments and praise, 3xxxx for the account, and 7xxxx for the v7 and live calls. newsType codes
 * run from 1001 to 1005 and showType codes from 5001 to 5006.
 */
package net.dravator.xhgj.data;

/**
 * 接口参数常量：请求动作(action)、新闻类型、显示类型、语言、统计动作等
 */
public class HttpParams {

    /**
     * 接口地址（每次请求时读取，news.server 设置后替换协议和主机）
     */
    public static String getServerUrl() {
        // The property is read on every call, so setting news.server at runtime changes the base;
        // xhgj/api is appended directly, so a value without a trailing slash runs straight into
        // xhgj.
        return System.getProperty("news.server", "http://api.newsapp.example/") + "xhgj/api";
    }

    /** 请求成功状态 */
    public static final String STATE_SUCCESS = "1";
    /** 每页条数 */
    public static final int LOAD_PAGE_SIZE = 20;
    /** 市场ID */
    public static final String AppMarkeyId = "0";
    /** 密码DES加密密钥 */
    public static final String PWD_KEY = "xhgj2017";
    /** 初始化数据保存键 */
    public static final String INIT_KEY = "init_info";
    /** 缓存为空时显示 */
    public static final String DEFAULT_CACHE = "0.00M";
    /** SD卡目录 */
    public static final String FILEDIR = "xhgj/";
    /** 官方微博 */
    public static final String WEIBO_URL = System.getProperty("news.server", "http://weibo.com/") + "newsapp";
    /** 启动广告位置 */
    public static final String ADV_LANUCH = "1";

    // ///////////请求动作/////////////
    /** 初始化 */
    public static final String ACTION_INIT = "10001";
    /** 栏目 */
    public static final String ACTION_TAB = "10002";
    /** 新闻列表 */
    public static final String ACTION_NEWSLIST = "10003";
    /** 头条列表 */
    public static final String ACTION_NEWSLIST_TOP = "10004";
    /** 启动广告 */
    public static final String ACTION_ADV = "10005";
    /** 版本更新 */
    public static final String ACTION_UPDATE = "10006";
    /** 推送消息 */
    public static final String ACTION_PUSHMESSAGE = "10007";
    /** 意见反馈 */
    public static final String ACTION_SUGGESS = "10008";
    /** 新闻详情 */
    public static final String NEWSDETAILACTION = "10009";
    /** 搜索 */
    public static final String SEARCHACTION = "10010";
    /** 热词 */
    public static final String SEARCHHOTACTION = "10011";
    /** 专题 */
    public static final String SubAction = "10012";
    /** 排行 */
    public static final String RankAction = "10013";
    /** 评论列表 */
    public static final String COMMENTLISTACTION = "20001";
    /** 发表评论 */
    public static final String SUBCOMMENTACTION = "20002";
    /** 点赞 */
    public static final String PRAISEACTION = "20003";
    /** 登录 */
    public static final String LOGINACTION = "30001";
    /** 注册 */
    public static final String REGISTERACTION = "30002";
    /** 修改密码 */
    public static final String MODIFYPWDACTION = "30003";
    /** 找回密码 */
    public static final String FINDPWDACTION = "30004";
    /** 修改昵称 */
    public static final String NICKNAMEMODIFYACTION = "30005";
    /** 上传头像 */
    public static final String USERHEADACTION = "30006";
    /** 第三方登录 */
    public static final String V7_ACTION_THIRDLOGIN = "30007";
    /** 启动广告(v7) */
    public static final String V7_ACTION_ADINFO = "70001";
    /** 现场列表 */
    public static final String V7_ACTION_NEWLIVE_LIST = "70002";
    /** 现场详情 */
    public static final String V7_ACTION_NEWLIVE_DETAIL = "70003";
    /** 相关现场 */
    public static final String V7_ACTION_RELATIVE = "70004";
    /** 现场回顾 */
    public static final String V7_ACTION_REVIEW = "70005";
    /** 现场评论 */
    public static final String V7_ACTION_LIVE_COMMENT = "70006";

    // ///////////统计动作/////////////
    public static final int Installe_Action = 1;
    /**
     * Statistics action numbers go up by one from Installe_Action = 1 to Collect_Action = 6; they
     * are ints, unlike the string request actions.
     */
    public static final int Login_Action = 2;
    public static final int Register_Action = 3;
    public static final int Comment_Action = 4;
    public static final int Praise_Action = 5;
    public static final int Collect_Action = 6;

    // ///////////语言/////////////
    public static final int LanguageChinese = 1;
    /**
     * There are only two language codes, 1 and 2; any other value matches neither.
     */
    public static final int LanguageEnglish = 2;

    // ///////////新闻类型 newsType/////////////
    /** 普通新闻 */
    public static final int NEWSTYPE_NEWS = 1001;
    /** 图集 */
    public static final int NEWSTYPE_ATLAS = 1002;
    /** 专题 */
    public static final int NEWSTYPE_SUB = 1003;
    /** 内链广告 */
    public static final int NEWSTYPE_ADV_IN = 1004;
    /** 外链广告 */
    public static final int NEWSTYPE_ADV_OUT = 1005;

    // ///////////显示类型 showType/////////////
    /** 图文 */
    public static final int NEWS_SHOWTYPE_PICTURE = 5001;
    /** 视频 */
    public static final int NEWS_SHOWTYPE_VIDEO = 5002;
    /** 图集 */
    public static final int NEWS_SHOWTYPE_ATLAS = 5003;
    /** 快讯 */
    public static final int NEWS_SHOWTYPE_FLASH = 5004;
    /** 广告 */
    public static final int NEWS_SHOWTYPE_ADV = 5005;
    /** 大视频 */
    public static final int NEWS_SHOWTYPE_BIG_VIDEO = 5006;
}
