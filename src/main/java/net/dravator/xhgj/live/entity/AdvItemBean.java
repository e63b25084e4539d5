package net.dravator.xhgj.live.entity;

/**
 * 广告条目
 */
public class AdvItemBean {
}
