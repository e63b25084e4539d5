/*
 * Serializable holder that bundles an int type code, a string id and any Serializable payload, so
 * the three can travel together as one value.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * FrameActivity 中 Fragment 的参数
 */
public class FragmentParamEntity implements Serializable {
	private int type;
	private String id;
	/**
	 * getEntity returns this as Serializable, so the reader must cast it back to its concrete
	 * type.
	 */
	private Serializable entity;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Serializable getEntity() {
		return entity;
	}

	public void setEntity(Serializable entity) {
		this.entity = entity;
	}
}
