/*
 * Requests playing the next video, given currentPlayEnd, title, start image and window style.
 */
package net.dravator.xhgj.live.video;

public interface IMutiVideoPlayNextListener {
    void playNext(int currentPlayEnd,String vedioTitle,String startImage,MediaVideoView.WIN_PLAY_STYLE win_play_style);
}
