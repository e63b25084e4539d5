package net.dravator.xfg.comm;

public interface IListViewScoll {
    /**
     * _flag true locks the list: scrollbar hidden and scrolling turned off.
     */
    public void scroll(int x, int y, boolean _flag);
}
