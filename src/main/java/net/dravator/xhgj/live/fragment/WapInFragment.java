/*
 * Shows a web page inside a fragment, loading it either straight from the "url" argument or by
 * first fetching a news detail record for the "id" argument and opening its link. A shared
 * overlay, frameLoadLayout, switches between a spinner (loadingWeb) and a tap-to-retry state
 * (webViewLoadError); network checks, detail-fetch failures and web view errors all lead to the
 * retry state. The bottom bar drives back, forward and refresh, and a comment input posts through
 * NewsCommentAction. Image upload runs selectImage, then the camera or gallery, then
 * onActivityResult, which hands the chosen Uri to the pending mUploadMessage callback.
 * onCreateView must run initWidget before onActivityCreated uses the views.
 */
package net.dravator.xhgj.live.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.live.action.NewsCommentAction;
import net.dravator.xhgj.live.action.NewsDetailAction;
import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.action.base.BaseElementEntity;
import net.dravator.xhgj.live.entity.NewsDetailMainEntity;
import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.util.FileUtils;
import net.dravator.xhgj.live.util.JavaScriptInterface;
import net.dravator.xhgj.live.view.BaseLocalWebView;
import net.dravator.xhgj.live.view.UICommentInputView;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.utils.js.InjectedChromeClient;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

