/*
 * Sign-in screen offering email-and-password login plus third-party login through the Umeng social
 * SDK (UMShareAPI). Two RequestAction objects share the same reply handling: loginAction is fed by
 * checkInput and login with the DES-encrypted password, while thirdAction is fed by doOauthVerify
 * once the SDK returns a public key and nickname. Both listeners disable the form during the
 * request. On a UserStatusEntity carrying data, they record the event, store the user as JSON
 * under "user_info", set it on the application and raise login_success, which lets stopAnim close
 * the screen after the success alert. initWidget decides which third-party buttons appear from the
 * init data's ThirdPartyList.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.des.DESUtils;

import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.ThirdPartInfo;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.bean.UserStatusEntity;
import net.dravator.xhgj.common.KeyboardManager;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.utils.BeHaviorUtils;
import net.dravator.xhgj.utils.ValidateInputUtil;
import net.dravator.xhgj.utils.share.UmengOauthUtil;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

/**
 * 支持账号登录与第三方登录
 *
 */
public class LoginActivity2 extends BaseActivity implements View.OnClickListener {

	private ImageView btnForgetPwd;
	private Button btnRegister;
	private Button btnUserLogin;
	private EditText etAccount;
	private EditText etUserPwd;
	private TextView tvAlertError;
	private RequestAction loginAction;
	private KeyboardManager softKeyboardManager;// 软键盘管理器
	private UIAlertView alertView;
	/**
	 * Set to true only on a reply with user data from either action; stopAnim closes the screen
	 * only when it is set.
	 */
	private boolean login_success = false;
	private ImageView ivShareWx;// 微信
	private ImageView ivShareSina;// 微博
	private ImageView ivShareQQ;
	private ImageView show_more;
	private UMShareAPI mShareAPI;
	private RequestAction thirdAction;
	/**
	 * Short platform tag ("wx", "wb" or "qq") written in onComplete; it stays empty until a
	 * third-party authorization returns a key and nickname.
	 */
	private String type = "";// 标记第三方

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.login_activity2);
		super.onCreate(savedInstanceState);
		super.initView();
		initWidget();
	}

	public void initWidget() {
		findViewById(R.id.iv_login_back).setOnClickListener(this);
		btnForgetPwd = (ImageView) findViewById(R.id.btnForgetPwd);
		btnForgetPwd.setOnClickListener(this);

		btnUserLogin = (Button) findViewById(R.id.btn_login);
		btnUserLogin.setOnClickListener(this);

		btnRegister = (Button) findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(this);

		ivShareWx = (ImageView) findViewById(R.id.share_wx);
		ivShareWx.setOnClickListener(this);
		// All three platform icons start hidden; only entries in ThirdPartyList turn them back on
		// below.
		ivShareWx.setVisibility(View.GONE);

		ivShareSina = (ImageView) findViewById(R.id.share_sina);
		ivShareSina.setOnClickListener(this);
		ivShareSina.setVisibility(View.GONE);

		ivShareQQ = (ImageView) findViewById(R.id.share_qq);
		ivShareQQ.setOnClickListener(this);
		ivShareQQ.setVisibility(View.GONE);

		show_more = (ImageView) findViewById(R.id.show_more);

		etAccount = (EditText) findViewById(R.id.et_account);
		etUserPwd = (EditText) findViewById(R.id.et_password);

		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				if (login_success) {
					BaseActivity.finishactivity(LoginActivity2.this);
				}
			}
		});

		UIApplication.getInstance();
		InitEntity initEntity = UIApplication.getInstance().getInitEntity();
		// Read from the application's init data; each entry's UserStatus picks an icon using the
		// same codes doOauthVerify sends: "211" Sina, "210" QQ, "209" WeChat.
		List<ThirdPartInfo> thirdSets = initEntity.ThirdPartyList;

		if (thirdSets != null) {
			for (ThirdPartInfo each : thirdSets) {
				// Unknown codes are skipped, and a duplicate code just makes the same icon visible
				// again.
				if (each.UserStatus.equals("211")) {
					ivShareSina.setVisibility(View.VISIBLE);
				} else if (each.UserStatus.equals("210")) {
					ivShareQQ.setVisibility(View.VISIBLE);
				} else if (each.UserStatus.equals("209")) {
					ivShareWx.setVisibility(View.VISIBLE);
				}
			}
			// show_more appears only if at least one icon was made visible; when thirdSets is
			// null, its visibility is left as the layout defines it.
			if (ivShareQQ.getVisibility() == View.VISIBLE
					|| ivShareSina.getVisibility() == View.VISIBLE
					|| ivShareWx.getVisibility() == View.VISIBLE) {
				show_more.setVisibility(View.VISIBLE);
			} else {
				show_more.setVisibility(View.GONE);
			}
		}

		loginAction = new RequestAction(this);
		loginAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = loginAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error,
								object.toString());
					} else {
						UserStatusEntity result = (UserStatusEntity) object;
						if (result.getData() != null) {
							// Set before show so that the success alert's stopAnim sees it and
							// closes the screen.
							login_success = true;
							alertView.show(R.drawable.request_success,
									R.string.login_success);
							UserEntity userEntity = result.getData();
							BeHaviorUtils.customEventStatistics(
									LoginActivity2.this,
									HttpParams.Login_Action,
									"" + userEntity.getId());
							SharedPreferencesBase
									.getInstance(LoginActivity2.this)
									.saveParams(
											"user_info",
											new Gson().toJson(userEntity));
							UIApplication.getInstance().setUserModel(userEntity);
						} else {
							alertView.show(R.drawable.network_error,
									R.string.login_error);
						}
					}
				} else {
					alertView.show(R.drawable.network_error,
							R.string.login_error);
				}
				// Runs on every branch to undo disableView from onPreExecute.
				enableView();
			}
		});
		
		// Handles the third-party login reply with the same success steps as loginAction; a String
		// reply is shown as error text and a null reply as login_error.
		thirdAction = new RequestAction(this);
		thirdAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = thirdAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error,
								object.toString());
					} else {
						UserStatusEntity result = (UserStatusEntity) object;
						if (result.getData() != null) {
							login_success = true;
							alertView.show(R.drawable.request_success,
									R.string.login_success);
							UserEntity userEntity = result.getData();
							BeHaviorUtils.customEventStatistics(
									LoginActivity2.this,
									HttpParams.Login_Action,
									"" + userEntity.getId());
							SharedPreferencesBase
									.getInstance(LoginActivity2.this)
									.saveParams(
											"user_info",
											new Gson().toJson(userEntity));
							UIApplication.getInstance().setUserModel(userEntity);
						}
					}
				} else {
					alertView.show(R.drawable.network_error,
							R.string.login_error);
				}
				enableView();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 将授权结果交给友盟处理 */
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 第三方登录
	 */
	public void doOauthVerify(final SHARE_MEDIA platform) {
		// getInfo starts the authorization for the chosen platform; the listener set afterwards
		// receives publickey, nickname, sex and headimage.
		mShareAPI = UMShareAPI.get(this);
		UmengOauthUtil umengOauthUtil = new UmengOauthUtil(this);
		umengOauthUtil.getInfo(mShareAPI, platform);
		umengOauthUtil
				.setOnCompleteListener(new UmengOauthUtil.OnOauthCompleteListener() {

					@Override
					public void onComplete(String publickey, String nickname,
							String sex, String headimage) {
						// Both key and nickname must be non-empty for a request; otherwise only a
						// failure toast is shown and thirdAction is not run.
						if (!TextUtils.isEmpty(publickey)
								&& !TextUtils.isEmpty(nickname)) {
							// platform picks both the tag in type and the status code sent to the
							// server: WEIXIN gives "wx" and 209, SINA gives "wb" and 211, QQ gives
							// "qq" and 210. Any other platform keeps 10001 and leaves type as it
							// was.
							int userStatus = 10001;
							if(platform == SHARE_MEDIA.WEIXIN){
								type = "wx";
								userStatus = 209;
							}else if(platform == SHARE_MEDIA.SINA){
								type = "wb";
								userStatus = 211;
							}else if(platform == SHARE_MEDIA.QQ){
								type = "qq";
								userStatus = 210;
							}
							if (sex.equals("男") || sex.equals("女")) {
							}
							// The request carries the action, status code, public key and
							// nickname; sex and headimage are not sent.
							RequestpPara para = new RequestpPara();
							para.getPara().put("action", HttpParams.V7_ACTION_THIRDLOGIN);
							para.getPara().put("UserStatus", userStatus);
							para.getPara().put("publickey", publickey);
							para.getPara().put("nickname", nickname);
							para.setTargetClass(UserStatusEntity.class);
							thirdAction.setRequestpPara(para);
							thirdAction.execute(true);
						} else {
							ToastView.showToast("授权失败");
						}
					}
				});
	}

	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.btn_register) {
			RegisterEmailActivity.launcher(this, RegisterEmailActivity.class,
					null);
		} else if (id == R.id.iv_login_back) {
			// The layout's own back image leads to onBackPressed.
			onBackPressed();
		} else if (id == R.id.btn_login) {
			if (checkInput()) {// 验证输入信息
				softKeyboardManager.hidenSoftKeyboard(this,
						etAccount.getWindowToken());
				// login throws Exception from the DES step; a failure is only printed, so no
				// request runs and no alert is shown.
				try {
					if (tvAlertError != null)
						tvAlertError.setVisibility(View.INVISIBLE);
					login(etAccount.getText().toString().trim(),
							etUserPwd.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (id == R.id.btnForgetPwd) {
			ForgetPwdActivity.launcher(this, ForgetPwdActivity.class, null);
		} else if (id == R.id.share_qq) {
			doOauthVerify(SHARE_MEDIA.QQ);

		} else if (id == R.id.share_sina) {
			doOauthVerify(SHARE_MEDIA.SINA);
		} else if (id == R.id.share_wx) {
			doOauthVerify(SHARE_MEDIA.WEIXIN);
		}
	}

	private void login(String email, String pwd) throws Exception {
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.LOGINACTION);
		para.getPara().put("account", email);
		// 需要DES加密
		para.getPara().put("pwd",
				DESUtils.encryptDES(pwd, HttpParams.PWD_KEY));
		para.setTargetClass(UserStatusEntity.class);
		loginAction.setRequestpPara(para);
		// Without a network the request is built but not executed, so disableView never runs and
		// only the network error alert appears.
		if (UIApplication.application.isHasNetWork()) {
			alertView.showProgress(R.string.status_sending);
			loginAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	public void disableView() {
		etAccount.setEnabled(false);
		etUserPwd.setEnabled(false);
		btnRegister.setClickable(false);
		btnUserLogin.setClickable(false);
		btnForgetPwd.setClickable(false);
		// btnBack comes from BaseActivity; the null check lets the form lock and unlock even when
		// it was never set.
		if (btnBack != null)
			btnBack.setClickable(false);
	}

	public void enableView() {
		etAccount.setEnabled(true);
		etUserPwd.setEnabled(true);
		btnRegister.setClickable(true);
		btnUserLogin.setClickable(true);
		btnForgetPwd.setClickable(true);
		if (btnBack != null)
			btnBack.setClickable(true);
	}

	public boolean checkInput() {
		String emString = etAccount.getText().toString().trim();
		boolean valid = false;
		// Checks stop at the first failure with one toast each: email format first, then the 6 to
		// 30 length of the trimmed password, then checkPassWord.
		if (!ValidateInputUtil.checkEmail(emString)) {
			ToastView.showToast(R.string.input_emial_error);
		} else {
			String pwd = etUserPwd.getText().toString().trim();
			// 密码的长度下限6个字符，上限30个字符
			if (pwd.length() < 6 || pwd.length() > 30) {
				ToastView.showToast(R.string.pwd_len_error);
			} else {
				if (!ValidateInputUtil.checkPassWord(pwd)) {
					ToastView.showToast(R.string.input_pwd_error);
				} else {
					valid = true;
				}
			}
		}
		return valid;
	}
}
