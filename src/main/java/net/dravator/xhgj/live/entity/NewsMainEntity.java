/*
 * Bundles several sections of one result: it extends BaseListEntity typed to NewsEntity and adds
 * two more NewsEntity lists, a NewsServiceEntity list, a WeatherEntity list, a NavChildEntity
 * list, a single NavChildEntity and a background image string. Each accessor stores or returns the
 * reference as is, with no copying or null handling, so every section is null until its setter
 * runs and a caller changing a returned list changes this object.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

import net.dravator.xhgj.live.entity.base.BaseListEntity;

public class NewsMainEntity extends BaseListEntity<NewsEntity> {
    private ArrayList<NewsEntity> data_scroll;// 幻灯
    private ArrayList<NewsEntity> data_topic;// 热度新闻
    private ArrayList<NewsServiceEntity> data_service;// 市民服务
    private ArrayList<WeatherEntity> data_weather;// 天气预报
    private ArrayList<NavChildEntity> data_cate;
    /**
     * A single NavChildEntity rather than a list, though data_cate holds the same type; setting
     * one does not affect the other.
     */
    private NavChildEntity location;
    private String backgroundimage;// 首页背景图

    public ArrayList<NewsEntity> getData_scroll() {
        return data_scroll;
    }

    public void setData_scroll(ArrayList<NewsEntity> data_scroll) {
        this.data_scroll = data_scroll;
    }

    public ArrayList<NewsEntity> getData_topic() {
        return data_topic;
    }

    public void setData_topic(ArrayList<NewsEntity> data_topic) {
        this.data_topic = data_topic;
    }

    public ArrayList<NewsServiceEntity> getData_service() {
        return data_service;
    }

    public void setData_service(ArrayList<NewsServiceEntity> data_service) {
        this.data_service = data_service;
    }

    public ArrayList<WeatherEntity> getData_weather() {
        return data_weather;
    }

    public void setData_weather(ArrayList<WeatherEntity> data_weather) {
        this.data_weather = data_weather;
    }

    public String getBackgroundimage() {
        return backgroundimage;
    }

    public void setBackgroundimage(String backgroundimage) {
        this.backgroundimage = backgroundimage;
    }

    public ArrayList<NavChildEntity> getData_cate() {
        return data_cate;
    }

    public void setData_cate(ArrayList<NavChildEntity> data_cate) {
        this.data_cate = data_cate;
    }

    public NavChildEntity getLocation() {
        return location;
    }

    public void setLocation(NavChildEntity location) {
        this.location = location;
    }

}
