package net.dravator.xhgj.live.entity;

/**
 * 订阅栏目
 */
public class OrderEntity {
}
