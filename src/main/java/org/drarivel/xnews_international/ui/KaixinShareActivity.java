/*
 * Lets the user edit and post a text record to Kaixin, using tokens passed in the launching
 * Intent. onCreate loads localized strings, copies the tokens into the shared Kaixin singleton,
 * wires the buttons and fills the editor with the content plus a source suffix. Pressing send
 * shows a progress dialog and starts a sender thread. That thread uploads the text to the records
 * endpoint and posts one outcome code to the handler. The handler runs on the main thread, closes
 * the dialog, shows a toast and finishes only on success, while a 140-character limit is kept by
 * disabling the send button.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.kaixin.connect.Util;
import com.kaixin.connect.exception.KaixinError;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;
import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.share.Kaixin;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.MessageHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

/*
 * 功能:开心分享
 */
public class KaixinShareActivity extends Activity implements View.OnClickListener
{
	/**
	 * Outcome codes that sender posts to handler; only OK and request-error have their own branch,
	 * and every other code falls to the default failure toast.
	 */
	private static final int RESULT_POST_RECORD_OK = 4;
	private static final int RESULT_POST_RECORD_FAILED = 5;
	private static final int RESULT_FAILED_REQUEST_ERR = -7;
	private static final int RESULT_FAILED_NETWORK_ERR = -1;

	/**
	 * Path given to Kaixin.uploadContent to create a record.
	 */
	private static final String RESTAPI_INTERFACE_POSTRECORD = "/records/add.json";

	/**最多输入字数*/
	public static final int WEIBO_MAX_LENGTH = 140;
	//UI对象	
	private EditText mEdit;
	private Button mSend;
	private TextView weibo_typer;
	
	/**
	 * Share-type label; setLocalization fills it before onCreate puts it in weibo_typer.
	 */
	private String messageSinaWeibo = "";//微博
	private String messageShareSucceed;
	private String messageShareFailed;
	private String messageClose;
	private String messageShare;
	private String messageLoading;
	
	/**
	 * Suffix added to the initial text; it comes from MessageHelper and is not switched by
	 * language in setLocalization.
	 */
	private String messageFrom;
	//局部变量
	private String mContent = "";
	/**
	 * Filled from the Intent extras in onCreate and handed to the Kaixin singleton there.
	 */
	private String mAccessToken = "";
	private String mRefreshToken = "";
	private long mExpires = 0;
	
