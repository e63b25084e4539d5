/*
 * Feedback form that shows the device model, OS and app version and submits trimmed text as a
 * suggestion. onClickRight validates the text, checks the network and sends the request. The task
 * listener turns the reply into a success or error alert. Once a success alert's animation ends,
 * the screen closes.
 */
package net.dravator.xhgj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.common.KeyboardManager;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.PackageUtil;
import net.dravator.xhgj.utils.PhoneUtil;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

public class SuggessActivity extends BaseActivity {

	private UIAlertView alertView;
	private RequestAction suggestionAction;
	private TextView tvPhoneInfo;
	private EditText etSuggess;
	private KeyboardManager softKeyboardManager;
	/**
	 * Set only when the server returns the success status; the alert's animation-end callback
	 * reads it to decide whether to close the screen.
	 */
	private boolean submitSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.suggess_submit_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		showAllButton(getString(R.string.suggess_title),
				R.xml.white_back_click, R.xml.list_trans_click);
		btnRight.setText(R.string.suggess_send);
		initWidget();
	}
	
	/**
	 * Starts this screen from any Context, but the cast to Activity for the transition requires an
	 * Activity to be passed.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context,SuggessActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void initWidget() {
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		// Ties closing to the end of the alert animation, so the success message is seen before
		// the screen finishes.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if (submitSuccess)
					finishactivity(SuggessActivity.this);
			}
		});
		etSuggess = (EditText) findViewById(R.id.etSuggess);
		// Prefills the text from the "name" extra, if the caller supplied one.
		etSuggess.setText(getIntent().getStringExtra("name"));
		softKeyboardManager = KeyboardManager.getStance();
		tvPhoneInfo = (TextView) findViewById(R.id.tvPhoneInfo);
		tvPhoneInfo.setText(getString(R.string.device) + ":"
				+ PhoneUtil.getPhoneModel() + " "
				+ getString(R.string.system) + ":" + PhoneUtil.getPhoneOs()
				+ " " + getString(R.string.version_suggess) + " :"
				+ PackageUtil.getPackageInfo().versionName);
		suggestionAction = new RequestAction(this);
		suggestionAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				btnRight.setEnabled(false);
			}

			// A String result is shown as an error message. A StatusEntity shows its data with a
			// success or error icon, depending on its status. A null result just hides the alert.
			// The send button is re-enabled in all three cases.
			@Override
			public void onPostExecute() {
				Object object = suggestionAction.getData();
				if (object != null) {
					if (object instanceof String) {
						alertView.show(R.drawable.network_error,
								object.toString());
					} else {
						StatusEntity submit = (StatusEntity) object;
						if (HttpParams.STATE_SUCCESS.equals(submit.getStatus())) {
							submitSuccess = true;
							alertView.show(R.drawable.request_success, ""
									+ submit.getData());
						} else {
							alertView.show(R.drawable.network_error,
									submit.getData());
						}
					}
				} else {
					alertView.hiden();
				}
				btnRight.setEnabled(true);
			}
		});
	}

	public void showLogin() {
		etSuggess.setEnabled(false);
	}

	public void goneLogin() {
		etSuggess.setEnabled(true);
	}

	/**
	 * Accepts trimmed text of 5 to 200 characters inclusive. For example, "good" (4) fails with
	 * the length message and blank input fails with the empty message; each failure shows an alert
	 * and returns false.
	 */
	public boolean checkInput() {
		boolean bl = false;
		String suggessStr = etSuggess.getText().toString().trim();
		if (TextUtils.isEmpty(suggessStr)) {
			alertView.show(R.drawable.network_error, R.string.suggess_null);
		} else {
			if (suggessStr.length() >= 5 && suggessStr.length() <= 200)
				bl = true;
			else
				alertView.show(R.drawable.network_error,
						R.string.check_passwd_length);
		}
		return bl;
	}

	@Override
	public void onClickRight() {
		super.onClickRight();
		// With no network, only an alert is shown and nothing is sent.
		if (checkInput()) {
			if (UIApplication.application.isHasNetWork()) {
				btnRight.setEnabled(false);
				softKeyboardManager.hidenSoftKeyboard(this,
						etSuggess.getWindowToken());
				alertView.showProgress(R.string.status_sending);
				RequestpPara para = new RequestpPara();
				para.getPara().put("action", HttpParams.ACTION_SUGGESS);
				// Sends the same trimmed text that checkInput validated.
				para.getPara()
						.put("content", etSuggess.getText().toString().trim());
				para.setTargetClass(StatusEntity.class);
				suggestionAction.setRequestpPara(para);
				suggestionAction.execute(true);
			} else {
				alertView.show(R.drawable.network_error, R.string.network_error);
			}
		}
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
