package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 现场报道块
 */
public class LiveBlockEntity implements Serializable {
}
