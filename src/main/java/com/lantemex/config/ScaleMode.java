/*
 * Integer codes choosing center-crop or fit-center image scaling.
 */
package com.lantemex.config;

/**
 * 拉伸模式
 */

public interface ScaleMode {

    int CENTER_CROP = 1;

    int FIT_CENTER = 2;
}
