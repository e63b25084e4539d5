/*
 * Receives the barrage text when the user sends it.
 */
package net.dravator.xhgj.live.video;

public interface ISubmmitBarrageListener {
    //点击发送弹幕操作
    void send(String data);
}
