package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 视频条目
 */
public class VideoItemBean implements Serializable {
}