	/** 开心对象 */
	private Kaixin kaixin;
	/**
	 * Set by showLoadingDialog, so it stays null until send is first pressed; closeLoadingDialog
	 * checks for that.
	 */
	private ProgressDialog dialog = null; //加载视图

	
	/**
	 * Created on the main thread, so messages sent from the sender thread are handled there, where
	 * touching views and calling finish are allowed.
	 */
	protected Handler handler = new Handler() { //消息处理器
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_POST_RECORD_OK:
				closeLoadingDialog();
				Toast.makeText(KaixinShareActivity.this,
						messageShareSucceed, Toast.LENGTH_SHORT).show();
				finish();
				break;
			case RESULT_FAILED_REQUEST_ERR:
				closeLoadingDialog();
				// For this code sender always puts the parsed KaixinError in msg.obj.
				KaixinError kaixinError = (KaixinError) msg.obj;
				Toast.makeText(KaixinShareActivity.this,
						kaixinError.getMessage(), Toast.LENGTH_SHORT).show();
				break;
			// Reached by RESULT_FAILED_NETWORK_ERR and RESULT_POST_RECORD_FAILED; the screen stays
			// open so the user can send again.
			default:
				closeLoadingDialog();
				Toast.makeText(KaixinShareActivity.this,
						messageShareFailed, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_mblog_view);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		//初始化本地化字符串
		setLocalization();
		
		Intent in = getIntent();
		mContent = in.getStringExtra("content");
		mAccessToken = in.getStringExtra("accessToken");
		mRefreshToken = in.getStringExtra("refreshToken");
		mExpires = in.getLongExtra("expires",0);
		// Kaixin is a shared singleton, so these values replace whatever tokens were set on it
		// before.
		kaixin = Kaixin.getInstance();
		kaixin.setAccessToken(mAccessToken);
		kaixin.setRefreshToken(mRefreshToken);
		kaixin.setAccessExpires(mExpires);
		
		Button close = (Button) findViewById(R.id.btnClose);
		close.setOnClickListener(this);
		close.setText(messageClose);
		//发送
		mSend = (Button) findViewById(R.id.btnSend);
		mSend.setOnClickListener(this);
		mSend.setText(messageShare);
		//分享类型
		weibo_typer = (TextView)findViewById(R.id.weibo_type);
		weibo_typer.setText(messageSinaWeibo);
		
		mEdit = (EditText)findViewById(R.id.etEdit);
		//监听字数
		mEdit.addTextChangedListener(new TextWatcher() {			
			// Reads the whole editor text on each change, so 140 characters keeps send enabled and
			// 141 disables it; the isEnabled checks skip redundant setEnabled calls.
			public void onTextChanged(CharSequence s, int start, int before, int count) {		
				String mText = mEdit.getText().toString();
				int len = mText.length();
				if(len <= WEIBO_MAX_LENGTH){
					len = WEIBO_MAX_LENGTH - len;
					
					if(!mSend.isEnabled()){ 
						mSend.setEnabled(true);
					}
				}else{
					len = len - WEIBO_MAX_LENGTH;
					
					if(mSend.isEnabled()){
						mSend.setEnabled(false);
					}
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			
			}
			
			public void afterTextChanged(Editable s) {
			
			}
		});
		// Setting the text fires onTextChanged, so a prefill longer than 140 characters starts
		// with send disabled.
		mEdit.setText(mContent+messageFrom);
	}
	
	/**
	 * Loads the Chinese strings first, then overwrites all but messageFrom with the English
	 * variants when the user language is not CN.
	 */
	private void setLocalization(){
		messageLoading = getResources().getString(R.string.xinhua_waiting);
		messageSinaWeibo = getResources().getString(R.string.share_kaixin);
		messageShareSucceed = getResources().getString(R.string.share_succeed);
		messageShareFailed = getResources().getString(R.string.share_failed);
		messageClose = getResources().getString(R.string.share_close);
		messageShare = getResources().getString(R.string.share_share);
		messageFrom = MessageHelper.getInstance().SHARE_FROM;
		if(ThemeHelper.getUserLanguage() != Enums.Language.CN){
			messageLoading = getResources().getString(R.string.xinhua_waiting_en);
			messageSinaWeibo = getResources().getString(R.string.share_kaixin_en);
			messageShareSucceed = getResources().getString(R.string.share_succeed_en);
			messageShareFailed = getResources().getString(R.string.share_failed_en);
			messageClose = getResources().getString(R.string.share_close_en);
			messageShare = getResources().getString(R.string.share_share_en);
			
		}
		
	}
	
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btnClose){//关闭
			finish();
		}
		else if(id == R.id.btnSend) {//分享
			// The upload starts only when the singleton holds a non-empty access token; otherwise
			// a toast asks the user to log in.
			if (!TextUtils.isEmpty(kaixin.getAccessToken())) {
				showLoadingDialog();
				// The edited text is captured on the main thread before the worker reads mContent.
				mContent = mEdit.getText().toString();//获得输入的内容
				new sender().start();
			} else {
				Toast.makeText(KaixinShareActivity.this, "请登录", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 类：sender
	 * 功能：发布记录
	 */
	class sender extends Thread {   
		
		/**
		 * Maps each result to one handler code: a null response gives network error, a parsed
		 * KaixinError gives request error, a positive rid gives success, and anything else gives
		 * post failed.
		 */
		@Override
		public void run()  {
			try {
				Bundle bundle  = new Bundle();
				bundle.putString("content", mContent);
				String jsonResult = kaixin.uploadContent(KaixinShareActivity.this,RESTAPI_INTERFACE_POSTRECORD,  bundle, null);
				// A null response from uploadContent is treated the same as a network exception.
				if (jsonResult == null) {
					Logger.d("RESULT_POST_RECORD_FAILED");
					handler.sendEmptyMessage(RESULT_FAILED_NETWORK_ERR);// 出错

				} else {
					KaixinError kaixinError = Util.parseRequestError(jsonResult);
					if (kaixinError != null) {
						// 请求有错误的发生
						Message msg = Message.obtain();
						msg.what = RESULT_FAILED_REQUEST_ERR;
						msg.obj = kaixinError;
						handler.sendMessage(msg);
						Logger.d(kaixinError.getMessage());
					} else { // 没有错误，发布记录是否成功
						// For example, {"rid":123} gives 123 and success, while a response without
						// rid gives 0 and failure.
						long record_id = getRecordID(jsonResult);
						if (record_id > 0) { // 发布记录成功，得到一个唯一的记录ID
							handler.sendEmptyMessage(RESULT_POST_RECORD_OK);
						} else { // 发布记录失败
							Logger.d("RESULT_POST_RECORD_FAILED");
							handler.sendEmptyMessage(RESULT_POST_RECORD_FAILED);
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(RESULT_FAILED_NETWORK_ERR);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(RESULT_FAILED_NETWORK_ERR);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(RESULT_POST_RECORD_FAILED);
			}
		}
	}
	
	/**
	 * 解析唯一的记录ID
	 * 
	 * @param jsonResult
	 *            json字符数据
	 * @return
	 */
	private long getRecordID(String jsonResult) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonResult);
		// optInt falls back to 0 when rid is absent or not numeric, which the caller treats as
		// failure.
		return jsonObj == null ? 0 : jsonObj.optInt("rid");
	}
	
	private void showLoadingDialog(){
		// An indeterminate dialog with an empty title and the localized loading text.
		dialog = ProgressDialog.show(KaixinShareActivity.this, "", messageLoading, true);
	}
	private void closeLoadingDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	
}
