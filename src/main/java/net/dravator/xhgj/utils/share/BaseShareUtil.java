/*
 * Wraps the Umeng social SDK to post a titled web link, or an image alone, to one platform and to
 * report the result with toasts. A caller builds it with a context, and optionally a callback that
 * supplies a download link and hears of successes. The caller then calls shareCustom and forwards
 * its host's onActivityResult so the SDK can finish the share. setShareContent builds the text and
 * media, and a fresh CustomShareListener handles each share's outcome. The callback lives in a
 * static field, so all instances share it.
 */
package net.dravator.xhgj.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;

import net.dravator.xfg.videolibs.R;

public class BaseShareUtil {
	private Context mContext;
	private static SHARE_MEDIA displaylist[];
	/**
	 * Static: the two-argument constructor replaces it for every instance, while the one-argument
	 * constructor leaves whatever callback was set before.
	 */
	private static IShareCallBack mCallBack;
	/**
	 * When false, onResult shows no success toast except for a WeChat favourite, but the callback
	 * is still told of the success.
	 */
	private boolean isShowSuccessToas=true;

	
	public BaseShareUtil(Context context){
		mContext = context;
	}
	
	public BaseShareUtil(Context context, IShareCallBack mCallBack) {
		mContext = context;
		this.mCallBack = mCallBack;
	}
	
	public void setIsShowSuccessToast(boolean flag){
		isShowSuccessToas=flag;
	}
	
	public interface IShareCallBack{
		String getDownloadUrl();
		void shareSuccess(SHARE_MEDIA platform);
	}
	


	/**
	 * Call this from the host Activity's onActivityResult so the SDK receives the result from the
	 * platform app; it does nothing when the context is null.
	 */
	public void  onActivityResult(int requestCode, int resultCode, Intent data){
		if(mContext != null)
			UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
	}
	

