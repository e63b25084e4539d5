/*
 * Runs the Tencent Weibo OAuth v2 implicit-grant login inside a WebView built in code. onCreate
 * prepares the title bar and progress dialog, then setupWebview reads the OAuthV2 object, share
 * text and isGotoAuth flag from the intent and loads the authorize URL, and startAuth attaches a
 * client that checks every page start for an access_token in the URL. When the token appears, the
 * token, open id and open key are parsed into the shared oAuth, saved with an absolute expiry
 * through AccountLogic, and the activity either forwards to TenxunShareActivity or shows a toast,
 * finishing in both cases.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.logic.AccountLogic;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class TenxunAuthorizeWebViewActivity extends Activity{
	private static final String TAG = "OAuthV2AuthorizeWebView";
	private OAuthV2 oAuth;
	public static final int RESULT_CODE = 2;
	private ProgressDialog progress;
	private String share_content;
	/**
	 * Read from the intent; false means continue to the share screen after login, true means the
	 * caller only wanted the account bound.
	 */
	private boolean isGotoAuth=false;
	private TextView textViewTitle;
	private ImageButton ibtnBack;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		XinhuaInternationalApplication.getInstance().addActivity(this);	
		setContentView(R.layout.share_oauth_form);
		
		// Must run before the web view is set up, because it creates the progress dialog that
		// onPageStarted shows on every page.
		setupView();
		WebView webview=setupWebview();
		startAuth(webview);
	}
	
	private WebView setupWebview(){
		LinearLayout linearLayoutContainer = (LinearLayout) findViewById(R.id.linearLayoutContainer);
		WebView webview = new WebView(TenxunAuthorizeWebViewActivity.this);
		linearLayoutContainer.addView(webview, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		Intent it = getIntent();
		// The intent must carry "oauth", "share_content" and "isGotoAuth" extras; "share_content"
		// must be non-null because toString is called on it.
		oAuth=((OAuthV2) it.getExtras().getSerializable("oauth"));
		// The authorize URL is built from the client settings already held in oAuth, so the same
		// object later receives the parsed token.
		String urlStr = OAuthV2Client.generateImplicitGrantUrl(oAuth);	
		share_content=it.getExtras().getString("share_content").toString();
		isGotoAuth=it.getExtras().getBoolean("isGotoAuth");
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
        webview.requestFocus();
        webview.loadUrl(urlStr);
        Logger.d(urlStr.toString());
        Logger.d("WebView Starting....");
        return webview;
	}
	
	private void startAuth(WebView webview) {

		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.i(TAG, "WebView onPageStarted...");
				Log.i(TAG, "URL = " + url);

				progress.show();
				// With the implicit grant the token arrives in the redirect URL itself, so
				// catching it at page start lets the code act before the redirect page renders.
				if ( url.indexOf("access_token=") != -1 ) {
					int start = url.indexOf("access_token=");
					// Keeps everything from the key to the end, e.g.
					// "...#access_token=abc&expires_in=3600&openid=x" gives
					// "access_token=abc&expires_in=3600&openid=x", which the parser splits into
					// fields on oAuth.
					String responseData = url.substring(start);
					
					OAuthV2Client.parseAccessTokenAndOpenId(responseData, oAuth);
					AccountLogic al=new AccountLogic(TenxunAuthorizeWebViewActivity.this);
			        // Turns the relative lifetime in seconds into an absolute time in
			        // milliseconds: now 1,000,000 plus 3600 × 1000 gives 4,600,000; the 1000L
			        // makes the multiply run in long so large lifetimes do not overflow int.
			        long localExpiresIn = System.currentTimeMillis()+Integer.parseInt(oAuth.getExpiresIn())*1000L ;
				    al.saveTencentToken(oAuth.getAccessToken(), String.valueOf(localExpiresIn),oAuth.getOpenid(),oAuth.getOpenkey());

					// The view is torn down once the token is saved, so no further page is loaded.
					view.destroyDrawingCache();
					view.destroy();
					if (!isGotoAuth){
						Intent intent=new Intent();
						 intent = new Intent(TenxunAuthorizeWebViewActivity.this, TenxunShareActivity.class);
						 intent.putExtra("oauth", oAuth);
					     intent.putExtra("share_content",share_content);
					     startActivity(intent); 
					}else{
						Toast.makeText(TenxunAuthorizeWebViewActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
						
					}finish();
				}
				// Reached for every URL, including the one carrying the token.
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler,
					SslError error) {
				// Pages with certificate errors are aborted rather than loaded.
				handler.cancel();
			};

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Only hidden, so the same dialog can be shown again for the next page; onDestroy
				// dismisses it for good.
				progress.hide();
			}
		};
		try {
			webview.setWebViewClient(webViewClient);
		} catch (Exception e) {
			Logger.e(e);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here removes the dialog window along with the activity.
		if ( progress != null ) progress.dismiss();
	}
	
	private void setupView(){
		progress = new ProgressDialog(this);
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage("Loading...");

		
		textViewTitle=(TextView)findViewById(R.id.textViewTitle);
		// The title string follows the user's language setting, Chinese or English.
		if(ThemeHelper.getUserLanguage()==Enums.Language.CN)
			textViewTitle.setText(R.string.share_bind_tencent_weibo);
		else
			textViewTitle.setText(R.string.share_bind_tencent_weibo_en);
		ibtnBack=(ImageButton)findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
