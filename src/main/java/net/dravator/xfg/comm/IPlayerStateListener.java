package net.dravator.xfg.comm;

/**
 * video当播放完成，或者报错停止的时候，call方法
 *
 */
public interface IPlayerStateListener {
    /**
     * stop covers playback halted by an error; complete covers playback that reached the end.
     */
    void stop();

    void complete();

    /*
    •全屏状态
    * @return 0 重新设置播放器 1 不设置其他操作
    */
    int fullScreenState();

    /*
    * •退出全屏状态
    */
    void unFullScreenState(boolean _flag);

}
