/*
 * Edits the title and description of one report attachment received as the Parcelable "acc" extra,
 * showing a 240×180 preview built from its URL. OK writes the edited text into the object and
 * returns it as "acc" with RESULT_OK. Cancel returns RESULT_CANCELED.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Accessories;
import org.drarivel.xnews_international.utils.MediaHelper;

/**
 * 编辑报料附件的标题与说明。收到Parcelable的"acc"和"operation"（Add或Update），
 * 确定时以RESULT_OK带回"acc"。
 */
public class ManagePicAccessoryActivity extends Activity implements View.OnClickListener {

	private Accessories acc;
	private EditText editTextTitle;
	private EditText editTextDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_pic_accessory_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);

		// The Parcel does not carry the Bitmap, so the preview is rebuilt from the URL below. acc
		// is null when the caller sent no "acc"; the fields then stay empty.
		acc = (Accessories) getIntent().getParcelableExtra("acc");
		editTextTitle = (EditText) findViewById(R.id.editTextTitle_MPA);
		editTextDesc = (EditText) findViewById(R.id.editTextDesc_MPA);
		ImageView imageView = (ImageView) findViewById(R.id.imageViewAccessory_MPA);
		Button btnOk = (Button) findViewById(R.id.btnOk_MPA);
		Button btnCancel = (Button) findViewById(R.id.btnCancel_MPA);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		if (acc != null) {
			// A null title or description is shown as empty text.
			editTextTitle.setText(acc.getTitle() == null ? "" : acc.getTitle());
			editTextDesc.setText(acc.getDesc() == null ? "" : acc.getDesc());
			imageView.setImageBitmap(MediaHelper.createItemImage(acc.getUrl(), this, 240, 180));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk_MPA:
			// With no acc, OK finishes without setting a result, so the caller gets
			// RESULT_CANCELED, the Activity default.
			if (acc != null) {
				acc.setTitle(editTextTitle.getText().toString());
				acc.setDesc(editTextDesc.getText().toString());
				Bundle bundle = new Bundle();
				bundle.putParcelable("acc", acc);
				Intent data = new Intent();
				data.putExtras(bundle);
				// The caller reads the edited copy from the "acc" extra; its own object is not
				// changed because the attachment travelled through a Parcel.
				setResult(RESULT_OK, data);
			}
			finish();
			break;
		case R.id.btnCancel_MPA:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}
}
