/*
 * Pushes playback progress, completion and the video size to the playing UI.
 */
package net.dravator.xhgj.live.video;

public interface IVideoPlayingUI {
    public abstract void updatePlayUI(final int playProgress);
    public abstract void complete();
    public abstract void videoSizeAdapter(int width,int height);
}
