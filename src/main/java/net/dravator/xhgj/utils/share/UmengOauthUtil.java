/*
 * Logs a user in through a social platform using the Umeng SDK and hands the profile fields to a
 * listener. doOauth authorizes QQ and WeChat first and then calls getInfo; other platforms go
 * straight to getInfo. getInfo maps each platform's own key names to an id, name, gender and photo
 * URL and passes them on. The listener is read only when the result arrives, so
 * setOnCompleteListener must be called before then.
 */
package net.dravator.xhgj.utils.share;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengOauthUtil {
	
	private Activity mContext;
	OnOauthCompleteListener listener;
	
	public UmengOauthUtil(Activity context){
		this.mContext = context;
	}
	
	/**
	 * 授权
	 * @param umShareAPI
	 * @param platform
	 */
	public void doOauth(UMShareAPI umShareAPI,final SHARE_MEDIA platform){
		// Only QQ and WeChat get an explicit authorization step; a profile fetch follows on
		// success, while an error or cancel ends the flow with a message.
		if(platform==SHARE_MEDIA.QQ  || platform==SHARE_MEDIA.WEIXIN){
			umShareAPI.doOauthVerify(mContext, platform, new UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {

				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
					getInfo(umShareAPI,platform);
				}

				@Override
				public void onError(SHARE_MEDIA media, int i,Throwable throwable) {
					Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel(SHARE_MEDIA media, int i) {
					HToast.showShort("授权取消");
				}
			});
		}
		else{
			getInfo(umShareAPI,platform);
		}
	}
	
	public void getInfo(UMShareAPI umShareAPI,SHARE_MEDIA share_media){
		umShareAPI.getPlatformInfo(mContext, share_media, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				// Null data ends the flow without calling the listener.
				if (data == null){
					HToast.showShort("获取用户信息失败");
					return;
				}
				// Weibo returns the user id under "id", while WeChat and QQ use "openid"; for any
				// other platform the listener is not called.
				if (platform==SHARE_MEDIA.SINA) {
					String openid = data.get("id");
					String name = data.get("screen_name");
					String gender = data.get("gender");
					String image = data.get("profile_image_url");
					if (listener != null)
						listener.onComplete(openid,  name, gender, image);
				}
				else if (platform==SHARE_MEDIA.WEIXIN) {
					String openid = data.get("openid");
					String name = data.get("screen_name");
					String gender = data.get("gender");
					String image = data.get("profile_image_url");
					if (listener != null)
						listener.onComplete(openid,  name, gender, image);
				}
				else if (platform==SHARE_MEDIA.QQ) {
					String openid = data.get("openid");
					String name = data.get("screen_name");
					String gender = data.get("gender");
					String image = data.get("profile_image_url");
					if (listener != null)
						listener.onComplete(openid,  name, gender, image);
				}
			}

			@Override
			public void onError(SHARE_MEDIA media, int i,Throwable throwable) {
				HToast.showShort("获取用户信息失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA media, int i) {
				HToast.showShort("获取用户信息取消");
			}
		}); 
	}
	
	public void setOnCompleteListener(OnOauthCompleteListener l){
		listener = l;
	}

	public interface OnOauthCompleteListener{
		/**
		 * Values are passed as read from the SDK map, so any key the platform did not return
		 * arrives as null.
		 */
		void onComplete(String lastLoginId, String lastLoginName, String lastLoginSex, String photourl);
	}
}
