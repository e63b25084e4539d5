/*
 * Integer codes selecting how an image display animation is given.
 */
package com.lantemex.config;

/**
 * 图片显示动画模式
 */

public interface AnimationMode {
    int ANIMATIONID = 1;

    int ANIMATION = 2;

    int ANIMATOR = 3;
}
