package org.drarivel.xnews_international.domain;

/**
 * <p>栏目栏目头条图片集</p>
 * <p>FileName : MarqueeImage.java</p>
 * <p>Package : org.drarivel.xnews_international.domain</p>
 */
public class MarqueeImage {
}