	public void shareDefault(String title,String content,String targetUrl,String images,SHARE_MEDIA ... media){
		// A null or empty varargs list falls back to six default platforms; otherwise the caller's
		// array is stored as given.
		if(media == null || media.length == 0){
			displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
					SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS };
		}else{
			displaylist = media;
		}
	}

	/**
	 * 自定义分享界面(自定义title，content)
	 * @param title 分享标题
	 * @param content 分享内容
	 * @param targetUrl url 
	 * @param images
	 * @param displaylist
	 */
	public void shareCustom(String title,String content,String targetUrl,String images,SHARE_MEDIA displaylist){
		// A null platform shares nothing and reports nothing.
		if(displaylist!=null)
			setShareContent(title,content,targetUrl,images,displaylist);
	}
	
	/**
	 * 分享到平台
	 * @param title
	 * @param content
	 * @param targetUrl
	 * @param images
	 * @param platform
	 */
	private void setShareContent(String title,String content,String targetUrl,String images,SHARE_MEDIA platform){
		String psPost = "";
		String appName = mContext.getResources().getString(R.string.app_name);
		String urldownload = "";
		// The text is chosen here: a non-empty content always wins, and otherwise a string
		// resource is formatted with the app name and, when the callback returns a download URL,
		// that URL.
		if(mCallBack!=null)
			urldownload = mCallBack.getDownloadUrl();
		if(TextUtils.isEmpty(urldownload)){
			if(!TextUtils.isEmpty(content)){
				psPost = content;
			}else{
				// The first format argument is empty here and the app name is second, unlike the
				// download branch, which passes the app name then the URL.
				psPost = String.format(
						mContext.getResources().getString(org.drarivel.xnews_international.R.string.share_content), "", appName);
			}
		}else{
			String strContent = mContext.getResources().getString(org.drarivel.xnews_international.R.string.share_content_with_download);
			if(!TextUtils.isEmpty(content)){
				psPost = content;
			}else{
				psPost = String.format(
						strContent, appName, urldownload);
			}
		}
			UMImage img = null;
			// A missing image, or one whose path contains news_default, uses the bundled default
			// drawable, so a thumbnail is always present.
			if(!TextUtils.isEmpty(images)&&images.indexOf("news_default")<=-1){
				img = new UMImage(mContext, images);
			}else{
				img = new UMImage(mContext, org.drarivel.xnews_international.R.drawable.iv_share_default);
			}
			UMWeb web = null;
			// With a target URL the share is a web card with title, text and thumbnail; without
			// one the image is sent with the text.
			if(!TextUtils.isEmpty(targetUrl)){
				web = new UMWeb(targetUrl);
				web.setTitle(title);//标题
				web.setDescription(psPost);//描述
				web.setThumb(img);
			}
			// The cast requires mContext to be an Activity, and each share gets its own listener.
			if(web!=null)
		      new ShareAction((Activity) mContext).setPlatform(platform)
				.withSubject(title).withText(psPost).withMedia(web)
				.setCallback(new CustomShareListener(mContext)).share();
			else
		      new ShareAction((Activity) mContext).setPlatform(platform)
				.withSubject(title).withText(psPost).withMedia(img)
				.setCallback(new CustomShareListener(mContext)).share();
	}
	
	/**
	 * 判断是否安装客户端
	 * @param context
	 * @param media
	 */
	public boolean isAppInstall(Activity context,SHARE_MEDIA media){
		return UMShareAPI.get(context).isInstall(context,media);
	}

	
	
	private class CustomShareListener implements UMShareListener {

		
		/**
		 * Held weakly so a pending share does not keep the context alive.
		 */
		private WeakReference<Context> mActivity;
		private CustomShareListener(Context activity) {
			mActivity = new WeakReference(activity);
		}
		@Override
		public void onStart(SHARE_MEDIA platform) {
			
		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// WeChat favourites are matched by enum name and always toast, whatever
			// isShowSuccessToas is.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				// Platforms in this list get no success toast; WeChat, Moments and Weibo get named
				// messages, and the others show the enum name.
				if(isShowSuccessToas&&platform != SHARE_MEDIA.MORE
						&& platform != SHARE_MEDIA.SMS 
						&& platform != SHARE_MEDIA.EMAIL
						&& platform != SHARE_MEDIA.FLICKR
						&& platform != SHARE_MEDIA.FOURSQUARE
						&& platform != SHARE_MEDIA.TUMBLR
						&& platform != SHARE_MEDIA.POCKET
						&& platform != SHARE_MEDIA.PINTEREST
						&& platform != SHARE_MEDIA.INSTAGRAM
						&& platform != SHARE_MEDIA.GOOGLEPLUS
						&& platform != SHARE_MEDIA.YNOTE
						&& platform != SHARE_MEDIA.EVERNOTE) {
					if(platform == SHARE_MEDIA.WEIXIN){
						Toast.makeText(mActivity.get(), "微信 分享成功啦",Toast.LENGTH_SHORT).show();
					}else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
						Toast.makeText(mActivity.get(), "微信朋友圈 分享成功啦",Toast.LENGTH_SHORT).show();
					}else if(platform == SHARE_MEDIA.SINA){
						Toast.makeText(mActivity.get(), "微博 分享成功啦",Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mActivity.get(), platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Every success reaches the callback, whether or not a toast was shown.
			if(mCallBack!=null)
				mCallBack.shareSuccess(platform);
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// Same exclusion list as onResult; for those platforms the error is neither shown nor
			// logged.
			if (platform != SHARE_MEDIA.MORE
					&& platform != SHARE_MEDIA.SMS 
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST
					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				if(platform == SHARE_MEDIA.WEIXIN){
					Toast.makeText(mActivity.get(), "微信 分享失败啦",Toast.LENGTH_SHORT).show();
				}else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
					Toast.makeText(mActivity.get(), "微信朋友圈 分享失败啦",Toast.LENGTH_SHORT).show();
				}else if(platform == SHARE_MEDIA.SINA){
					Toast.makeText(mActivity.get(), "微博 分享失败啦",Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mActivity.get(), platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
				}
				Log.d("throw","throw:" + t.getMessage());
			}
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			// Cancellation toasts for every platform, with no exclusion list.
			if(platform == SHARE_MEDIA.WEIXIN){
				Toast.makeText(mActivity.get(), "微信 分享取消了",Toast.LENGTH_SHORT).show();
			}else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
				Toast.makeText(mActivity.get(), "微信朋友圈 分享取消了",Toast.LENGTH_SHORT).show();
			}else if(platform == SHARE_MEDIA.SINA){
				Toast.makeText(mActivity.get(), "微博 分享取消了",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(mActivity.get(), platform + " 分享取消了",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
