/*
 * Generic listener whose callback takes a typed FloorEvent and returns a Comment.
 */
package net.dravator.ui;

import java.util.EventListener;

public interface ReplyListener<T> extends EventListener {

	public Comment replyEvent(FloorEvent<T> event);
}
