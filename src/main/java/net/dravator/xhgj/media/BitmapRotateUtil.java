/*
 * Rotates a decoded bitmap to match the orientation tag stored in the image file at the given
 * path.
 */
package net.dravator.xhgj.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 按照片 EXIF 中的方向旋转图片
 */
public class BitmapRotateUtil {

	public static Bitmap checkBitmapAngleToAdjust(String path, Bitmap bitmap) {
		int degree = readPictureDegree(path);
		if (degree == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Returns a new, filtered bitmap rotated by 90, 180 or 270 degrees; the input bitmap is
		// left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Flipped or transposed orientations and a missing tag give 0, as does an unreadable
			// file, meaning no rotation.
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
