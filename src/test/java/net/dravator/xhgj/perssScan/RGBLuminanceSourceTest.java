package net.dravator.xhgj.perssScan;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A long-pressed picture holding a QR code is read through RGBLuminanceSource and zxing, as the
 * news detail page does.
 */
@RunWith(RobolectricTestRunner.class)
public class RGBLuminanceSourceTest {

	@Test
	public void qrCodeInBitmapIsDecoded() throws Exception {
		String text = "http://news.example/detail/8848?from=qr";
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		int w = matrix.getWidth(), h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

		RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
		assertEquals(255, source.getMatrix()[0] & 0xff); // the quiet zone is white
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints)
				.getText();
		assertEquals(text, decoded);
	}
}
