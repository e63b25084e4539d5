/*
 * Holds the server base addresses and constants shared by the request code: relative action paths
 * that are appended to a base url, int type codes and a few string codes. The host comes from the
 * news.server system property when it is set, otherwise from a built-in default, and it is read
 * once when the interface's constants are initialised.
 */
package net.dravator.xhgj.live.webservice;

/**
 * <p>
 * 描 述： 服务器URL
 */
public interface WebParams {

    /**
     * Root that WebRequest puts before relative action paths, e.g. "live/reportlist" becomes host
     * + "v400/live/reportlist".
     */
    String SERVER_V2 = System.getProperty("news.server", "https://api.newsapp.example/") + "v400/";

    String WEB_INTERFACE_VERSION = "v300/";
    /**
     * Nests the v300 segment inside v400, giving host + "v400/v300/".
     */
    String SERVER_NAME_V2 = System.getProperty("news.server", "https://api.newsapp.example/") + "v400/" + WEB_INTERFACE_VERSION ;

    /**
     * Content and display type codes are plain ints with no enum, so a new code has to avoid
     * values that are already taken.
     */
    int SHOWTYPE_TITLE = 3010;
    //服务
    int SHOWTYPE_SERVICE = 3014;
    // 直播(报道新闻) 视频 语音 文字
    int NEWSTYPE_LIVE = 1008;

    /**
     * The explicit modifiers change nothing, because interface fields are already public static
     * final.
     */
    public static final int REQUEST_COMMENT = 4;

    int CATENEWS = 4007;//图文新闻类型
    int INDEXCOLUMN = 4003;
    int INDECLOCATIONCENTER = 4004;
    int XCCOLUMN = 4010;


    /**
     * Uses a different default host from SERVER_V2 but reads the same property, so setting
     * news.server points both at one host.
     */
    String INIURL = System.getProperty("news.server", "http://init.newsapp.example/") + "init";

    // 精选网站  和 直播用户评论 以及问点
    String NAV_METHOD = "nav";

    int LIVE_TYPE_H5 = 6007;

    // 新闻评论
    String NEWS_COMMENT = "user/commentlist";

    //用户评论列表
    String USERCOMMENT = "user/usercomment";

    // 获取报道列表
    String SCENE_REPORTLIST = "live/spotlist";
    // 检查OCS版本
    String CHECKOCSVERSION = "checkocsversion";
    String SAVELATTICE = "core/ordercolumn";

    /**
     * String codes such as this one and NEED_LOGIN must be compared with equals, not as ints.
     */
    String OUT_LINK = "600009";

    // 报道类型
    int LIVE_TYPE_REPORT = 6000;
    /**
     * Together with LIVE_TYPE_H5 these live type codes cover 6000 through 6007 without gaps.
     */
    int LIVE_TYPE_PICTURE = 6002;
    int LIVE_TYPE_TXT = 6001;
    int LIVE_TYPE_VIDEO = 6003;
    int LIVE_TYPE_VOICE = 6004;
    int LIVE_TYPE_LIVE = 6005;
    int LIVE_TYPE_HOT_COMMENT = 6006;

    // 直播所有
    String NEWSLIVE = "lives";

    //分享注册
    String USER_SHARE = "user/regshare";

    /**
     * A fixed address that, unlike the server roots, does not depend on news.server.
     */
    String DOWNLOAD_URL = "http://t.cn/RvImWBY";
    String FROM_CHANNEL = "xinhuaguoji";

 /*直播相关*/

    /**
     * 获取报道状态
     */
    String ACTION_GET_REPORT_STATE = "live/getreportinfo";
    /**
     * 评论举报
     */
    String ACTION_COMMENT_COMPLAINT = "comment/addCommentInform";
    /**
     * 获取报道简介
     */
    String ACTION_LIVE_REPORTDETAIL = "live/reportdetail";
    /**
     * 更改现场状态
     */
    String ACTION_UPDATE_REPORT_STATE = "live/updatelivestate";
    /**
     * 预约是否接受
     */
    String ACTION_LIVE_APPOINT_BOOK = "live/OrderScene";




    String ACTION_ASKLIST = "news/getAskList";//问点列表，在精选网站中使用
    /**
     * 提交问点 评论（整体评论）
     */
    String ACTION_COMMENTFLOOR = "live/comment";

    /**
     * 添加提问
     */
    String ACTION_ADD_MESSAGE = "live/addmessage";
    /**
     * 直播订单分类
     */
    String ACTION_ORDER_CATE = "orderlistcate";

    String ACTION_ADDSCENE = "live/addscene";

    /**
     * 获取报道列表
     */
    String ACTION_REPORTLIST = "live/reportlist";
    /**
     * 获取直播分类列表
     */
    String LATTICELIST = "core/latticelist";
    /**
     * 添加报道
     */
    String ACTION_REPORT = "live/addreport";
    /**
     * 删除报道评论
     */
    String ACTION_REPORT_COMMENT = "20020";

    // 报道列表
    String REPORT_SPORTLIST = "live/reportSpotList";

    /**
     * 添加回复
     */
    String ACTION_ADD_SUPPORT = "30010";


    int NEWTYPE_H5_LINK = 100401;
    // 报道视频
    String ACTION_REPORT_VIDEO_REVIEW = "news/reviewlist";

    /**
     * 添加直播场次
     */
    String ACTION_REPORT_ADD_LIVE = "soo/qukanlive";
    /**
     * 获取直播报道列表
     */
    String ACTION_SUB_LIVE = "news/sublivelist";

    // 广告内页
    int NEWSTYPE_ADV_IN = 1004;
    // 广告外页
    int NEWSTYPE_ADV_OUT = 1007;
    // 移动直播视频
    int NEWSTYPE_LIVE_VOD = 1009;
    // 舆情检测
    int NEWSTYPE_YUQING = 1101;
    // 精品
    int NEWSTYPE_JP = 1104;
    // 需要登录验证
    String NEED_LOGIN = "600016";

    // 专题1
    int NEWSTYPE_SUBJECT_ONE = 1002;

    // 专题2
    int NEWSTYPE_SUBJECT_TWO = 100201;

    // 专题3
    int NEWSTYPE_SUBJECT_THREE = 100202;


    /**
     * 获取新闻详情
     */
    String NEWSDETAIL = "articleinfonew";

    /**
     * 获取栏目及分类接口
     */

    String COLUMNNEWSLIST = "core/columnnewslist";
    /**
     * 保存客户端栏目信息
     */
    String SAVECOLUMNS = "user/savecolumns";

    /**
     * 保存订阅信息
     */
    String USERDINGYUE = "user/userlattice";

    String COMMENT_ADD = "comment/addComment";// 回复

    String COMMENT_ADD_NEW = "comment/anyNewscomment";// 回复新增加


    // 删除栏目接口
    String CHANNELDELETE = "user/cancelcolumn";

    // 关注接口
    String ADD_ACRIONLIST = "attention";

    // 精选网站
    String INDEX_JIAODIAN = "indexlist";

    //打开客户端的新闻类型
    /*
    * 打开文章为非html页面选此，
    */
    String openTypeNoBottom = "5004";

}
