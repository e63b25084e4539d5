// Stand-in for the Renren Connect SDK class com.renren.api.connect.android.RenrenListenerFactory
// (not available here): the dialog listener of the user-agent (implicit token) flow.
package com.renren.api.connect.android;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;
import com.renren.api.connect.android.view.RenrenDialogListener;

public class RenrenListenerFactory {

    /**
     * Watches the pages of the authorize WebView: the redirect to redirectUri ends the flow, with
     * the token fragment going to onComplete, "error=access_denied" to onCancelAuth and any other
     * error to onRenrenAuthError.
     */
    public static RenrenDialogListener genUserAgentFlowRenrenDialogListener(Object renren,
            final RenrenAuthListener listener, final String redirectUri) {
        return new RenrenDialogListener() {

            private boolean handle(String url) {
                if (url == null || !url.startsWith(redirectUri)) {
                    return false;
                }
                int mark = url.indexOf('#');
                if (mark < 0) {
                    mark = url.indexOf('?');
                }
                Bundle values = Util.decodeUrl(mark < 0 ? "" : url.substring(mark + 1));
                String error = values.getString("error");
                if (values.getString("access_token") != null) {
                    listener.onComplete(values);
                } else if ("access_denied".equals(error) || "login_denied".equals(error)) {
                    listener.onCancelAuth(values);
                } else {
                    listener.onRenrenAuthError(new RenrenAuthError(error == null ? "unknown error" : error));
                }
                return true;
            }

            @Override
            public int onPageBegin(String url) {
                return handle(url) ? 1 : 2;
            }

            @Override
            public boolean onPageStart(String url) {
                return handle(url);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                listener.onRenrenAuthError(new RenrenAuthError(description));
            }

            @Override
            public void onPageFinished(String url) {
            }
        };
    }
}
