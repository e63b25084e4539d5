/*
 * Integer codes for the displayed image shape; unlike the other modes, they start at 0.
 */
package com.lantemex.config;

/**
 * 显示形状模式，矩形，圆角矩形，椭圆，正方形
 */

public interface ShapeMode {

    int RECT = 0;

    int RECT_ROUND = 1;

    int OVAL = 2;

    int SQUARE = 3;
}
