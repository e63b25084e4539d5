/*
 * Runs a picker screen that ends with either a camera shot or a gallery image path. The take-photo
 * branch reserves a file and hands its Uri to the camera; the pick branch asks the gallery and
 * later resolves the returned Uri to a path. photoFile is the state shared between starting the
 * camera and reading its result, and it is saved across recreation.
 */
package net.dravator.xhgj.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.File;

import net.dravator.xhgj.utils.FilePathUtil;

import org.drarivel.xnews_international.R;

/**
 * 选择头像：拍照或从相册选一张，返回图片路径（extra "filePath"）。
 * Tapping outside the panel or cancel closes it with no result.
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera may cause this activity to be recreated; restoring photoFile lets
		// onActivityResult still find the shot.
		if (savedInstanceState != null) {
			String saved = savedInstanceState.getString("photoFile");
			if (saved != null) {
				photoFile = new File(saved);
			}
		}
		setContentView(R.layout.select_picpopup_activity);
		((Button) findViewById(R.id.btn_take_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_pick_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		// The click listener makes the panel consume its own touches, so only touches outside it
		// reach onTouchEvent and close the screen; the click itself matches no branch.
		findViewById(R.id.pop_layout).setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_take_photo) {
			File dir = new File(FilePathUtil.CAMERAPHOTO);
			dir.mkdirs();
			// Named after the current time in milliseconds, so each shot gets a new file.
			photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, TAKE_PHOTO);
		} else if (id == R.id.btn_pick_photo) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PHOTO);
		} else if (id == R.id.btn_cancel) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker closes the screen without a result, so the caller sees
		// RESULT_CANCELED.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == TAKE_PHOTO && photoFile != null) {
			path = photoFile.getAbsolutePath();
		} else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
			path = pathOf(data.getData());
		}
		// When no path was found the screen also closes with no result.
		if (path != null) {
			Intent result = new Intent();
			result.putExtra("filePath", path);
			setResult(RESULT_OK, result);
		}
		finish();
	}

	private String pathOf(Uri uri) {
		// file Uris already hold the path; others are looked up through the DATA column, giving
		// null when no row comes back.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
