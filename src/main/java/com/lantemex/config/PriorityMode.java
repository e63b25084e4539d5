/*
 * Integer codes for image load priority, from lowest up to immediate.
 */
package com.lantemex.config;

/**
 * 加载优先级模式，低，一般，高，立即加载
 */

public interface PriorityMode {

    int PRIORITY_LOW = 1;
    int PRIORITY_NORMAL = 2;
    int PRIORITY_HIGH = 3;
    int PRIORITY_IMMEDIATE = 4;

}
