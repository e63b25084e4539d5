/*
 * Holds four values with plain accessors and no logic. It is Serializable; livestate is an int
 * that reads 0 until set, so an unset state cannot be told from 0, while pushtype, dataid and
 * message read null.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 接收到的个推的处理类
 */
public class NoticeEntity implements Serializable {
    private String pushtype;
    private String dataid;
    private String message;
    private int livestate;


    public String getPushtype() {
        return pushtype;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }
}
