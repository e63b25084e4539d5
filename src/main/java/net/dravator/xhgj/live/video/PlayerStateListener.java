/*
 * Player events: progress, stop, completion, video size, and full-screen changes.
 */
package net.dravator.xhgj.live.video;

public interface PlayerStateListener {
    void updateUi(int position);

    void stop();

    void complete();

    void videoSizeAdapter(int width,int height);

    void fullScreenState();
    void unFullScreenState(boolean userAction);
}
