/*
 * Displays an image-and-text live broadcast overview with a header (topic and release time), a
 * report list hosted by GaiLanReportFragment inside rlReportBody, and a bottom bar for commenting,
 * comment list and sharing. onCreate resolves the document id, builds the detail request, attaches
 * the fragment and runs liveDetailAction, whose result fills the header and seeds commentNum and
 * allowComment. Comments typed into UICommentInputView go through submitComment and
 * commentAddAction; the comment list page is opened with request code 5088 and hands back a new
 * count in onActivityResult. Orientation changes switch between fullScreen and unFullScreen, which
 * hide or restore the header and bottom bar and may stretch the report list.
 */
package net.dravator.xhgj.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.LiveDetailEntity;
import net.dravator.xhgj.bean.LiveDetailResponseEntity;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.entity.CommentParams;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.fragment.GaiLanReportFragment;
import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.LiveUtils;
import net.dravator.xhgj.live.util.ScreenSize;
import net.dravator.xhgj.live.util.TextViewUtils;
import net.dravator.xhgj.live.view.UIAskReplyView;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UICommentInputView;
import net.dravator.xhgj.view.UINotDataView;
import net.dravator.xhgj.view.UIShareChoiceView;

import org.drarivel.xnews_international.R;

/**
 * 概览页图文直播
 */
