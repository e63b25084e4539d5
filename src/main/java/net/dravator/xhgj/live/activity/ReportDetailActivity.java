/*
 * Shows one live report with its comments. onCreate reads the docId, reportId and liveTitle
 * extras, builds the request parameters and runs getDetailAction. When that succeeds, the header
 * text, images, video or audio (chosen by livetype), the comment count and the first page of
 * comments are filled in. reportCommentAction both loads comment pages (newest ones prepended
 * after a send, older ones appended on "more") and sends comments or replies;
 * commentListRequestParamter's lastcommid is the cursor between those loads. Audio state lives in
 * ivAudioPlay's tag and is shared by its click handler and the lifecycle methods.
 */
package net.dravator.xhgj.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.help.LoginHelper;
import net.dravator.xhgj.live.action.CommentcomplaintAction;
import net.dravator.xhgj.live.action.ReportCommentAction;
import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.adapter.ReportCommentAdapter;
import net.dravator.xhgj.live.entity.CommentAddRequestParamter;
import net.dravator.xhgj.live.entity.CommentListRequestParamter;
import net.dravator.xhgj.live.entity.CommentParams;
import net.dravator.xhgj.live.entity.ComplaintRequestParamter;
import net.dravator.xhgj.live.entity.LiveItemEntity;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.entity.ReportDetailEntity;
import net.dravator.xhgj.live.entity.ReportDetailRequestParamter;
import net.dravator.xhgj.live.entity.ReportVideoStateRequestParamter;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.entity.bean.ReportImgBean;
import net.dravator.xhgj.live.util.CommentDataUtil;
import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.ListViewUtils;
import net.dravator.xhgj.live.util.LogXhs;
import net.dravator.xhgj.live.util.ScreenSizeHelper;
import net.dravator.xhgj.live.util.TextViewUtils;
import net.dravator.xhgj.live.util.TimeUtil;
import net.dravator.xhgj.live.video.VideoPlayEntity;
import net.dravator.xhgj.live.video.VideoView;
import net.dravator.xhgj.live.view.ReportDetailOpratePopWindwo;
import net.dravator.xhgj.live.view.ReportDialog;
import net.dravator.xhgj.live.view.UICommentInputView;
import net.dravator.xhgj.live.view.VideoPlayNetWarmDialog;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.live.webservice.response.LiveReportResponse;
import net.dravator.xhgj.utils.ImageLoaderUtil;
import net.dravator.xhgj.view.CircleImageView;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;
import net.dravator.xhgj.view.UIShareChoiceView;

import org.drarivel.xnews_international.R;

/**
 * 报播详情页面
 */
public class ReportDetailActivity extends VideoBaseActivity implements View.OnClickListener, ReportDetailOpratePopWindwo.ReportDetailOpratePopClick {
    /** 初始化评论输入最大数目140字 **/
    private final int MAX_INPUT_LIMIT = 140;

    /**
     * Created in initPageActions, which onCreate calls before execute; reversing that order in
     * onCreate would execute a null action.
     */
    private BaseAction getDetailAction;
    /**
     * Set only when the detail request succeeds with data; until then it is null, which is why the
     * share click checks it first.
     */
    private ReportDetailEntity reportDetailEntity;

    /**
     * reportId keys every comment request, while docId is only used to fetch the detail and,
     * parsed as an int, for sharing. lastcommid starts at "0" and is replaced by the newest listed
     * comment's id before each refresh of newer comments.
     */
    private String lastcommid = "0", reportId, docId, liveTitle;
    private UINotDataView uiNotDataView;
    private UIAlertView alertView;

    /**
     * tvCommentNum sits in the bottom bar and ftvCommentNum in the comment section header; every
     * count change updates both.
     */
    private TextView tvCommentNum, ftvCommentNum;
    private ExpandableListView eListView;
    /**
     * The audio views are only found when a 6004 report builds its audio panel, so the lifecycle
     * methods null-check ivAudioPlay.
     */
    private ImageView ivUserHead, ivMap, ivAudioBg, ivAudioPlay;
    private TextView tvUserName, tvDate, tvAddress, tvContent, tvCurrtime;
    private ScrollView scrollView;
    private RelativeLayout rlUserHead, rlCommentMore;
    private LinearLayout headView;

    private LinearLayout llImg, llCommentRoot;
    private View rlBottomWrapper;

    private ReportCommentAdapter reportCommentAdapter;

    private ReportCommentAction reportCommentAction;

    private UICommentInputView uiCommentView;

    /**
     * SUBMIT_TYPE records which entry opened the input box: the comment bar sets SUBMIT_COMMENT
     * and reply() sets SUBMIT_REPLY. The submit callback reads it to decide whether to clear the
     * parent id.
     */
    private int SUBMIT_COMMENT = 0, SUBMIT_REPLY = 1, SUBMIT_TYPE = SUBMIT_COMMENT;

    private UIShareChoiceView uiShareView;
    /**
     * One popup serves every comment row; each click calls setParams with that row's entity before
     * showing it, and report() and reply() receive that entity back.
     */
    private ReportDetailOpratePopWindwo<ReportCommentEntity> popWindwo;

    /**
     * Created only when extras are present. It carries the doc id, the doc type, the lastcommid
     * paging cursor and the loadtype (0 loads newest, 1 loads more).
     */
    private CommentListRequestParamter commentListRequestParamter = null;
    /** 报播详情请求参数 **/
    private ReportDetailRequestParamter reportDetailRequestParamter = null;

    private CommentcomplaintAction commentcomplaintAction;

    /**
     * Shared by new comments and replies. reply() sets pcomId, and the send result handler resets
     * it to 0 whether or not the send succeeded.
     */
    private CommentAddRequestParamter commentAddRequestParamter = null;

