package net.dravator.xhgj.live.entity;

/**
 * 我要提问的信息，同我的提问信息
 */
public class MessageEntity extends MyQuestionChildEntity {
}
