package net.dravator.xhgj.live.entity;

/**
 * 评论
 */
public class CommentModel {
}
