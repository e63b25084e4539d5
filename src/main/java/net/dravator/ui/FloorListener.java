/*
 * Listener contract with a single callback that receives a FloorEvent.
 */
package net.dravator.ui;

import java.util.EventListener;

public interface FloorListener extends EventListener {

	public void floorEvent(FloorEvent event);
}
