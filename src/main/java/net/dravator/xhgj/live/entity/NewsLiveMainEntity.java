package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 直播主体
 */
public class NewsLiveMainEntity implements Serializable {
}
