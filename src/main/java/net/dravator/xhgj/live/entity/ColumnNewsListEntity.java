package net.dravator.xhgj.live.entity;

/**
 * 栏目新闻列表
 */
public class ColumnNewsListEntity {
}
