/*
 * Static JNI bindings for setting view and image sizes, stepping frames, zooming, rotating,
 * translating and applying image filters.
 */
package com.qihoo.jia.play.jinbase;

public class GL2JNILib {

	static {
		// Runs on first use of the class and loads transport before jplayer. A missing library
		// throws UnsatisfiedLinkError.
		System.loadLibrary("transport");
		System.loadLibrary("jplayer");
	}

	public static native void init(int width, int height);
	public static native void zoominit(int mViewWidth,int mViewHeight,int image_width, int image_height );
	public static native void step();
	public static native void zoom(float x,float y);
	public static native void Rotate(float pXCoordinate,float pYCoordinate,float pZCoordinate,float pAngle);
	public static native void Translate(float pXOffset, float pYOffset);
    public static native void setImageFilter(int ImageFilter);
    public static native void adjustFilterEffect(int value);
}
