/*
 * Email registration form that validates input, sends a register request, and moves to the user
 * center on success. initWidget wires the views, the agreement link, the alert animation callback
 * and the request handler. A tap on register checks the agreement box (skipped for English),
 * validates the fields, hides the keyboard and calls register, which sends the account, name and
 * DES-encrypted password. On success the user is saved as JSON and set on the application, and
 * when the success alert's animation ends the user center opens and this screen closes.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravator.des.DESUtils;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.bean.UserStatusEntity;
import net.dravator.xhgj.common.KeyboardManager;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.utils.BeHaviorUtils;
import net.dravator.xhgj.utils.ValidateInputUtil;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

/****************************************************************
 * 注册接口
 ****************************************************************/
public class RegisterEmailActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText userName;
	private EditText password;
	private EditText email;
	private Button btnRegister;
	private KeyboardManager softKeyboardManager;
	/**
	 * Set only when the server returns user data; stopAnim reads it to decide whether to leave the
	 * screen.
	 */
	private boolean register_success = false;
	private TextView tvRegisterAgreement;
	private UIAlertView alertView;
	// 请求用户注册数据
	private RequestAction registerAction;
	private CheckBox cbAgreementCheck;
	private LinearLayout agreenLay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, then the base views are set up and
		// showLeftButton is called.
		setContentView(R.layout.register_email_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		String title = getResources().getString(R.string.register_title);
		showLeftButton(title, R.xml.white_back_click);
		initWidget();
	}

	public void initWidget() {
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		email = (EditText) findViewById(R.id.email);
		userName = (EditText) findViewById(R.id.userName);
		password = (EditText) findViewById(R.id.password);
		softKeyboardManager = KeyboardManager.getStance();
		cbAgreementCheck = (CheckBox) findViewById(R.id.cbAgreementCheck);

		tvRegisterAgreement = (TextView) findViewById(R.id.tvRegisterAgreement);
		String text = getResources().getString(R.string.user_agreement);
		tvRegisterAgreement.setText(text);
		tvRegisterAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link opens only after the init data with the agreement URL has loaded;
				// otherwise the tap does nothing.
				InitEntity info = UIApplication.getInstance().getInitEntity();
				if (info != null) {
					Bundle exBundle = new Bundle();
					exBundle.putString("title",
							getString(R.string.user_agreement_title));
					exBundle.putString("linkUrl", info.getProtocolUrl());
					exBundle.putBoolean("isHide", true);
					launcher(RegisterEmailActivity.this,
							WapDetailActivity.class, exBundle);
				}
			}
		});

		agreenLay = (LinearLayout) findViewById(R.id.agreeLay);
		// English hides the agreement row, and onClick then skips the checkbox test.
		if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
			agreenLay.setVisibility(View.GONE);
		}

		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// The alert animation ends after failures too, so the flag keeps the screen open
				// unless registration succeeded.
				if (register_success) {
					UserCenterActivity.launcher(RegisterEmailActivity.this,
							UserCenterActivity.class, null);
					finishactivity(RegisterEmailActivity.this);

				}
			}
		});
		// 请求用户注册数据
		registerAction = new RequestAction(this);
		registerAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// Inputs and back are locked for the request; enableView runs at the end of every
				// result branch.
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = registerAction.getData();
				if (object != null) {
					if (object instanceof String) // 没有网络
					{
						alertView.show(R.drawable.network_error,
								object.toString());
					} else // 获取到数据
					{
						UserStatusEntity result = (UserStatusEntity) object;
						if (result.getData() != null) {
							// Set before the alert is shown, so the flag is already true when the
							// alert's stopAnim fires.
							register_success = true;
							alertView.show(R.drawable.request_success,
									R.string.register_success);
							UserEntity userEntity = result.getData();
							// 用户行为统计
							BeHaviorUtils
									.customEventStatistics(
											RegisterEmailActivity.this,
											HttpParams.Register_Action, ""
													+ userEntity.getId());
							// 将对象转换成json串，保存到本地
							SharedPreferencesBase.getInstance(
									RegisterEmailActivity.this).saveParams(
									"user_info",
									new Gson().toJson((userEntity)));
							UIApplication.getInstance().setUserModel(userEntity);
						} else {
							alertView.show(R.drawable.network_error,
									R.string.register_error);
						}
					}
				} else // 联网，但服务器异常或是无数据
				{
					alertView.show(R.drawable.network_error,
							R.string.register_error);
				}
				enableView();
			}
		});
	}

	/* 请求connectServer端，获取connectServer服务器返回的数据 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:
			// Either the box is checked or the UI is English; otherwise a toast asks for agreement
			// and nothing is sent.
			if (cbAgreementCheck.isChecked()
					|| UIApplication.getInstance().getLanguageType() == HttpParams.LanguageEnglish) {
				if (checkInput()) {
					softKeyboardManager.hidenSoftKeyboard(this,
							userName.getWindowToken());
					// 请求数据
					try {
						// The values are trimmed the same way checkInput trims them. Any
						// exception, such as one from encryption, is only printed, and the views
						// were never disabled.
						register(email.getText().toString().trim(), userName
								.getText().toString().trim(),
								password.getText().toString().trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				ToastView.showToast(R.string.user_agreement_note);
			}
			break;
		}
	}

	/**
	 * connectServer端，获取connectServer服务器返回的数据
	 * 
	 * @param email
	 * @param userName
	 * @param pwd
	 * @throws Exception
	 */
	private void register(String email, String userName, String pwd)
			throws Exception {
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.REGISTERACTION);
		para.getPara().put("account", email);
		para.getPara().put("uiName", userName);
		// The password is encrypted with HttpParams.PWD_KEY before it goes into the parameters.
		para.getPara().put("pwd", DESUtils.encryptDES(pwd, HttpParams.PWD_KEY));
		para.setTargetClass(UserStatusEntity.class);
		registerAction.setRequestpPara(para);
		// Offline, the request is not executed and only the network alert is shown.
		if (UIApplication.application.isHasNetWork()) {
			alertView.showProgress(R.string.status_sending);
			registerAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	public void disableView() {
		userName.setEnabled(false);
		password.setEnabled(false);
		email.setClickable(false);
		btnRegister.setClickable(false);
		btnBack.setClickable(false);
	}

	public void enableView() {
		userName.setEnabled(true);
		password.setEnabled(true);
		email.setClickable(true);
		btnRegister.setClickable(true);
		btnBack.setClickable(true);
	}

	/**
	 * 检测输入项
	 * 
	 * @return boolean true or false
	 */
	public boolean checkInput() {
		// Checks run in order: email format, empty name, name format, password length, password
		// format. The first failure shows its toast and returns false.
		boolean flag = false;
		String emString = email.getText().toString().trim();
		if (!ValidateInputUtil.checkEmail(emString)) {
			ToastView.showToast(R.string.input_emial_error);
		} else {

			String name = userName.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				ToastView.showToast(R.string.register_name_hint);
			} else if (!ValidateInputUtil.checkUserName(name)) {
				ToastView.showToast(R.string.input_name_error);
			} else {
				String pwd = password.getText().toString().trim();
				// Length is counted after trimming and allows 6 to 30 characters: a 5-character
				// password gets pwd_len_error before its format is checked.
				if (pwd.length() < 6 || pwd.length() > 30) {
					ToastView.showToast(R.string.pwd_len_error);
				} else {
					if (!ValidateInputUtil.checkPassWord(pwd)) {
						ToastView.showToast(R.string.input_pwd_error);
					} else {
						flag = true;
					}
				}
			}
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
