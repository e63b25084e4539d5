package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 问点
 */
public class AskInfo implements Serializable {
}
