/*
 * Shows a share screen pre-filled with text from the launching Intent and posts the edited text as
 * a Renren feed. onCreate loads the labels, wires both buttons and copies the session credentials
 * from the Intent extras into a RenrenHelper. Pressing send shows a progress dialog and starts a
 * sender thread, which calls helper.Feed and reports back through the handler. The handler closes
 * the dialog, shows a toast and finishes the activity only on success; close finishes it at once.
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

import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.feed.FeedPublishRequestParam;
import com.renren.api.connect.android.feed.FeedPublishResponseBean;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.utils.MessageHelper;
import org.drarivel.xnews_international.utils.RenrenHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class RenrenShareActivity extends Activity implements View.OnClickListener {

	private EditText editor;
	private TextView weibo_typer;
	private Button sender;
	private Button close;
	private String share_content;
	private RenrenHelper helper;

	private String messageLoading;
	/**
	 * Values for Message.what, telling the handler which outcome the sender thread reached.
	 */
	private final int SHARE_FAILD = 0;
	private final int SHARE_SUCCESS = 1;
	private String messageShareSucceed;
	private String messageShareFailed;
	private String messageClose;
	private String messageFrom;
	private String messageShare;

	private ProgressDialog dialog = null;
	private String renrenShare = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_mblog_view);
		XinhuaInternationalApplication.getInstance().addActivity(this);

		Intent intent = getIntent();

		// Must run before the setText calls below, because they read the label fields it fills.
		setLocalization();

		// The launching Intent must carry a "share_content" extra, or this line throws.
		share_content = intent.getExtras().getString("share_content")
				.toString();
		editor = (EditText) findViewById(R.id.etEdit);
		weibo_typer = (TextView) findViewById(R.id.weibo_type);
		sender = (Button) findViewById(R.id.btnSend);
		close = (Button) findViewById(R.id.btnClose);
		close.setOnClickListener(this);
		close.setText(messageClose);
		weibo_typer.setText(renrenShare);
		// The "from" suffix is added only to the editable text, and the editor's content, not
		// share_content, is what gets posted.
		editor.setText(share_content + messageFrom);
		sender.setOnClickListener(this);
		sender.setText(messageShare);

		helper = new RenrenHelper(this, share_content);
		helper.access_token = intent.getStringExtra("accessToken");
		helper.sessionKey = intent.getStringExtra("sessionKey");
		helper.sessionSecret = intent.getStringExtra("sessionSecret");
		// A missing "expireTime" extra becomes 0.
		helper.expireTime = intent.getLongExtra("expireTime", 0);
	}

	private void setLocalization() {
		messageLoading = this.getResources().getString(R.string.xinhua_waiting);
		renrenShare = this.getResources().getString(R.string.share_renren);
		messageShareSucceed = this.getResources().getString(
				R.string.share_succeed);
		messageShareFailed = this.getResources().getString(
				R.string.share_failed);
		messageClose = this.getResources().getString(R.string.share_close);
		messageShare = this.getResources().getString(R.string.share_share);
		messageFrom = MessageHelper.getInstance().SHARE_FROM;

		// Chinese labels are loaded first, then replaced by the English variants for any language
		// other than CN; messageFrom is kept in both cases.
		if (ThemeHelper.getUserLanguage() != Enums.Language.CN) {
			messageLoading = this.getResources().getString(
					R.string.xinhua_waiting_en);
			renrenShare = this.getResources().getString(
					R.string.share_renren_en);
			messageShareSucceed = this.getResources().getString(
					R.string.share_succeed_en);
			messageShareFailed = this.getResources().getString(
					R.string.share_failed_en);
			messageClose = this.getResources().getString(R.string.share_close_en);
			messageShare = this.getResources().getString(R.string.share_share_en);
		}
	}

	/**
	 * The message is bound to handler, so sendToTarget lets the background thread hand its result
	 * to the thread that created the activity.
	 */
	protected void sendMessage(Object obj, int what) {
		Message msg = handler.obtainMessage(what);
		msg.obj = obj;
		msg.sendToTarget();
	}

	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SHARE_FAILD:

				closeLoadingDialog();

				String info = "";
				if (msg.obj != null) {
					// A failure toast reads, for example, the failed label followed by " : " and
					// the exception's message.
					info = " : " + ((Exception) msg.obj).getMessage();
				}
				Toast.makeText(RenrenShareActivity.this,
						messageShareFailed + info, Toast.LENGTH_SHORT)
						.show();

				break;
			case SHARE_SUCCESS:

				closeLoadingDialog();

				Toast.makeText(RenrenShareActivity.this,
						messageShareSucceed, Toast.LENGTH_SHORT).show();

				finish();
				break;
			}
		}
	};

	private void showLoadingDialog() {

		dialog = ProgressDialog.show(this, "", this.messageLoading, true);
	}

	private void closeLoadingDialog() {

		// The dialog is null until send has been pressed once.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnSend:

			this.showLoadingDialog();
			// The network call runs on its own thread so the UI stays responsive while the dialog
			// spins.
			new sender().start();

			break;
		case R.id.btnClose:

			finish();
		}
	}

	class sender extends Thread {

		@Override
		public void run() {

			// Only the last argument carries user content: the current editor text.
			FeedPublishRequestParam param = new FeedPublishRequestParam(
					" ", " ", " ", null, null, null, null, editor.getText()
							.toString());
			try {

				FeedPublishResponseBean resultBean = helper.Feed(param);
				sendMessage(resultBean, SHARE_SUCCESS);
			} catch (RenrenException e) {
				e.printStackTrace();
				sendMessage(e, SHARE_FAILD);
			} catch (Throwable e) {
				e.printStackTrace();
				sendMessage(e, SHARE_FAILD);
			}
		}
	}

}
