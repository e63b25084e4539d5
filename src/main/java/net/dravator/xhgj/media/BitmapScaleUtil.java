/*
 * Static helpers that load, shrink, recompress and reshape bitmaps. The two scale methods first
 * decode only the image bounds, pick a whole-number sample size from the image-to-target ratio,
 * then decode again with it. calculateInSampleSize offers a rounding-based alternative for a
 * filled Options. resetBitmapQuality rewrites a file at lower quality and reloads it, and
 * zoomBitmapBySize stretches a file to fixed dimensions. resetBitmapQuality and roundCorners
 * recycle the bitmap passed in, so callers must use only the returned one.
 */
package net.dravator.xhgj.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

public class BitmapScaleUtil {

    /**
     * 自适应当前屏幕尺寸显示图片
     */
    public static Bitmap scaleBitmapToScreenSize(Context context, String fName) {

        FileInputStream is = null;
        Bitmap bmp = null;
        Display display = null;
        // Display size is read from the window, so context must be an Activity; any other Context
        // throws ClassCastException here.
        display = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay();

        int lastWidth = display.getWidth();
        int lastHegiht = display.getHeight();

        // An empty fName or an OutOfMemoryError during decoding leaves bmp null, and null is
        // returned.
        try {
            if (!TextUtils.isEmpty(fName)) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fName, options);
                int bmpWidth = options.outWidth;
                int bmpHeight = options.outHeight;
                // Example: a 3000x4000 image on a 1080x1920 display gives hRatio ceil(2.08)=3 and
                // wRatio ceil(2.78)=3. The tie picks wRatio, so inSampleSize is 3, which the
                // decoder may round down to a power of two.
                int hRatio = (int) Math.ceil((float) bmpHeight / (float) lastHegiht);
                int wRatio = (int) Math.ceil((float) bmpWidth / (float) lastWidth);
                // When both ratios are 1 or less, inSampleSize keeps its default and the image
                // decodes at full size.
                if (hRatio > 1 || wRatio > 1) {
                    if (hRatio > wRatio) {
                        options.inSampleSize = hRatio;
                    } else {
                        options.inSampleSize = wRatio;
                    }
                }
                options.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(fName, options);
            }
        } catch (OutOfMemoryError e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bmp;
    }

    public static Bitmap scaleBitmap(String fName, int lastWidth, int lastHegiht) {

        FileInputStream is = null;
        Bitmap bmp = null;

        try {
            if (!TextUtils.isEmpty(fName)) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fName, options);
                int bmpWidth = options.outWidth;
                int bmpHeight = options.outHeight;
                int hRatio = (int) Math.ceil((float) bmpHeight / (float) lastHegiht);
                int wRatio = (int) Math.ceil((float) bmpWidth / (float) lastWidth);
                if (hRatio > 1 || wRatio > 1) {
                    if (hRatio > wRatio) {
                        options.inSampleSize = hRatio;
                    } else {
                        options.inSampleSize = wRatio;
                    }
                }
                options.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(fName, options);
            } else {
                // Only this variant shows a toast for an empty path; both variants return null in
                // that case.
                ToastView.showToast(R.string.image_fail);
            }
        } catch (OutOfMemoryError e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bmp;
    }

    /**
     * Expects outWidth and outHeight already filled by a bounds-only decode. Example: 4000x3000
     * requested at 800x600 takes the landscape branch, giving round(3000/600)=5. Then
     * 12,000,000/25=480,000 pixels is under the 960,000 cap, so 5 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory, so this handles that
            // case.
            final float totalPixels = width * height;
            // Anything more than 2x the requested pixels we'll sample down
            // further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // A panorama of 8000x1000 requested at 800x600 first gets round(1000/600)=2. Since
            // 8,000,000/4 is above 960,000, the loop raises it to 3 (about 888,889 pixels). A
            // first guess of 0 also climbs to 1 here, because the float division by 0 is infinite.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Rewrites the existing file as a quality-60 image and returns a freshly decoded copy. If the
     * file is missing, src is returned untouched.
     */
    public static Bitmap resetBitmapQuality(Bitmap src, String filePath) {
        if (src == null) {
            return null;
        }

        // An IOException from opening, writing or closing the temp file skips everything after it,
        // so src comes back as given and unrecycled.
        try {
            File file = new File(filePath);
            if (file.exists()) {

                // Temp file next to the original: "/a/b/photo.jpg" becomes "/a/b/photo.tmp". A
                // name without '.' keeps its whole name before ".tmp".
                String path = filePath.substring(0, filePath.lastIndexOf(File.separator));
                int dot = filePath.lastIndexOf(".");
                String names = filePath.substring(filePath.lastIndexOf(File.separator),
                        dot > filePath.lastIndexOf(File.separator) ? dot : filePath.length());
                path += names + ".tmp";
                File tmpmFile = new File(path);
                FileOutputStream out = new FileOutputStream(tmpmFile);

                Drawable mdraw = new BitmapDrawable(src);
                CompressFormat mformat = CompressFormat.JPEG;

                // Anything the drawable does not report as opaque is saved as PNG so alpha
                // survives; opaque images go to JPEG.
                if (mdraw.getOpacity() != PixelFormat.OPAQUE) {
                    mformat = CompressFormat.PNG;
                }
                // The original is deleted only after a successful compress. On failure, the temp
                // file is removed and the original stays.
                if (src.compress(mformat, 60, out)) {
                    out.flush();
                    out.close();

                    String fileName = file.getAbsolutePath();
                    // The delete runs first so the temp file can take the original name; if the
                    // rename does not succeed, the decode below finds no file and returns null.
                    file.delete();
                    file = new File(fileName);
                    tmpmFile.renameTo(file);
                } else {
                    out.close();
                    tmpmFile.delete();
                }

                // Recycling happens whether or not compress succeeded, so the returned bitmap
                // always comes from the decode below.
                if (!src.isRecycled()) {
                    src.recycle();
                    src = null;
                    System.gc();
                }

                Config mConfig;
                if (mdraw.getOpacity() != PixelFormat.OPAQUE) {
                    mConfig = Bitmap.Config.ARGB_8888;
                } else {
                    mConfig = Bitmap.Config.RGB_565;
                }

                BitmapFactory.Options mBitmapOptions = new BitmapFactory.Options();
                mBitmapOptions.inPreferredConfig = mConfig;

                src = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (IOException e) {
        }

        return src;
    }

    /**
     * Scales each axis on its own to exactly 480x640. For example, a 960x960 image gets 0.5 and
     * about 0.667, so its aspect ratio is not kept. A file that fails to decode yields null,
     * because the resulting exception is caught.
     */
    public static Bitmap zoomBitmapBySize(String fileName, boolean netWorkType) {
        int maxX = 480;
        int maxY = 640;
        if(!netWorkType){
           maxX = 480;
        }
        Bitmap resizeBmp = null;
        Bitmap bmp = BitmapFactory.decodeFile(fileName);
        try{
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            float scaleX = ((float) maxX) / width;
            float scaleY = ((float) maxY) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            resizeBmp = Bitmap.createBitmap(
                    bmp, 0, 0, width, height, matrix, true);
            bmp.recycle();
            System.gc();
        }catch (Exception e){

        }
        return resizeBmp;

    }

    /**
     * Draws a white rounded-rectangle mask, then composites the source and the mask with DST_IN.
     * Source pixels are kept only where the mask is opaque, which leaves transparent corners;
     * roundPx serves as both radii.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float roundPx) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Paint pt = new Paint();
        pt.setAntiAlias(true);
        pt.setColor(Color.WHITE);

        Bitmap uc = Bitmap.createBitmap(w, h, Config.ARGB_8888);

        Canvas can = new Canvas(uc);
        RectF rf = new RectF(0, 0, w, h);
        can.drawRoundRect(rf, roundPx, roundPx, pt);

        pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        Bitmap output = Bitmap.createBitmap(w, h, Config.ARGB_8888);

        Canvas can2 = new Canvas(output);
        can2.drawBitmap(bitmap, 0, 0, null);
        can2.drawBitmap(uc, 0, 0, pt);

        // The input bitmap is recycled, so the caller must switch to output.
        bitmap.recycle();
        uc.recycle();
        return output;
    }

}
