package net.dravator.xhgj.live.entity;

import net.dravator.xhgj.live.entity.base.BaseListEntity;

/**
 * 列表返回数据，data 为 List&lt;T&gt;
 */
public class ResultModelList<T> extends BaseListEntity<T> {
}
