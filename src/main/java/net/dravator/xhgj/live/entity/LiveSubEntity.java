package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 子现场
 */
public class LiveSubEntity implements Serializable {
}
