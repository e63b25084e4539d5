/*
 * Shows the overview screen of one live event: a 16:9 video area at the top, a tab strip over a
 * pager of fragments, and a bottom bar for commenting, opening the comment list and sharing.
 * onCreate takes the document id from the intent extras or from the intent URI, seeds two fixed
 * tabs, and starts one detail request. The request's callback fills the title and time, can append
 * a related-events tab, builds the fragments, and keeps the line list that feeds the top player.
 * The first line's data rides as a view tag until a click creates a VideoView inside
 * rlVideoWrapper. COMMENT_TYOE steers what the shared comment input sends through the chat
 * fragment, whose callbacks keep the comment count in the bar and on the tab dot in step.
 */
package net.dravator.xhgj.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.lhh.apst.library.Margins;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.LiveDetailEntity;
import net.dravator.xhgj.bean.LiveDetailResponseEntity;
import net.dravator.xhgj.bean.LiveLineEntity;
import net.dravator.xhgj.bean.LiveTabEntity;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.adapter.NavPagerFragmentAdapter;
import net.dravator.xhgj.live.entity.CommentParams;
import net.dravator.xhgj.live.entity.LiveFirstVideoBean;
import net.dravator.xhgj.live.entity.NavChildEntity;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.fragment.CommentFragment;
import net.dravator.xhgj.live.fragment.GaiLanReportFragment;
import net.dravator.xhgj.live.fragment.RelativeLiveFragment;
import net.dravator.xhgj.live.fragment.VideoReviewFragment;
import net.dravator.xhgj.live.fragment.WapFragment;
import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.LiveUtils;
import net.dravator.xhgj.live.util.ScreenSize;
import net.dravator.xhgj.live.util.TextViewUtils;
import net.dravator.xhgj.live.video.IMutiVideoPlayNextListener;
import net.dravator.xhgj.live.video.MediaVideoView;
import net.dravator.xhgj.live.video.VideoPlayEntity;
import net.dravator.xhgj.live.video.VideoView;
import net.dravator.xhgj.live.view.ReportPlayViewAnimation;
import net.dravator.xhgj.live.view.TagTextView;
import net.dravator.xhgj.live.view.UIAskReplyView;
import net.dravator.xhgj.live.view.UINotDataView;
import net.dravator.xhgj.view.UITabViewPager;
import net.dravator.xhgj.live.view.VideoPlayNetWarmDialog;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UICommentInputView;
import net.dravator.xhgj.view.UIShareChoiceView;

import org.drarivel.xnews_international.R;

/**
 * 
 * 现场之概览界面
 * 
 */
public class GaiLanActivity_Live_v400 extends VideoBaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, CommentFragment.ICommentcompleteListener {
    /**
     * Detail returned by the request; null until onPostExecute sets it, which is why the share and
     * video-background clicks check it first.
     */
    private LiveDetailEntity liveDetailEntity;

    /**
     * Player currently attached to rlVideoWrapper, or null before the first play; videoPlay and
     * playNext replace it, and onPause, onBackPressed and the compress toggle act on whichever
     * instance it holds.
     */
    public VideoView qihooPlay;
    /**
     * Container that each new player is attached to and that both compress animations resize.
     */
    public RelativeLayout rlVideoWrapper;
    /**
     * Its tag under R.id.ivVideoBgKey holds the LiveFirstVideoBean that a tap on it plays.
     */
    private ImageView ivVideoBg;
    private ImageView ivBigPlay;
    private TextView tvVideoTitle;
    /**
     * Overlay that covers the packed player; its plain tag holds the same bean, and
     * reLayoutViewHeight gives it half the video height.
     */
    private RelativeLayout rlVideoStopFace;
    private TextView tvStopRemind;
    private TextView tvTitle;
    private TextView tvBeginTime;
    private ImageView ivAddReport;
    private View vXcLine;
    private RelativeLayout rlAppointment;
    private TagTextView tvAppointment;
    private RelativeLayout rlReportRoot;
    private RelativeLayout rlReportBody;
    private AdvancedPagerSlidingTabStrip subLivePagerSlidingTabView;
    private TextView tvWhiteChgeBlock;
    private RelativeLayout rlPlayerCompress;
    private ImageView ivPlayerCompress;
    private View line0;
    /**
     * Pager of tab fragments; fullScreen and unFullScreen switch its touch handling through
     * setTouch.
     */
    private UITabViewPager reportBodyViewPager;
    /**
     * Bottom bar, hidden while full screen and shown again on exit.
     */
    private RelativeLayout rlBottomWrapper;
    private ImageView ivLeftBack;
    private LinearLayout llCommentsWrapper;
    private TextView tvBotCommentRemind;
    private LinearLayout llAllIconWrapper;
    private RelativeLayout rlComment;
    private ImageButton ibtnComment;
    private TextView tvCommentNum;
    private ImageButton ibtnCollection;
    private ImageView ibtnShare;
    private TextView tvNotice;
    private UINotDataView uiNotDataView;
    /**
     * Looked up with an id from a different R class than every other view here.
     */
    private UIAlertView alertView;
    /**
     * Comment input shared by new comments, replies and reports; reply() and report() store the
     * target ReportCommentEntity in its tag for submit() to read.
     */
    public UICommentInputView uiCommentView;
    private UIAskReplyView uiAskView;
    private UIShareChoiceView uiShareView;

    /** 直播数据参数存储对象 **/
    private RequestpPara liveDetailParas;
    /**
     * Runs the detail request once from onCreate; its listener holds the rest of the page setup.
     */
    private RequestAction liveDetailAction;
    /**
     * "0" counts as "no id" in onCreate and makes it fall back to the intent URI.
     */
    private String docid = "0";// 直播docid
    /**
     * Copied from docid in onCreate and passed as the id to every tab fragment that takes one.
     */
    public String subLiveId = "";// 子直播docid

    /**
     * Read from the intent and handed to GaiLanReportFragment unchanged.
     */
    private boolean isNegitiveReport = false;

