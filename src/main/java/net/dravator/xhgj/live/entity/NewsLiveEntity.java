package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 直播回复
 */
public class NewsLiveEntity implements Serializable {
}
