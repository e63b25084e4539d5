/*
 * Adapts video callbacks: callers pass this class's IVideoClickCallBack, and setIVideoPlayCallBack
 * wraps it in the parent's callback type so the parent can invoke it. Both constructors hand their
 * arguments straight to the parent.
 */
package net.dravator.xhgj.common;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import net.dravator.xfg.entity.VideoPlayEntity;

/**
 * 网页与本地交互的接口，即 live.util.JavaScriptInterface；
 * 这里的视频回调以 net.dravator.xfg.entity.VideoPlayEntity（live 的 VideoPlayEntity 的父类）接收。
 */
public class JavaScriptInterface extends net.dravator.xhgj.live.util.JavaScriptInterface {

	public JavaScriptInterface(Activity activity, WebView webView) {
		super(activity, webView);
	}

	public JavaScriptInterface(Activity activity, Fragment fragment, WebView webView) {
		super(activity, fragment, webView);
	}

	public void setIVideoPlayCallBack(final IVideoClickCallBack call) {
		if (call == null) {
			// Null is passed through to clear the parent's callback rather than wrapping a null
			// that would throw when called.
			super.setIVideoPlayCallBack((net.dravator.xhgj.live.util.JavaScriptInterface.IVideoClickCallBack) null);
			return;
		}
		super.setIVideoPlayCallBack(new net.dravator.xhgj.live.util.JavaScriptInterface.IVideoClickCallBack() {

			@Override
			public void videoPlay(net.dravator.xhgj.live.video.VideoPlayEntity entity) {
				// The live VideoPlayEntity is handed to a parameter typed as the xfg
				// VideoPlayEntity, which compiles only because the live type is assignable to it.
				call.videoPlay(entity);
			}

			@Override
			public void removeVideo() {
				call.removeVideo();
			}
		});
	}

	/**
	 * Callback type that callers implement; it receives the xfg VideoPlayEntity instead of the
	 * live one, and removeVideo is forwarded unchanged.
	 */
	public interface IVideoClickCallBack {
		void videoPlay(VideoPlayEntity playEntity);

		void removeVideo();
	}
}
