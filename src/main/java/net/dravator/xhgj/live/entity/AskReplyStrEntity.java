package net.dravator.xhgj.live.entity;

/**
 * 提问提交返回
 */
public class AskReplyStrEntity {
}
