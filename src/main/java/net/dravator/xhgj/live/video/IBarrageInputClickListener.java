/*
 * Callbacks for showing the barrage input view and resetting its height.
 */
package net.dravator.xhgj.live.video;

public interface IBarrageInputClickListener {
    void showInputView();

    void resetInputViewHeight();
}
