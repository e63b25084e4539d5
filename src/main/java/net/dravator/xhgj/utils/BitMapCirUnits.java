/*
 * Crops a bitmap to its centred square and draws it as a circle on a new transparent bitmap,
 * through one lazily created, stateless shared instance.
 */
package net.dravator.xhgj.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 把图片裁成圆形（取中间的正方形）
 */
public class BitMapCirUnits {

	private static BitMapCirUnits ins;

	public static BitMapCirUnits getIns() {
		if (ins == null) {
			ins = new BitMapCirUnits();
		}
		return ins;
	}

	public Bitmap doHandle(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// These offsets centre the square: a 300x200 source gives size 200, x 50 and y 0.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float r = size / 2f;
		// The shader paints the square only inside the circle, so the corners of the ARGB_8888
		// output stay transparent.
		canvas.drawCircle(r, r, r, paint);
		return output;
	}
}
