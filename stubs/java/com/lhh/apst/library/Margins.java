// Stand-in for com.lhh.apst.library (AdvancedPagerSlidingTabStrip) Margins: four margins in px.
package com.lhh.apst.library;

public class Margins {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public Margins(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }
}
