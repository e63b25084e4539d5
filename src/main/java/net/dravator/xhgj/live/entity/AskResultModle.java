/*
 * Extends BaseElementEntity<ReportAskItemEntity> with a datastr field that holds an
 * AskResultEntity.
 */
package net.dravator.xhgj.live.entity;

import net.dravator.xhgj.live.action.base.BaseElementEntity;

public class AskResultModle extends BaseElementEntity<ReportAskItemEntity> {
	private AskResultEntity datastr;

	public AskResultEntity getDatastr() {
		return datastr;
	}

	public void setDatastr(AskResultEntity datastr) {
		this.datastr = datastr;
	}
}
