package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 新建稿件图片
 */
public class ReportCreateImgBean implements Serializable {
}
