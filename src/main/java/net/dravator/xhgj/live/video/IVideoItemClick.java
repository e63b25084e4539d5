/*
 * Reports a click on a list item's layout together with its position.
 */
package net.dravator.xhgj.live.video;

import android.widget.RelativeLayout;

public interface IVideoItemClick {
    public abstract void itemClick(RelativeLayout linearLayout, int position);
}
