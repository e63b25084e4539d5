/*
 * Lets the user see and switch, for each of four share sites, whether an account is stored.
 * onCreate inflates the layout and sends every row and button to the single onClick handler. It
 * then picks Chinese or English strings, and setBinding labels each site's button by whether
 * AccountLogic returns an account for it. A click on a bound site deletes its account. A click on
 * an unbound site starts that site's authorization, unless the network status is Disable. Labels
 * are refreshed right after each click, and again in onActivityResult when an authorization screen
 * started for a result returns.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Account;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.logic.AccountLogic;
import org.drarivel.xnews_international.utils.MessageHelper;
import org.drarivel.xnews_international.utils.RenrenHelper;
import org.drarivel.xnews_international.utils.TencentWeiboHelper;
import org.drarivel.xnews_international.utils.ThemeHelper;

public class ShareBindActivity extends Activity implements View.OnClickListener {
	private Button btnBindSina_bind;
	private Button btnBindTencent_bind;
	private Button btnBindKaixin;
	private Button btnBindRenren;
	
	private ImageButton ibtnHome_ShareB;
	
	private LinearLayout linearLayoutSina;
	private LinearLayout linearLayoutTencent;
	private LinearLayout linearLayoutKaixin;
	private LinearLayout linearLayoutRenren;
	
	private TextView textViewSina;
	private TextView textViewTencent;
	private TextView textViewKaixin;
	private TextView textViewRenren;
	private TextView textViewTitle;
	
	/**
	 * Button labels and toast texts, filled by setLocalization; setBinding reads them, so both
	 * must hold their final values before the first setBinding call.
	 */
	private String messageBinding = "";
	private String messageUnbound = "";
	private String messageCancel = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_bind_form);
		XinhuaInternationalApplication.getInstance().addActivity(this);
		
		setupViews();
        // Must run before initialize(), because setBinding labels the buttons from the message
        // fields this fills; in the other order the buttons would show empty text.
        setLocalization();
		initialize();
	}
	
	private void setupViews() {
		btnBindSina_bind = (Button) this.findViewById(R.id.btnBindSina_bind);
		btnBindTencent_bind = (Button) this.findViewById(R.id.btnBindTencent_bind);
		btnBindKaixin = (Button) this.findViewById(R.id.btnBindKaixin);
		btnBindRenren = (Button) this.findViewById(R.id.btnBindRenren);
		ibtnHome_ShareB = (ImageButton) this.findViewById(R.id.ibtnHome_ShareB);
		linearLayoutSina = (LinearLayout) this.findViewById(R.id.linearLayoutSina);
	    linearLayoutTencent = (LinearLayout) this.findViewById(R.id.linearLayoutTencent);
	    linearLayoutKaixin = (LinearLayout) this.findViewById(R.id.linearLayoutKaixin);
	    linearLayoutRenren = (LinearLayout) this.findViewById(R.id.linearLayoutRenren);
		textViewSina = (TextView) this.findViewById(R.id.textViewSina);
		textViewTencent = (TextView) this.findViewById(R.id.textViewTencent);
		textViewKaixin = (TextView) this.findViewById(R.id.textViewKaixin);
		textViewRenren = (TextView) this.findViewById(R.id.textViewRenren);
		textViewTitle = (TextView) this.findViewById(R.id.textViewTitle);
		
		// A site's row and its button map to the same case in onClick, so tapping either one
		// toggles that site.
		linearLayoutSina.setOnClickListener(this);
		btnBindSina_bind.setOnClickListener(this);
	    linearLayoutTencent.setOnClickListener(this);
	    btnBindTencent_bind.setOnClickListener(this);
	    linearLayoutKaixin.setOnClickListener(this);
	    btnBindKaixin.setOnClickListener(this);
	    linearLayoutRenren.setOnClickListener(this);
	    btnBindRenren.setOnClickListener(this);
		ibtnHome_ShareB.setOnClickListener(this);
	}
	
	private void initialize() {
	    setBinding();
	}
	
    private void setLocalization() {
    	// The Chinese strings are loaded first as defaults and are overwritten below for any
    	// language other than CN.
    	messageBinding = getResources().getString(R.string.share_bind_ok);
    	messageUnbound = getResources().getString(R.string.share_bind_no);
    	messageCancel = getResources().getString(R.string.share_bind_cancel);
    	// 语言
        if(ThemeHelper.getUserLanguage() != Enums.Language.CN) {
    		textViewSina.setText(R.string.share_bind_sina_weibo_en);
        	textViewTencent.setText(R.string.share_bind_tencent_weibo_en);
        	textViewKaixin.setText(R.string.share_bind_kaixin_en);
        	textViewRenren.setText(R.string.share_bind_renren_en);
    		textViewTitle.setText(R.string.share_bind_title_en);
    		
    		messageBinding = getResources().getString(R.string.share_bind_ok_en);
        	messageUnbound = getResources().getString(R.string.share_bind_no_en);
        	messageCancel = getResources().getString(R.string.share_bind_cancel_en);
        }
    }
    
    private void setBinding() {
    	// A null from get means no account is stored for that site; the same null check is
    	// repeated for the four sites in a fixed order, reusing one account variable.
    	AccountLogic logic = new AccountLogic(this);
		Account account = null;
		// sina
		account = logic.get(Enums.ShareSiteName.SinaWeibo);
		if(account == null) {
			btnBindSina_bind.setText(messageUnbound);
		} else {
			btnBindSina_bind.setText(messageBinding);
		}
		// tencent
		account = logic.get(Enums.ShareSiteName.TencentWeibo);
		if(account == null) {
			btnBindTencent_bind.setText(messageUnbound);
		} else {
			btnBindTencent_bind.setText(messageBinding);
		}
		// kaixin
		account = logic.get(Enums.ShareSiteName.Kaixin);
		if(account == null) {
			btnBindKaixin.setText(messageUnbound);
		} else {
			btnBindKaixin.setText(messageBinding);
		}
		// renren
		account = logic.get(Enums.ShareSiteName.Renren);
		if(account == null) {
			btnBindRenren.setText(messageUnbound);
		} else {
			btnBindRenren.setText(messageBinding);
		}
    }

	@Override
	public void onClick(View v) {
		Account account = null;
		AccountLogic logic = new AccountLogic(this);
		
		// Each site case is a toggle: an existing account is deleted and the cancel toast shown,
		// otherwise authorization is attempted.
		switch(v.getId()) {
    	case R.id.ibtnHome_ShareB:
    		finish();
    		break;
    	case R.id.linearLayoutSina:
    	case R.id.btnBindSina_bind:
    		account = logic.get(Enums.ShareSiteName.SinaWeibo);
    		if(account != null) {
    			logic.delete(Enums.ShareSiteName.SinaWeibo);
    			Toast.makeText(this, messageCancel, Toast.LENGTH_SHORT).show();
    		} else {
    			// Authorization needs the network, so with status Disable only the error toast is
    			// shown and no screen or helper is started.
    			if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable) {
    				Toast.makeText(this, MessageHelper.getInstance().MESSAGE_NETWORK_ERROR, Toast.LENGTH_SHORT).show();
    			} else {
    				// Opens the authorization screen with empty title, content and image and
    				// isGotoAuth set; request code 1 is matched in onActivityResult so the labels
    				// refresh when that screen closes.
    				Intent intent = new Intent(this, SinaAuthorizeWebViewerActivity.class);
					intent.putExtra("title", "");
					intent.putExtra("content", "");
					intent.putExtra("image", "");
					intent.putExtra("isGotoAuth", true);
					startActivityForResult(intent, 1);
    			}
    		}
    		// Relabels at once, which shows a deletion immediately; an account stored later by the
    		// authorization screen is picked up through onActivityResult.
    		setBinding();
    		break;
    	case R.id.linearLayoutTencent:
    	case R.id.btnBindTencent_bind:
    		account = logic.get(Enums.ShareSiteName.TencentWeibo);
    		if(account != null) {
    			logic.delete(Enums.ShareSiteName.TencentWeibo);
    			Toast.makeText(this, messageCancel, Toast.LENGTH_SHORT).show();
    		} else {
    			if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable) {
    				Toast.makeText(this, MessageHelper.getInstance().MESSAGE_NETWORK_ERROR, Toast.LENGTH_SHORT).show();
    			} else {
    				// Unlike the Sina and Kaixin branches, no screen is started for a result here;
    				// authorization is left to the helper's authorize call, with null as its
    				// second argument.
    				TencentWeiboHelper helper = new TencentWeiboHelper(this, null);
	    			helper.authorize();
    			}
    		}
    		setBinding();
			break;
    	case R.id.linearLayoutKaixin:
    	case R.id.btnBindKaixin:
    		account = logic.get(Enums.ShareSiteName.Kaixin);
    		if(account != null) {
    			logic.delete(Enums.ShareSiteName.Kaixin);
    			Toast.makeText(this, messageCancel, Toast.LENGTH_SHORT).show();
    		} else {
    			if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable) {
    				Toast.makeText(this, MessageHelper.getInstance().MESSAGE_NETWORK_ERROR, Toast.LENGTH_SHORT).show();
    			} else {
    				Intent intent = new Intent(this, KaixinAuthorizeWebViewerActivity.class);
					intent.putExtra("content", "");
					intent.putExtra("isGotoAuth", true);
					// Request code 3 routes the return of this screen to the relabel in
					// onActivityResult.
					startActivityForResult(intent, 3);
    			}
    		}
    		setBinding();
    		break;
    	case R.id.linearLayoutRenren:
    	case R.id.btnBindRenren:
    		account = logic.get(Enums.ShareSiteName.Renren);
    		if(account != null) {
    			logic.delete(Enums.ShareSiteName.Renren);
    			Toast.makeText(this, messageCancel, Toast.LENGTH_SHORT).show();
    		} else {
    			if(XinhuaInternationalApplication.getNetStatus() == Enums.NetStatus.Disable) {
    				Toast.makeText(this, MessageHelper.getInstance().MESSAGE_NETWORK_ERROR, Toast.LENGTH_SHORT).show();
    			} else {
    				RenrenHelper helper = new RenrenHelper(this, null);
	    			helper.authorize();
    			}
    		}
    		setBinding();
    		break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 to 4 all do the same thing: they relabel the buttons from the stored accounts.
		// resultCode and data are not read, so a cancelled authorization still refreshes and
		// leaves the labels as they were. Of these codes, this class itself starts only 1 and 3.
		switch (requestCode)
        {
        case 1:
        	setBinding();
            break;
        case 2:
        	setBinding();
            break;
        case 3:
        	setBinding();
            break;
        case 4:
        	setBinding();
        	break;
        default:
            break;
        }
	}
}
