/*
 * Callbacks for entering and leaving full-screen video playback.
 */
package net.dravator.xhgj.live.video;

public interface IVideoFullScreenCall{
    void fullScreen();

    void unFullScreen();
}
