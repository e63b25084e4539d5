/*
 * Callback that receives the position index of a clicked item.
 */
package net.dravator.xhgj.view.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