    /**
     * Tab order equals pager order: the live tab sits at index 0 and the chat tab at index 1,
     * which is why the comment count dot is always shown on tab 1.
     */
    private List<LiveTabEntity> gaiLanMenuBeanList = new ArrayList<LiveTabEntity>();

    /**
     * Rebuilt on each updateReportMenus call and then set on reportBodyViewPager.
     */
    protected NavPagerFragmentAdapter pagerFragmentAdapter;

    /**
     * Parallel to the tab titles, so an index here equals a pager position; it stays null until
     * the menus are built, which fullScreen and unFullScreen check.
     */
    private List<Fragment> fragments = null;

    /**
     * Follows the detail's comment status and is passed to every comment-count label update.
     */
    private boolean allowComment = true;
    private boolean isOpenBarrage = false;
    /**
     * Starts from the server count; a successful top-level comment adds one, and a result from the
     * comment list page replaces it.
     */
    private int commentCount = 0;

    // 播放器打包放下动画
    private ReportPlayViewAnimation contentRiseUp, contentGoDown;
    /**
     * True while the player area is collapsed; the compress toggle flips it, and the overlay click
     * and expandPlayerPack clear it.
     */
    public boolean playerPackaged = false;// 播放器是否已收缩
    public boolean playerIsUp = false;// 播放器是否上升
    /**
     * Screen width in pixels, used as the player width.
     */
    private int width;// 屏幕宽
    /**
     * Player height, 9/16 of the width; for example 720 gives 405.
     */
    private int height;// 视频播放高

    /**
     * Each listener registered here gets every touch event before normal dispatch.
     */
    private ArrayList<LiveV310FragmentTouchListener> fragmentTouchListeners = new ArrayList<LiveV310FragmentTouchListener>();

    /**
     * Picks the branch in fullScreen and unFullScreen: true hands off to the base class, false
     * hides the tab strip and tells the current fragment.
     */
    private boolean isVideoLive = true;// 当前播放时视频or图文，
                                       
    /** 是否全屏 **/
    private boolean isFull = false;

    /**
     * Chat fragment built for the tab with operatetype -1; comment submits and completion
     * callbacks go through it, and submit does nothing while it is null.
     */
    private CommentFragment chatFragment = null;// 讨论Fragment对象

    private String newsType;

    /**
     * Set to 0 by the comment bar, to 1 by reply() and to 2 by report(). submit() reads it to
     * choose between doReply, reportComment and doComment.
     */
    private int COMMENT_TYOE = 0;// 0 评论 1 回复 2 举报

