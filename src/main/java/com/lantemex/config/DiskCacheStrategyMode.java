/*
 * Integer codes naming the disk cache strategy for image loads.
 */
package com.lantemex.config;

/**
 * 磁盘缓存
 */

public interface DiskCacheStrategyMode {

    int ALL = 1;

    int NONE = 2;

    int SOURCE = 3;

    int RESULT  = 4;

    int AUTOMATIC = 5;

}