public class WapInFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for the gallery chooser; the camera uses 0, and onActivityResult tells the two
     * apart by the photo field, not by request code.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    private UIAlertView alertView;
    private String id;
    private String linkUrl;
    private BaseLocalWebView localWebView;

    private ImageButton ibtnBack;
    private ImageButton ibtnGo;
    private ImageButton ibtnRefresh;
    private UICommentInputView uiCommentView;

    private NewsDetailAction newsDetailAction = null;
    private NewsDetailMainEntity newsDetailModel = null;

    private TextView tvClickLoad;
    private RelativeLayout rlTitleLayout;
    private TextView btnBack;
    private ProgressBar progress;
    private RelativeLayout rayBottom;
    private TextView tvProgress;

    private FrameLayout frameLoadLayout;
    private NewsDetailEntity detailEntity;
    private NewsCommentAction commentAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wap_in, null);
        initWidget(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional, so id and linkUrl may both stay null.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
            linkUrl = args.getString("url");
        }
        newsDetailAction = new NewsDetailAction(getActivity());
        newsDetailAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // getData returns null when the detail request failed, which leads to the retry
                // overlay.
                Object object = newsDetailAction.getData();
                if (object != null) {
                    newsDetailModel = (NewsDetailMainEntity) object;
                    if (newsDetailModel.getNews() != null) {
                        if (newsDetailModel.getPublicparams() != null) {
                            UserEntity userEntity = UIApplication.application.getUserModel();
                            // Defaults to "0" when no user model is present; otherwise the numeric
                            // id is turned into a string.
                            String userId = "0";
                            if (userEntity != null) {
                                userId = userEntity.getId() + "";
                            }
                            newsDetailModel.getPublicparams().setUserID(userId);
                        }
                        detailEntity = newsDetailModel.getNews();
                        localWebView.loadUrl(detailEntity.getLinkurl());
                        // Only an open type of exactly "5004" hides the navigation bar; every
                        // other value shows it.
                        if (detailEntity.getOpentype().equals("5004")) {
                            rayBottom.setVisibility(View.GONE);
                        } else {
                            rayBottom.setVisibility(View.VISIBLE);
                        }
                    }
                    // The web view is made visible even when the record has no news body.
                    localWebView.setVisibility(View.VISIBLE);
                } else {
                    webViewLoadError();
                }
            }
        });
        // The bar stays hidden until a page is chosen; the direct-URL path in loadUrl shows it
        // again.
        rayBottom.setVisibility(View.GONE);
        // Offline shows the retry state; online with an empty url fetches the record by id;
        // otherwise the url is loaded directly.
        if (NetWork.getNetworkStatus()) {
            if (TextUtils.isEmpty(linkUrl)) {
                newsDetailAction.loadNewsDetail(id, false);
            } else {
                loadUrl();
            }
        } else {
            webViewLoadError();
        }

        uiCommentView = (UICommentInputView) getView().findViewById(R.id.uiCommentView);
        uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

            @Override
            public void showState(boolean isShow) {
                // Keyboard visibility toggles disableView and enableView, which do nothing here.
                if (isShow) {
                    disableView();
                } else {
                    enableView();
                }
            }

            @Override
            public void submit(String content) {
                alertView.showProgress(R.string.status_sending);
                // On the direct-URL path detailEntity is null, so the comment is sent with an
                // empty share url and group "0".
                String shareUrl = "";
                String groupId = "0";
                if (detailEntity != null) {
                    shareUrl = detailEntity.getShareurl();
                    groupId = detailEntity.getGroupedCategoryId();
                }
                // commentAction is only assigned further down, but submit runs only on user input,
                // after this method has finished.
                commentAction.submitComment(id, content, 0, shareUrl, groupId, 0);
            }

            @Override
            public void cancel() {

            }
        });
        commentAction = new NewsCommentAction(getActivity());
        commentAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                disableView();
            }

            @Override
            public void onPostExecute() {
                Object object = commentAction.getData();
                if (object != null) {
                    // Unchecked cast: the result of NewsCommentAction is treated as a
                    // BaseElementEntity of ReportCommentEntity.
                    BaseElementEntity<ReportCommentEntity> statusModel = (BaseElementEntity<ReportCommentEntity>) object;
                    if (statusModel.isSuccState()) {
                        uiCommentView.submitFinish();
                        alertView.show(R.drawable.ic_req_data_emotion_succ, statusModel.getMessage());
                    } else {
                        alertView.show(R.drawable.ic_req_data_emotion_failure, statusModel.getMessage());
                    }
                } else {
                    alertView.show(R.drawable.ic_req_data_emotion_failure, "评论提交失败!");
                }
                // Runs on every outcome, pairing with disableView in onPreExecute.
                enableView();
            }
        });

    }

    public void disableView() {

    }

    public void enableView() {

    }

    public void initWidget(View view) {
        // The alert view id comes from another package's R class.
        alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
        localWebView = (BaseLocalWebView) view.findViewById(R.id.localWebView);
        localWebView.setVisibility(View.GONE);
        ibtnBack = (ImageButton) view.findViewById(R.id.ibtnBack);
        ibtnBack.setOnClickListener(this);
        ibtnGo = (ImageButton) view.findViewById(R.id.ibtnGo);
        ibtnGo.setOnClickListener(this);
        ibtnRefresh = (ImageButton) view.findViewById(R.id.ibtnRefresh);
        ibtnRefresh.setOnClickListener(this);
        rayBottom = (RelativeLayout) view.findViewById(R.id.rlBottomLayout);
        progress = (ProgressBar) view.findViewById(R.id.progcess);
        tvProgress = (TextView) view.findViewById(R.id.tvProgress);
        WebSettings ws = localWebView.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        // One private app directory named "database" serves both web storage and geolocation data.
        String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        ws.setDatabasePath(dir);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath(dir);
        localWebView.getSettings().setJavaScriptEnabled(true);
        localWebView.getSettings().setSupportZoom(true);
        localWebView.getSettings().setBuiltInZoomControls(true);
        localWebView.getSettings().setUseWideViewPort(true);
        localWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        localWebView.getSettings().setLoadWithOverviewMode(true);
        // A 25 percent starting scale, used together with wide viewport and overview mode.
        localWebView.setInitialScale(25);
        frameLoadLayout = (FrameLayout) view.findViewById(R.id.frameLoadLayout);
        tvClickLoad = (TextView) view.findViewById(R.id.tvClickLoad);
        // The custom view reports finished loads, which hide the overlay, and failed loads, which
        // go to the retry state.
        localWebView.setWebViewLoadProgressLisenter(new BaseLocalWebView.WebViewLoadProgressLisenter() {

            @Override
            public void cancelProgress() {
                frameLoadLayout.setVisibility(View.GONE);
                localWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void loadError() {
                webViewLoadError();
            }

        });
        localWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http(s) URLs are loaded in the WebView; anything else is blocked
                if (!TextUtils.isEmpty(url)) {
                    try {
                        return !url.startsWith("http://") && !url.startsWith("https://");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Stops the failed load and blanks the page before the retry overlay covers it.
                view.stopLoading();
                view.clearView();
                webViewLoadError();
            }
        });
        localWebView.addJavascriptInterface(new JavaScriptInterface(getActivity(), this, localWebView), "");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results arrive here only while a file-chooser callback is pending; otherwise the result
        // is ignored and super is not called.
        if (mUploadMessage != null) {
            Uri uri = null;
            // photo is 0 after the camera and 1 after the gallery; a cancelled or failed result
            // keeps uri null, and passing null tells the page that no file was chosen.
            if (resultCode == Activity.RESULT_OK && photo == 0) {
                afterOpenCamera();
                uri = cameraUri;
            } else if (resultCode == Activity.RESULT_OK && photo == 1) {
                uri = afterChosePic(intent);
            }
            mUploadMessage.onReceiveValue(uri);

            // Clearing the callback lets openFileChooser accept the next request, since it ignores
            // new requests while one is pending.
            mUploadMessage = null;

            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Set by openCarcme and read after the camera returns.
     */
    String imagePaths;

    /**
     * Registers the captured photo with the media store, then writes a compressed copy to
     * compressPath; any exception is swallowed and cameraUri is still returned.
     */
    private void afterOpenCamera() {
        try {
            File f = new File(imagePaths);
            addImageGallery(f);
            FileUtils.compressFile(f.getPath(), compressPath);
        } catch (Exception e) {

        }

    }

    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A null intent makes getData throw, which is caught, so the result is null.
     */
    private Uri afterChosePic(Intent data) {
        Uri uri = null;
        try {
            uri = data.getData();
        } catch (Exception e) {

        }

        return uri;
    }

    private void openCarcme() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 根据文件地址创建文件
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
        File vFile = new File(imagePaths);
        // Creates the parent directories for a new file and deletes an existing one, so the camera
        // writes a fresh image.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // 把文件地址转换成Uri格式
        cameraUri = Uri.fromFile(vFile);
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Marks the pending result as coming from the camera.
        photo = 0;
        startActivityForResult(intent, 0);
    }

    public final boolean checkSDcard() {
        // Only a mounted state counts, so read-only or removed storage blocks the feature and
        // shows a toast.
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (!flag) {
            ToastView.showToast("请插入手机存储卡再使用本功能");
        }
        return flag;
    }

    protected final void selectImage() {
        if (!checkSDcard()) {
            return;
        }
        // Item 0 opens the camera and item 1 the gallery, matching the switch below.
        String[] selectPicTypeStr = {"拍照", "照片库"};
        new AlertDialog.Builder(getActivity()).setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        openCarcme();
                        break;
                    case 1:
                        chosePic();
                        break;
                }
                // Runs right after the camera or gallery intent is launched but before any result
                // comes back, so afterOpenCamera sees the full compress.jpg path.
                compressPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp";
                new File(compressPath).mkdirs();
                compressPath += File.separator + "compress.jpg";
            }
        }).show();
    }

    private void chosePic() {
        FileUtils.delFile(compressPath);
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        String IMAGE_UNSPECIFIED = "image/*";
        innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
        // Wraps the picker in a system chooser with no title.
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        photo = 1;
        startActivityForResult(wrapperIntent, FILECHOOSER_RESULTCODE);
    }

    public void loadUrl() {
        // Rechecks the network on every call, because the retry overlay also calls this method.
        if (NetWork.getNetworkStatus()) {
            loadingWeb();
            localWebView.loadUrl(linkUrl);
            rayBottom.setVisibility(View.VISIBLE);
        } else {
            alertView.show(R.drawable.ic_req_data_emotion_failure, "请确认当前网络");
            webViewLoadError();
        }
    }

    public void webViewLoadError() {
        progress.setVisibility(View.GONE);
        tvClickLoad.setVisibility(View.VISIBLE);
        frameLoadLayout.setVisibility(View.VISIBLE);
        localWebView.setVisibility(View.GONE);
        // Retry: an id that parses as an integer, such as "123", fetches the detail again; a null
        // or non-numeric id makes parseInt throw, which falls back to loadUrl.
        frameLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Integer.parseInt(id);
                    newsDetailAction.loadNewsDetail(id, false);
                } catch (Exception e) {
                    loadUrl();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns JavaScript off once the fragment is destroyed.
        localWebView.getSettings().setJavaScriptEnabled(false);
    }

    /**
     * Shows the spinner overlay over a visible web view; cancelProgress or a progress of 100 hides
     * it again.
     */
    public void loadingWeb() {
        progress.setVisibility(View.VISIBLE);
        tvClickLoad.setVisibility(View.GONE);
        frameLoadLayout.setVisibility(View.VISIBLE);
        localWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Back and forward step through the web view history, refresh reloads under the spinner,
        // and btnBack closes the activity with a slide-out animation.
        if (v.getId() == R.id.ibtnBack) {
            localWebView.beforePage();
        } else if (v.getId() == R.id.ibtnGo) {
            localWebView.nextPage();
        } else if (v.getId() == R.id.ibtnRefresh) {
            loadingWeb();
            localWebView.refresh();
        } else if (v.getId() == R.id.btnBack) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.push_right_out);
        }
    }

    public NewsDetailEntity getDetail() {
        return detailEntity;
    }

    Uri cameraUri;
    String compressPath = "";
    ValueCallback<Uri> mUploadMessage;
    private int photo = -1;

    /**
     * Sends page file-input requests to the image picker; every openFileChooser overload ends in
     * the two-argument form.
     */
    private class MyWebChromeClient extends InjectedChromeClient {
        public MyWebChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A request made while another is pending is dropped, so only one callback is held at
            // a time.
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                selectImage();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, so this hides the overlay only when loading is
            // complete.
            if (newProgress > 99) {
                frameLoadLayout.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the first video and first audio element and taps the page's audio button through
        // a jQuery-style call; the try/catch swallows errors on pages that lack them.
        localWebView.loadUrl("javascript:try{ if(document.getElementsByTagName('video').length > 0) document.getElementsByTagName('video')[0].pause(); if(document.getElementsByTagName('audio').length > 0) document.getElementsByTagName('audio')[0].pause(); $('.u-audio').find('.btn_audio').trigger('tap');}catch(err){}");
    }

    /**
     * Scrolls the web view back to its top-left corner.
     */
    public void scrollToTop() {
        localWebView.scrollTo(0, 0);
    }
}
