/*
 * Lets the user edit and post a status, optionally with a picture, through the weibo SDK. onCreate
 * reads the token, secret, picture path and default text from the launching intent and sets the
 * token and secret as the SDK singleton's access token. It also fills the editor with the content
 * plus a share-from suffix, and a text watcher disables Send past 140 characters. Send shows a
 * progress dialog and starts a sender thread, which posts to statuses/upload.json when a picture
 * path is given and to statuses/update.json otherwise. Results come back through the
 * RequestListener callbacks, which toast the outcome and close the dialog, and on success also
 * finish the screen.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weibo.net.AccessToken;
import com.weibo.net.AsyncWeiboRunner;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.io.IOException;
import java.net.MalformedURLException;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.utils.MessageHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 新浪微博分享页.
 */
public class SinaShareActivity extends Activity implements View.OnClickListener, AsyncWeiboRunner.RequestListener {
	/**
	 * Intent extra keys a caller sets when starting this screen; getStringExtra returns null for
	 * any key that was not supplied.
	 */
	public final static String EXTRA_ACCESS_TOKEN = "com.weibo.android.accesstoken";
    public final static String EXTRA_TOKEN_SECRET = "com.weibo.android.token.secret";
    public final static String EXTRA_PIC_URI = "com.weibo.android.pic.uri";
    public final static String EXTRA_WEIBO_CONTENT = "com.weibo.android.content";
    
    /**
     * Compared against the editor's String length, so each UTF-16 char counts as one toward the
     * limit.
     */
    public static final int WEIBO_MAX_LENGTH = 140;
	
    private String mPicPath = "";
    private String mContent = "";
    private String mAccessToken = "";
    private String mTokenSecret = "";
    private Button mSend;
    private TextView weibo_typer;
    private EditText mEdit;
    private ProgressDialog dialog = null;
    
