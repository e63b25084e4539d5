/*
 * Runs a Renren OAuth login in an embedded WebView and stores the resulting tokens. onCreate
 * builds the views, clears cookies and loads the authorize URL, then attaches a WebViewClient that
 * hands each page event to the dialog listener from RenrenListenerFactory. When that listener
 * reports completion, a background thread exchanges the access token for session values through
 * RenrenHelper and sends the outcome to a main-thread handler. On success the handler saves the
 * tokens via AccountLogic and, unless the Intent flag isGotoAuth is set, opens RenrenShareActivity
 * with the shared content and the token values.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renren.api.connect.android.RenrenListenerFactory;
import com.renren.api.connect.android.Util;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.renren.api.connect.android.view.RenrenDialogListener;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.logic.AccountLogic;
import org.drarivel.xnews_international.utils.Logger;
import org.drarivel.xnews_international.utils.RenrenHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

/*
 * 功能:人人授权
 */

public class RenrenAuthorizeWebviewerActivity extends Activity
{
	/**
	 * Handler codes; for SUCCESS msg.obj is a RenrenHelper, and for FAILED it is the error text
	 * shown in a toast.
	 */
	private static final int AUTHORIZATION_FAILED = 1;
    private static final int AUTHORIZATION_SUCCESS = 0;
    
	private ImageButton ibtnBack;

	private TextView textViewTitle;
	private ProgressDialog progress;
	private String share_content;//分享的内容
	/**
	 * Read from the Intent in setupWebview; false means the screen was opened for sharing and must
	 * forward to RenrenShareActivity after binding.
	 */
	private boolean isGotoAuth = false;//是否用于争取授权，如果否，则为分享而来
	
