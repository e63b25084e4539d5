/*
 * Player actions: seek, toggle state, and handle back with a quit flag.
 */
package net.dravator.xhgj.live.video;

public interface IVideoOperation {
    void seekTo(int progress);
    void stateChange();
    void keyBack(boolean isQuit);
}
