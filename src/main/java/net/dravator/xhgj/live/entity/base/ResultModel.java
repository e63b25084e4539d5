package net.dravator.xhgj.live.entity.base;

import net.dravator.xhgj.live.action.base.BaseElementEntity;

/**
 * 单个对象返回数据，data 为 T
 */
public class ResultModel<T> extends BaseElementEntity<T> {
}
