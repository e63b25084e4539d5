package net.dravator.xhgj.live.entity;

/**
 * 福格子栏目
 */
public class LatticeChildEntity extends LatticeChildListEntity {
}
