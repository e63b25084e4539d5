/*
 * Extends BaseElementEntity<String> with a datastr field that holds an AskReplyStrEntity.
 */
package net.dravator.xhgj.live.entity;

import net.dravator.xhgj.live.action.base.BaseElementEntity;

public class AskReplyEntity extends BaseElementEntity<String> {
	private AskReplyStrEntity datastr;

	public AskReplyStrEntity getDatastr() {
		return datastr;
	}

	public void setDatastr(AskReplyStrEntity datastr) {
		this.datastr = datastr;
	}
}
