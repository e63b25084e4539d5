/*
 * User account screen showing email, name and head image from the user model held by the
 * application. Tapping the head button opens a picture picker for a result. onActivityResult reads
 * the chosen file, JPEG-encodes and Base64-encodes it, and uploads it. On success, the listener
 * stores the returned URL in the user model, saves the model as JSON under "user_info", and
 * displays the image. Other buttons open the nickname and password screens or a logout dialog that
 * clears the stored user.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.media.GetSysMedia;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UIExitUserView;
import net.dravator.xhgj.view.UIMediaChoiceView;

import org.drarivel.xnews_international.R;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvAccount;
	private TextView tvAccountName;
	private ImageButton ibtnUserHead;
	private ImageButton ibtnNick;
	private ImageButton ibtnModify;
	private Button btnExit;
	private ImageView ivUserHead;
	private GetSysMedia getSysMedia;
	private RequestAction action;
	private UIExitUserView exitUserView;
	private UIMediaChoiceView mediaChoiceView;
	/**
	 * Request code shared by the picker launch in onClick and the check in onActivityResult;
	 * results with any other code are ignored.
	 */
	public static final int REQUESTCODE = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_center);
		super.onCreate(savedInstanceState);
		super.initView();
		String title = getResources().getString(R.string.user_center);
		showLeftButton(title, R.xml.white_back_click);
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		getSysMedia = new GetSysMedia(this);// 打开系统相机相册
		initWidget();
		action = new RequestAction(this);
		// A success reply carries the new image URL in its data. It is trimmed into the user
		// model, the whole model is persisted as JSON, and the image is loaded from the URL as
		// received. Other statuses show an upload failure, and a null result shows a network
		// error.
		action.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				alertView.showProgress(R.string.status_sending);
			}

			@Override
			public void onPostExecute() {
				Object object = action.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error,
								object.toString());
					} else {
						StatusEntity entity = (StatusEntity) object;
						if (entity != null) {
							if (entity.getStatus().equals(
									HttpParams.STATE_SUCCESS)) {
								String url = entity.getData();
								UserEntity user = UIApplication.getInstance()
										.getUserModel();
								user.setUiHeadImage(url.trim());
								SharedPreferencesBase.getInstance(
										UserCenterActivity.this).saveParams(
										"user_info", new Gson().toJson(user));
								ImageLoaderUtil.displayImage(
										UserCenterActivity.this, ivUserHead,
										url);
								alertView.show(R.drawable.request_success,
										R.string.user_head_upload_success);
							} else {
								alertView.show(R.drawable.network_error,
										R.string.user_head_upload_failed);
							}
						}
					}
				} else {
					alertView.show(R.drawable.network_error,
							R.string.network_error);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUESTCODE:
			// Acts only when both the result intent and its extras are present; the image path
			// comes from the "filePath" extra.
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					String path = data.getStringExtra("filePath");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					Bitmap bitmap;
					// Loads the file as a bitmap and compresses it at JPEG quality 100. Any
					// failure, including a missing path, shows the upload-failed alert and returns
					// before any request is sent.
					try {
						Uri uri = Uri.fromFile(new File(path));
						bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), uri);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						baos.flush();
						baos.close();
					} catch (Exception e1) {
						System.out.println(e1.toString());
						alertView.show(R.drawable.network_error,
								R.string.user_head_upload_failed);
						return;
					}
					byte[] b = baos.toByteArray();
					// Base64.DEFAULT inserts line breaks into the output; the string is sent as is
					// in "headimage".
					byte[] headImage = Base64.encode(b, Base64.DEFAULT);

					RequestpPara para = new RequestpPara();
					para.getPara().put("action", HttpParams.USERHEADACTION);
					para.getPara().put("headimage", "" + new String(headImage));
					para.setTargetClass(StatusEntity.class);
					action.setRequestpPara(para);
					action.execute(true);
				}
			}
		}
	}

	/**
	 * Reloads the fields on every resume, so edits made on the nickname or password screens, or a
	 * new head image, show on return. Nothing is refreshed when no user is set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (UIApplication.getInstance().getUserModel() != null) {
			UserEntity userEntity = UIApplication.getInstance().getUserModel();
			tvAccount.setText(userEntity.getUiEmail());
			tvAccountName.setText(userEntity.getUiName());
			if(!TextUtils.isEmpty(userEntity.getUiHeadImage())){
				ImageLoaderUtil.displayImage(this, ivUserHead,userEntity.getUiHeadImage());
			}
		}
	}

	private void initWidget() {

		tvAccount = (TextView) findViewById(R.id.tvAccount);
		tvAccountName = (TextView) findViewById(R.id.tvAccountName);
		ivUserHead = (ImageView) findViewById(R.id.ivUserHead);

		exitUserView = (UIExitUserView) findViewById(R.id.exitUserView);
		exitUserView.setExitUserListener(new UIExitUserView.IExitUserListener() {

			@Override
			public void exit() {
				// Logout clears both the in-memory user and the saved "user_info" value, so the
				// next launch finds no stored user.
				UIApplication.application.setUserModel(null);
				SharedPreferencesBase.getInstance(UserCenterActivity.this)
						.saveParams("user_info", "");
				exitUserView.hiden();
				finishactivity(UserCenterActivity.this);
			}
		});

		mediaChoiceView = (UIMediaChoiceView) findViewById(R.id.mediaChoiceView);
		mediaChoiceView.setMediaChoiceListener(new UIMediaChoiceView.IMediaChoiceListener() {

			@Override
			public void choice(int type) {
				// 1：拍照，2：相册
				if (type == 1) {
					getSysMedia.getPhotoFromCamera();
				} else if (type == 2) {
					getSysMedia.getPhotoFromSdCard();
				}
			}
		});

		btnExit = (Button) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);

		ibtnUserHead = (ImageButton) findViewById(R.id.ibtnUserHead);
		ibtnUserHead.setOnClickListener(this);

		ibtnNick = (ImageButton) findViewById(R.id.ibtnNick);
		ibtnNick.setOnClickListener(this);

		ibtnModify = (ImageButton) findViewById(R.id.ibtnModify);
		ibtnModify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnExit) {
			exitUserView.show();
		} else if (v.getId() == R.id.ibtnUserHead) {
			// The picker's result returns through onActivityResult with REQUESTCODE.
			Intent intent = new Intent(this, SelectPicPopupWindow.class);
			startActivityForResult(intent, REQUESTCODE);
		} else if (v.getId() == R.id.ibtnNick) {// 修改昵称
			ModifyActivity.launcher(this, ModifyActivity.class,null);
		} else if (v.getId() == R.id.ibtnModify) {// 修改密码
			UpdatePasswordActivity.launcher(this, UpdatePasswordActivity.class,null);
		}
	}

}
