/*
 * Wrapper for a list of Topview focus images, null until setTopviews runs, then stored and
 * returned as the same list reference.
 */
package org.drarivel.xnews_international.domain;

import java.util.ArrayList;

/**
 * 统帅类焦点图
 */
public class SuperTopView {
	/** 焦点图集合 **/
    private ArrayList<Topview> topviews;

    public void setTopviews(ArrayList<Topview> topviews) {
        this.topviews = topviews;
    }

    public ArrayList<Topview> getTopviews() {
        return this.topviews;
    }
}
