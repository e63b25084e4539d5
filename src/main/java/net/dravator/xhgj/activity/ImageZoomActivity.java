/*
 * Shows an image file passed in the "filePath" extra, lets the user rotate or flip it, and writes
 * each change back to the same file. A click on an edit button calls disableView first, which
 * resets degree and reverseflag and blocks the buttons for a short time. The click then sets one
 * step, and ImageMatrix applies that step to the saved file. After a save succeeds, UpdateUI
 * reloads the image and records its width and height. The function button returns IMAGESUCCESS
 * with those sizes, and the logo button returns cancel.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import net.dravator.xhgj.help.CacheFileUtils;
import net.dravator.xhgj.help.ImageDispose;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

public class ImageZoomActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton IB_LogoImg, IB_Setup;
	private Button IB_RotateLeft, IB_RotateRight, IB_SwapH, IB_SwapV;
	private ImageView headImg;
	private long delayMillis; // 毫秒
	private UIAlertView alertView;

	/**
	 * 顶部栏
	 */
	TextView TV_Title;
	/**
	 * 工具按钮条
	 */
	LinearLayout LL_ToolBar;

	/**
	 * 信息
	 */
	TextView TV_Info;
	String strFormat_ImageZoom;

	File mfile;
	float scale = 1f, ScaleDefault;
	float degree = 0f;
	// bit 1: horizontal flip, bit 2: vertical flip
	int reverseflag = 0;

	private int imgWidth, imgHeight;
	// Result of the last save in ImageMatrix.
	private boolean savedOk;
	/**
	 * Result codes passed to setResult; only IMAGESUCCESS carries the width and height extras.
	 */
	public final static int IMAGESUCCESS = 10001;
	public final static int cancel = 10002;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_imagezoom);

		TV_Title = (TextView) findViewById(R.id.TV_Title);
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		TV_Info = (TextView) findViewById(R.id.TV_Info);
		LL_ToolBar = (LinearLayout) findViewById(R.id.LL_ToolBar);
		

		IB_RotateLeft = (Button) findViewById(R.id.IB_RotateLeft);
		IB_RotateLeft.setOnClickListener(this);
		IB_RotateRight = (Button) findViewById(R.id.IB_RotateRight);
		IB_RotateRight.setOnClickListener(this);
		IB_SwapH = (Button) findViewById(R.id.IB_SwapH);
		IB_SwapH.setOnClickListener(this);
		IB_SwapV = (Button) findViewById(R.id.IB_SwapV);
		IB_SwapV.setOnClickListener(this);

		IB_LogoImg = (ImageButton) findViewById(R.id.IB_LogoImg);
		IB_LogoImg.setOnClickListener(this);
		headImg = (ImageView) findViewById(R.id.img);
		IB_Setup = (ImageButton) findViewById(R.id.IB_Function);
		IB_Setup.setOnClickListener(this);

		// 获取数据
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without a file path the edit buttons are made unclickable. Nothing happens at all
			// when there are no extras.
			if (!TextUtils.isEmpty(bundle.getString("filePath"))) {
				mfile = new File(bundle.getString("filePath"));
				TV_Title.setText(mfile.getName());
				UpdateUI(mfile);
			}else {
				IB_RotateLeft.setClickable(false);
				IB_RotateRight.setClickable(false);
				IB_SwapH.setClickable(false);
				IB_SwapV.setClickable(false);
			}

		}
	}

	private void ImageMatrix() {
		// With no pending transform the file is only reloaded, not rewritten.
		if (degree == 0 && reverseflag == 0 && scale == 1) {
			UpdateUI(mfile);
		} else {
			Bitmap bm = ImageDispose.getBitmapFromFile(mfile, 720, 1280);
			Bitmap bmp = ImageDispose.toMatrix(bm, degree, scale, reverseflag);
			// The source bitmap is recycled once the transformed copy exists, and the copy is
			// recycled after saving, so neither stays in memory.
			bm.recycle();
			System.gc();
			savedOk = CacheFileUtils.SaveFile(mfile, ImageDispose.Bitmap2Bytes(bmp));
			// When the save fails, the old image stays on screen and the false savedOk suppresses
			// the completion alert.
			if (savedOk) {
				UpdateUI(mfile);
			}
			bmp.recycle();
			System.gc();
		}
	}

	private void UpdateUI(File f) {
		if (f != null && CacheFileUtils.isImageFile(f.getName())) {
			try {
				// decodeFile returns null for an unreadable file, and the exception that follows
				// is caught here, which leaves the previous image and sizes unchanged.
				Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
				imgWidth = bitmap.getWidth();
				imgHeight = bitmap.getHeight();
				headImg.setImageBitmap(bitmap);
				// Format_Size receives the file length in bytes as a string.
				TV_Info.setText(CacheFileUtils.Format_Size(String.valueOf(f.length())) + " [" + imgWidth + " x " + imgHeight + "]");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.IB_LogoImg:
			setResult(cancel);
			finishactivity(this);
			break;
		case R.id.IB_Function:
			Intent intent = new Intent();

			intent.putExtra("width", imgWidth);
			intent.putExtra("height", imgHeight);
			setResult(IMAGESUCCESS, intent);
			finishactivity(this);
			break;
		case R.id.IB_RotateRight:
			disableView();
			// Because disableView has already reset degree, a right turn applies exactly 90 and a
			// left turn exactly -90 to the saved file.
			degree += 90f;
			ImageMatrix();
			break;
		case R.id.IB_RotateLeft:
			disableView();
			degree -= 90f;
			ImageMatrix();
			break;
		case R.id.IB_SwapH:
			disableView();
			// XOR on the cleared flag leaves exactly bit 1, value 1, for a horizontal flip; the
			// vertical case below leaves value 2.
			reverseflag ^= 1;
			ImageMatrix();
			break;
		case R.id.IB_SwapV:
			disableView();
			reverseflag ^= 2;
			ImageMatrix();
			break;
		}
	}

	private void disableView() {
		IB_RotateLeft.setClickable(false);
		IB_RotateRight.setClickable(false);
		IB_SwapH.setClickable(false);
		IB_SwapV.setClickable(false);
		// Resetting the transform state here makes each click one step relative to the file
		// already saved, not a running total.
		reverseflag = 0;
		degree = 0f;
		Handler handler = new Handler();
		// The buttons are re-enabled 1.5 s after the click, and the completion alert is shown at
		// the same time if the save succeeded. ImageMatrix runs synchronously on this thread, so
		// it has finished before the delayed task runs.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				IB_RotateLeft.setClickable(true);
				IB_RotateRight.setClickable(true);
				IB_SwapH.setClickable(true);
				IB_SwapV.setClickable(true);
				if (savedOk) {
					alertView.show(R.drawable.request_success, "完成する");
				}
			}
		}, 1500);
	}
}
