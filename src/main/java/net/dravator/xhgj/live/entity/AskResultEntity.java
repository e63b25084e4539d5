package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 提问结果
 */
public class AskResultEntity implements Serializable {
}
