/*
 * Holds app-wide constants for the live web-service layer: a test-build flag, the format selector
 * for request arguments, integer codes for reporting user actions, and two enums whose getValue()
 * gives the integer code sent to the server for a document type or a like state.
 */
package net.dravator.xhgj.live.webservice;

/**
 * 应用常用定义枚举类
 */
public class AppConstant {
    /**
     * 是否为测试版本
     */
    public static final boolean IS_TEST_VERSION = true;
    /**
     * 服务器请求参数发送格式：FROM_STRING：表单格式，JSON：json格式
     */
    public static SendArgType SEND_ARGS_TYPE = SendArgType.JSON;

    /**
     * Fixed int request code, declared final, unlike SEND_ARGS_TYPE above, which stays
     * reassignable at run time.
     */
    public final static int REQUEST_CODE_SKIP_2_COMMENT_LIST = 5088;

    /**
     * 请求参数发送格式
     */
    public enum SendArgType {
        /**表单格式*/
        FROM_STRING,
        /**json格式*/
        JSON,
    }
    /**
     * 上报用户行为_评论直播间
     */
    public static final int REPORT_USER_ACTION_COMMENT_LIVE=0;
    /**
     * 上报用户行为_评论现场新闻报道内容
     */
    public static final int REPORT_USER_ACTION_COMMENT_REPORT_CONTENT=1;
    /**
     * 上报用户行为_向记者提问
     */
    public static final int REPORT_USER_ACTION_ASK_JOURNALIST=2;
    /**
     * 上报用户行为_分享直播间
     */
    public static final int REPORT_USER_ACTION_SHARE_LIVE=3;
    /**
     * 上报用户行为_收藏直播间
     */
    public static final int REPORT_USER_ACTION_STORE_LIVE=5;
    /**
     * 上报用户行为_点击阅读数
     */
    public static final int REPORT_USER_ACTION_CLIECK_READ_NUM=6;
    /**
     * 上报用户行为_回复评论
     */
    public static final int REPORT_USER_ACTION_REPLY_COMMENT=7;

    /**
     * 请求服务器时候，文档类型参数总枚举类
     */
    public enum REQ_PARAMTER_DOC_TYPE{
        /**普通新闻*/
        NEWS(0,"普通新闻"),
        /**报道*/
        REPORT(1,"报道"),
        /**现场新闻*/
        LIVE(2,"现场新闻");
        /**
         * 文档类型
         */
        private int value=0;
        /**
         * 文档类型名称
         */
        private String docName;
        /**
         * Each constant passes its server code and display name, so NEWS, REPORT and LIVE carry 0,
         * 1 and 2, and the field initializer 0 is always overwritten.
         */
        private REQ_PARAMTER_DOC_TYPE(int docType,String _docName) {
            this.value = docType;
            this.docName=_docName;
        }
        /**
         * Returns the integer put into requests; for example, LIVE.getValue() gives 2.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * 评论点赞状态
     */
    public enum LOVE_STATE {
        /**
         * 没赞
         */
        NOT(0, "没赞"),
        /**
         * 已赞
         */
        DONE(1, "已赞");

        private int value;
        private String stateName;

        /**
         * NOT carries 0 and DONE carries 1, and getValue() returns that code.
         */
        LOVE_STATE(int _value, String stateName) {
            this.value = _value;
            this.stateName = stateName;
        }

        public int getValue() {
            return value;

        }
    }
}
