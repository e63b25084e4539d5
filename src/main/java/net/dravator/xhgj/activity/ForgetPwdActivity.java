/*
 * Lets the user ask the server to recover a password for an email address. A click on the confirm
 * button runs checkInput on the trimmed email. When that passes, findPwd builds a request with
 * "action" and "email" parameters and runs findPwdAction if the network is up. The task listener
 * disables the inputs before the request runs and re-enables them afterwards. In between it shows
 * either an error alert or a dialog with the server's reply, and confirming that dialog closes the
 * screen.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.common.KeyboardManager;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.UIDialgViewUitls;
import net.dravator.xhgj.utils.ValidateInputUtil;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private RequestAction findPwdAction;
	private Button btnConfirm;
	private EditText etEmail;
	private TextView tvAlertError;
	private UIAlertView alertView;

	private boolean get_code_success = false;

	@Override
	protected void onCreate(Bundle arg0) {
		// The layout must be set before initWidget runs, since every widget there is found with
		// findViewById.
		setContentView(R.layout.forgetpwd_activity);
		super.onCreate(arg0);
		super.initView();
		String title = getResources().getString(R.string.find_pwd_title);
		super.showLeftButton(title, R.xml.white_back_click);
		initWidget();
	}

	public void initWidget() {
		tvAlertError = (TextView) this.findViewById(R.id.tvAlertError);
		btnConfirm = (Button) this.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(this);

		etEmail = (EditText) this.findViewById(R.id.etEmail);

		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		// When the alert's animation ends, the screen closes only if get_code_success is true;
		// otherwise the alert just disappears.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if (get_code_success) {
					finish();
				}

			}
		});

		findPwdAction = new RequestAction(this);
		findPwdAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				// getData decides the outcome: a String is a failure message and is shown as is,
				// any other object is treated as the StatusEntity requested in findPwd, and null
				// gives the generic find_error alert.
				Object object = findPwdAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error, object.toString());
					} else {
						// This cast relies on findPwd having set StatusEntity as the target class
						// of the request.
						final StatusEntity result = (StatusEntity) object;
						alertView.hiden();
						UIDialgViewUitls.showDialog(ForgetPwdActivity.this, new UIDialgViewUitls.DialogListener() {

							@Override
							public void changeView(LinearLayout dialogLayout, RelativeLayout cancelLayout, TextView title,
									TextView content, Button Confrim, Button btnCancel) {
								title.setVisibility(View.GONE);
								content.setGravity(Gravity.CENTER);
								content.setText(result.getData());
								Confrim.setText(R.string.btn_confirm);
								cancelLayout.setVisibility(View.GONE);
							}

							@Override
							public void btnConfirmClick() {
								finishactivity(ForgetPwdActivity.this);
							}

							@Override
							public void btnCancelClick() {

							}
						}, 0.7f);
					}
				} else {
					alertView.show(R.drawable.network_error, R.string.find_error);
				}

				// Runs for every outcome, undoing the disableView call made in onPreExecute.
				enableView();
			}
		});
	}

	/**
	 * 显示错误
	 */
	public void setErrorAlert(int txt) {
		// Takes a string resource id, not text; checkInput passes the invalid-email message.
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm:
			if (checkInput()) {
				KeyboardManager.getStance().hidenSoftKeyboard(this, etEmail.getWindowToken());
				// Hides any earlier validation error before a new request starts.
				tvAlertError.setVisibility(View.INVISIBLE);
				findPwd(etEmail.getText().toString().trim());
			}
			break;
		}
	}

	private void findPwd(String email) {
		RequestpPara para = new RequestpPara();
		String info = "";
		info = HttpParams.FINDPWDACTION;
		para.getPara().put("action", info);
		para.getPara().put("email", email);

		para.setTargetClass(StatusEntity.class);
		findPwdAction.setRequestpPara(para);

		// Without a network the request is never executed, so onPreExecute does not run and the
		// inputs stay enabled.
		if (UIApplication.application.isHasNetWork()) {
			alertView.showProgress(R.string.status_sending);
			findPwdAction.execute(true);
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	public void disableView() {
		etEmail.setEnabled(false);
		btnConfirm.setClickable(false);
	}

	public void enableView() {
		etEmail.setEnabled(true);
		btnConfirm.setClickable(true);
	}

	/**
	 * 检测 输入的有效性
	 */
	public boolean checkInput() {
		String emailString = etEmail.getText().toString().trim();
		boolean valid = true;
		// Validates the same trimmed text that onClick later sends, so leading or trailing spaces
		// never make an address fail.
		if (!ValidateInputUtil.checkEmail(emailString)) {
			setErrorAlert(R.string.input_emial_error);
			valid = false;
		}
		return valid;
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
