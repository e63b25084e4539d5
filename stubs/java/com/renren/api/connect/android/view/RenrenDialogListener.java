// Stand-in for the Renren Connect SDK interface com.renren.api.connect.android.view.RenrenDialogListener (not available here).
package com.renren.api.connect.android.view;

public interface RenrenDialogListener {

    /** 1: close the dialog, 2: let the WebView load the URL, other: open it in a browser. */
    int onPageBegin(String url);

    /** true when the URL was consumed and the dialog should close. */
    boolean onPageStart(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onPageFinished(String url);
}
