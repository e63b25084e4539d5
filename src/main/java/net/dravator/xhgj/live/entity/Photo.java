/*
 * Describes one image as a Serializable bean with four fields and plain accessors; a fresh
 * instance has an empty descriptor, imgHgt2Wid of 1 and width of 480 rather than nulls or zeros.
 */
package net.dravator.xhgj.live.entity;

import com.app.annotation.ImgUrl;
import com.app.annotation.Intro;

import java.io.Serializable;

/**
 * 图片相册
 */
public class Photo implements Serializable {
    @Intro(name = "descriptor")
    private String descriptor = "";
    /**
     * The annotation carries "src", not the field name, so renaming smallImageLink leaves that
     * annotation name unchanged; the field itself starts null.
     */
    @ImgUrl(name = "src")
    private String smallImageLink;
    /**
     * Neither this setter nor setWidth checks range, so zero or negative values are stored as
     * given.
     */
    private double imgHgt2Wid = 1;
    private int width = 480;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getImgHgt2Wid() {
        return imgHgt2Wid;
    }

    public void setImgHgt2Wid(double imgHgt2Wid) {
        this.imgHgt2Wid = imgHgt2Wid;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getSmallImageLink() {
        return smallImageLink;
    }

    public void setSmallImageLink(String smallImageLink) {
        this.smallImageLink = smallImageLink;
    }

}
