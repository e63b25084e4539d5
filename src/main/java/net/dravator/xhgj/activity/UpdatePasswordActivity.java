/*
 * Password change form. It validates the old, new and confirmation fields locally and shows the
 * first problem in an inline label. If all pass, it sends the three passwords, each DES-encrypted
 * with HttpParams.PWD_KEY, to the modify-password action. The task listener locks the form and
 * back button while the request runs and reports the result through the alert view. After a
 * success alert finishes animating, the screen closes.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravator.des.DESUtils;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.common.KeyboardManager;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.ValidateInputUtil;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText etOriPwd;
	private EditText etNewPwd;
	private EditText etConfirmNewPwd;
	private TextView tvAlertError;
	private Button btnConfirm;
	private RequestAction modifyPwdAction;
	private UIAlertView alertView;
	/**
	 * Set after a success status; read when the alert animation stops, to close the screen only
	 * after a successful change.
	 */
	private boolean update_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.update_password_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton(getString(R.string.modify_pwd),
				R.xml.white_back_click);
		initWidget();
	}

	public void initWidget() {
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(this);
		etOriPwd = (EditText) findViewById(R.id.etOriPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etConfirmNewPwd = (EditText) findViewById(R.id.etConfirmNewPwd);
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if(update_success)finishactivity(UpdatePasswordActivity.this);
			}
		});
		modifyPwdAction = new RequestAction(this);
		// onPreExecute locks the inputs and back button, and onPostExecute always unlocks them, so
		// the form cannot change mid-request.
		modifyPwdAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = modifyPwdAction.getData();
				if (object != null) {
					if(object instanceof String){
						alertView.show(R.drawable.network_error,object.toString());
						
					}else{
						StatusEntity entity = (StatusEntity) object;
						if (HttpParams.STATE_SUCCESS.equals(entity.getStatus())) {
							alertView.show(R.drawable.request_success,
									R.string.update_success);
							update_success = true;
						} else {
							alertView.show(R.drawable.network_error,
									entity.getData());
						}
					}
				} else {
					// A null result is shown as a generic update error rather than a network
					// error.
					alertView.show(R.drawable.network_error,
							R.string.update_error);
				}
				enableView();
			}
		});
	}

	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Order: validate, hide the keyboard, clear the inline error, then send. An exception from
		// updatePwd, such as one from encryption, is only printed and no alert is shown.
		if (v.getId() == R.id.btnConfirm) {
			if (checkInput()) {
				KeyboardManager.getStance().hidenSoftKeyboard(this,
						etOriPwd.getWindowToken());
				tvAlertError.setVisibility(View.INVISIBLE);
				try {
					updatePwd(etOriPwd.getText().toString().trim(), etNewPwd
							.getText().toString().trim(), etConfirmNewPwd
							.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Builds the request with each password encrypted separately. The parameters are attached to
	 * the action either way, but the request is executed only when the network is available;
	 * otherwise an error alert is shown.
	 */
	private void updatePwd(String oriPwd, String newPwd, String confirmPwd)
			throws Exception {
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.MODIFYPWDACTION);
		para.getPara().put(
				"oldpwd",
				DESUtils.encryptDES(oriPwd,
						HttpParams.PWD_KEY));
		para.getPara().put(
				"pwd",
				DESUtils.encryptDES(newPwd, HttpParams.PWD_KEY));
		para.getPara().put(
				"confirmpwd",
				DESUtils.encryptDES(confirmPwd,
						HttpParams.PWD_KEY));
		para.setTargetClass(StatusEntity.class);
		modifyPwdAction.setRequestpPara(para);
		if (UIApplication.application.isHasNetWork()) {
			alertView.showProgress(R.string.status_sending);
			modifyPwdAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

	}

	public void disableView() {
		etOriPwd.setEnabled(false);
		etNewPwd.setEnabled(false);
		etConfirmNewPwd.setEnabled(false);
		btnConfirm.setClickable(false);
		// Back is also blocked while a request runs and is restored in enableView.
		btnBack.setClickable(false);
	}

	public void enableView() {
		etOriPwd.setEnabled(true);
		etNewPwd.setEnabled(true);
		etConfirmNewPwd.setEnabled(true);
		btnConfirm.setClickable(true);
		btnBack.setClickable(true);
	}

	/**
	 * Checks run in order and stop at the first failure, which is shown in the inline label: old
	 * password non-empty; new password 6 to 30 characters after trimming; ValidateInputUtil
	 * accepts it; confirmation equals it. A 5-character new password such as "abc12" fails with
	 * the length error before the other checks run.
	 */
	public boolean checkInput() {
		boolean bl = false;
		String pwd = etOriPwd.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			setErrorAlert(R.string.input_oldPwd_null);
		} else {
			pwd = etNewPwd.getText().toString().trim();
			if (pwd.length() >= 6 && pwd.length() <= 30) {
				if(!ValidateInputUtil.checkInput(pwd)){
					setErrorAlert(R.string.input_pwd_error);
				}else{
					String confirmPwd = etConfirmNewPwd.getText().toString()
							.trim();
					if (!confirmPwd.equals(pwd)) {
						setErrorAlert(R.string.input_pwd_no_match);
					} else {
						bl = true;
					}
				}
			} else {
				setErrorAlert(R.string.pwd_len_error);
			}
		}
		return bl;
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