    private String messageLoading = "";
    private String messageSinaWeibo = "";
    private String messageShareSucceed = "";
    private String messageShareFailed = "";
    private String messageClose = "";
    private String messageShare = "";
    private String messageFrom = "";
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_mblog_view);
        XinhuaInternationalApplication.getInstance().addActivity(this);
        
        // Runs before the views are set up below, because the close, send and site labels read the
        // fields it fills.
        setLocalization();
        
        Intent intent = getIntent();
        mPicPath = intent.getStringExtra(EXTRA_PIC_URI);
        mContent = intent.getStringExtra(EXTRA_WEIBO_CONTENT);
        mAccessToken = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
        mTokenSecret = intent.getStringExtra(EXTRA_TOKEN_SECRET);
        
        // Stored on the shared Weibo singleton, so onClick and the sender thread read the token
        // back from there, not from these fields.
        AccessToken accessToken = new AccessToken(mAccessToken, mTokenSecret);
        Weibo weibo = Weibo.getInstance();
        weibo.setAccessToken(accessToken);
        
        Button close = (Button)findViewById(R.id.btnClose);
        close.setOnClickListener(this);
        close.setText(messageClose);
        
        mSend = (Button) findViewById(R.id.btnSend);
        mSend.setOnClickListener(this);
        mSend.setText(messageShare);
        
        weibo_typer = (TextView)findViewById(R.id.weibo_type);
        weibo_typer.setText(messageSinaWeibo);
        
        mEdit = (EditText) findViewById(R.id.etEdit);
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int rest = 0;
                String mText = mEdit.getText().toString();
                int len = mText.length();

                // 超过字数上限时禁用发送按钮
                if (len <= WEIBO_MAX_LENGTH)
                {
                    // Example: at 141 characters Send is disabled, and deleting one back to 140
                    // enables it again; the isEnabled checks skip setEnabled calls when the state
                    // would not change.
                    rest = WEIBO_MAX_LENGTH - len;
                    
                    if (!mSend.isEnabled())
                        mSend.setEnabled(true);
                }
                else
                {
                    rest = len - WEIBO_MAX_LENGTH;
                    
                    if (mSend.isEnabled())
                        mSend.setEnabled(false);
                }
            }
        });
            
        // 设置默认新闻内容
        mEdit.setText(mContent + messageFrom);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            finish();
        } else if (id == R.id.btnSend) {
            Weibo weibo = Weibo.getInstance();
            // TextUtils.isEmpty treats a null and an empty token alike; either case only shows a
            // login prompt and sends nothing.
            if(TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
                Toast.makeText(this, "请登录",Toast.LENGTH_LONG).show();
            } else {
                showLoadingDialog();
                // The edited text, not the original extra, is what gets posted.
                mContent = mEdit.getText().toString();
                // The request is built on a separate thread. The SDK app key is passed as source,
                // and the empty lon and lat strings keep location out of the request.
                new sender(weibo, Weibo.getAppKey(), mPicPath, mContent, "", "").start();
            }
        } 
    }
    
    /**
     * Worker thread holding the post arguments. It picks the endpoint by whether file is empty,
     * and exceptions thrown while issuing the request are only printed, without reaching the
     * listener callbacks.
     */
    class sender extends Thread {
    	private Weibo weibo;
    	private String source;
    	private String file;
    	private String status;
    	private String lon;
    	private String lat;
    	
    	public sender(Weibo weibo, String source, String file, String status, String lon, String lat) {
    		this.weibo = weibo;
            this.source = source;
            this.file = file;
            this.status = status;
            this.lon = lon;
            this.lat = lat;
    	}
    	
    	@Override
    	public void run() {
    		if (!TextUtils.isEmpty(file))
            {
                try
                {
                	upload(weibo, source, file, status, "" ,"");
                }
                catch (WeiboException WE)
                {
                	WE.printStackTrace();
                }
                
            }
            else 
            {
               
                try
                {
                	update(weibo, source, status, "", "");
                }
                catch (MalformedURLException MURLE)
                {
                	MURLE.printStackTrace();
                }
                catch (IOException IOE)
                {
                	IOE.printStackTrace();
                }
                catch (WeiboException WE)
                {
                	WE.printStackTrace();
                }
            }
    	}
    }

    /**
     * Adds source, pic set to the file path, and status, plus lon and lat only when non-empty,
     * then issues a POST through AsyncWeiboRunner with this activity as listener. The returned
     * string is empty; the outcome arrives through onComplete, onIOException or onError.
     */
    private String upload(Weibo weibo,String source, String file, String status, String lon, String lat) throws WeiboException {
        WeiboParameters bundle = new WeiboParameters();
        bundle.add("source", source);
        bundle.add("pic", file);
        bundle.add("status", status);
        
        if (!TextUtils.isEmpty(lon))
        {
            bundle.add("lon", lon);
        }
        if (!TextUtils.isEmpty(lat))
        {
            bundle.add("lat", lat);
        }
        String rlt = "";
        String url = Weibo.SERVER + "statuses/upload.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        weiboRunner.request(this, url, bundle, "POST", this);
        return rlt;
    }

    /**
     * 
     * @param weibo
     *            new Weibo
     * @param source
     *            appkey
     * @param status
     *            send content
     * @param lon
     * @param lat
     * @throws MalformedURLException
     * @throws IOException
     * @throws WeiboException
     */
    private String update(Weibo weibo, String source, String status, String lon, String lat) throws MalformedURLException, IOException, WeiboException {
        // Same as upload but without the pic parameter, posting to statuses/update.json.
        WeiboParameters bundle = new WeiboParameters();
        bundle.add("source", source);
        bundle.add("status", status);
        if (!TextUtils.isEmpty(lon))
        {
            bundle.add("lon", lon);
        }
        if (!TextUtils.isEmpty(lat))
        {
            bundle.add("lat", lat);
        }
        String rlt = "";
        String url = Weibo.SERVER + "statuses/update.json";
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
        weiboRunner.request(this, url, bundle, "POST", this);
        return rlt;
    }

    @Override
    public void onComplete(String response) {
        // The request is issued from the sender thread, so the callbacks may run off the UI
        // thread; the toast is therefore posted to the UI thread.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Toast.makeText(SinaShareActivity.this, messageShareSucceed, Toast.LENGTH_LONG)
                        .show();
            }});
        
        // Only success finishes the screen; the failure callbacks leave it open with the edited
        // text so the user can press Send again.
        closeLoadingDialog();
        finish();
    }

    @Override
    public void onIOException(final IOException e) {
    	runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: an exception whose message is timeout shows the localized failure text
                // followed by :timeout.
                Toast.makeText(SinaShareActivity.this, String.format(messageShareFailed + ":%s", e.getMessage()), Toast.LENGTH_LONG).show();
            }});
    	closeLoadingDialog();
    }

    @Override
    public void onError(final WeiboException e) {
    	runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SinaShareActivity.this, String.format(messageShareFailed + ":%s", e.getMessage()), Toast.LENGTH_LONG).show();
            }});
    	closeLoadingDialog();
    }
    
    private void showLoadingDialog() {
    	// Indeterminate dialog with an empty title, kept in the dialog field so the callbacks can
    	// dismiss it.
    	dialog = ProgressDialog.show(this, "", messageLoading, true);
    }
    
	private void closeLoadingDialog() {
        // Null until Send is first pressed, so this check skips dismissing when no dialog has been
        // shown.
        if (dialog != null) {
        	dialog.dismiss();
        }
    }
	
	private void setLocalization() {
		// 语言
        if(ThemeHelper.getUserLanguage() == Enums.Language.CN) {
        	messageLoading = getResources().getString(R.string.xinhua_waiting);
	    	messageSinaWeibo = getResources().getString(R.string.share_sina_weibo);
	    	messageShareSucceed = getResources().getString(R.string.share_succeed);
	    	messageShareFailed = getResources().getString(R.string.share_failed);
	    	messageClose = getResources().getString(R.string.share_close);
	    	messageShare = getResources().getString(R.string.share_share);
	    	messageFrom = MessageHelper.getInstance().SHARE_FROM;
        } else {
        	messageLoading = getResources().getString(R.string.xinhua_waiting_en);
	    	messageSinaWeibo = getResources().getString(R.string.share_sina_weibo_en);
	    	messageShareSucceed = getResources().getString(R.string.share_succeed_en);
	    	messageShareFailed = getResources().getString(R.string.share_failed_en);
	    	messageClose = getResources().getString(R.string.share_close_en);
	    	messageShare = getResources().getString(R.string.share_share_en);
	    	messageFrom = MessageHelper.getInstance().SHARE_FROM;
        }
	}
}
