/*
 * Shows and toggles whether a Sina account is bound, with the state kept as the boolean "BindSina"
 * in SharedPreferencesBase. onCreate reads the stored flag and renders it through initBinding. A
 * tap on the state icon clears the flag when bound. When unbound, the tap starts an OAuth flow
 * through UmengOauthUtil, whose completion callback sets the flag to bound or reports failure.
 * Every state change goes through initBinding, so the stored flag, the isSinaB field and the views
 * stay in step.
 */
package net.dravator.xhgj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.utils.share.UmengOauthUtil;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

public class BindingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBindingState;
    private TextView tvBindingState, tvBindingTitle;
    private boolean isSinaB = false;
    private String type = "";
    private UMShareAPI mShareAPI;
    private SharedPreferencesBase shareBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initView run, so the base class can find
        // this layout's views.
        setContentView(R.layout.activity_binding);
        super.onCreate(savedInstanceState);
        super.initView();
        String sTitle = this.getResources().getString(R.string.binding_title);
        showLeftButton(sTitle, R.xml.white_back_click);
        shareBase = SharedPreferencesBase.getInstance(this);
        // The stored flag only decides the first rendering; initBinding below writes the same
        // value back.
        isSinaB = shareBase.getBooleanParams("BindSina");
        initWidget();
        initData();
        // Must follow initWidget, because initBinding touches the three views it looks up.
        initBinding(isSinaB);
    }

    private void initWidget() {
        tvBindingState = (TextView) findViewById(R.id.tvBindingState);
        ivBindingState = (ImageView) findViewById(R.id.ivBindingState);
        tvBindingTitle = (TextView) findViewById(R.id.tvBindingTitle);
        ivBindingState.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap cancels the binding when already bound, otherwise it starts a new
            // authorization.
            case R.id.ivBindingState:
                // isSinaB mirrors the last value passed to initBinding, so it matches what the
                // icon currently shows.
                if (isSinaB) {
                    initBinding(false);
                } else {
                    doOauthVerify(SHARE_MEDIA.SINA);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据不同的平台进行第三方授权
     *
     * @param platform 授权平台
     */
    public void doOauthVerify(final SHARE_MEDIA platform) {

        mShareAPI = UMShareAPI.get(this);
        UmengOauthUtil umeng = new UmengOauthUtil(this);
        umeng.doOauth(mShareAPI, platform);
        umeng.setOnCompleteListener(new UmengOauthUtil.OnOauthCompleteListener() {

            @Override
            public void onComplete(String publickey, String nick_name, String sex, String imagepath) {
                // An empty public key or nickname counts as a failed authorization, and the screen
                // is reset to unbound.
                if (TextUtils.isEmpty(publickey) || TextUtils.isEmpty(nick_name)) {
                    initBinding(false);
                    ToastView.showToast("授权失败");
                } else {
                    // onClick only passes SINA, so from that path type becomes "wb".
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        type = "wx";
                    } else if (platform == SHARE_MEDIA.SINA) {
                        type = "wb";
                    } else if (platform == SHARE_MEDIA.QQ) {
                        type = "qq";
                    }

                    if (sex.equals("男")) {
                    } else if (sex.equals("女")) {
                    }
                    // Any successful platform sets the same BindSina flag to true.
                    initBinding(true);
                }
            }
        });
    }

    private void initBinding(boolean isBinding) {
        // Saves first and then renders. Bound shows the cancel drawable and text, with a darker
        // title (#323333) than the state text (#7c7e7f). Unbound swaps the two colours.
        shareBase.saveParams("BindSina", isBinding);
        isSinaB = isBinding;
        if (isBinding) {
            ivBindingState.setBackgroundResource(R.drawable.binding_cancel);
            tvBindingState.setText(this.getResources().getString(R.string.cancel));
            tvBindingState.setTextColor(Color.parseColor("#7c7e7f"));
            tvBindingTitle.setTextColor(Color.parseColor("#323333"));
        } else {
            ivBindingState.setBackgroundResource(R.drawable.binding_add);
            tvBindingState.setText(this.getResources().getString(R.string.binding));
            tvBindingState.setTextColor(Color.parseColor("#323333"));
            tvBindingTitle.setTextColor(Color.parseColor("#7c7e7f"));
        }
    }

}
