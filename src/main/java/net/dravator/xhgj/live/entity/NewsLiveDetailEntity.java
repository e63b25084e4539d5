/*
 * Extends BaseListEntity typed to NewsLiveEntity and adds one more list, data_main, of
 * NewsLiveMainEntity items, which its accessors store and return by reference and which is null
 * until set.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

import net.dravator.xhgj.live.entity.base.BaseListEntity;

/**
 * 功能：直播的回复
 */
public class NewsLiveDetailEntity extends BaseListEntity<NewsLiveEntity> {

    private ArrayList<NewsLiveMainEntity> data_main;

    public ArrayList<NewsLiveMainEntity> getData_main() {
        return data_main;
    }

    public void setData_main(ArrayList<NewsLiveMainEntity> data_main) {
        this.data_main = data_main;
    }

}
