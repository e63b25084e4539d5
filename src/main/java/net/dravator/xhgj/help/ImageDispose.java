/*
 * Holds bitmap helpers: a downsampled decode from a file, a flipped, scaled and rotated copy, and
 * JPEG encoding to bytes.
 */
package net.dravator.xhgj.help;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片处理：按尺寸读取、旋转缩放翻转、转字节
 */
public class ImageDispose {

	/**
	 * 读取图片文件，按 2 的幂缩小到不超过 maxWidth × maxHeight
	 */
	public static Bitmap getBitmapFromFile(File file, int maxWidth, int maxHeight) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the image size into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int sample = 1;
		// Doubles until both sides fit, e.g. 4000×3000 into 1080×1920 goes 1, 2, 4 and decodes at
		// 1000×750.
		while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * 旋转 degree 度、缩放 scale 倍；reverseflag 位 1 水平翻转，位 2 垂直翻转
	 */
	public static Bitmap toMatrix(Bitmap bitmap, float degree, float scale, int reverseflag) {
		Matrix matrix = new Matrix();
		if ((reverseflag & 1) != 0) {
			// Flips come first because each post call appends to the matrix, so they apply before
			// the scale and the rotation.
			matrix.postScale(-1, 1);
		}
		if ((reverseflag & 2) != 0) {
			matrix.postScale(1, -1);
		}
		matrix.postScale(scale, scale);
		matrix.postRotate(degree);
		// Returns a new bitmap; the source bitmap is not recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 图片转 JPEG 字节
	 */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent areas do not survive this encoding.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}
