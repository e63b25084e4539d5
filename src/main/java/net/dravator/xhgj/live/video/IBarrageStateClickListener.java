/*
 * Notifies a listener when the barrage switch turns on or off.
 */
package net.dravator.xhgj.live.video;

public interface IBarrageStateClickListener {
    void onStateChanged(boolean isOn);
}