    /**
     * Starts at the server's count from the detail response and is then raised locally after
     * sends. It is compared with the loaded group count to show or hide the "more" row.
     */
    private int commentNumber = 0;
    private RelativeLayout lineTopVideo;

    /**
     * Both are set in setHeadData as screen width and 16:9 height. Integer division truncates: a
     * width of 1080 gives 1080/16 = 67, and 67*9 = 603.
     */
    private int size_one = 0, videoHeight = 0;

    /**
     * When true, the next page goes to the head of the adapter (newest comments after a send or a
     * return from the comment screen); when false, it goes to the tail (the "more" button).
     */
    private boolean isCommentRefresh = false;

    /**
     * Read by the scroll view's touch listener; fullScreen and unFullScreen flip it.
     */
    private boolean isFullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWidget, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_report_detail);
        initWidget();
        // The adapter is created after initWidget; this works because the list listeners defined
        // there only read it when a row is clicked.
        reportCommentAdapter = new ReportCommentAdapter(this, true);
        eListView.setAdapter(reportCommentAdapter);
        initPageActions();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            docId = extras.getString("docId");
            reportId = extras.getString("reportId");
            liveTitle = extras.getString("liveTitle");
            commentListRequestParamter = new CommentListRequestParamter("live/comment");
            commentListRequestParamter.setDocid(reportId);
            commentListRequestParamter.setDoctype(AppConstant.REQ_PARAMTER_DOC_TYPE.REPORT.getValue());
            // Comments are posted against reportId, the same id the list request uses.
            commentAddRequestParamter = initCommentAddParamter(reportId);
            reportDetailRequestParamter = new ReportDetailRequestParamter("live/reportdetail", docId, reportId);
            reportDetailRequestParamter.setAddCommArgs(false);
            // Without extras no request runs and all three parameter objects stay null.
            getDetailAction.execute(true);
        }

    }

    @SuppressWarnings("deprecation")
    public void initWidget() {
        uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
        alertView = (UIAlertView) findViewById(R.id.alertView);
        uiShareView = (UIShareChoiceView) findViewById(R.id.uiShareView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Returning true consumes every touch, so the page cannot scroll while the video is full
        // screen.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                return isFullScreen;
            }
        });

        rlBottomWrapper = findViewById(R.id.rlBottomWrapper);
        findViewById(R.id.ivLeftBack).setOnClickListener(this);
        findViewById(R.id.llCommentsWrapper).setOnClickListener(this);
        findViewById(R.id.ibtnComment).setOnClickListener(this);
        findViewById(R.id.ibtnShare).setOnClickListener(this);

        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        // Shows the zero state until the detail response supplies the real count.
        TextViewUtils.setCommentUIwithZero(true, commentNumber, tvCommentNum);
        lineTopVideo = (RelativeLayout) findViewById(R.id.lineTopVideo);
        lineTopVideo.setOnClickListener(this);
        eListView = (ExpandableListView) findViewById(R.id.eListView);
        alertView = (UIAlertView) findViewById(R.id.alertView);
        headView = (LinearLayout) findViewById(R.id.llmainTxtImg);
        llImg = (LinearLayout) headView.findViewById(R.id.llImg);
        tvContent = (TextView) headView.findViewById(R.id.tvContent);
        rlUserHead = (RelativeLayout) headView.findViewById(R.id.rlUserHead);
        rlUserHead.setOnClickListener(this);
        ivUserHead = (CircleImageView) headView.findViewById(R.id.ivUserHead);
        tvUserName = (TextView) headView.findViewById(R.id.tvUserName);
        tvDate = (TextView) headView.findViewById(R.id.tvDate);
        tvAddress = (TextView) headView.findViewById(R.id.tvAddress);
        ivMap = (ImageView) headView.findViewById(R.id.ivMap);

        // 评论列表分组节点点击回调listener
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Any failure while fetching the group or showing the popup is logged, and the
                // click is still consumed.
                try {
                    // 显示popwind对象必须实现的赞回复举报操作
                    ReportCommentEntity reportCommentEntity = reportCommentAdapter.getGroup(groupPosition);
                    popWindwo.setParams(reportCommentEntity);
                    // The popup is anchored to the comment text; a row without that view shows no
                    // popup.
                    View v = view.findViewById(R.id.tvCommentContent);
                    if (v != null) {
                        popWindwo.show(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the click, so tapping a comment never collapses or
                // expands its group.
                return true;
            }
        });

        // listview children 点击显示popwindown对象 如果条目为空则直接删除列表数据
        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // A group's floor list holds that comment's replies, indexed by child position.
                Object object = reportCommentAdapter.getGroup(groupPosition).getFloor().get(childPosition);
                if (object != null) {
                    ReportCommentEntity reportCommentEntity = (ReportCommentEntity) object;
                    popWindwo.setParams(reportCommentEntity);
                    View v = view.findViewById(R.id.tvReplyContent);
                    if (v != null) {
                        popWindwo.show(v);
                    }
                } else {
                    // A null reply entry is removed, the floor is reset to getFloorAll, and the
                    // list is redrawn. Groups with replies are then expanded again.
                    reportCommentAdapter.getGroup(groupPosition).getFloor().remove(childPosition);
                    reportCommentAdapter.getGroup(groupPosition).setFloor(reportCommentAdapter.getGroup(groupPosition).getFloorAll());
                    reportCommentAdapter.notifyDataSetChanged();
                    expandGroup();
                }
                return false;
            }
        });
        popWindwo = new ReportDetailOpratePopWindwo<ReportCommentEntity>(ReportDetailActivity.this);
        popWindwo.setClickLisener(ReportDetailActivity.this);
        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);
        uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {
            @Override
            public void showState(boolean isShow) {
            }

            @Override
            public void submit(String commentContent) {
                // Empty text is checked first, then length. For example, a 141-character entry
                // exceeds MAX_INPUT_LIMIT (140); it only shows a toast and sends nothing.
                if (TextUtils.isEmpty(commentContent)) {
                    Toast.makeText(ReportDetailActivity.this, "\u60a8\u8f93\u5165\u7684\u5185\u5bb9\u4e3a\u7a7a,\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT).show();
                } else if (commentContent.length() > MAX_INPUT_LIMIT) {
                    Toast.makeText(ReportDetailActivity.this, "\u60a8\u8f93\u5165\u7684\u5185\u5bb9\u5df2\u7ecf\u8d85\u8fc7\u5b57\u6570\u9650\u5236,\u8bf7\u91cd\u65b0\u7f16\u8f91", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress indicator stays up until the send branch of
                    // reportCommentAction's onPostExecute hides it.
                    alertView.showProgress(R.string.status_sending);
                    if (SUBMIT_TYPE == SUBMIT_COMMENT) {
                        // A top-level comment forces the parent id to 0. The reply branch below
                        // keeps the pcomId that reply() set.
                        commentAddRequestParamter.setPcomId(0L);
                        commentAddRequestParamter.setContent(commentContent);
                        reportCommentAction.sendComment(commentAddRequestParamter);
                    } else if (SUBMIT_TYPE == SUBMIT_REPLY) {
                        commentAddRequestParamter.setContent(commentContent);
                        reportCommentAction.sendComment(commentAddRequestParamter);
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
        llCommentRoot = (LinearLayout) findViewById(R.id.llCommentRoot);
        // Header count for the comment section, updated by updateRowInteractNums.
        ftvCommentNum = (TextView) llCommentRoot.findViewById(R.id.tvNum);
        ((TextView) llCommentRoot.findViewById(R.id.tvTitle)).setText("\u8bc4\u8bba");

        // Visible only while fewer groups are loaded than commentNumber; clicking it loads the
        // next older page.
        rlCommentMore = (RelativeLayout) findViewById(R.id.rlCommentMore);
        rlCommentMore.setOnClickListener(this);
    }

    private void initPageActions() {
        // Runs the detail fetch in the background; update stores the result that getData returns
        // in onPostExecute.
        getDetailAction = new BaseAction(ReportDetailActivity.this) {
            @Override
            protected void doInbackground() {
                ResultModel<ReportDetailEntity> resultModel = new LiveReportResponse().getLiveReportDetail(reportDetailRequestParamter);
                update(resultModel);
            }
        };
        getDetailAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                @SuppressWarnings("unchecked")
                ResultModel<ReportDetailEntity> resultModel = (ResultModel<ReportDetailEntity>) getDetailAction.getData();
                // Network or no-data messages are shown before the success check, so a failed load
                // still gives feedback.
                onErrorTips(resultModel, null);
                if (resultModel != null && resultModel.isSuccState()) {
                    reportDetailEntity = (ReportDetailEntity) resultModel.getData();
                    if (reportDetailEntity != null) {
                        commentNumber = reportDetailEntity.getCommentnum();
                        updateRowInteractNums(commentNumber);
                        TextViewUtils.setCommentUIwithZero(true, commentNumber, tvCommentNum);
                        // Commenting is enabled only when commentstatus equals "1"; a null or
                        // empty status hides the comment entry.
                        updateComment(!TextUtils.isEmpty(reportDetailEntity.getCommentstatus()) && (reportDetailEntity.getCommentstatus().equals("1")));
                        // The first comment page comes with the detail response, so no separate
                        // list request is needed on open.
                        initCommentList(reportDetailEntity.getCommentlist(), true);
                        setHeadData(reportDetailEntity);
                        // Posting runs after the new content is laid out, so the scroll to the top
                        // happens once the list height has changed.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                }
            }
        });

        reportCommentAction = new ReportCommentAction(ReportDetailActivity.this);
        reportCommentAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPostExecute() {

                // One action handles two request kinds, and getDoType tells which one just
                // finished; any other type is ignored.
                if (reportCommentAction.getDoType() == reportCommentAction.COMMON_LIST_TYPE) {
                    alertView.hiden();
                    // 列表数据处理
                    ResultModelList<ReportCommentEntity> resultModelList = (ResultModelList<ReportCommentEntity>) reportCommentAction.getData();
                    onErrorTips(null, resultModelList);
                    if (resultModelList != null && resultModelList.isSuccState()) {
                        List<ReportCommentEntity> commentList = resultModelList.getData();
                        if (commentList != null && commentList.size() > 0) {
                            CommentDataUtil.getListData(commentList, null);

                            if (isCommentRefresh) {
                                // A refresh loads comments newer than the first one shown, so they
                                // go above the existing rows.
                                reportCommentAdapter.addHeaderData(commentList);
                            } else {
                                reportCommentAdapter.addFooterData(commentList);
                            }
                            // The id of the last comment in the list becomes the paging cursor for
                            // the next request.
                            commentListRequestParamter.setLastcommid("" + reportCommentAdapter.getListData().get(reportCommentAdapter.getListData().size() - 1).getId());

                            expandGroup();
                            ListViewUtils.setListHeightByChildren(eListView);
                            // Only top-level groups are counted. For example, 10 groups loaded
                            // against a commentNumber of 25 keeps the row visible; 25 of 25 hides
                            // it.
                            rlCommentMore.setVisibility(reportCommentAdapter.getGroupCount() < commentNumber ? View.VISIBLE : View.GONE);
                        }
                    }
                } else if (reportCommentAction.getDoType() == reportCommentAction.COMMON_SEND_TYPE) {
                    alertView.hiden();
                    // The input box is told the submit ended, and pcomId is reset, before the
                    // result is checked; a failed reply therefore does not leave the next comment
                    // attached to a parent.
                    uiCommentView.submitFinish();
                    commentAddRequestParamter.setPcomId(0L);
                    @SuppressWarnings("unchecked")
                    ResultModel<String> resultModel = (ResultModel<String>) reportCommentAction.getData();
                    onErrorTips(resultModel, null);
                    if (resultModel != null && resultModel.isSuccState()) {
                        // 重新加载最新评论
                        alertView.show(R.drawable.ic_req_data_emotion_succ, resultModel.getMessage());
                        // The count is raised locally rather than by reloading the detail.
                        commentNumber++;
                        updateRowInteractNums(commentNumber);
                        TextViewUtils.setCommentUIwithZero(true, commentNumber, tvCommentNum);
                        // The newest shown comment becomes the cursor for loadtype 0. If the list
                        // is empty, lastcommid keeps its previous value, which is "0" at first.
                        if (reportCommentAdapter.getListData().size() > 0 && reportCommentAdapter.getListData().get(0) != null) {
                            lastcommid = "" + reportCommentAdapter.getListData().get(0).getId();
                        }
                        isCommentRefresh = true;
                        commentListRequestParamter.setLastcommid(lastcommid);
                        commentListRequestParamter.setLoadtype(0);
                        reportCommentAction.getCommentList(commentListRequestParamter);

                    }
                }

            }
        });

        commentcomplaintAction = new CommentcomplaintAction(ReportDetailActivity.this);
        commentcomplaintAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                // Any non-null result counts as an accepted report for the thank-you toast.
                Object mComment = commentcomplaintAction.getData();
                if (mComment != null) {
                    ToastView.showToast("\u611f\u8c22\u60a8\u7684\u4e3e\u62a5");
                }
            }
        });

    }

    /**
     * 初始化评论提交参数
     * @param _reportId 报播id
     * @return 评论提交参数
     */
    private CommentAddRequestParamter initCommentAddParamter(String _reportId) {
        // Doc type 1, live id "0" and user id "0" are fixed. Only the display name depends on the
        // user.
        CommentAddRequestParamter _commentAddRequestParamter = new CommentAddRequestParamter("comment/anyNewscomment");
        _commentAddRequestParamter.setDocType(1);
        _commentAddRequestParamter.setDocId(_reportId);
        _commentAddRequestParamter.setLiveId("0");
        // The name is read once when onCreate builds the parameters, so a login later on this
        // screen does not change it. Without a user model, a fixed default name is used.
        if (UIApplication.getInstance().getUserModel() != null) {
            _commentAddRequestParamter.setUserName(UIApplication.getInstance().getUserModel().getUiName());
        } else {
            _commentAddRequestParamter.setUserName("\u65b0\u534e\u56fd\u9645\u5ba2\u6237\u7aef\u7f51\u53cb");
        }
        _commentAddRequestParamter.setUserId("0");
        _commentAddRequestParamter.setChannel("xinhuaguoji");
        return _commentAddRequestParamter;
    }

    /**
     * 初始化评论列表
     * @param commList
     * @param isFirstLoad
     */
    private void initCommentList(List<ReportCommentEntity> commList, boolean isFirstLoad) {
        // An empty or missing first page returns early, so the cursor and the adapter are left
        // unchanged.
        if (commList == null || commList.size() == 0) {
            return;
        }
        CommentDataUtil.getListData(commList);
        if (commList != null && commList.size() > 0) {
            // The oldest comment of the first page becomes the cursor for the first "more"
            // request.
            commentListRequestParamter.setLastcommid("" + commList.get(commList.size() - 1).getId());
        }
        reportCommentAdapter.setData(commList);
        expandGroup();
        ListViewUtils.setListHeightByChildren(eListView);
        // Same visibility rule as after each page load: the row shows while fewer groups are
        // loaded than commentNumber.
        rlCommentMore.setVisibility(reportCommentAdapter.getGroupCount() < commentNumber ? View.VISIBLE : View.GONE);
    }

    /**
     * Called after every count change: from the detail response, after a send, and on return from
     * the comment screen.
     */
    private void updateRowInteractNums(int commentTimes) {
        // 统计数更新
        ftvCommentNum.setText("" + commentTimes);
        // 没有评论时隐藏评论区域
        llCommentRoot.setVisibility(commentTimes == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows or hides both the bottom comment entry and the comment block together.
     */
    private void updateComment(boolean allowComment) {
        // 评论UI
        if (allowComment) { // 可以评论
            findViewById(R.id.llCommentsWrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.rlComment).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llCommentsWrapper).setVisibility(View.GONE);
            findViewById(R.id.rlComment).setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions while stopping or detaching the video are swallowed so super.onStop always runs.
     */
    protected void onStop() {
        try {
            if (videoView != null) {
                videoView.stop();
                videoView.removedFromParent();
            }

        } catch (Exception e) {
        }
        super.onStop();
    }

    /**
     * 展开group
     */
    private void expandGroup() {
        // Only groups whose floor is non-null and non-empty are expanded; groups without replies
        // keep their current state.
        for (int i = 0; i < reportCommentAdapter.getGroupCount(); i++) {
            if (reportCommentAdapter.getGroup(i).getFloor() != null && reportCommentAdapter.getGroup(i).getFloor().size() != 0) {
                eListView.expandGroup(i);
            }
        }
    }

    /**
     * 设置头部数据信息
     * @param reportItemEntity 报播数据
     */
    public void setHeadData(ReportDetailEntity reportItemEntity) {
        tvContent.setText(reportItemEntity.getContent());
        if (!TextUtils.isEmpty(reportItemEntity.getUserhead())) {
            ImageLoaderUtil.displayImage(this, ivUserHead, reportItemEntity.getUserhead());
        } else {
            ivUserHead.setImageResource(R.drawable.comment_user_hand);
        }
        tvUserName.setText(reportItemEntity.getNickname());
        tvDate.setText(reportItemEntity.getReleasedate());

        // Reads the real display width each time the header is filled; both the video and the
        // audio panel are sized from it.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        size_one = metric.widthPixels;
        videoHeight = (size_one / 16) * 9;

        // 6001文字report 6002 图片+文字report 6003文字+视频report 6004:文字+音频report 6005:文字+视频直播report 6006：文字+音频直播
        if (reportItemEntity.getLivetype() == 6001) {

        } else if (reportItemEntity.getLivetype() == 6002) {
            // 文字+图片
            if (reportItemEntity.getImglist() != null && reportItemEntity.getImglist().size() > 0) {
                llImg.setVisibility(View.VISIBLE);
                for (ReportImgBean rib : reportItemEntity.getImglist()) {
                    // Images with an empty src are skipped entirely, so they take no space.
                    if (!TextUtils.isEmpty(rib.getSrc())) {
                        ImageView sdv = new ImageView(this);
                        sdv.setPadding(0, 0, 0, DensityUtil.dip2px(this, 6.0F));
                        // Width equals the display width and height is width times
                        // getHeight2Width. For example, 720 * 0.75 gives 540 pixels.
                        sdv.setLayoutParams(new LinearLayout.LayoutParams(ScreenSizeHelper.getDisplay(this).getWidth(), ((int) (ScreenSizeHelper.getDisplay(this).getWidth() * rib.getHeight2Width()))));
                        sdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoaderUtil.displayImage(this, sdv, rib.getSrc(), R.drawable.iv_xianchang_default_16_9);
                        llImg.addView(sdv);
                    }
                }
            }
        } else if (reportItemEntity.getLivetype() == 6003 || reportItemEntity.getLivetype() == 6005) {
            initTopVideo();
        } else if (reportItemEntity.getLivetype() == 6004) {
            initTopAudio();
        } else if (reportItemEntity.getLivetype() == 6006) {

        }
        // The literal string "null" is treated the same as a missing address.
        if (TextUtils.isEmpty(reportItemEntity.getNsaddress()) || reportItemEntity.getNsaddress().equals("null")) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(reportItemEntity.getNsaddress());
        }
    }

    /**
     * 顶部视频创建
     */
    private void initTopVideo() {
        lineTopVideo.setVisibility(View.VISIBLE);
        playEntity = new VideoPlayEntity();
        playEntity.setHeight(videoHeight);
        playEntity.setWidth(size_one);
        playEntity.setMarginTop(0);
        playEntity.setMarginLeft(0);
        // Livestate "2" means live, so the stream URL is used; otherwise the recorded media URL is
        // used. The onSure handler later replaces this with freshly fetched state.
        if (!TextUtils.isEmpty(reportDetailEntity.getLivestate()) && reportDetailEntity.getLivestate().equals("2")) {
            playEntity.setVideoUrl(reportDetailEntity.getLivestream());// 视频地址
        } else {
            playEntity.setVideoUrl(reportDetailEntity.getMediaurl());// 视频地址
        }

        ImageView iv = new ImageView(ReportDetailActivity.this);
        android.widget.RelativeLayout.LayoutParams layoutparam = new android.widget.RelativeLayout.LayoutParams(size_one, videoHeight);

        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(layoutparam);
        // The cover is the first list image, or the default 4:3 drawable when there are no images.
        if (reportDetailEntity.getImglist() == null || reportDetailEntity.getImglist().size() == 0) {
            iv.setImageResource(R.drawable.iv_xianchang_default_4_3);
        } else {
            ImageLoaderUtil.displayImage(ReportDetailActivity.this, iv, reportDetailEntity.getImglist().get(0).getSrc(), R.drawable.iv_xianchang_default_4_3);
        }
        // 创建播放按钮
        ImageView ivPlay = new ImageView(ReportDetailActivity.this);
        android.widget.RelativeLayout.LayoutParams layoutparamPlay = new android.widget.RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.icon_play_width_height_middle), getResources().getDimensionPixelSize(R.dimen.icon_play_width_height_middle));
        ivPlay.setScaleType(ImageView.ScaleType.CENTER);
        layoutparamPlay.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.lineTopVideo);
        layoutparamPlay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.lineTopVideo);
        // The play icon sits at the bottom-left corner with 10dp margins.
        layoutparamPlay.setMargins(DensityUtil.dip2px(ReportDetailActivity.this, 10.0F), 0, 0, DensityUtil.dip2px(ReportDetailActivity.this, 10.0F));
        ivPlay.setLayoutParams(layoutparamPlay);
        ivPlay.setImageResource(R.drawable.list_item_video_play_icon_larger);

        // The cover is added before the icon so the icon draws on top of it.
        lineTopVideo.addView(iv);
        lineTopVideo.addView(ivPlay);
    }

    private MediaPlayer mediaPlayer;
    private Handler myHander;
    /**
     * PLAY and PAUSE are stored as ivAudioPlay's tag; PROGRESS_CHANGED is the handler message id
     * for the elapsed-time tick.
     */
    private static final int PLAY = 1, PAUSE = 2, PROGRESS_CHANGED = 3;

    /**
     * 顶部音频创建
     */
    private void initTopAudio() {
        // The audio panel goes into llImg at the same 16:9 size computed for video.
        View view = LayoutInflater.from(this).inflate(R.layout.common_hetail_audio, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size_one, videoHeight);
        ivAudioBg = (ImageView) view.findViewById(R.id.ivAudioBg);
        ivAudioPlay = (ImageView) view.findViewById(R.id.ivAudioPlay);
        tvCurrtime = (TextView) view.findViewById(R.id.tvCurrtime);
        llImg.addView(view, params);
        llImg.getLayoutParams().width = size_one;
        llImg.requestLayout();

        // Each PROGRESS_CHANGED message shows the current position and schedules the next one 1000
        // ms later, so the label ticks once per second. It stops only when the pending message is
        // removed.
        myHander = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case PROGRESS_CHANGED:
                    // 不断更新进度与时间
                    tvCurrtime.setText(TimeUtil.formatShortTimeByMills(mediaPlayer.getCurrentPosition()));
                    myHander.sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
                    break;
                }
                super.handleMessage(msg);
            }
        };
        // One player is kept for the activity's life; onDestroy releases it and sets the field to
        // null.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastView.showToast("\u97f3\u9891\u6d41\u5df2\u635f\u574f\uff0c\u89e3\u6790\u9519\u8bef\uff01");
                // Returning false makes the platform call the completion listener too, so an error
                // also resets the button and the time label.
                return false;
            }
        });
        // medialength is in seconds and is multiplied into milliseconds; for example, 95 becomes
        // 95000 ms.
        tvCurrtime.setText(TimeUtil.formatShortTimeByMills(reportDetailEntity.getMedialength() * 1000L));
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Stops the tick, shows the full length again and clears the tag, so the next tap
            // prepares the source from the start.
            public void onCompletion(MediaPlayer mp) {
                if (myHander != null && myHander.hasMessages(PROGRESS_CHANGED))
                    myHander.removeMessages(PROGRESS_CHANGED);
                ivAudioPlay.setImageResource(R.drawable.list_item_video_play_icon);
                tvCurrtime.setText(TimeUtil.formatShortTimeByMills(reportDetailEntity.getMedialength() * 1000L));
                ivAudioPlay.setTag(null);
                mediaPlayer.stop();
            }
        });
        // The tag drives a small state machine: null means prepare and play from the URL, PLAY
        // means pause, and PAUSE means resume.
        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断对象标记
                if (ivAudioPlay.getTag() != null) {
                    Integer status = (Integer) ivAudioPlay.getTag();
                    if (status.intValue() == PLAY) {
                        // Pausing only happens while the player is actually playing; otherwise the
                        // tag stays PLAY.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            if (myHander != null && myHander.hasMessages(PROGRESS_CHANGED))
                                myHander.removeMessages(PROGRESS_CHANGED);
                            // 切换标记
                            ivAudioPlay.setTag(PAUSE);
                            ivAudioPlay.setImageResource(R.drawable.list_item_video_play_icon);
                        }
                    } else {
                        mediaPlayer.start();
                        ivAudioPlay.setTag(PLAY);
                        if (myHander != null && !myHander.hasMessages(PROGRESS_CHANGED))
                            myHander.sendEmptyMessage(PROGRESS_CHANGED);
                        ivAudioPlay.setImageResource(R.drawable.list_item_video_pause_icon);
                    }
                } else {

                    try {
                        // reset returns the player to its idle state, which setDataSource
                        // requires, even after an earlier stop or error.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(reportDetailEntity.getMediaurl());
                        mediaPlayer.prepareAsync();
                        ivAudioPlay.setImageResource(R.drawable.list_item_video_pause_icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Starts playback and the tick only after preparation; the tag becomes
                            // PLAY only here.
                            if (myHander != null && !myHander.hasMessages(PROGRESS_CHANGED))
                                myHander.sendEmptyMessage(PROGRESS_CHANGED);
                            mediaPlayer.start();
                            ivAudioPlay.setTag(PLAY);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void report(final Object obj) {
        // The dialog collects a reason, and its item callback carries that text to the complaint
        // request.
        final ReportDialog dialog = new ReportDialog(ReportDetailActivity.this);
        dialog.show();
        dialog.setOnBtnClickListener(new ReportDialog.OnBtnClickListener() {

            @Override
            public void onItem(String txt) {
                // The report is sent only when the user is logged in; otherwise the dialog stays
                // open.
                boolean isLogin = LoginHelper.login(ReportDetailActivity.this, true);
                if (isLogin) {
                    // 获取评论对象并提交举报
                    if (obj instanceof ReportCommentEntity) {
                        ReportCommentEntity mData = (ReportCommentEntity) obj;
                        ComplaintRequestParamter commentRequestParamter = new ComplaintRequestParamter("comment/addCommentInform");
                        // The complaint is filed against the list's doc id (the reportId), the
                        // selected comment's id, the chosen reason, and type 1.
                        commentRequestParamter.setDocId(commentListRequestParamter.getDocid());
                        commentRequestParamter.setCommentId("" + mData.getId());
                        commentRequestParamter.setInformContent(txt);
                        commentRequestParamter.setType(1);
                        commentcomplaintAction.commentcomplaint(commentRequestParamter);
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void reply(Object obj) {
        // Marks the next submit as a reply. If the id cannot be set, the failure is logged and the
        // previous pcomId stays.
        SUBMIT_TYPE = SUBMIT_REPLY;
        if (obj instanceof ReportCommentEntity) {
            ReportCommentEntity mData = (ReportCommentEntity) obj;
            try {
                commentAddRequestParamter.setPcomId(Integer.valueOf(mData.getId()).intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        uiCommentView.setCommentTitle("\u6211\u56de\u7b54");
        uiCommentView.show();
    }

    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard that may still be attached to the comment input.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(uiCommentView.getWindowToken(), 0);
        // onPause pauses without changing the tag, so a PLAY tag here means audio was playing
        // before and is resumed along with the tick.
        if (ivAudioPlay != null && ivAudioPlay.getTag() != null) {
            Integer status = (Integer) ivAudioPlay.getTag();
            if (status.intValue() == PLAY) {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    if (myHander != null && !myHander.hasMessages(PROGRESS_CHANGED))
                        myHander.sendEmptyMessage(PROGRESS_CHANGED);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tick, video and audio are all paused; the audio tag is left as is so onResume can
        // tell whether to restart.
        if (myHander != null && myHander.hasMessages(PROGRESS_CHANGED))
            myHander.removeMessages(PROGRESS_CHANGED);
        if (videoView != null) {
            videoView.pause();
        }
        if (ivAudioPlay != null && ivAudioPlay.getTag() != null) {
            Integer status = (Integer) ivAudioPlay.getTag();
            if (status.intValue() == PLAY) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stop();
        }
        // Pending ticks are removed before the player is released, so no tick reads a released or
        // null player.
        if (myHander != null && myHander.hasMessages(PROGRESS_CHANGED))
            myHander.removeMessages(PROGRESS_CHANGED);
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Same teardown as onStop, used when the back key leaves the page.
     */
    private void closeVideo() {
        try {
            if (videoView != null) {
                videoView.stop();
                videoView.removedFromParent();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Set only by initTopVideo, so it stays null for non-video reports and confirming the play
     * dialog then does nothing.
     */
    VideoPlayEntity playEntity;
    private VideoView videoView;

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ivLeftBack:
            // Stops any video through onBackPressed, then finishes with the slide-out transition.
            onBackPressed();
            finishactivity(ReportDetailActivity.this);
            break;
        // 评论输入框入口
        case R.id.llCommentsWrapper:
            SUBMIT_TYPE = SUBMIT_COMMENT;
            uiCommentView.show();
            break;
        case R.id.ibtnShare:
            // Sharing needs the loaded detail. docId is parsed with Integer.parseInt, so a
            // non-numeric id throws here.
            if (reportDetailEntity != null) {
                NewsDetailEntity mNewsDetailEntity = new NewsDetailEntity();
                mNewsDetailEntity.setTopic(liveTitle);
                mNewsDetailEntity.setSummary(reportDetailEntity.getContent());
                mNewsDetailEntity.setShareurl(reportDetailEntity.getShareurl());
                if (reportDetailEntity.getImglist() != null && reportDetailEntity.getImglist().size() > 0) {
                    mNewsDetailEntity.setDetailImg(reportDetailEntity.getImglist().get(0).getSrc());
                }
                mNewsDetailEntity.setId(Integer.parseInt(docId));
                uiShareView.show(mNewsDetailEntity, ReportDetailActivity.this, true, 2);
            }
            break;
        case R.id.ibtnComment:
            // Opens the full comment screen with referenceType 2; its result returns through
            // onActivityResult with request code 5088.
            skip2CommentList(ReportDetailActivity.this, reportId, AppConstant.REQ_PARAMTER_DOC_TYPE.REPORT.getValue(), 2, null);
            break;
        case R.id.lineTopVideo:
            // A network warning dialog is shown first; only its confirm button fetches the
            // report's current state and builds the player.
            VideoPlayNetWarmDialog dialog = new VideoPlayNetWarmDialog(ReportDetailActivity.this);
            dialog.setActionBtnClickListener(new VideoPlayNetWarmDialog.OnActionBtnClickListener() {

                @Override
                public void onSure() {
                    if (playEntity != null) {
                        // 判断直播状态
                        BaseAction action = new BaseAction(ReportDetailActivity.this) {

                            @Override
                            protected void doInbackground() {
                                ReportVideoStateRequestParamter rvrp = new ReportVideoStateRequestParamter("live/getreportinfo", reportDetailEntity.getId());
                                ResultModel<LiveItemEntity> resultModel = new LiveReportResponse().getVideoReportState(rvrp);
                                update(resultModel);
                            }
                        };
                        action.setTaskListener(new BaseAction.TaskListener() {
                            @Override
                            public void onPreExecute() {
                            }

                            @Override
                            public void onPostExecute() {// 2:直播中
                                @SuppressWarnings("unchecked")
                                ResultModel<LiveItemEntity> resultModel = (ResultModel<LiveItemEntity>) action.getData();
                                if (resultModel != null && resultModel.isSuccState()) {
                                    LiveItemEntity mLiveItemEntity = resultModel.getData();
                                    // The stream is used only when the report is live (state "2")
                                    // and of type 6005; every other case uses the media URL.
                                    if (!TextUtils.isEmpty(mLiveItemEntity.getLivestate()) && mLiveItemEntity.getLivestate().equals("2") && mLiveItemEntity.getLivetype() == 6005) {
                                        playEntity.setVideoUrl(mLiveItemEntity.getLivestream());// 视频地址
                                    } else {
                                        playEntity.setVideoUrl(mLiveItemEntity.getMediaurl());// 视频地址
                                    }
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size_one, videoHeight);
                                    // An empty URL shows a toast and builds no player.
                                    if (TextUtils.isEmpty(playEntity.getVideoUrl())) {
                                        ToastView.showToast("\u89c6\u9891\u4e0d\u5b58\u5728\uff0c\u65e0\u6cd5\u64ad\u653e");
                                    } else {
                                        // A new VideoView is placed in lineTopVideo at the 16:9
                                        // size each time the user confirms.
                                        videoView = new VideoView(ReportDetailActivity.this, playEntity);
                                        videoView.initVideoPlayer(lineTopVideo, params);
                                        videoView.start();
                                    }

                                }
                            }
                        });
                        action.execute(true);

                    }
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
            break;
        case R.id.rlCommentMore:
            // "More" appends older comments using loadtype 1 and the cursor left at the last
            // loaded id.
            isCommentRefresh = false;
            commentListRequestParamter.setLoadtype(1); // 加载更多
            alertView.showProgress("\u52a0\u8f7d\u66f4\u591a");
            reportCommentAction.getCommentList(commentListRequestParamter);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the video before the default back handling finishes the activity.
        if (null != videoView) {
            videoView.stop();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5088 matches the one skip2CommentList puts in its bundle.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 5088:
                // The comment screen reports how many comments were added. For example, 12 plus 3
                // gives 15, which triggers a reload of newer comments; 0 added skips the reload
                // but still refreshes both labels.
                int _count = commentNumber + data.getIntExtra("addCommentCount", 0);
                if (_count != commentNumber) {
                    commentNumber = _count;
                    if (reportCommentAdapter.getListData().size() > 0 && reportCommentAdapter.getListData().get(0) != null) {
                        lastcommid = "" + reportCommentAdapter.getListData().get(0).getId();
                    }
                    isCommentRefresh = true;
                    commentListRequestParamter.setLastcommid(lastcommid);
                    commentListRequestParamter.setLoadtype(0); // 加载最新
                    reportCommentAction.getCommentList(commentListRequestParamter);
                }
                updateRowInteractNums(commentNumber);
                TextViewUtils.setCommentUIwithZero(true, commentNumber, tvCommentNum);
                break;
            }
        }
    }

    @Override
    public int fullScreen() {
        // Full screen hides the bottom bar, the comment block and the header, and sets the flag
        // that blocks scrolling before the base class switches modes.
        rlBottomWrapper.setVisibility(View.GONE);
        isFullScreen = true;
        llCommentRoot.setVisibility(View.GONE);
        headView.setVisibility(View.GONE);
        return super.fullScreen();
    }

    @Override
    public void unFullScreen() {
        // Restores the same three views and re-enables scrolling.
        rlBottomWrapper.setVisibility(View.VISIBLE);
        llCommentRoot.setVisibility(View.VISIBLE);
        headView.setVisibility(View.VISIBLE);
        isFullScreen = false;
        super.unFullScreen();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean y = true;
        LogXhs.printLog("keyCode" + keyCode);
        // Back and Home are always consumed here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || (keyCode == KeyEvent.KEYCODE_HOME)) {
            // In landscape, the key returns to portrait and clears the full-screen window flag
            // instead of leaving the page.
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // onKeyBack returns true only for Back, after handling it itself; for Home it
                // returns false, so the page finishes here.
                boolean x = onKeyBack(keyCode, event);
                if (!x) {
                	finishactivity(ReportDetailActivity.this);
                }
            }

        } else {
            y = super.onKeyDown(keyCode, event);
        }
        return y;
    
    }

    /**
     * 结束当前activity的跳转动画
     * @param context 上下文对象
     */
    public void finishactivity(Context context) {
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, R.anim.push_right_out);
    }

    /**
     * 处理android默认后退按钮事件
     * @param keyCode 后退按钮索引号
     * @param event 按键事件
     * @return true-拦截后退键 false-不拦截后退键
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // For Back, the video is always closed first. The input box is then hidden if open;
        // otherwise the page finishes. Both paths report the key as handled.
        boolean y = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 关闭视频播放
            closeVideo();
            // 隐藏评论框
            if (uiCommentView.isShow()) {
                y = true;
                uiCommentView.hiden();
            } else {
                y = true;
                finishactivity(ReportDetailActivity.this);
            }
        }

        return y;
    }

    /**
     * 跳转到评论列表页面
     * @param fromAcitivity 跳转的浏览source上下文对象
     * @param docid 文档id
     * @param docType 文档类型
     * @param referenceType 跳转来源类型
     * @param newsEntity 新闻对象，可为空
     */
    public static void skip2CommentList(Context fromAcitivity, String docid, int docType, int referenceType, NewsEntity newsEntity) {
        // The comment screen receives its doc id and doc type as a serializable CommentParams,
        // plus the optional news entity.
        Bundle data = new Bundle();
        CommentParams commDetailParam = new CommentParams();
        commDetailParam.setDocid(docid);
        commDetailParam.setDoctype(docType);
        data.putSerializable("commentListRequestParamter", commDetailParam);
        if (newsEntity != null) {
            data.putSerializable("newsEntity", newsEntity);
        }

        data.putInt("referenceType", referenceType);
        // Only reference types 1 and 3 get a liveId; a null docid becomes "0".
        if (referenceType == 1 || referenceType == 3) {
            data.putString("liveId", docid == null ? "0" : docid);
        }
        // The request code travels in the bundle, and onActivityResult checks for the same 5088.
        data.putInt("requestCode", 5088);
        CommentFragmentActivity.launcherForResult(fromAcitivity, CommentFragmentActivity.class, data);
    }

    public void onErrorTips(ResultModel resultModel, ResultModelList resultModelList) {
        // With no result at all, a network error is shown on alertView, or as a toast when that
        // view is missing.
        if (resultModel == null && resultModelList == null) {
            if (alertView != null) {
                alertView.show(R.drawable.ic_req_data_emotion_failure, R.string.network_error);
            } else {
                ToastView.showToast(R.string.network_error);
            }
        }

        // A failed single result with no data, or data equal to "-1", shows the server message, or
        // a default text when the message is null.
        if (resultModel != null && !resultModel.isSuccState() && (resultModel.getData() == null || resultModel.getData().equals("-1"))) {
            if (uiNotDataView != null)
                uiNotDataView.setNodataTxt(resultModel.getMessage() == null ? "\u6682\u65e0\u6570\u636e" : (resultModel.getMessage()));
            if (alertView != null) {
                alertView.show(R.drawable.ic_req_data_emotion_failure, resultModel.getMessage() == null ? "\u6682\u65e0\u6570\u636e" : (resultModel.getMessage()));
            }
           
        }

        // A failed list result only updates the no-data view text; no alert is shown.
        if (resultModelList != null && !resultModelList.isSuccState() && (resultModelList.getData() == null || resultModelList.getData().size() == 0)) {
            if (uiNotDataView != null)
                uiNotDataView.setNodataTxt(resultModelList.getMessage() == null ? "\u6682\u65e0\u6570\u636e" : (resultModelList.getMessage()));
        }
    }

    /**
     * Extras are added only when data is non-null. The transition cast requires fromAcitivity to
     * be an Activity.
     */
    public static void launcher(Context fromAcitivity, Class<?> targetActivity, Bundle data) {
        Intent intent = new Intent(fromAcitivity, targetActivity);
        if (data != null) {
            intent.putExtras(data);
        }
        fromAcitivity.startActivity(intent);
        ((Activity) fromAcitivity).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }
}