    /**
     * Starts cls with the given extras, then plays the slide-in transition; context must be an
     * Activity because of the cast.
     */
    public static void launcher(Context context, Class<?> cls, Bundle bundle) {
        Intent i;
        i = new Intent(context, cls);
        if (null != bundle) {
            i.putExtras(bundle);
        }
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    /**
     * The order of steps matters: views are bound before they are resized, docid is resolved
     * before the request parameters copy it, the fixed tabs are added before the response can
     * append another, and height is known before the animations are built from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gai_lan_live_v400);
        findView();

        // 获取屏幕基本参数
        Display dis = ScreenSize.getDisplay(this);
        width = dis.getWidth();
        // 0.5625 is 9/16, so a 1080-pixel-wide screen gives a 607-pixel player (cast truncates).
        height = (int) (width * 0.5625);

        // 根据屏幕尺寸重新布局view大小
        reLayoutViewHeight(height);

        docid = getIntent().getStringExtra("id");
        // 解析外部uri
        if (null == docid || docid.equals("0")) {
            String[] uriArrays = LiveUtils.getIntentExtraFromUri(getIntent());
            docid = uriArrays[0];
            newsType = uriArrays[1];
        }
        // Sub-live id starts equal to the main id; fragments are created with it later.
        subLiveId = docid;
        newsType = getIntent().getStringExtra("newsType");
        isNegitiveReport = getIntent().getBooleanExtra("isNegitiveReport", false);

        // 将固定菜单刷入待更新菜单集合
        addSolidMenus();

        initCommentView();
        initLiveDetailParas();
        initLiveDetailAction();
        // Sends the request; all page filling happens later in the listener's onPostExecute.
        liveDetailAction.execute(true);

        // 初始化播放器打包方放下动画
        initPlayerAnim();
        // 初始化数据
        initLoadData();

    }

    /**
     * Binds every view and routes ten of them to onClick; ids with no case there, such as the
     * collection button and the appointment text, fall through to default and do nothing.
     */
    private void findView() {
        rlVideoWrapper = (RelativeLayout) findViewById(R.id.rlVideoWrapper);
        ivVideoBg = (ImageView) findViewById(R.id.ivVideoBg);
        ivBigPlay = (ImageView) findViewById(R.id.ivBigPlay);
        tvVideoTitle = (TextView) findViewById(R.id.tvVideoTitle);

        rlVideoStopFace = (RelativeLayout) findViewById(R.id.rlVideoStopFace);
        tvStopRemind = (TextView) findViewById(R.id.tvStopRemind);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvBeginTime = (TextView) findViewById(R.id.tvXcTime);
        ivAddReport = (ImageView) findViewById(R.id.ivAddReport);
        vXcLine = findViewById(R.id.vXcLine);
        rlAppointment = (RelativeLayout) findViewById(R.id.rlAppointment);
        tvAppointment = (TagTextView) findViewById(R.id.tvAppointment);
        rlReportRoot = (RelativeLayout) findViewById(R.id.rlReportRoot);
        rlReportBody = (RelativeLayout) findViewById(R.id.rlReportBody);
        subLivePagerSlidingTabView = (AdvancedPagerSlidingTabStrip) findViewById(R.id.subLivePagerSlidingTabView);
        tvWhiteChgeBlock = (TextView) findViewById(R.id.tvWhiteChgeBlock);
        rlPlayerCompress = (RelativeLayout) findViewById(R.id.rlPlayerCompress);
        ivPlayerCompress = (ImageView) findViewById(R.id.ivPlayerCompress);
        line0 = findViewById(R.id.line0);
        reportBodyViewPager = (UITabViewPager) findViewById(R.id.reportBodyViewPager);
        rlBottomWrapper = (RelativeLayout) findViewById(R.id.rlBottomWrapper);
        ivLeftBack = (ImageView) findViewById(R.id.ivLeftBack);
        llCommentsWrapper = (LinearLayout) findViewById(R.id.llCommentsWrapper);
        tvBotCommentRemind = (TextView) findViewById(R.id.tvBotCommentRemind);
        llAllIconWrapper = (LinearLayout) findViewById(R.id.llAllIconWrapper);
        rlComment = (RelativeLayout) findViewById(R.id.rlComment);
        ibtnComment = (ImageButton) findViewById(R.id.ibtnComment);
        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        ibtnCollection = (ImageButton) findViewById(R.id.ibtnCollection);
        ibtnShare = (ImageView) findViewById(R.id.ibtnShare);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
        alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
        uiAskView = (UIAskReplyView) findViewById(R.id.uiAskView);
        uiShareView = (UIShareChoiceView) findViewById(R.id.uiShareView);

        tvNotice.setOnClickListener(this);
        ibtnComment.setOnClickListener(this);
        llCommentsWrapper.setOnClickListener(this);
        ibtnCollection.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
        ibtnShare.setOnClickListener(this);
        ivVideoBg.setOnClickListener(this);
        rlPlayerCompress.setOnClickListener(this);
        rlVideoStopFace.setOnClickListener(this);
        tvAppointment.setOnClickListener(this);

    }

    /***
     * 初始化评论UI View
     */
    private void initCommentView() {
        // Only submit acts; it picks the action from COMMENT_TYOE, which the comment bar, reply()
        // and report() set just before showing the input.
        uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

            @Override
            public void showState(boolean show) {

            }

            @Override
            public void submit(String content) {
                // The progress shown here stays up until a later callback such as reportComplete
                // hides or replaces it.
                alertView.showProgress(R.string.status_sending);
                if (chatFragment != null) {
                    // Mode 1 replies to the comment stored in the input view's tag; if that tag is
                    // null, nothing is sent. Mode 2 reports that comment with the text as its
                    // reason. Every other mode takes the comment branch below.
                    if (COMMENT_TYOE == 1) {// 回复
                        Object replyEntity = uiCommentView.getTag();
                        if (replyEntity != null) {
                            ReportCommentEntity entity = (ReportCommentEntity) uiCommentView.getTag();
                            chatFragment.doReply(content, entity.getId());
                        }
                    } else if (COMMENT_TYOE == 2) {// 举报
                        ReportCommentEntity entity = (ReportCommentEntity) uiCommentView.getTag();
                        chatFragment.reportComment(entity.getId(), content);
                    } else {// 评论
                        chatFragment.doComment(content);
                        // Only the plain-comment branch closes the input right away; the reply and
                        // report branches leave that to other code.
                        uiCommentView.submitFinish();
                    }
                }
            }

            @Override
            public void report(String content) {

            }
        });

    }

    /**
     * 
     * 直播第一部分 主要请求直播base 信息
     * 
     */
    private void initLiveDetailParas() {
        // Builds the detail request from docid, so docid must already be final; the response is
        // parsed into LiveDetailResponseEntity and the request is marked as paged.
        liveDetailParas = new RequestpPara();
        liveDetailParas.getPara().put("action", HttpParams.V7_ACTION_NEWLIVE_DETAIL);
        liveDetailParas.getPara().put("docid", docid);
        liveDetailParas.getPara().put("sorttype", 1);
        // 直播详情对应的类
        liveDetailParas.setTargetClass(LiveDetailResponseEntity.class);
        // 需要分页
        liveDetailParas.isPage = true;
    }

    private void initLiveDetailAction() {
        // Ties the request to this activity; onPostExecute does nothing unless the data is a
        // LiveDetailResponseEntity whose data is non-null.
        liveDetailAction = new RequestAction(this);
        liveDetailAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                Object object = liveDetailAction.getData();
                if (null != object && object instanceof LiveDetailResponseEntity) {
                    LiveDetailResponseEntity liveDetailResponseEntity = (LiveDetailResponseEntity) object;
                    if (null != liveDetailResponseEntity) {
                        liveDetailEntity = liveDetailResponseEntity.getData();
                        if (null != liveDetailEntity) {
                            tvTitle.setText(liveDetailEntity.getTopic());
                            tvBeginTime.setText(liveDetailEntity.getReleasedate());
                            // 有tab时添加“相关现场”
                            if (liveDetailEntity.getTablist() != null && liveDetailEntity.getTablist().size() > 0) {
                                LiveTabEntity bean = new LiveTabEntity();
                                bean.setTabname("相关现场");
                                bean.setOperatetype(liveDetailEntity.getTablist().get(0).getOperatetype());
                                gaiLanMenuBeanList.add(bean);
                            }
                            // 更新菜单、基本信息及顶部播放区域
                            updateReportMenus(gaiLanMenuBeanList);
                            updateBaseInfo(liveDetailEntity);
                            // Kept for the player: it supplies the first line for the top bean and
                            // the full list for line switching.
                            reportMutilVideoList = liveDetailEntity.getLinelist();
                            updateTopPlayerBean(getTopPlayEntity(reportMutilVideoList),
                                    liveDetailEntity.getSmallImageHref());
                        }
                    }
                }
            }
        });
        liveDetailAction.setRequestpPara(liveDetailParas);
    }

    /**
     * Sizes the video background to the player height and the overlay to half of it; for example
     * 405 gives an overlay of 202 pixels.
     */
    private void reLayoutViewHeight(int _height) {

        ivVideoBg.setOnClickListener(this);
        ivVideoBg.getLayoutParams().height = _height;
        ivVideoBg.requestLayout();

        rlVideoStopFace.getLayoutParams().height = _height / 2;
        rlVideoStopFace.requestLayout();
    }

    /**
     * 
     * 初始化点击压缩view 动画
     * 
     */
    private void initPlayerAnim() {

        // Both animations take the player height and target rlVideoWrapper; the boolean picks the
        // direction. Their end callbacks swap the compress icon and show or hide the overlay, so
        // the overlay only appears once the player is packed.
        contentRiseUp = new ReportPlayViewAnimation(height, true, rlVideoWrapper);
        contentRiseUp.setDuration(10);
        contentRiseUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivPlayerCompress.setImageResource(R.drawable.column_down);
                rlVideoStopFace.setVisibility(View.VISIBLE);
            }
        });

        contentGoDown = new ReportPlayViewAnimation(height, false, rlVideoWrapper);
        contentGoDown.setDuration(10);
        contentGoDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivPlayerCompress.setImageResource(R.drawable.column_up);
                rlVideoStopFace.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 
     * 固定菜单（直播、边看边聊）
     * 
     */
    private void addSolidMenus() {
        // The -2 and -1 operatetypes are markers that updateReportMenus maps to the live fragment
        // and the chat fragment; adding them first puts them at positions 0 and 1.
        LiveTabEntity bean1 = new LiveTabEntity();
        bean1.setTabname("直播");
        bean1.setOperatetype(-2);
        LiveTabEntity bean2 = new LiveTabEntity();
        bean2.setTabname("边看边聊");
        bean2.setOperatetype(-1);
        gaiLanMenuBeanList.add(bean1);
        gaiLanMenuBeanList.add(bean2);
    }

    /*********
     * 初始化指定页内容数据
     * ***********************************************************************
     * ************************/

    /***
     * 
     * 判断网络状态，显示/隐藏提示view
     * 
     */
    private void initLoadData() {
        // Without a network an error alert is shown; with one, the no-data view is hidden.
        if (NetWork.getNetworkStatus()) {// 判断是否有网并显示相应界面
            uiNotDataView.gone();
        } else {// 显示没有网络提示
            alertView.show(R.drawable.ic_req_data_emotion_failure, R.string.network_error);
        }
    }

    /**
     * 
     * 更新顶部基本信息数据
     * 
     * @param baseBean
     */
    private void updateBaseInfo(LiveDetailEntity baseBean) {

        // Replaces the release time set in onPostExecute with a version formatted for the event
        // state; a comment status of 1 shows the comment bar and count, and any other value hides
        // it and forbids comments.
        if (null != baseBean) {
            tvTitle.setText(baseBean.getTopic());
            tvBeginTime.setText(LiveUtils.formatLiveBeginTime(baseBean.getScenestate(),
                    baseBean.getReleasedate())); // 开始时间

            ivAddReport.setVisibility(View.GONE);

            // 评论
            if (baseBean.getCommentstatus() == 1) {
                llCommentsWrapper.setVisibility(View.VISIBLE);
                allowComment = true;
                commentCount = baseBean.getCommentcount();
                TextViewUtils.setCommentUIwithZero(allowComment, commentCount, tvCommentNum);
            } else {
                llCommentsWrapper.setVisibility(View.GONE);
                allowComment = false;
            }
        }
    }

    /**
     * 
     * 更新直播菜单
     * 
     * @param liveTabEntities
     */
    private void updateReportMenus(List<LiveTabEntity> liveTabEntities) {
        // Makes one fragment per tab by operatetype: -2 live, -1 chat, 1 video review, 2 related
        // events, and anything else a web page loaded from tabvalue; it then wires the adapter,
        // pager and tab strip together.
        if (gaiLanMenuBeanList == null || gaiLanMenuBeanList.size() == 0) {
            ToastView.showToast("菜单没配置");
            return;
        }

        pagerFragmentAdapter = new NavPagerFragmentAdapter(getSupportFragmentManager(), this);
        // 更新各个tab标题
        ArrayList<NavChildEntity> titles = new ArrayList<NavChildEntity>();
        // 更新各个tab对应fragment 内容
        NavChildEntity nce;
        fragments = new ArrayList<Fragment>();

        for (LiveTabEntity tabEntity : liveTabEntities) {
            nce = new NavChildEntity();
            // A missing tab name becomes an empty title so every fragment still has a title.
            nce.setName(TextUtils.isEmpty(tabEntity.getTabname()) ? "" : tabEntity.getTabname());
            titles.add(nce);
            if (tabEntity.getOperatetype() == -2) {// 现场
                GaiLanReportFragment liveFragment = GaiLanReportFragment.newInstance(true, subLiveId, isNegitiveReport);
                fragments.add(liveFragment);// 现场fragment
            } else if (tabEntity.getOperatetype() == -1) {// 边看边聊
                CommentParams commentParams = new CommentParams();
                commentParams.setDocid(subLiveId);
                commentParams.setDoctype(2);
                // The chat fragment comments on subLiveId with doctype 2 and reports back through
                // commentComplete and the other listener methods.
                chatFragment = CommentFragment.newInstance(commentParams, 1, docid,
                                                           true);
                chatFragment.setICommentCompleteListener(this);
                fragments.add(chatFragment);
            } else if (tabEntity.getOperatetype() == 1) {// 视频回顾
                VideoReviewFragment videoFragment = VideoReviewFragment.newInstance(subLiveId, isOpenBarrage);
                fragments.add(videoFragment);
            } else if (tabEntity.getOperatetype() == 2) { // 相关现场
                RelativeLiveFragment fragment = RelativeLiveFragment.newInstance(subLiveId);
                fragments.add(fragment);
            } else { // 外接wap页
                WapFragment fragment = new WapFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", tabEntity.getTabvalue());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

        }

        // Every tab adds exactly one fragment, so this also equals the title count.
        int tabCount = fragments.size();

        pagerFragmentAdapter.setFragments(fragments);
        pagerFragmentAdapter.setTitle(titles);
        // 标题小红点样式
        pagerFragmentAdapter.setTipsBgId(R.drawable.shap_gailan_comment_border);
        // Right margin of the tab dot is 20 - 5 × tabs dp while positive, else 3 dp; 3 tabs give 5
        // dp, and 4 tabs give 0, which falls back to 3 dp.
        Margins tipMargins = new Margins(0, DensityUtil.dip2px(this, 3), DensityUtil.dip2px(this, 20 - tabCount * 5 > 0
                                                         ? 20 - tabCount * 5 : 3), 0);
        pagerFragmentAdapter.setTipsMargins(tipMargins);
        reportBodyViewPager.setAdapter(pagerFragmentAdapter);

        // Keeps up to three pages on each side of the current one alive, so the fragments keep
        // their state while swiping.
        reportBodyViewPager.setOffscreenPageLimit(3);
        subLivePagerSlidingTabView.setTypeface(UIApplication.application.getTextFont(), Typeface.NORMAL);
        subLivePagerSlidingTabView.setViewPager(reportBodyViewPager); // 设置tabs和viewPager对应
        // With three or fewer tabs they stretch to fill the width; with more, the strip scrolls.
        subLivePagerSlidingTabView.setShouldExpand(tabCount <= 3); // 判断能否全部显示到一屏

        // Same formula with a 10 dp fallback: 2 tabs give 10 dp, 3 give 5 dp, and 4 or more give
        // 10 dp.
        subLivePagerSlidingTabView.setTabPaddingLeftRight(DensityUtil.dip2px(this, 20 - tabCount * 5 > 0
                                                                                  ? 20 - tabCount * 5 : 10));
        commentCount = liveDetailEntity.getCommentcount();
        // Index 1 is the chat tab because of the order set by addSolidMenus.
        subLivePagerSlidingTabView.showDot(1, LiveUtils.commentNumberFormter(commentCount));

        subLivePagerSlidingTabView.setOnPageChangeListener(this);
        // Opens on the first tab, the live fragment.
        subLivePagerSlidingTabView.setSelectItem(0);

    }

    /**
     * 
     * 顶部视频自动播放前赋值用
     * 
     */
    public void updateTopPlayerBean(LiveFirstVideoBean liveFirstVideoBean, String videoImgUrl) {

        // With no bean only the default image is shown and no tag is set, so a later tap on the
        // background finds whatever tag was there before, null at first.
        if (liveFirstVideoBean == null) {
            // 替换直播topImgBg图片
            ImageLoaderUtil.displayImage(this, ivVideoBg, "", R.drawable.iv_xianchang_default_16_9);
        } else {
            tvVideoTitle.setText(liveDetailEntity != null ? liveDetailEntity.getTopic() : "");
            // 替换直播topImgBg图片

            if (TextUtils.isEmpty(liveFirstVideoBean.getBgImgUrl())) {
                // 使用默认底图
                ImageLoaderUtil.displayImage(this, ivVideoBg, "", R.drawable.iv_xianchang_default_16_9);
            } else {
                // 使用接口返回字段直播底图

                ImageLoaderUtil.displayImage(this, ivVideoBg, liveFirstVideoBean.getBgImgUrl(),
                        R.drawable.iv_xianchang_default_16_9);
            }
            // The same bean goes to two tags: the background click reads the keyed tag and the
            // overlay click reads the plain tag.
            ivVideoBg.setTag(R.id.ivVideoBgKey, liveFirstVideoBean);
            rlVideoStopFace.setTag(liveFirstVideoBean);
        }
    }

    /**
     * 
     * 获取顶部播放器视频信息（取第一条线路）
     * 
     */
    private LiveFirstVideoBean getTopPlayEntity(List<LiveLineEntity> mutilVideoList) {
        // Returns null for a null or empty list; if the first entry is null it returns a bean with
        // no URL, which the click handlers answer with "视频地址为空".
        LiveFirstVideoBean liveTopVideoBean = null;
        if (mutilVideoList != null && mutilVideoList.size() != 0) {
            liveTopVideoBean = new LiveFirstVideoBean();
            if (mutilVideoList.get(0) != null) {
                liveTopVideoBean.setVideoUrl(LiveUtils.getMutilLineVideoAddr(mutilVideoList.get(0)));
                liveTopVideoBean.setTitle(mutilVideoList.get(0).getTitle());
                liveTopVideoBean.setBgImgUrl(mutilVideoList.get(0).getImgurl());
                liveTopVideoBean.setLivestate(mutilVideoList.get(0).getLivestate());
            }

        }

        return liveTopVideoBean;
    }

    /*****
     * 视图相关事件处理
     * *****************************************************************************
     * *************************/

    @Override
    public void onClick(View v) {
        // Dispatches on the id of each view registered in findView.
        switch (v.getId()) {

        case R.id.ivLeftBack:// 返回事件
            // onBackPressed stops the player first, then the activity is finished.
            onBackPressed();
            finish();
            break;

        case R.id.llCommentsWrapper:// 打开评论界面
        {
            // Resets the mode so the bar always sends a new comment, even after a reply or report
            // set another mode.
            COMMENT_TYOE = 0;
            uiCommentView.show();
        }
            break;

        case R.id.ibtnShare:// 打开分享
        {

            // Shares only after the detail has loaded; the topic is used as both title and
            // summary.
            if (liveDetailEntity != null) {
                NewsDetailEntity shareEntity = new NewsDetailEntity();
                shareEntity.setTopic(liveDetailEntity.getTopic());
                shareEntity.setSummary(liveDetailEntity.getTopic());
                shareEntity.setId(liveDetailEntity.getId());
                shareEntity.setShareurl(liveDetailEntity.getShareurl());
                shareEntity.setDetailImg(liveDetailEntity.getSmallImageHref());
                uiShareView.show(shareEntity, this, true, 1);
            }

        }
            break;
        case R.id.ibtnComment:// 打开列表评论
        {
            // Reference type 3 makes skip2CommentList also pass the id as liveId.
            skip2CommentList(GaiLanActivity_Live_v400.this, docid, AppConstant.REQ_PARAMTER_DOC_TYPE.LIVE.getValue(), 3,
                             null, commentCount);
        }
            break;
        case R.id.ivVideoBg: {// 顶部视频背景点击事件
            // Checks run in order: network, stored bean, preview state 1, non-empty URL. On Wi-Fi
            // it plays at once; on other networks a dialog asks first and plays only on confirm.
            if (null != liveDetailEntity) {
                if (!NetWork.getNetworkStatus()) {
                    ToastView.showToast("网络不给力，无法播放视频");
                    return;
                }

                Object tag = v.getTag(R.id.ivVideoBgKey);
                if (tag == null) {
                    ToastView.showToast("视频不存在");
                    return;
                }

                if (tag instanceof LiveFirstVideoBean) {

                    if (((LiveFirstVideoBean) tag).getLivestate() == 1) {
                        ToastView.showToast("预告中");
                        return;
                    }

                    if (TextUtils.isEmpty(((LiveFirstVideoBean) tag).getVideoUrl())) {
                        ToastView.showToast("视频地址为空");
                        return;
                    }
                    final LiveFirstVideoBean lfvb = (LiveFirstVideoBean) tag;
                    if (NetWork.getWifiStatus(GaiLanActivity_Live_v400.this)) {
                        videoPlay(lfvb);
                        return;
                    }

                    VideoPlayNetWarmDialog dialog = new VideoPlayNetWarmDialog(GaiLanActivity_Live_v400.this);
                    dialog.setActionBtnClickListener(new VideoPlayNetWarmDialog.OnActionBtnClickListener() {

                        @Override
                        public void onSure() {
                            videoPlay(lfvb);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            }
        }
            break;
        case R.id.rlVideoStopFace:// 顶部视频遮罩层点击事件
        {
            // Expands the player first. An existing paused player just resumes; when there is no
            // player, or it is already playing, it runs the same checks as the background tap
            // except the preview-state check.
            rlVideoStopFace.setVisibility(View.GONE);
            rlVideoWrapper.startAnimation(contentGoDown);
            playerPackaged = false;
            if (null != qihooPlay && !qihooPlay.isPlaying()) {
                qihooPlay.start();
                return;
            } else {
                if (!NetWork.getNetworkStatus()) {
                    ToastView.showToast("网络不给力，无法播放视频");
                    return;
                }

                Object tag = v.getTag();
                if (tag == null) {
                    ToastView.showToast("视频不存在");
                    return;
                }

                if (tag instanceof LiveFirstVideoBean) {
                    if (TextUtils.isEmpty(((LiveFirstVideoBean) tag).getVideoUrl())) {
                        ToastView.showToast("视频地址为空");
                        return;
                    }
                    final LiveFirstVideoBean lfvb = (LiveFirstVideoBean) tag;
                    if (NetWork.getWifiStatus(GaiLanActivity_Live_v400.this)) {
                        videoPlay(lfvb);
                        return;
                    }

                    VideoPlayNetWarmDialog dialog = new VideoPlayNetWarmDialog(GaiLanActivity_Live_v400.this);
                    dialog.setActionBtnClickListener(new VideoPlayNetWarmDialog.OnActionBtnClickListener() {

                        @Override
                        public void onSure() {
                            videoPlay(lfvb);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            }

            break;
        }

        case R.id.rlPlayerCompress:// 收起/展开播放器
        {
            // When packed, it expands and resumes after 10 ms. Otherwise it pauses, starts the
            // collapse 10 ms later, and posts two checks at 1000 ms that pause again if the player
            // is playing by then. The flag is flipped after either branch.
            if (playerPackaged) {
                rlVideoWrapper.startAnimation(contentGoDown);
                // 延迟恢复播放
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (null != qihooPlay && !qihooPlay.isPlaying()) {
                            qihooPlay.start();
                        }
                    }
                }, 10);
            } else {
                if (null != qihooPlay && qihooPlay.isPlaying()) {
                    qihooPlay.pause();
                    qihooPlay.hidePbLoadVideo();

                }
                // 延迟执行收起动画
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rlVideoWrapper.startAnimation(contentRiseUp);
                    }
                }, 10);
                // 延迟再次确认已暂停
                for (int i = 0; i < 2; i++) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (null != qihooPlay && qihooPlay.isPlaying()) {
                                qihooPlay.pause();
                                qihooPlay.hidePbLoadVideo();

                            }
                        }
                    }, 1000);
                }

            }
            playerPackaged = !playerPackaged;
        }
            break;
        case R.id.tvNotice:// 置顶公告点击事件
        {
            // Tapping the pinned notice only hides it.
            tvNotice.setVisibility(View.GONE);
            break;
        }

        default:
            break;
        }

    }

    /**
     * skip2CommentList:跳转评论页面.<br/>
     * 
     * @param docid 评论对应新闻docid
     * @param docType 文章类型
     * 
     */
    public static void skip2CommentList(Context context, String docid, int docType, int referenceType,
            NewsEntity newsEntity,
            int commentCount) {
        // Packs the comment parameters into extras; reference types 1 and 3 also get liveId ("0"
        // when docid is null), and requestCode 5088 is the code onActivityResult waits for.
        Bundle bundle = new Bundle();
        CommentParams commentParams = new CommentParams();
        commentParams.setDocid(docid);
        commentParams.setDoctype(docType);
        bundle.putSerializable("commentListRequestParamter", commentParams);
        if (newsEntity != null) {
            bundle.putSerializable("newsEntity", newsEntity);
        }
        bundle.putInt("referenceType", referenceType);
        if (referenceType == 1
                || referenceType == 3) {
            bundle.putString("liveId", docid == null ? "0" : docid);
        }
        bundle.putInt("requestCode", 5088);
        bundle.putInt("commentCount", commentCount);
        bundle.putBoolean("isFromSceneModel", true);

        CommentFragmentActivity.launcherForResult(context, CommentFragmentActivity.class, bundle);
    }

    /*********
     * 视频直播处理 ***************************************************************************************
     * ********************/

    /**
     * 
     * @param lfvb
     */
    private void videoPlay(LiveFirstVideoBean lfvb) {
        // 移除已有播放器
        if (qihooPlay != null) {
            // Detaches and drops the old player so the container only ever holds one.
            qihooPlay.removedFromParent();
            qihooPlay = null;
        }

        // Starts at line index 0 in the normal window style, with the full line list for
        // switching.
        qihooPlay = initVideoPlayer(lfvb.getTitle(), lfvb.getVideoUrl(), rlVideoWrapper, reportMutilVideoList, 0,
                MediaVideoView.WIN_PLAY_STYLE.NORMAL);
        qihooPlay.start();

    }

    private List<LiveLineEntity> reportMutilVideoList = null;

    /**
     * 初始化播放器
     * 
     * @param parentContainer
     * @return
     */
    private VideoView initVideoPlayer(String titile, String url, RelativeLayout parentContainer,
            final List<LiveLineEntity> mutilVideoList, int videoListPlayPos,
            MediaVideoView.WIN_PLAY_STYLE winPlayStyle) {

        // The player fills the top area: width by height at offset 0,0, the same size as the
        // layout params below.
        VideoPlayEntity playEntity = new VideoPlayEntity();
        playEntity.setWidth(width);
        playEntity.setHeight(height);
        playEntity.setMarginTop(0);
        playEntity.setMarginLeft(0);
        playEntity.setVideoUrl(url);
        playEntity.setWinPlayStyle(winPlayStyle);
        final VideoView videoView = new VideoView(this, playEntity);
        videoView.setShowBarrageTaggle(false);
        videoView.setShowTitleToggle(true);
        videoView.setVideoTitle(titile);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        // Only with more than one line: the line list starts hidden at videoListPlayPos, and
        // choosing another line builds a new player at that position, starts it, and makes it the
        // current one.
        if (mutilVideoList != null && mutilVideoList.size() > 1) {
            videoView.setMultiIconVisable(false);// 不显示清晰度按钮
            videoView.addMultiVideos(true, mutilVideoList);

            videoView.setMutiListViewCheckPos(videoListPlayPos);
            videoView.setMultiVideoListVisiable(View.GONE);

            videoView.setMutiVideoPlayNextListener(new IMutiVideoPlayNextListener() {

                @Override
                public void playNext(int position, String videoUrl, String videoTitle,
                        MediaVideoView.WIN_PLAY_STYLE winPlayStyle) {
                    VideoView v = initVideoPlayer(videoTitle, videoUrl, rlVideoWrapper, reportMutilVideoList,
                            position, winPlayStyle);
                    v.start();
                    qihooPlay = v;
                }
            });
        }

        // Attaches the player to the container passed in, which is rlVideoWrapper in both shown
        // callers.
        videoView.initVideoPlayer(parentContainer, params);

        return videoView;
    }

    /****
     * 生命周期或手机通用键事件
     * **********************************************************************
     * *******************/

    /**
     * 
     * 虚拟返回键
     * 
     */
    @Override
    public void onBackPressed() {
        // Stops playback before the default back handling closes the activity.
        if (qihooPlay != null) {
            qihooPlay.stop();
        }
        super.onBackPressed();
    }

    /**
     * 
     * 评论完成
     * 
     * @param status true表示评论成功，false表示评论失败
     * @param msg
     */

    @Override
    public void commentComplete(boolean status, String msg, int comment_type) {

        // On success the chat list reloads; only comment_type 0 adds to the count, so a count of 9
        // becomes 10 on the bar and the tab dot, while replies leave it unchanged.
        if (status) {
            chatFragment.startRefresh();
            alertView.show(R.drawable.ic_req_data_emotion_succ, msg);
            // 回复不影响评论数
            if (comment_type == 0) {
                commentCount++;
                TextViewUtils.setCommentUIwithZero(allowComment, commentCount, tvCommentNum);
                subLivePagerSlidingTabView.showDot(1,
                        LiveUtils.commentNumberFormter(commentCount));
            }
        } else {
            alertView.show(R.drawable.ic_req_data_emotion_failure, msg);
        }
    }

    /**
     * 
     * 回复评论
     * 
     * @param entity
     */
    @Override
    public void reply(ReportCommentEntity entity) {
        // The instanceof test fails only for null; then the mode and tag are left as they were,
        // but the input is still shown.
        if (entity instanceof ReportCommentEntity) {
            COMMENT_TYOE = 1;
            uiCommentView.setTitle("回复评论");
            uiCommentView.setTag(entity);
        }
        uiCommentView.show();
    }

    /**
     * 
     * 评论举报
     * 
     * @param entity
     */
    @Override
    public void report(ReportCommentEntity entity) {
        // Same as reply, with mode 2 and the report title; submit then sends the typed text as the
        // report reason.
        if (entity instanceof ReportCommentEntity) {
            COMMENT_TYOE = 2;
            uiCommentView.setTitle("举报评论");
            uiCommentView.setTag(entity);
        }
        uiCommentView.show();

    }

    @Override
    public void reportComplete(boolean b, String message) {
        // Hides the sending progress before showing the result.
        alertView.hiden();
        if (b) {
            alertView.show(R.drawable.ic_req_data_emotion_succ, message);
        } else {
            alertView.show(R.drawable.ic_req_data_emotion_failure, message);
        }
    }

    /**
     * 
     * 评论页返回后更新评论数
     * 
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result carrying code 5088 from the comment list counts; the count is
        // replaced by addCommentCount, or 0 when that extra is missing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5088) {
                if (null != data && null != data.getExtras()) {
                    commentCount = data.getExtras().getInt("addCommentCount", 0);
                    TextViewUtils.setCommentUIwithZero(allowComment, commentCount, tvCommentNum);
                    subLivePagerSlidingTabView
                            .showDot(1, LiveUtils.commentNumberFormter(commentCount));

                }
            }
        }
    }

    /*****
     * 以下从属于OnPageChangeListener
     * 
     * 
     * *******/

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page listener methods only log empty strings and change no state.
        Log.i("", "");
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("", "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        Log.i("", "");
    }

    /**
     * 
     * 横屏时恢复竖屏并退出全屏
     * 
     */

    @Override
    protected void onResume() {
        super.onResume();
        // A return in landscape forces portrait and clears the full-screen window flag.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ivAddReport.setVisibility(View.GONE);

    }

    /**
     * 
     * 暂停播放
     * 
     */

    @Override
    protected void onPause() {
        // Pauses the current player whenever the activity leaves the foreground.
        super.onPause();
        if (qihooPlay != null) {
            qihooPlay.pause();
        }
    }

    /**
     * 
     * 触摸事件处理
     * 
     * @param ev
     * @return
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners only observe events: their return values are ignored and normal dispatch
        // always follows.
        for (LiveV310FragmentTouchListener listner : fragmentTouchListeners) {
            listner.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 
     * 被内部fragment调整全屏
     * 
     * @return
     */

    @Override
    public int fullScreen() {
        // When isVideoLive is true, the pager's touch is switched and the base class supplies the
        // header height. Otherwise the tab strip is hidden, the current page is told to go full
        // screen, and the strip's height is returned.
        isFull = true;
        rlBottomWrapper.setVisibility(View.GONE);
        int headHeight = 0;
        if (!isVideoLive) {
            subLivePagerSlidingTabView.setVisibility(View.GONE);
            if (fragments != null && fragments.size() > 0) {
                Fragment f = fragments.get(reportBodyViewPager.getCurrentItem());
                ((GaiLanReportFragment) f).fullScreen();
            }
            headHeight = subLivePagerSlidingTabView.getHeight();
        } else {
            reportBodyViewPager.setTouch(true);

            headHeight = super.fullScreen();
        }
        return headHeight;
    }

    /**
     * 
     * 退出全屏
     * 
     */

    @Override
    public void unFullScreen() {
        // The tab strip comes back only when there is more than one fragment; the pager's touch
        // mode is always reset before the base class exits full screen.
        isFull = false;
        rlBottomWrapper.setVisibility(View.VISIBLE);
        if (!isVideoLive) {
            if (fragments != null && fragments.size() > 1) {
                subLivePagerSlidingTabView.setVisibility(View.VISIBLE);
                Fragment f = fragments.get(reportBodyViewPager.getCurrentItem());
                ((GaiLanReportFragment) f).unfullScreen();
            }
        }
        reportBodyViewPager.setTouch(false);
        super.unFullScreen();
    }

    /**
     * 
     * 横屏时返回键退出全屏播放
     * 
     * @param keyCode
     * @param event
     * @return
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back is consumed by videoPlayBack instead of closing the screen.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 
     * 清除内存
     * 
     */
    @Override
    protected void onDestroy() {
        // Asks the runtime to collect garbage after the base class teardown.
        super.onDestroy();
        System.gc();
    }

    /**
     * Pairs each state with an int: NOT is 0 and DONE is 1.
     */
    enum APPOINTMENT_STATE {

        NOT(0), DONE(1);

        private APPOINTMENT_STATE(int _value) {
            value = _value;
        }

        private int value = 0;
    }

    /**
     * Touch hook for fragments that need the activity's raw touch events; see dispatchTouchEvent.
     */
    public static interface LiveV310FragmentTouchListener {

        public boolean onTouch(MotionEvent ev);
    }

    /**
     * Appends the listener; each registration gets every later touch event.
     */
    public void registerFragmentTouchListener(LiveV310FragmentTouchListener listener) {
        fragmentTouchListeners.add(listener);
    }

    /**
     * 回调
     * 
     * @param resultModel
     * @param resultModelList
     */
    public void onErrorTips(ResultModel resultModel, ResultModelList resultModelList) {
        // 错误提示和页面展示提示
        if (resultModel == null && resultModelList == null) {
            if (alertView != null) {
                alertView.show(R.drawable.ic_req_data_emotion_failure, "您的网络不给力");
            } else {
                ToastView.showToast("您的网络不给力");
            }

        }
        // 页面展示提示
        if (resultModel != null && !resultModel.isSuccState()
                && (resultModel.getData() == null || resultModel.getData().equals("-1"))) {
            if (uiNotDataView != null) {
                uiNotDataView.setNodataTxt(resultModel.getMessage() == null ? "暂无数据" : resultModel.getMessage());
            }
            if (alertView != null) {
                alertView.show(R.drawable.ic_req_data_emotion_failure,
                        resultModel.getMessage() == null ? "暂无数据" : resultModel.getMessage());
            }
        }
        // 页面展示提示
        if (resultModelList != null && !resultModelList.isSuccState()
                && (resultModelList.getData() == null || resultModelList.getData().size() == 0)) {
            if (uiNotDataView != null) {
                uiNotDataView.setNodataTxt(resultModelList.getMessage() == null ? "暂无数据" : resultModelList
                        .getMessage());
            }
        }
    }

    public boolean isPlayerPackaged() {
        return playerPackaged;
    }

    /**
     * Changes only the flag; it starts no animation.
     */
    public void setPlayerPackaged(boolean playerPackaged) {
        this.playerPackaged = playerPackaged;
    }

    /**
     * Expands only when packed; unlike the overlay click it does not resume playback, and the
     * overlay is hidden by the animation's end callback.
     */
    public void expandPlayerPack() {
        if (playerPackaged) {
            rlVideoWrapper.startAnimation(contentGoDown);
            playerPackaged = false;
        }
    }
}
