/*
 * String constants for notices: two action names and two parameter keys, all implicit static final
 * fields that classes can share through this interface.
 */
package net.dravator.xhgj.live.action;

/**
 * 推送相关常量设置
 */
public interface NoticeAction
{
    public static final String NOTICE_GAILAN = "net.dravator.notice_gailan";

    public static final String NOTICE_LIVE_STATE = "net.dravator.live_state";

    public static final String PARAM_NOTICE = "livenotice";

    public static final String PARAM_NOTICE_REPROT = "reportnotice";
}
