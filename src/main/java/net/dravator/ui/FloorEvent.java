package net.dravator.ui;

import java.util.EventObject;

/**
 * A floor (comment-in-comment) event; the source is the object that raised it.
 */
public class FloorEvent<T> extends EventObject {

	private static final long serialVersionUID = 1L;

	public FloorEvent(T source) {
		super(source);
	}
}
