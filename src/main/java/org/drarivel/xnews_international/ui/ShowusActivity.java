/*
 * Shows an about page from a bundled HTML asset, in Chinese or English by the user's language,
 * with a home button that closes the screen. JavaScript is enabled and this activity is exposed to
 * the page under the name showus. Through it the page can call onFeedBack, which opens an email
 * composer.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 关于我们Activity
 */
public class ShowusActivity extends Activity {
	private ImageButton ibtnHome;
	private TextView textViewTitle;
	private WebView webViewShowus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showus);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		
		setupViews();
	}
	
	private void setupViews() {
		webViewShowus = (WebView) this.findViewById(R.id.webViewShowus);
		textViewTitle = (TextView) this.findViewById(R.id.textViewTitle);
				
       	webViewShowus.getSettings().setJavaScriptEnabled(true);
    	// Page scripts reach this object as window.showus; on API 17 and later only methods
    	// annotated JavascriptInterface, here onFeedBack, can be called from them.
    	webViewShowus.addJavascriptInterface(this, "showus");
    	// 语言
        if(ThemeHelper.getUserLanguage() == Enums.Language.CN) {
        	webViewShowus.loadUrl("file:///android_asset/showabout.html");
        	textViewTitle.setText(getResources().getString(R.string.service_title));
        } else {
        	webViewShowus.loadUrl("file:///android_asset/showaboutEn.html");
        	textViewTitle.setText(getResources().getString(R.string.service_title_en));
        }
        ibtnHome = (ImageButton)findViewById(R.id.ibtnHome);
    	ibtnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowusActivity.this.finish();
			}
     	});
        
	}

	/**
	 * Runs when the page script calls it. ACTION_SENDTO with a mailto URI limits the choice to
	 * email apps; a default recipient is set in EXTRA_EMAIL, and the subject and body start empty.
	 */
	@android.webkit.JavascriptInterface
	public void onFeedBack() {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:contact@newsdesk.example"));
		//设置邮件默认地址
	    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@mailhost.example" }); 
	    //设置邮件默认标题 
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
	    //设置要默认发送的内容  
	    emailIntent.putExtra(Intent.EXTRA_TEXT, ""); 
		startActivity(emailIntent); 
	}
	
}
