/*
 * Static helpers hand an image URL to ImageLoader for a given view; the variants differ only in
 * placeholder, error image and circular shape, and a null path is skipped entirely, leaving the
 * view unchanged.
 */
package net.dravator.xhgj.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lantemex.loader.ImageLoader;

public class ImageLoaderUtil
{

    /**
     * Private so the class is used only through its static methods.
     */
    private ImageLoaderUtil()
    {}

    public static void displayImage(Context context, ImageView imageView,
            String imagePath, int loadResid, int defaultResId)
    {
        // loadResid shows while loading and defaultResId if the load fails.
        if (imagePath != null)
        {
            ImageLoader.with(context).diskCacheStrategy(3)
                    .url(imagePath).placeHolder(loadResid).error(defaultResId)
                    .into(imageView);
        }
    }

    public static void displayImage(Context context, ImageView imageView,
            String imagePath, int defaultResId)
    {
        // No error image is set here, only the placeholder.
        if (imagePath != null)
        {
            ImageLoader.with(context).diskCacheStrategy(3)
                    .url(imagePath).placeHolder(defaultResId).into(imageView);
        }
    }

    public static void displayCilceImage(Context context, ImageView imageView,
            String imagePath, int defaultResId)
    {
        if (imagePath != null)
        {
            ImageLoader.with(context).diskCacheStrategy(3)
                    .url(imagePath).placeHolder(defaultResId).asCircle().into(imageView);
        }
    }

    public static void displayImage(Context context, ImageView imageView,
            String imagePath)
    {
        if (imagePath != null)
        {
            ImageLoader.with(context).diskCacheStrategy(3)
                    .url(imagePath).into(imageView);
        }
    }
}
