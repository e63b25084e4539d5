/*
 * Lets the user edit and post share text to Tencent Weibo with the OAuthV2 handed over in the
 * intent. onCreate loads localized strings and fills the editor with the share text plus a "from"
 * suffix. Pressing send shows a modal progress dialog and starts a background thread that posts
 * through TAPI and reads the errcode of the JSON reply. The thread reports only by handler
 * messages, so the toast, dialog dismissal and finish all happen on the UI thread.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;

import org.json.JSONObject;
import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.utils.MessageHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class TenxunShareActivity extends Activity implements View.OnClickListener {
	private EditText editor;
	private Button sender;
	private Button close;
	
	private TextView weibo_typer;
	private OAuthV2 oAuth;
	private String share_content;
	private String messageLoading,tencentWeibo="",messageShareSucceed,messageShareFailed,messageClose,messageShare,messageFrom;
	/**
	 * Message codes that the sender thread posts to the handler.
	 */
	private final int SHARE_FAILD=0;
	private final int SHARE_SUCCESS=1;
	private ProgressDialog dialog = null;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * failure leaves the screen open for another try, success closes it.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHARE_FAILD:
				closeLoadingDialog();
				Toast.makeText(TenxunShareActivity.this, messageShareFailed,Toast.LENGTH_SHORT).show();
				break;
			case SHARE_SUCCESS:
				closeLoadingDialog();
				Toast.makeText(TenxunShareActivity.this, messageShareSucceed,Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_mblog_view);
    	XinhuaInternationalApplication.getInstance().addActivity(this);
        Intent in = getIntent();
        oAuth=((OAuthV2) in.getExtras().getSerializable("oauth"));
        // Must run before the setText calls below, which use the strings it loads.
        setLocalization();
        share_content=in.getExtras().getString("share_content").toString();
        editor=(EditText)findViewById(R.id.etEdit);
        weibo_typer=(TextView)findViewById(R.id.weibo_type);
        sender = (Button)findViewById(R.id.btnSend);
        close=(Button)findViewById(R.id.btnClose);
        close.setOnClickListener(this);
        close.setText(messageClose);
        weibo_typer.setText(tencentWeibo);
        // The suffix is appended directly, with no separator added here.
        editor.setText(share_content+messageFrom);
        sender.setOnClickListener(this);
        sender.setText(messageShare);

    }
    private void setLocalization(){
		messageLoading= getResources().getString(R.string.xinhua_waiting);
		tencentWeibo = getResources().getString(R.string.share_tencent_weibo);
		messageShareSucceed = getResources().getString(R.string.share_succeed);
		messageShareFailed = getResources().getString(R.string.share_failed);
		messageClose= getResources().getString(R.string.share_close);
		messageShare= getResources().getString(R.string.share_share);
		// The same suffix is used for both languages; only the other strings have English
		// variants.
		messageFrom=MessageHelper.getInstance().SHARE_FROM;
		if(ThemeHelper.getUserLanguage()!=Enums.Language.CN){
			messageLoading= getResources().getString(R.string.xinhua_waiting_en);
			tencentWeibo = getResources().getString(R.string.share_tencent_weibo_en);
			messageShareSucceed = getResources().getString(R.string.share_succeed_en);
			messageShareFailed = getResources().getString(R.string.share_failed_en);
			messageClose = getResources().getString(R.string.share_close_en);
			messageShare= getResources().getString(R.string.share_share_en);		
		
		}
	}
    /**
     * obtainMessage binds the message to the handler and sendToTarget queues it on the UI thread,
     * so this can be called from the sender thread.
     */
    protected void sendMessage(int what) {

		Message msg = handler.obtainMessage(what);
		msg.obj = null;
		msg.sendToTarget();
	}
	
	private void showLoadingDialog() {
		// Kept in a field so closeLoadingDialog can dismiss it when the handler gets a result.
		dialog = ProgressDialog.show(this, "",messageLoading, true);
	}

	private void closeLoadingDialog() {
		// dialog stays null until the first send, so a result arriving without one is ignored.
		if (dialog != null)
			dialog.dismiss();
	}
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btnClose:
			finish();			
			break;
		case R.id.btnSend:
			showLoadingDialog();
            // The network post runs off the main thread; each tap starts a new thread.
            new sender().start();
			break;
		}
		
	}
	class sender extends Thread{

		@Override
		public void run() {
			TAPI tAPI = new TAPI("2.a");
			try {
				// Text is read when the thread runs, so edits up to that moment are posted; "json"
				// asks for a reply the next line can parse.
				String response = tAPI.add(oAuth,"json", editor.getText().toString(), "127.0.0.1");
				// Only errcode 0 counts as success; any other code goes to failure, and a missing
				// field or unparsable reply lands in the catch, which also reports failure.
				int ret = Integer.parseInt(new JSONObject(response).get("errcode").toString());
				if ( ret == 0 ) {
					sendMessage(SHARE_SUCCESS);
				}else{
					sendMessage(SHARE_FAILD);
				}
			}catch (Exception e){
				e.printStackTrace();
				sendMessage(SHARE_FAILD);
			}
			// Reached after both outcomes, because every exception is caught above.
			tAPI.shutdownConnection();
		}
		
	}
}
