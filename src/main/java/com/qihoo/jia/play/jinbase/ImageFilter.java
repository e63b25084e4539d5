/*
 * Integer filter type codes, with 0 as the default type.
 */
package com.qihoo.jia.play.jinbase;

public class ImageFilter {
    public static final int TypeDefault = 0;
    public static final int TypeToneCurve = 1;
    public static final int TypeConTrast = 2;
    public static final int TypeGamma = 3;
}