public class GaiLanActivity_ImgTxt_v400 extends VideoBaseActivity implements
        View.OnClickListener {

    private RelativeLayout rlReportBody;
    private LinearLayout llCommentsWrapper, llAllIconWrapper;
    private TextView tvBotCommentRemind, tvTitle, tvBeginTime, tvCommentNum;

    private RelativeLayout rlBottomWrapper, rlBeginTime;
    private View vXcLine;
    private ImageButton ibtnCollection;
    private UIAlertView alertView;
    private ImageView ibtnComment, ibtnShare, ivLeftBack;

    private UINotDataView uiNotDataView;


    /**
     * Each action is built once in onCreate and reused; commentAddAction gets a fresh parameter
     * object on every submit.
     */
    private RequestAction liveDetailAction, commentAddAction;//直播详情，评论

    private RequestpPara liveDetailParas, commentAddParas;//直播详情,评论 参数请求
    private LiveDetailEntity liveDetailEntity;//直播详情响应体
    private UIAskReplyView uiAskView;
    private UICommentInputView uiCommentView;// 评论视图

    private UIShareChoiceView uiShareView;// 分享视图

    private View decorView;
    private RelativeLayout rlComment;

    /**
     * Replaced in initBundle; "0" or null from the intent is treated as missing and triggers the
     * URI fallback.
     */
    private String docid = "0";


    /**
     * Read from the intent and handed unchanged to the report fragment.
     */
    private boolean isNegitiveReport = false;//是否倒叙
    private GaiLanReportFragment gaiLanReportFragment = null;


    /**
     * Follows the server's commentstatus and is passed with commentNum to TextViewUtils so the
     * count label reflects whether commenting is open.
     */
    private boolean allowComment = true;//标记发表评论是否可以评论

    /**
     * Seeded from the detail response, incremented after each successful post, and overwritten by
     * the count the comment list returns.
     */
    private int commentNum = 0;//当前评论数
    /**
     * Set to true by initData only when the network check passes; onCreate then copies it into the
     * detail request's isPage flag.
     */
    protected boolean isRefresh = false;// 是否刷新点

    /**
     * Height the report list had before fullScreen stretched it; 0 means nothing is stored and
     * unFullScreen must not restore.
     */
    private int initListHeight;

    private boolean isFull = false;

    /**
     * The context is cast to Activity for the slide transition, so callers must pass an Activity
     * or the cast throws ClassCastException. A null bundle launches with no extras.
     */
    public static void launcher(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_out);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: views must exist before initNodataView and initData touch them,
        // docid must be resolved before the request parameters and the fragment use it, and the
        // parameters must exist before initLiveDetailAction attaches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gai_lan_imgtxt_v400);
        findview();
        initNodataView();
        initBundle();
        initLiveDetailParas();
        initLiveDetailAction();
        initCommmentAddAction();
        initData();
        //传值给gaiFragment
        gaiLanReportFragment = GaiLanReportFragment.newInstance(false, docid, isNegitiveReport);
        //添加播报report列表
        getSupportFragmentManager().beginTransaction().add(R.id.rlReportBody, gaiLanReportFragment).commit();

        // Overrides the true set in initLiveDetailParas; with no network initData leaves isRefresh
        // false, so the request goes out with isPage false.
        liveDetailParas.isPage = isRefresh;
        liveDetailAction.execute(isRefresh);
        // decorView stays null below Lollipop, which is why onConfigurationChanged checks it
        // before changing system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView = getWindow().getDecorView();
        }

    }


    /**
     * @descripton 寻找view，并初始化
     */
    private void findview() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlBeginTime = (RelativeLayout) findViewById(R.id.rlBeginTime);
        tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        vXcLine = findViewById(R.id.vXcLine);

        rlReportBody = (RelativeLayout) findViewById(R.id.rlReportBody);
        rlBottomWrapper = (RelativeLayout) findViewById(R.id.rlBottomWrapper);

        ivLeftBack = (ImageView) findViewById(R.id.ivLeftBack);
        llCommentsWrapper = (LinearLayout) findViewById(R.id.llCommentsWrapper);
        tvBotCommentRemind = (TextView) findViewById(R.id.tvBotCommentRemind);
        llAllIconWrapper = (LinearLayout) findViewById(R.id.llAllIconWrapper);
        rlComment = (RelativeLayout) findViewById(R.id.rlComment);
        ibtnComment = (ImageView) findViewById(R.id.ibtnComment);
        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
        ibtnShare = (ImageView) findViewById(R.id.ibtnShare);

        uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);

        // This view id comes from a different R class than the rest of the layout.
        alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
        uiAskView = (UIAskReplyView) findViewById(R.id.uiAskView);// 回复
        uiShareView = (UIShareChoiceView) findViewById(R.id.uiShareView);// 分享
        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);// 评论
        uiCommentView
                .setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

                    // While the input view is open the back, comment-bar, collection and share
                    // controls stop responding, and they come back when it closes.
                    @Override
                    public void showState(boolean b) {
                        // 当评论view显示之后屏蔽其它不相关的控件以防点击的情况
                        if (b) {
                            disableView();
                        } else {
                            // 当评论view消失后打开相关的屏蔽功能
                            enableView();
                        }
                    }

                    @Override
                    public void submit(String text) {
                        // The progress message appears before submitComment checks the network, so
                        // the offline branch there covers it with the network-error alert.
                        alertView.showProgress(R.string.status_sending);
                        submitComment(text);
                    }

                    @Override
                    public void report(String content) {
                    }

                });
        // 点击监听
        llCommentsWrapper.setOnClickListener(this);
        ibtnComment.setOnClickListener(this);
        ibtnCollection.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
        ibtnShare.setOnClickListener(this);
    }

    private void initNodataView() {
        uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {

            @Override
            public void load() {
                // Retry only re-runs initData, which updates visibility and isRefresh; it does not
                // execute liveDetailAction again by itself.
                initData();
            }
        });
    }

    private void initBundle() {
        // Example: an intent with no "id" extra, or with "0", falls back to the first element that
        // LiveUtils extracts from the intent's URI.
        docid = this.getIntent().getStringExtra("id");
        if (docid == null || docid.equals("0")) {// 用于处理html5传值
            String[] urlArrays = LiveUtils
                    .getIntentExtraFromUri(getIntent());
            docid = urlArrays[0];
        }
        // Defaults to false when the extra is absent.
        isNegitiveReport = getIntent().getBooleanExtra("isNegitiveReport", false);
    }

    private void initLiveDetailParas() {
        liveDetailParas = new RequestpPara();
        // Sort type 1 is fixed; the response is parsed into LiveDetailResponseEntity.
        liveDetailParas.getPara().put("action",
                HttpParams.V7_ACTION_NEWLIVE_DETAIL);
        liveDetailParas.getPara().put("docid", docid);
        liveDetailParas.getPara().put("sorttype", 1);
        liveDetailParas.setTargetClass(LiveDetailResponseEntity.class);
        liveDetailParas.isPage = true;
    }

    private void initLiveDetailAction() {
        liveDetailAction = new RequestAction(this);
        liveDetailAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // The instanceof test also rejects null, so an empty or unexpected result simply
                // leaves the header at its layout defaults with no error shown.
                Object obj = liveDetailAction.getData();
                LiveDetailResponseEntity liveDetailResponseEntity;
                if (obj != null && obj instanceof LiveDetailResponseEntity) {
                    liveDetailResponseEntity = (LiveDetailResponseEntity) obj;
                    if (liveDetailResponseEntity != null) {
                        liveDetailEntity = liveDetailResponseEntity.getData();
                        if (liveDetailEntity != null) {
                            updateBaseInfo(liveDetailEntity);
                        }
                    }
                }
            }
        });
        liveDetailAction.setRequestpPara(liveDetailParas);
    }

    private void initCommmentAddAction() {
        commentAddAction = new RequestAction(this);
        commentAddAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                // Controls stay disabled for the whole request; onPostExecute re-enables them
                // whatever the outcome.
                disableView();
            }

            @Override
            public void onPostExecute() {
                Object obj = commentAddAction.getData();
                StatusEntity result;
                // Any result other than a successful StatusEntity, including null, shows the
                // comment-failure alert. Views are re-enabled in every case.
                if (obj != null && obj instanceof StatusEntity) {
                    result = (StatusEntity) obj;
                    // Success is judged only by the status string matching STATE_SUCCESS; the
                    // message shown comes from the response's data field.
                    if (HttpParams.STATE_SUCCESS.equals(result.getStatus())) {
                        uiCommentView.submitFinish();
                        alertView.show(R.drawable.request_success, result.getData());
                        // Example: a label showing 12 becomes 13 without asking the server for a
                        // new count.
                        commentNum++;
                        TextViewUtils.setCommentUIwithZero(allowComment, commentNum, tvCommentNum);
                    } else {
                        alertView.show(R.drawable.network_error, R.string.status_comment_fail);
                    }
                } else {
                    alertView.show(R.drawable.network_error, R.string.status_comment_fail);
                }
                enableView();
            }
        });
    }

    /**
     * description:提交评论
     */
    private void submitComment(String conmment) {
        // A new parameter object per call keeps text from a previous submit out of the request;
        // doctype is sent as the string "2".
        commentAddParas = new RequestpPara();
        commentAddParas.getPara().put("action", HttpParams.SUBCOMMENTACTION);
        commentAddParas.getPara().put("docId", docid);
        commentAddParas.getPara().put("comment", conmment);
        commentAddParas.getPara().put("doctype", "2");

        commentAddParas.setTargetClass(StatusEntity.class);
        commentAddAction.setRequestpPara(commentAddParas);
        // Offline, the action is never executed, so its listener neither disables nor re-enables
        // the controls and the input view is not told the submit finished.
        if (UIApplication.application.isHasNetWork()) {
            commentAddAction.execute(true);
        } else {
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }

    /**
     * 描述:屏蔽全部评论页面点击事件
     */
    public void disableView() {
        // ibtnComment is not included here, so the comment-list button stays clickable.
        ivLeftBack.setClickable(false);
        llCommentsWrapper.setClickable(false);
        ibtnCollection.setClickable(false);
        ibtnShare.setClickable(false);
    }

    /**
     * 描述:重新使控件可以被点击
     */
    public void enableView() {
        ivLeftBack.setClickable(true);
        llCommentsWrapper.setClickable(true);
        ibtnCollection.setClickable(true);
        ibtnShare.setClickable(true);
    }

    private void initData() {
        // This screen's data check uses NetWork.getNetworkStatus, while comment submission uses
        // UIApplication's isHasNetWork.
        if (NetWork.getNetworkStatus()) {
            uiNotDataView.gone();
            isRefresh = true;

            rlBeginTime.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            // 无网络、加载错误
            uiNotDataView.show();
            // Without network the header rows are hidden along with showing the empty view, and
            // isRefresh keeps its previous value.
            alertView.show(R.drawable.ic_req_data_emotion_failure, R.string.network_error);

            rlBeginTime.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }
    }


    private void updateBaseInfo(LiveDetailEntity liveDetailEntity) {
        if (null != liveDetailEntity) {
            // Only status 1 opens commenting; any other value hides both comment areas and sets
            // allowComment false.
            if (liveDetailEntity.getCommentstatus() == 1) {
                llCommentsWrapper.setVisibility(View.VISIBLE);
                rlComment.setVisibility(View.VISIBLE);
                allowComment = true;
            } else {
                llCommentsWrapper.setVisibility(View.GONE);
                rlComment.setVisibility(View.GONE);
                allowComment = false;
            }

            tvTitle.setText(liveDetailEntity.getTopic());
            tvBeginTime.setText(liveDetailEntity.getReleasedate());

            // The server count replaces any local count, including increments made by earlier
            // posts.
            commentNum = liveDetailEntity.getCommentcount();
            TextViewUtils.setCommentUIwithZero(allowComment, commentNum, tvCommentNum);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftBack:
                onBackPressed();
                finish();
                break;
            case R.id.llCommentsWrapper:
                // Opening the input view disables the other controls directly, in addition to the
                // showState callback.
                uiCommentView.setTitle("写评论");
                uiCommentView.show();
                disableView();
                break;
            case R.id.ibtnShare:
                NewsDetailEntity shareEntity = new NewsDetailEntity();
                // Before the detail has loaded the share tap does nothing, since the entity would
                // have no topic, id or link.
                if (null != liveDetailEntity) {
                    shareEntity.setTopic(liveDetailEntity.getTopic());
                    shareEntity.setSummary(liveDetailEntity.getSummary());
                    shareEntity.setId(liveDetailEntity.getId());
                    shareEntity.setShareurl(liveDetailEntity.getShareurl());
                    //设置下分享图片
                    shareEntity.setDetailImg(liveDetailEntity.getSmallImageHref());
                    uiShareView.show(shareEntity, this, true, 1);
                }
                break;
            case R.id.ibtnComment:
                // Reference type 3 makes skip2CommentList also put docid under "liveId".
                skip2CommentList(this, docid, AppConstant.REQ_PARAMTER_DOC_TYPE.LIVE.getValue(), 3, null, commentNum, true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to this screen while still locked to landscape forces portrait and drops the
        // full-screen window flag.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the label keeps its current count.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 5088 is the request code skip2CommentList places in the bundle it sends to the
                // comment list.
                case 5088:
                    if (null != data) {
                        // A missing "addCommentCount" extra yields 0, which replaces the current
                        // count.
                        commentNum = data.getExtras().getInt("addCommentCount", 0);
                        tvCommentNum.setText(commentNum + "");
                        TextViewUtils.setCommentUIwithZero(allowComment, commentNum, tvCommentNum);
                    }
                    break;
            }

        }
    }

    /**
     * 描述:跳转评论列表页｛提供公有调用的方法｝
     */
    public static void skip2CommentList(Context context, String newsId, int docType, int type, NewsEntity newsEntity, int commentNum, boolean isFromSceneModel) {
        Bundle bundle = new Bundle();
        CommentParams commentParams = new CommentParams();
        commentParams.setDocid(newsId); // id
        commentParams.setDoctype(docType);
        bundle.putSerializable(
                "commentListRequestParamter",
                commentParams);
        if (null != newsEntity) {
            bundle.putSerializable("newsEntity", newsEntity);
        }

        bundle.putInt("referenceType", type);
        // For reference types 1 and 3 the id is also sent as "liveId", with a null id sent as "0".
        if (type == 1
                || type == 3) {// 直播类引用时带上直播id
            bundle.putString(
                    "liveId", newsId != null ? newsId
                            : "0");
        }

        bundle.putInt("requestCode",
                5088);

        // Passing the current count lets the comment list start from the number shown here.
        bundle.putInt("commentCount",
                commentNum);

        bundle.putBoolean("isFromSceneModel", isFromSceneModel);

        CommentFragmentActivity.launcherForResult(context, CommentFragmentActivity.class,
                bundle);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape are handled; other orientation values change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 显示
            if (decorView != null) {
                // Skipped below Lollipop, where decorView was never captured.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            unFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //隐藏
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            fullScreen();
        }
    }

    @Override
    public void unFullScreen() {
        // Restores the header rows and bottom bar that fullScreen hid before the base class runs
        // its own handling.
        isFull = false;
        rlBottomWrapper.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        rlBeginTime.setVisibility(View.VISIBLE);

        // The list is stretched only when the report fragment holds fewer than two entries.
        // fullScreen stored the list's original height in initListHeight for that case, and it is
        // put back here only when it was stored.
        if (initListHeight > 0 && gaiLanReportFragment != null && gaiLanReportFragment.getLiveDetailResponseEntity() != null && gaiLanReportFragment.getLiveDetailResponseEntity().getData() != null && gaiLanReportFragment.getLiveDetailResponseEntity().getData().getReportlist() != null
                && gaiLanReportFragment.getLiveDetailResponseEntity().getData().getReportlist().size() < 2) {
            // Example: if fullScreen saved 600 px and stretched the list to the display height,
            // this puts 600 back and clears the saved value so a repeat call does nothing.
            gaiLanReportFragment.getmListView().getLayoutParams().height = initListHeight;
            gaiLanReportFragment.getmListView().requestLayout();
            initListHeight = 0;
        }
        super.unFullScreen();
    }

    @Override
    public int fullScreen() {
        // Hides the header rows and bottom bar so the report area can take the screen.
        isFull = true;
        rlBottomWrapper.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        rlBeginTime.setVisibility(View.GONE);
        if (gaiLanReportFragment != null && gaiLanReportFragment.getLiveDetailResponseEntity() != null && gaiLanReportFragment.getLiveDetailResponseEntity().getData() != null && gaiLanReportFragment.getLiveDetailResponseEntity().getData().getReportlist() != null
                && gaiLanReportFragment.getLiveDetailResponseEntity().getData().getReportlist().size() < 2) {
            // Short lists (zero or one report) would leave empty space, so the list is stretched
            // to the display height after its current measured height is saved.
            initListHeight = gaiLanReportFragment.getmListView().getHeight();
            gaiLanReportFragment.getmListView().getLayoutParams().height = ScreenSize.getDisplay(this).getHeight();
            gaiLanReportFragment.getmListView().requestLayout();
        }
        // Always returns 0 to the base class.
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape the back key is consumed and routed to videoPlayBack instead of leaving the
        // screen; in portrait normal handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取全屏下的滑动距离
     */
    public int getFullScreenScrollYDis() {
        int result = 0;
        // Example: where dip2px doubles values, the spacing is 48 + 20 + 20 = 88 px.
        int marginDis = DensityUtil.dip2px(this, 24f) + DensityUtil.dip2px(this, 10f) + DensityUtil.dip2px(this, 10f);//24dp加上上下各10dp
        int tvTitleHeight = tvTitle.getHeight();
        int rlBeginTimeHeight = rlBeginTime.getHeight();
        result += marginDis;
        // Continuing the example, a 60 px title and 40 px time row give 88 + 100 = 188 px; before
        // layout both heights read 0 and only the spacing counts.
        result += tvTitleHeight + rlBeginTimeHeight;
        return result;
    }
}
