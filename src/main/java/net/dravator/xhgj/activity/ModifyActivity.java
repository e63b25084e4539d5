/*
 * Lets the user change their nickname. The input is validated first, then sent as a
 * nickname-modify request through a RequestAction whose task listener locks the form while the
 * request runs. On success the cached user model gets the new name and is saved as JSON under
 * "user_info" in shared preferences. The alert view's animation-end callback closes the activity
 * only after a successful change, so the success message is seen before the screen goes away.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.common.KeyboardManager;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.utils.ValidateInputUtil;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

/**
 * @Description:修改昵称
 */
public class ModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 昵称输入框
     */
    private EditText nickName;
    private TextView tvAlertError;
    private RequestAction modifyAction;
    /**
     * Set to true only in the success branch of onPostExecute. The alert's stopAnim callback reads
     * it to decide whether to finish the activity, so a failed attempt leaves the screen open for
     * another try.
     */
    private boolean modify_success = false;
    private Button btnCompelete;
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modity_nick);
        super.onCreate(savedInstanceState);
        super.initView();
        String title = getResources().getString(R.string.nick_title);
        showLeftButton(title, R.xml.white_back_click);
        init();
    }

    private void init() {
        nickName = (EditText) findViewById(R.id.etNickName);
        tvAlertError = (TextView)findViewById(R.id.tvAlertError);
        btnCompelete=(Button)findViewById(R.id.btnUpdate);
        btnCompelete.setOnClickListener(this);

        alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
        // Closing happens when the alert animation stops rather than right after the reply, so the
        // result message gets its full display time.
        alertView.setAnimListener(new UIAlertView.IAnimListener() {
            public void stopAnim() {
                if (modify_success) {
                    finishactivity(ModifyActivity.this);
                }
            }
        });

        modifyAction = new RequestAction(this);
        modifyAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                // The field and both buttons are blocked until onPostExecute re-enables them, so
                // the nickname cannot be edited or resent while a request is in flight.
                disableView();
            }

            @Override
            public void onPostExecute() {
                // The result is either a String, shown as an error message, or a StatusEntity,
                // whose message a refusal shows. Null means there was no usable reply.
                Object object = modifyAction.getData();
                if (null != object) {
                    if (object instanceof String) {
                        alertView.show(R.drawable.network_error,
                                object.toString());
                    } else if (!HttpParams.STATE_SUCCESS.equals(((StatusEntity) object).getStatus())) {
                        alertView.show(R.drawable.network_error,
                                ((StatusEntity) object).getData());
                    } else {
                        StatusEntity result = (StatusEntity) object;
                        modify_success = true;
                        alertView.show(R.drawable.request_success,
                                result.getData());
                        // The name is read back from the input box and not from the reply. This is
                        // still the value that was sent, because the box stays disabled until
                        // enableView runs below.
                        UserEntity user = UIApplication.getInstance()
                                .getUserModel();
                        user.setUiName(nickName.getText().toString().trim());
                        // The whole user model is serialized with Gson, so the stored JSON
                        // replaces the previous "user_info" entry, including the new uiName.
                        SharedPreferencesBase.getInstance(ModifyActivity.this)
                                .saveParams("user_info",
                                        new Gson().toJson(user));
                    }
                } else {
                    alertView
                            .show(R.drawable.network_error, R.string.login_error);
                }
                // Runs on every outcome, so a refusal or an empty reply also unlocks the form.
                enableView();
            }
        });
    }

    public void disableView() {
        nickName.setEnabled(false);
        btnCompelete.setClickable(false);
        btnBack.setClickable(false);
    }

    public void enableView() {
        nickName.setEnabled(true);
        btnCompelete.setClickable(true);
        btnBack.setClickable(true);
    }

	/**
	 * 校验输入
	 */
	public boolean checkInput() {
		// The text is trimmed before both checks. For example, "   " becomes "" and produces the
		// register_name_hint toast. A non-empty name must still pass
		// ValidateInputUtil.checkUserName.
		String mobile = nickName.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastView.showToast(R.string.register_name_hint);
			return false;
		}  else if(!ValidateInputUtil.checkUserName(mobile)) {
			ToastView.showToast(R.string.input_name_error);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUpdate:
			// Nothing is sent and the keyboard stays open when validation fails. Otherwise the
			// keyboard is hidden and the inline error text is cleared before the request starts.
			if(!checkInput())
				return;
			KeyboardManager.getStance().hidenSoftKeyboard(this,nickName.getWindowToken());
			tvAlertError.setVisibility(View.INVISIBLE);
			// Any exception while building or starting the request is printed and swallowed, so
			// the click handler does not crash the activity.
			try {
				modifyName(nickName.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
    /**
     * 昵称修改
     */
    private void modifyName(String modifyName) {
        RequestpPara para = new RequestpPara();
        para.getPara().put("action", HttpParams.NICKNAMEMODIFYACTION);
        para.getPara().put("uiName", modifyName);
        // The reply is parsed into a StatusEntity, which is the type onPostExecute casts to.
        para.setTargetClass(StatusEntity.class);
        modifyAction.setRequestpPara(para);
        // When there is no network the request is never executed and the listener never fires, so
        // only the network error alert appears and the form stays enabled.
        if (UIApplication.application.isHasNetWork()) {
            alertView.showProgress(R.string.status_sending);
            modifyAction.execute(true);
        } else {
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

}
