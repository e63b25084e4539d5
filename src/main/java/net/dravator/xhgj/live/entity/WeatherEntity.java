package net.dravator.xhgj.live.entity;

import java.io.Serializable;

/**
 * 天气预报
 */
public class WeatherEntity implements Serializable {
}