    /**
     * 人人相关参数
     */
    RenrenDialogListener rdl = null;
	/**
	 * Created on the main thread, so token saving, toasts, startActivity and finish triggered by
	 * worker-thread messages all run there.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case AUTHORIZATION_SUCCESS:
				// A null RenrenHelper leaves the screen open with a failure toast.
				if (msg.obj != null)
				{
					RenrenHelper renrenHelper = (RenrenHelper) msg.obj;
					AccountLogic accountLogic = new AccountLogic(
							RenrenAuthorizeWebviewerActivity.this);
					// expireTime is saved as a string here, while the share Intent below gets the
					// raw value.
					accountLogic.saveRenrenToken(renrenHelper.access_token,
							String.valueOf(renrenHelper.expireTime),
							renrenHelper.sessionKey,
							renrenHelper.sessionSecret, renrenHelper.uid);
					if(!isGotoAuth){//如果是从分享来的，则调用分享
						Intent newintent = new Intent();
						newintent.setClass(RenrenAuthorizeWebviewerActivity.this, RenrenShareActivity.class);
						newintent.putExtra("share_content", share_content);
						newintent.putExtra("accessToken", renrenHelper.access_token);
						newintent.putExtra("sessionKey", renrenHelper.sessionKey);
						newintent.putExtra("sessionSecret", renrenHelper.sessionSecret);
						newintent.putExtra("expireTime", renrenHelper.expireTime);
						startActivity(newintent);

					}
					Toast.makeText(RenrenAuthorizeWebviewerActivity.this, "绑定成功",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				else
				{
					Toast.makeText(RenrenAuthorizeWebviewerActivity.this, "绑定失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case AUTHORIZATION_FAILED:
				Toast.makeText(RenrenAuthorizeWebviewerActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        XinhuaInternationalApplication.getInstance().addActivity(this);
        setContentView(R.layout.share_oauth_form);
        // setupView must run before the WebView work, because the client callbacks show and hide
        // the progress dialog it creates.
        setupView();
        WebView webview = setupWebview();
        startAuth(webview);
    }

    /**
     * 安装并配置webview
     * @return
     */
    private WebView setupWebview() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutContainer);
        WebView webView = new WebView(this);
        linearLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Intent intent = getIntent();
        // Precondition: the Intent must carry extras with a share_content string, or this line
        // throws.
        share_content = intent.getExtras().getString("share_content").toString();
        
        /**
		 * 设置 Authorize dialog 的回调
		 */
		rdl = RenrenListenerFactory.genUserAgentFlowRenrenDialogListener(
				null, listener, "http://graph.renren.com/oauth/login_success.html");
		//设置是否为授权而来，否则为分享而来
		isGotoAuth = intent.getExtras().getBoolean("isGotoAuth");
		/* Make sure we clear cookie in CookieJar, in case that 
		 * an account might have logged in already use this application. 
		 */
		CookieSyncManager.createInstance(this);
    	// CookieSyncManager.createInstance is called first because older Android versions need it
    	// before CookieManager is used.
    	CookieManager cookieManager = CookieManager.getInstance();
    	cookieManager.removeAllCookie();

		/**
		 * 请求 Authorize 页面
		 */
		Bundle params = new Bundle();
		params.putString("client_id", "YOUR_RENREN_API_KEY");
		params.putString("redirect_uri", "http://graph.renren.com/oauth/login_success.html");
		// The redirect URI above must match the one given to the listener factory, since that
		// listener watches for it to detect the end of login.
		params.putString("response_type", "token");
		params.putString("display", "touch");
		params.putString("scope", "publish_feed");
		String url = "https://graph.renren.com/oauth/authorize?"
				+ Util.encodeUrl(params);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
        webView.requestFocus();
        webView.loadUrl(url);
        Logger.d(url.toString());
        Logger.d("WebView Starting....");
        return webView;
    }

    private void startAuth(WebView webView) {
    	WebViewClient webviewclient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// The onPageBegin result decides: 1 closes the screen, 2 returns false so the
            	// WebView loads the URL itself, and any other value opens it in an external app;
            	// every case except 2 returns true, so the WebView skips it.
            	int behavier = rdl.onPageBegin(url);
				switch (behavier) {
				case 1:
					RenrenAuthorizeWebviewerActivity.this.finish();
					break;
				case 2:
					return false;
				default:
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					break;
				}
				return true;
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

    			// True from onPageStart stops loading and closes; otherwise the progress dialog
    			// shows until onPageFinished or onReceivedError hides it.
    			boolean behavier = rdl.onPageStart(url);
    			if (behavier) {
    				view.stopLoading();
    				RenrenAuthorizeWebviewerActivity.this.finish();
    			}
    			else {
                	super.onPageStarted(view, url, favicon);
                	
                    progress.show();
    			}
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
    			super.onReceivedError(view, errorCode, description, failingUrl);
                // Reports the error to rdl first, then hides the dialog and closes the screen.
                rdl.onReceivedError(errorCode, description, failingUrl);
                
                progress.hide();
                
                RenrenAuthorizeWebviewerActivity.this.finish();
                RenrenAuthorizeWebviewerActivity.this.finish();
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
            	rdl.onPageFinished(url);
            	progress.hide();
            }
        };
        
        // An exception here is only logged, leaving the page without these callbacks.
        try {
        	webView.setWebViewClient(webviewclient);
        } catch (Exception ex) {

            Logger.e(ex);
        }
    }
    
    /**
     * 点击授权的监听器
     */
    final RenrenAuthListener listener = new RenrenAuthListener() {
        
        // Assigned at construction, so it already exists when setupWebview passes it to the
        // listener factory. Cancelling login closes the screen, while cancelling authorization
        // only logs.
        @Override
        public void onCancelLogin() {
        	Logger.d("renren onCancellogin");
        	try{
        		RenrenAuthorizeWebviewerActivity.this.finish();
        	}
        	catch(Exception e){
        		Logger.d(e.getMessage());
        	}
        
        }

        @Override
        public void onCancelAuth(Bundle values) {
        	Logger.d("renren onCancelAuth");
        }

        @Override
        public void onComplete(Bundle values) {
        	// Only access_token is read from values; the session exchange happens in
        	// authorizationSuccess.
        	Logger.d("onComplete");
        	String accessToken = values.getString("access_token");
        	authorizationSuccess(accessToken);
        }
        
        @Override
        public void onRenrenAuthError(final RenrenAuthError renrenAuthError) {
        	// 授权失败
        	
        	handler.post(new Runnable() {

				@Override
				public void run() {
					// Runs on the handler's thread, and sendMessage then queues a second message,
					// so the failure toast appears after two main-thread hops.
					Logger.d("renren onRenrenAuthError");
					sendMessage(renrenAuthError.getMessage(), AUTHORIZATION_FAILED);
				}
				
			});
        }
    };
    
    /**
     * The exchange runs on a new thread; success sends the RenrenHelper itself, and any exception
     * sends its message text as a failure.
     */
    private void authorizationSuccess(final String accessToken){
    	new Thread(new Runnable(){
			public void run() {
				RenrenHelper renrenHelper = new RenrenHelper(RenrenAuthorizeWebviewerActivity.this , "");
				try {
					renrenHelper.exchangeSessionKey(accessToken);
					sendMessage(renrenHelper, AUTHORIZATION_SUCCESS);
				} catch (Exception e) {
					sendMessage(e.getMessage(), AUTHORIZATION_FAILED);
				} 
			}
		}).start();
    
    }
    
    private void sendMessage(Object obj, int what)
	{
		// obtainMessage binds the message to handler, so sendToTarget delivers it on the main
		// thread whichever thread calls this.
		Message msg = handler.obtainMessage(what);
		msg.obj = obj;
		msg.sendToTarget();

	}
    
    private void setupView()
    {
    	textViewTitle = (TextView) findViewById(R.id.textViewTitle);
    	
    	// Created without being shown; the WebViewClient callbacks show and hide it.
    	progress = new ProgressDialog(this);
    	progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	progress.setMessage("Loading...");
    	// 设置标题
    	if(ThemeHelper.getUserLanguage() == Enums.Language.CN){
    		textViewTitle.setText(R.string.share_bind_renren);
    	}else{
    		textViewTitle.setText(R.string.share_bind_renren_en);
    	}
			ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);			
        	ibtnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					finish();					  
				}
			});
    }
    
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
    	// Dismissing here keeps a dialog that is still shown from outliving the activity window.
    	if (progress != null) 
    	{
			progress.dismiss();
		}
    }



}
