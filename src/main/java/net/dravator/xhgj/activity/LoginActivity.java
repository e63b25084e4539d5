/*
 * Email-and-password sign-in screen. A click on the login button runs checkInput, hides the
 * keyboard and calls login, which packs the account and the DES-encrypted password into a
 * RequestpPara and runs loginAction only when the application reports a network. loginAction's
 * listener disables the inputs while the request runs, then reads the reply. A String is shown as
 * error text. A UserStatusEntity with data is logged as an event, stored as JSON under "user_info"
 * and set as the application's user. Anything else shows the login error. When the success alert's
 * animation ends, the login_success flag closes the screen.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravator.des.DESUtils;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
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

/**
 * 登陆
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView ibtnForgetPwd;
	private Button btnRegister;
	private Button btnUserLogin;
	private EditText etAccount;
	private EditText etUserPwd;
	private TextView tvAlertError;
	private RequestAction loginAction;
	private KeyboardManager softKeyboardManager;// 软键盘管理器
	private UIAlertView alertView;
	/**
	 * Set to true only after a reply with user data; stopAnim reads it, so the screen closes after
	 * the success alert finishes while failed alerts leave it open.
	 */
	private boolean login_success = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate and initView, so the base class setup runs with
		// these views already inflated.
		setContentView(R.layout.login_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		
		String title = getResources().getString(R.string.login);
		showLeftButton(title, R.xml.white_back_click);
		initWidget();
	}
	
	public void initWidget() {
		ibtnForgetPwd = (TextView) findViewById(R.id.ibtnForgetPwd);
		ibtnForgetPwd.setOnClickListener(this);

		btnUserLogin = (Button) findViewById(R.id.btnUserLogin);
		btnUserLogin.setOnClickListener(this);

		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);

		etAccount = (EditText) findViewById(R.id.etPhoneNum);
		etUserPwd = (EditText) findViewById(R.id.etUserPwd);

		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// The animation end of every alert fires this, so the flag check keeps error
				// alerts from closing the screen.
				if(login_success){
					BaseActivity.finishactivity(LoginActivity.this);
				}
			}
		});
		
		loginAction = new RequestAction(this);
		loginAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				disableView();
			}
			
			@Override
			public void onPostExecute() {
				Object object = loginAction.getData();
				if(object != null){
					if(object instanceof String){
						alertView.show(R.drawable.network_error,object.toString());
					}else{
						UserStatusEntity result = (UserStatusEntity)object;
						if(result.getData() != null){
							// The flag is raised before show is called, so it is already true when
							// this success alert's animation ends.
							login_success = true;
							alertView.show(R.drawable.request_success, R.string.login_success);
							UserEntity userEntity = result.getData();
							BeHaviorUtils.customEventStatistics(LoginActivity.this, HttpParams.Login_Action, ""+userEntity.getId());
							SharedPreferencesBase.getInstance(LoginActivity.this).saveParams("user_info", new Gson().toJson(userEntity));
							UIApplication.getInstance().setUserModel(userEntity);
						}else{
							alertView.show(R.drawable.network_error, R.string.login_error);
						}
					}
				}else{
					alertView.show(R.drawable.network_error, R.string.login_error);
				}
				// Runs on every branch, undoing the disableView from onPreExecute.
				enableView();
			}
		});
	}
	
	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btnRegister) {
			RegisterEmailActivity.launcher(this, RegisterEmailActivity.class,
					null);
		} else if (v.getId() == R.id.btnUserLogin) {
			if (checkInput()) {// 验证输入信息
				softKeyboardManager.hidenSoftKeyboard(this,
						etAccount.getWindowToken());
				tvAlertError.setVisibility(View.INVISIBLE);
				// login declares Exception because of the DES step; a failure is only printed, so
				// no alert is shown and no request is sent.
				try{
					login(etAccount.getText().toString().trim(),
							etUserPwd.getText().toString().trim());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		} else if (v.getId() == R.id.ibtnForgetPwd) {
			ForgetPwdActivity.launcher(this, ForgetPwdActivity.class, null);
		}
	}
	
	private void login(String email,String pwd) throws Exception{
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.LOGINACTION);
		para.getPara().put("account", email);
		//需要DES加密
		para.getPara().put("pwd", DESUtils.encryptDES(pwd, HttpParams.PWD_KEY));
		para.setTargetClass(UserStatusEntity.class);
		loginAction.setRequestpPara(para);
		// The parameters are already set on loginAction; without a network it shows the error and
		// never executes, so disableView is not triggered.
		if(UIApplication.application.isHasNetWork()){
			alertView.showProgress(R.string.status_sending);
			loginAction.execute(true);
		}else{
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	public void disableView() {
		etAccount.setEnabled(false);
		etUserPwd.setEnabled(false);
		btnRegister.setClickable(false);
		btnUserLogin.setClickable(false);
		ibtnForgetPwd.setClickable(false);
		// btnBack is inherited from BaseActivity and is locked along with the form while the
		// request runs.
		btnBack.setClickable(false);
	}

	public void enableView() {
		etAccount.setEnabled(true);
		etUserPwd.setEnabled(true);
		btnRegister.setClickable(true);
		btnUserLogin.setClickable(true);
		ibtnForgetPwd.setClickable(true);
		btnBack.setClickable(true);
	}
	
	public boolean checkInput() {
		String emString = etAccount.getText().toString().trim();
		boolean valid = false;
		// Checks run in order and stop at the first failure, each with its own toast, so an
		// invalid email hides any password problem.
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

	@Override
	protected void onPause() {
		super.onPause();
	}
}
