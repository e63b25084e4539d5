/*
 * Runs one Kaixin action for the text passed in the "content" extra, either authorization or a
 * share, chosen by the "isGotoAuth" extra. KaixinHelper reports back through OnComplete, which
 * shows any non-empty message and closes the screen. A result for Kaixin.REQUEST_SHARE_CODE also
 * closes it.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.share.Kaixin;
import org.drarivel.xnews_international.utils.KaixinHelper;

public class KaixinAuthorizeWebViewerActivity extends Activity implements KaixinHelper.KaixinListener {
	private String content;
	/**
	 * Defaults to false when the extra is missing, so the helper shares instead of authorizing.
	 */
	private boolean isGotoAuth = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_oauth_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		initialize();
	}
	
	private void initialize(){
		content = getIntent().getStringExtra("content");
		isGotoAuth = getIntent().getBooleanExtra("isGotoAuth", false);
		// The activity is passed as both the context and the listener, so the helper's outcome
		// returns through OnComplete.
		KaixinHelper helper = new KaixinHelper(this, content);
		if (isGotoAuth) {
			helper.authorize();
		} else {
			helper.shareToKaixin();
		}
	}

	@Override
	public void OnComplete(String message) {
		// A null or empty message skips the toast, but the screen still closes.
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code are ignored and leave the screen open.
		if (requestCode == Kaixin.REQUEST_SHARE_CODE) {
			finish();
		}
	}
}
