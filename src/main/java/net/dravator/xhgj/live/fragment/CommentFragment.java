/*
 * Shows a pull-to-refresh expandable list of comments, where each group is a comment and its
 * children are the replies in its floor. It also sends new comments, replies, reports and likes
 * for the document named in the CommentParams argument. newInstance packs the arguments, onCreate
 * unpacks them and builds the request parameters and RequestAction objects, onCreateView builds
 * the list and popup, and onActivityCreated starts the list's pull refresh. Page loads go through
 * onLoadData, which edits liveCommentParams using the shared isRefresh, mPage and lastLastCommid
 * state; each response either replaces or appends the adapter data. Posting, reporting and popup
 * results go to an ICommentcompleteListener, while likes update the adapter counts and a local
 * sqlite record directly.
 */
package net.dravator.xhgj.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.LiveCommentEntity;
import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.StatusEntity;
import net.dravator.xhgj.bean.UserEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.action.LoveAction;
import net.dravator.xhgj.live.adapter.ReportCommentAdapter;
import net.dravator.xhgj.live.entity.CommentParams;
import net.dravator.xhgj.live.entity.LoveSqliteBean;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.util.CommentDataUtil;
import net.dravator.xhgj.live.util.LogXhs;
import net.dravator.xhgj.live.util.PhoneUtil;
import net.dravator.xhgj.live.view.ReportDetailOpratePopWindwo;
import net.dravator.xhgj.live.view.listviewrefreshview.XExpandableListView;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;

import org.drarivel.xnews_international.R;

/**
 * Receives the popup's reply and report clicks and the adapter's like and unlike clicks; onClick
 * has an empty body.
 */
public class CommentFragment extends Fragment implements View.OnClickListener,
        ReportDetailOpratePopWindwo.ReportDetailOpratePopClick, ReportCommentAdapter.LoveClickListener {

    private static final int MAX_CACHE_BARRAGE_SIZE = 150;

    /**
     * Log tag used when logging the like ids read back from sqlite.
     */
    private final static String TAG = "GaiLanReportChat";

    private XExpandableListView eListView;

    private String commentId = "";

    private int count = 0;

    /**
     * Set to true by child clicks and false by group clicks, recording which kind of row opened
     * the popup.
     */
    private boolean isChild = false;

    /**
     * Request parameters for the comment list, taken from the arguments. Its docid and doctype
     * also seed the comment, reply and report requests, so it must be non-null before any init
     * method in onCreate runs.
     */
    private CommentParams liveCommentParams;

    /**
     * One RequestAction per request kind, each with its own listener. The list action is bound to
     * liveCommentParams once, while the comment and reply actions are rebound to their parameters
     * on every send.
     */
    private RequestAction commentAction;

    private RequestAction liveCommentAction;

    private RequestAction replyCommentAction;

    private RequestpPara commentParams;

    private RequestpPara replyCommentParams;

    /**
     * Group position of the last clicked row, whether a group or a child was clicked.
     */
    private int selectGroup = 0;

    private ReportDetailOpratePopWindwo<ReportCommentEntity> popWindwo;

    private ReportCommentAdapter reportCommentAdapter;

    public UINotDataView uiNotDataView;

    /**
     * Defaults to LIVE_VODE_TALK_LIST; onCreate replaces it from the referenceType argument.
     */
    private ReferceBusiness referceBusiness = ReferceBusiness.LIVE_VODE_TALK_LIST;

    private NewsEntity newsEntity = null;

    /**
     * True for a pull refresh or a refetch: the response replaces the adapter data and lastcommid
     * is sent as "0". False for load more, where the response is appended instead.
     */
    private boolean isRefresh = false;// 是否是下拉刷新

    /**
     * Page index sent as currpage: reset to 0 on refresh and incremented once per load more. For
     * example, a refresh followed by two load-mores sends 0, 1 and 2.
     */
    private int mPage = 0;

    // 下拉刷新 刷新到下一页需标识，
    private String myLastCommentIds = "";


    /**
     * Shows an icon with a message for network errors and for like and unlike results.
     */
    protected UIAlertView alertView;

    /**
     * Receives comment, reply and report results and popup actions. It may be null except while
     * reportComment's response is handled.
     */
    public ICommentcompleteListener commentcompleteListener;

    // 判断是不是初次加载数据,用于评论区分区
    private boolean isFirstLoadData = true;

    /**
     * Live id from the arguments, defaulting to "0".
     */
    private String liveId = "0";

    /**
     * 直播页面传输进来的标识，标识是折叠模式或者放大模式
     */
    private boolean isFromSceneModel = false;

    /**
     * Shorthand for the five-argument factory with no NewsEntity.
     */
    public static CommentFragment newInstance(
            CommentParams requestParamter, int referenceBusiness,
            String liveId, boolean isFromSceneModel) {
        return newInstance(requestParamter, referenceBusiness, liveId, null,
                isFromSceneModel);
    }

    /**
     * Stores every argument in the Bundle under the keys onCreate reads. newsEntity is only stored
     * when non-null, in which case onCreate reads null for it. referenceBusiness is an int code
     * that onCreate maps to a ReferceBusiness value.
     */
    public static CommentFragment newInstance(
            CommentParams requestParamter, int referenceBusiness,
            String liveId, NewsEntity newsEntity, boolean isFromSceneModel) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commentListRequestParamter", requestParamter);
        if (newsEntity != null)
            bundle.putSerializable("newsEntity", newsEntity);

        bundle.putInt("referenceType", referenceBusiness);
        bundle.putString("liveId", liveId);
        bundle.putBoolean("isFromSceneModel", isFromSceneModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs after onCreate, so referceBusiness and isFromSceneModel already hold the argument
     * values when initWidget builds the adapter and the click listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_comment_v310, null);
        initWidget(view);
        initNotDataView(view);
        return view;
    }

    /**
     * Refetches the first page on MSG_WHAT_GET_NEW_COMMENT, with the same page and isRefresh reset
     * as a pull refresh but without touching loadtype. Other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_GET_NEW_COMMENT) {
                isRefresh = true;
                mPage = 0;
                onLoadData();
            }

        }
    };
    private static final int MSG_WHAT_GET_NEW_COMMENT = 2001;

    /**
     * Wires the list, adapter, popup and click handlers. The group click handler is only installed
     * outside MY_COMMENT_LIST, and only MY_COMMENT_LIST makes the adapter show the news source.
     */
    private void initWidget(View view) {
        eListView = (XExpandableListView) view.findViewById(R.id.eListView);
        eListView.setDivider(null);
        reportCommentAdapter = new ReportCommentAdapter(getActivity(),
                isFromSceneModel);

        reportCommentAdapter
                .setShowNewsSrc(referceBusiness == ReferceBusiness.MY_COMMENT_LIST);
        reportCommentAdapter.setLoveClickListener(this);
        eListView.setAdapter(reportCommentAdapter);
        eListView.setXListViewListener(new XExpandableListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull refresh: first page with loadtype 0, and the response replaces the list.
                isRefresh = true;
                mPage = 0;
                liveCommentParams.getPara().put("loadtype", 0);
                onLoadData();
            }

            @Override
            public void onLoadMore() {
                // Load more: next page with loadtype 1, and the response is appended after the
                // current groups.
                isRefresh = false;
                mPage++;
                liveCommentParams.getPara().put("loadtype", 1);
                onLoadData();
            }

        });

        // One popup serves both group and child clicks. setParams hands it the clicked entity, and
        // its reply and report actions come back through this fragment's reply and report methods.
        popWindwo = new ReportDetailOpratePopWindwo<ReportCommentEntity>(
                getActivity());
        popWindwo.setClickLisener(this);

        if (referceBusiness != ReferceBusiness.MY_COMMENT_LIST) {
            eListView
                    .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                        @Override
                        public boolean onGroupClick(ExpandableListView parent,
                                                    View v, int groupPosition, long id) {
                            isChild = false;
                            selectGroup = groupPosition;
                            ReportCommentEntity entity = reportCommentAdapter
                                    .getGroup(groupPosition);
                            if (entity != null) {
                                popWindwo.setParams(entity);
                                View mView = v.findViewById(R.id.tvCommentContent);
                                if (mView != null)
                                    popWindwo.show(mView);
                            }

                            // Returning true consumes the click, so ExpandableListView does not
                            // toggle the group itself; expansion is left to expandGroup.
                            return true;
                        }
                    });
        }

        eListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent,
                                                View v, int groupPosition, int childPosition, long id) {
                        isChild = true;
                        selectGroup = groupPosition;
                        ReportCommentEntity entity = (ReportCommentEntity) reportCommentAdapter
                                .getChild(groupPosition, childPosition);
                        // A child with no entity at this position is removed, and the group's
                        // floor is replaced by getFloorAll(). The notify and expandGroup calls
                        // then redraw the group with that full floor.
                        if (entity == null) {
                            reportCommentAdapter.getGroup(groupPosition)
                                    .getFloor().remove(childPosition);
                            reportCommentAdapter
                                    .getGroup(groupPosition)
                                    .setFloor(
                                            reportCommentAdapter
                                                    .getGroup(groupPosition)
                                                    .getFloorAll());
                            reportCommentAdapter.notifyDataSetChanged();
                            expandGroup();
                        } else {
                            popWindwo.setParams(entity);
                            View mView = v.findViewById(R.id.tvReplyContent);
                            if (mView != null)
                                popWindwo.show(mView);
                        }
                        // Returning false leaves the click unconsumed by this listener.
                        return false;
                    }
                });
    }

    public void setScrollToTop() {
        eListView.setSelection(0);
    }

    /**
     * Binds the empty view and the alert view. The empty view's reload action refetches only when
     * NetWork reports a connection; otherwise it shows the network error and keeps the empty view
     * visible.
     */
    private void initNotDataView(View view) {
        uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
        alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
        uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
            @Override
            public void load() {
                if (NetWork.getNetworkStatus()) {
                    uiNotDataView.gone();
                    // Treated as a first load, so the response replaces the adapter data; mPage
                    // keeps whatever value it already had.
                    isFirstLoadData = true;
                    isRefresh = true;
                    onLoadData();
                } else {
                    alertView
                            .show(R.drawable.ic_req_data_emotion_failure,
                                    R.string.network_error);
                    uiNotDataView.show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected from newInstance. Without them liveCommentParams stays null and
        // the init calls below throw.
        Bundle bundle = getArguments();
        int mreferceBusiness;
        if (bundle != null) {
            liveCommentParams = (CommentParams) bundle
                    .getSerializable("commentListRequestParamter");
            newsEntity = (NewsEntity) bundle.getSerializable("newsEntity");
            liveId = bundle.getString("liveId", "0");
            isFromSceneModel = bundle.getBoolean("isFromSceneModel", false);
            mreferceBusiness = bundle.getInt("referenceType", 1);
            // Maps the int code: 1 is the live/vod talk list, 2 the report list, 3 the image-text
            // live list, and any other number news. MY_COMMENT_LIST is never chosen here.
            if (mreferceBusiness == 1) {
                referceBusiness = ReferceBusiness.LIVE_VODE_TALK_LIST;
            } else if (mreferceBusiness == 2) {
                referceBusiness = ReferceBusiness.REPORT_COMMENT_LIST;
            } else if (mreferceBusiness == 3) {
                referceBusiness = ReferceBusiness.LIVE_TXT_IMG_COMMENT_LIST;
            } else {
                referceBusiness = ReferceBusiness.NEWS_COMMENT_LIST;
            }
        }

        // Parameters are built before the actions: initCommentListAction binds liveCommentParams,
        // and the comment and reply parameters copy docid and doctype from it.
        initCommentListParams();
        initCommentParams();
        initReplyParams();

        initCommentListAction();
        initCommentAction();
        initReplyAction();

    }

    /**
     * Sets the list request's fixed fields and its target class, which is why the list listener
     * checks the result against LiveCommentEntity. currpage and lastcommid are rewritten by
     * onLoadData, and loadtype by the refresh and load-more listeners.
     */
    private void initCommentListParams() {
        // 用于直播列表、点拍列表
        liveCommentParams.getPara().put("action",
                HttpParams.V7_ACTION_LIVE_COMMENT);
        liveCommentParams.getPara().put("currpage", mPage);
        liveCommentParams.getPara().put("lastcommid",
                liveCommentParams.getLastcommid());
        liveCommentParams.getPara().put("docid", liveCommentParams.getDocid());
        liveCommentParams.getPara().put("doctype", liveCommentParams.getDoctype());
        liveCommentParams.getPara().put("loadtype", "0"); // 0代表下拉刷新，1代表上拉加载
        liveCommentParams.setTargetClass(LiveCommentEntity.class);
    }

    /**
     * Comment post parameters; doComment adds the comment text on each send.
     */
    private void initCommentParams() {
        // 用于发表评论
        commentParams = new RequestpPara();
        commentParams.getPara().put("action",
                HttpParams.SUBCOMMENTACTION);
        commentParams.getPara().put("docid", liveCommentParams.getDocid());
        commentParams.getPara().put("doctype", liveCommentParams.getDoctype());
        commentParams.setTargetClass(StatusEntity.class);
    }

    /**
     * Listener for doComment results. A StatusEntity with STATE_SUCCESS reports success with its
     * data, any other StatusEntity reports failure with its data, and any other result reports
     * failure with an empty string, all with type 0.
     */
    private void initCommentAction() {
        // 我要评论 runnable
        commentAction = new RequestAction(getActivity());
        commentAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = commentAction.getData();
                COMMENT_TYOE = 0;
                if (object != null && object instanceof StatusEntity) {
                    if (commentcompleteListener != null) {
                        if (((StatusEntity) object).getStatus().equals(
                                HttpParams.STATE_SUCCESS)) {
                            commentcompleteListener.commentComplete(true,
                                    ((StatusEntity) object).getData(),
                                    COMMENT_TYOE);

                        } else {
                            commentcompleteListener.commentComplete(false,
                                    ((StatusEntity) object).getData(),
                                    COMMENT_TYOE);
                        }
                    }
                } else if (commentcompleteListener != null) {
                    commentcompleteListener.commentComplete(false, "",
                            COMMENT_TYOE);
                }
            }
        });
    }

    /**
     * Handles every list response: first load, refresh and load more alike.
     */
    private void initCommentListAction() {
        // 加载评论列表
        liveCommentAction = new RequestAction(getActivity());
        liveCommentAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // The indicators stop first so they end even when the response is missing or
                // empty.
                stopRefresh();
                Object object = liveCommentAction.getData();
                if (object != null && object instanceof LiveCommentEntity) {
                    LiveCommentEntity liveCommentEntity = (LiveCommentEntity) object;
                    // Only non-empty pages are applied. An empty or failed response leaves the
                    // adapter data, lastLastCommid and myLastCommentIds unchanged.
                    if (liveCommentEntity != null && liveCommentEntity.getData() != null
                            && liveCommentEntity.getData().size() > 0) {
                        // 更新此页数据中第一条和最后一条评论的ID
                        updateCommentId(isFirstLoadData, isRefresh,
                                liveCommentEntity.getData());

                        // 对评论数据做些处理，主要评论区分区
                        CommentDataUtil
                                .getListData(
                                        liveCommentEntity.getData(),
                                        referceBusiness == ReferceBusiness.LIVE_VODE_TALK_LIST ? myLastCommentIds
                                                : null);

                        // Ids gathered by setMyLastCommentId are consumed by one non-empty
                        // response and then cleared, so each one reaches getListData once.
                        if (referceBusiness == ReferceBusiness.LIVE_VODE_TALK_LIST) {
                            myLastCommentIds = "";
                        }

                        // First load and refresh both replace the data; only load more appends to
                        // the footer.
                        if (isFirstLoadData) {
                            reportCommentAdapter.setData(
                                    liveCommentEntity.getData());
                        } else if (isRefresh) {
                            reportCommentAdapter.setData(
                                    liveCommentEntity.getData());
                        } else {
                            reportCommentAdapter.addFooterData(
                                    liveCommentEntity.getData());
                        }

                        // Only a hasmore of exactly 1 keeps the load-more footer; any other value
                        // hides it.
                        if (liveCommentEntity.getHasmore() == 1) {
                            showLoadMore(true);
                        } else {
                            showLoadMore(false);
                        }

                        expandGroup();

                        // 获取本地红心状态
                        getLocalLovedStatus(liveCommentEntity.getData());
                    }
                }
                // The empty view appears, with the no-comment image and text, only when the
                // adapter has no groups after this response. A failed refresh over existing data
                // therefore leaves the old list visible.
                uiNotDataView
                        .setVisibility(reportCommentAdapter.getGroupCount() > 0 ? View.GONE
                                : View.VISIBLE);
                if (reportCommentAdapter.getGroupCount() > 0) {
                    uiNotDataView.setVisibility(View.GONE);
                } else {
                    uiNotDataView.show();
                    uiNotDataView.setNoDataImg(R.drawable.ic_comment_null);
                    uiNotDataView.setNodataTxt("还没有评论哦");
                }
                // Cleared after the first response whether or not it carried data, so later loads
                // depend on isRefresh alone.
                if (isFirstLoadData) {
                    isFirstLoadData = false;
                }
            }
        });
        // Bound once here; onLoadData only rewrites entries in this object's para map before each
        // execute.
        liveCommentAction.setRequestpPara(liveCommentParams);
    }

    /**
     * Reply parameters also carry the docid as sceneId. doReply adds the comment text and the
     * parent id pcomId.
     */
    private void initReplyParams() {
        // 用于回复
        replyCommentParams = new RequestpPara();
        replyCommentParams.getPara().put("action",
                HttpParams.SUBCOMMENTACTION);
        replyCommentParams.getPara().put("sceneId", liveCommentParams.getDocid());
        replyCommentParams.getPara().put("docid", liveCommentParams.getDocid());
        replyCommentParams.getPara().put("doctype", liveCommentParams.getDoctype());
        replyCommentParams.setTargetClass(StatusEntity.class);
    }

    /**
     * Same success and failure rules as the comment listener, but reported with type 1.
     */
    private void initReplyAction() {
        // 回复评论 runnable
        replyCommentAction = new RequestAction(getActivity());
        replyCommentAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = replyCommentAction.getData();
                COMMENT_TYOE = 1;
                if (object != null && object instanceof StatusEntity) {
                    if (commentcompleteListener != null) {
                        if (((StatusEntity) object).getStatus().equals(
                                HttpParams.STATE_SUCCESS)) {
                            commentcompleteListener.commentComplete(true,
                                    ((StatusEntity) object).getData(),
                                    COMMENT_TYOE);

                        } else {
                            commentcompleteListener.commentComplete(false,
                                    ((StatusEntity) object).getData(),
                                    COMMENT_TYOE);
                        }
                    }
                } else if (commentcompleteListener != null) {
                    commentcompleteListener.commentComplete(false, "",
                            COMMENT_TYOE);
                }
            }
        });
    }

    /**
     * Starts the first load once the activity exists, after onCreateView has created eListView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startRefresh();
    }

    public void startRefresh() {
        eListView.startPullRefresh();
    }

    /**
     * Stops both the pull-refresh and the load-more indicators, since one list action serves both.
     */
    public void stopRefresh() {
        eListView.stopRefresh();
        eListView.stopLoadMore();
    }

    /**
     * Sends page mPage. On refresh lastcommid is "0"; otherwise it is lastLastCommid. For example,
     * if updateCommentId stored 500 as the last id, a load more after a refresh sends currpage 1
     * and lastcommid 500.
     */
    public void onLoadData() {
        liveCommentParams.getPara().put("currpage", mPage);
        liveCommentParams.getPara().put("lastcommid",
                isRefresh ? "0" : lastLastCommid);
        liveCommentAction.execute(isRefresh);
    }

    /**
     * Popup clicks are forwarded with the entity cast to ReportCommentEntity; nothing happens
     * without a listener.
     */
    @Override
    public void reply(Object entity) {
        if (commentcompleteListener != null)
            commentcompleteListener.reply((ReportCommentEntity) entity);
    }

    @Override
    public void report(Object entity) {
        if (commentcompleteListener != null)
            commentcompleteListener.report((ReportCommentEntity) entity);
    }

    @Override
    public void onClick(View arg0) {

    }

    /**
     * True when there are no groups or the first visible position is 0. The first visible position
     * counts header views, which is why the header count is logged beside it.
     */
    public boolean isScroll2Top() {
        if (reportCommentAdapter == null || reportCommentAdapter.getGroupCount() == 0)
            return true;
        LogXhs.i("GaiLanReportFragment",
                "listView.getFirstVisiblePosition()="
                        + eListView.getFirstVisiblePosition());
        LogXhs.i("GaiLanReportFragment",
                "headerCount=" + eListView.getHeaderViewsCount());
        return eListView.getFirstVisiblePosition() == 0;
    }

    // //////////////评论 回复 引用举报 start////////////////////////
    public void doComment(String comments) {
        // Each call rebinds commentParams and runs commentAction; the result arrives through
        // commentComplete with type 0.
        commentParams.getPara().put("comment", comments);
        commentAction.setRequestpPara(commentParams);
        commentAction.execute(true);
    }

    /**
     * Sends a reply to comment pcomId; the result arrives through commentComplete with type 1. The
     * comment and pcomId entries stay in replyCommentParams until the next call overwrites them.
     */
    public void doReply(String comments, int pcomId) {
        replyCommentParams.getPara().put("comment", comments);
        replyCommentParams.getPara().put("pcomId", pcomId);
        replyCommentAction.setRequestpPara(replyCommentParams);
        replyCommentAction.execute(true);
    }

    /**
     * 举报某则评论
     *
     * @param commentId      评论的id
     * @param informContent ：举报理由
     */
    public void reportComment(final long commentId, String informContent) {
        // Builds a fresh request with action code "20020" and its own RequestAction for each
        // report, so reports share no request state with other sends.
        RequestpPara requestParamters = new RequestpPara();
        requestParamters.getPara().put("action", "20020");
        requestParamters.getPara().put("docid", liveCommentParams.getDocid());
        requestParamters.getPara().put("commentId", commentId);
        requestParamters.getPara().put("informContent", informContent);
        requestParamters.setTargetClass(StatusEntity.class);
        final RequestAction requestAction = new RequestAction(getActivity());
        requestAction.setRequestpPara(requestParamters);
        requestAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {

                // A StatusEntity reports success with a fixed message, or failure with its status
                // string. Any other result reports failure with its toString, or with an empty
                // string for null. The listener is called here without a null check, so it must be
                // set before reporting.
                Object resultModel = requestAction.getData();
                if (resultModel != null && resultModel instanceof StatusEntity) {

                    StatusEntity s = (StatusEntity) resultModel;
                    if (s.getStatus().equals(HttpParams.STATE_SUCCESS)) {
                        commentcompleteListener.reportComplete(true, "举报成功");

                    } else {
                        commentcompleteListener.reportComplete(false,
                                s.getStatus());
                    }
                } else {
                    commentcompleteListener.reportComplete(false,
                            resultModel == null ? "" : resultModel.toString());
                }

            }
        });
        requestAction.execute(true);
    }

    public ReportCommentAdapter getReportCommentAdapter() {
        return reportCommentAdapter;
    }

    /**
     * Filled by updateCommentId from each non-empty page; lastLastCommid is what load more sends
     * as lastcommid.
     */
    private int lastFirstCommid = 0; // 最新一页数据中的第一条评论的ID
    private int lastLastCommid = 0; // 最新一页数据中的最后一条评论的ID

    /**
     * 更新此页数据中第一条和最后一条评论的ID
     *
     * @param _isFirstLoadData 是否是第一次加载。
     * @param isRefresh        是否是下拉刷新
     * @param commentList      最新的评论list
     */
    private void updateCommentId(boolean _isFirstLoadData, boolean isRefresh,
                                 List<ReportCommentEntity> commentList) {
        // CommentDataUtil.updateCommentId picks the pair from the load kind and the list; index 0
        // becomes the first id and index 1 the last.
        int[] commentId = CommentDataUtil.updateCommentId(_isFirstLoadData,
                isRefresh, commentList);
        lastFirstCommid = commentId[0];
        lastLastCommid = commentId[1];

    }

    /**
     * Expands each group whose floor has at least one reply. Groups with a null or empty floor are
     * skipped rather than collapsed.
     */
    private void expandGroup() {
        for (int i = 0; i < reportCommentAdapter.getGroupCount(); i++) {
            if ((reportCommentAdapter.getGroup(i)) instanceof ReportCommentEntity) {
                if (reportCommentAdapter.getGroup(i).getFloor() == null
                        || reportCommentAdapter.getGroup(i).getFloor().size() == 0)
                    continue;
                eListView.expandGroup(i);
            }
        }
    }

    /**
     * Set by the comment and reply listeners just before calling commentComplete: 0 for a comment,
     * 1 for a reply.
     */
    private int COMMENT_TYOE = 0;

    /**
     * Shows or hides the list's load-more footer according to the response's hasmore flag.
     */
    public void showLoadMore(boolean hasLoadMore) {
        if (hasLoadMore) {
            eListView.showLoadMore();
        } else {
            eListView.hideLoadMore();
        }
    }

    /**
     * Implemented by the host to receive post, report and popup results.
     */
    public interface ICommentcompleteListener {
        /**
         * @param type 0 代表我要评论 1代表回复评论
         */
        void commentComplete(boolean isSuccess, String data, int type);

        void reportComplete(boolean isSuccess, String data);

        void reply(ReportCommentEntity entity);

        void report(ReportCommentEntity entity);
    }

    /**
     * Replaces any earlier listener; with null, comment, reply and popup callbacks are skipped.
     */
    public void setICommentCompleteListener(
            ICommentcompleteListener listener) {
        commentcompleteListener = listener;
    }

    /**
     * Selects which page the list serves. It decides the adapter's news-source flag, whether group
     * clicks open the popup, whether myLastCommentIds is applied, and the doc type stored with
     * likes.
     */
    public enum ReferceBusiness {
        /**
         * 表示点拍页面-直播页面；直播列表
         **/
        LIVE_VODE_TALK_LIST, /**
         * 表示点拍列表页面、我要点拍页面、直播预告列表页面
         **/
        REPORT_COMMENT_LIST, /**
         * 表示新闻评论列表界面
         **/
        NEWS_COMMENT_LIST,
        /**
         * 我的评论列表
         */
        MY_COMMENT_LIST,
        /**
         * 图文直播评论列表
         */
        LIVE_TXT_IMG_COMMENT_LIST
    }

    public String getMyLastCommentId() {
        return myLastCommentIds;
    }

    /**
     * Builds a comma-separated id list: "" then "12" gives "12", and then "34" gives "12,34". The
     * next non-empty list response in LIVE_VODE_TALK_LIST passes it to getListData and resets it
     * to "".
     */
    public void setMyLastCommentId(String _myLastCommentId) {
        if (myLastCommentIds.equals("")) {
            myLastCommentIds = _myLastCommentId;
        } else {
            myLastCommentIds += "," + _myLastCommentId;
        }
    }

    /**
     * An empty commentId is ignored here; cancelLove has no such check.
     */
    @Override
    public void addLove(String commentId, String docid, String content) {
        if (!TextUtils.isEmpty(commentId))
            sendLoveAction(commentId, docid, true);

    }

    @Override
    public void cancelLove(String commentId, String docid) {

        sendLoveAction(commentId, docid, false);

    }

    /**
     * Sends a like or unlike with action code "30010" and ctype 0. The docid is not part of the
     * request; it is only used for the local sqlite record.
     */
    private void sendLoveAction(final String commId, final String docid,
                                final boolean isAddLove) {
        RequestpPara requestParamters = new RequestpPara();
        requestParamters.getPara().put("action", "30010");
        requestParamters.getPara().put("commentId", commId);
        requestParamters.getPara().put("ctype", 0);
        requestParamters.setTargetClass(StatusEntity.class);

        final RequestAction mRequestAction =
                new RequestAction(getActivity());
        mRequestAction.setRequestpPara(requestParamters);
        mRequestAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {

                Object resultModel = mRequestAction.getData();
                if (resultModel != null && resultModel instanceof StatusEntity
                        && ((StatusEntity) resultModel).getStatus().equals(
                                HttpParams.STATE_SUCCESS)) {
                    // Only a StatusEntity with a success status counts as success here. commId must parse as an int,
                    // otherwise Integer.parseInt throws before the count and the sqlite record are
                    // updated.
                    alertView
                            .show(R.drawable.ic_req_data_emotion_succ,
                                    isAddLove ? "点赞成功" : "取消成功");
                    // 更新点赞数
                    addCountByLoveAction(Integer.parseInt(commId), isAddLove);

                    // 将此次点赞保存在本地sqlite中
                    saveLoveState2Sqlite("" + docid, commId, isAddLove);

                } else {
                    // Any other result, including a non-success status, only shows the failure
                    // message; counts and sqlite stay unchanged.
                    alertView.show(R.drawable.ic_req_data_emotion_failure,
                            isAddLove ? "点赞失败" : "取消失败");
                }
            }
        });
        mRequestAction.execute(true);

    }

    /**
     * 点赞成功后，更新评论点赞数+1。比如评论id=1111点赞+1，那么list中的parentId=1111的对象和id=1111的对象的点赞飞都应该+1.
     *
     * @param commentid 评论id
     * @param isAddLove 标识是点赞还是取消
     */
    private void addCountByLoveAction(int commentid, boolean isAddLove) {
        // Walks the adapter's own list so the change appears after notifyDataSetChanged.
        // CommentDataUtil.modidfiyLoveInfo decides for each entity whether it matches commentid.
        List<ReportCommentEntity> mData = reportCommentAdapter
                .getListData();

        for (ReportCommentEntity rce : mData) {
            CommentDataUtil.modidfiyLoveInfo(rce, commentid, isAddLove);
        }
        reportCommentAdapter.notifyDataSetChanged();
    }

    /**
     * 读取本地sqlite数据库的点赞记录。
     *
     * @param commentIds 点赞评论的id，逗号分隔
     */
    private void readSqlDBLoveStatus(String commentIds) {
        // commentIds comes from getLocalLovedStatus with a trailing comma: ids 12 and 34 give
        // "12,34,". CommentDataUtil.changeLovedStatusBysqlDB then marks each adapter entity
        // against that string.
        LogXhs.i(TAG, "本地sqlite库读取的点赞;commentIds=" + commentIds);
        List<ReportCommentEntity> mData = reportCommentAdapter
                .getListData();
        for (ReportCommentEntity rce : mData) {
            CommentDataUtil.changeLovedStatusBysqlDB(rce, commentIds);
        }

        reportCommentAdapter.notifyDataSetChanged();

    }

    /**
     * Records a like or unlike locally, keyed by doc id, device IMEI, user and comment, with a doc
     * type chosen from referceBusiness.
     */
    private void saveLoveState2Sqlite(String docId, String commentId,
                                      boolean isAddLove) {
        LoveAction loveAction = new LoveAction(getActivity());
        LoveSqliteBean loveSqliteBean = new LoveSqliteBean();
        loveSqliteBean.setDocId(docId);
        loveSqliteBean.setDeviceId(PhoneUtil.getIMEI(getActivity()));
        // 标识是哪个页面的评论
        if (referceBusiness == ReferceBusiness.LIVE_VODE_TALK_LIST
                || referceBusiness == ReferceBusiness.LIVE_TXT_IMG_COMMENT_LIST) {
            // Both live lists share the LIVE doc type; NEWS_COMMENT_LIST and MY_COMMENT_LIST fall
            // through to NEWS below.
            loveSqliteBean
                    .setDocType(AppConstant.REQ_PARAMTER_DOC_TYPE.LIVE
                            .getValue());
        } else if (referceBusiness == ReferceBusiness.REPORT_COMMENT_LIST) {
            loveSqliteBean
                    .setDocType(AppConstant.REQ_PARAMTER_DOC_TYPE.REPORT
                            .getValue());
        } else {
            loveSqliteBean
                    .setDocType(AppConstant.REQ_PARAMTER_DOC_TYPE.NEWS
                            .getValue());
        }
        // A non-numeric commentId or user id throws NumberFormatException, which is caught, and
        // the bean is saved with the remaining fields unset. With no logged-in user the user id is
        // 0.
        try {
            loveSqliteBean.setCommentId(Long.valueOf(commentId));
            UserEntity userEntity = UIApplication.application
                    .getUserModel();
            String userId = "0";
            if (userEntity != null) {
                userId = "" + userEntity.getId();
            }
            loveSqliteBean.setUserId(Long.valueOf(userId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        loveAction.saveLove(loveSqliteBean, isAddLove);
    }

    /**
     * 读取本地sqlite用户的本地点赞列表。
     *
     * @param reportCommentEntityList 需要判定是否点赞的评论id列表
     */
    private void getLocalLovedStatus(
            List<ReportCommentEntity> reportCommentEntityList) {
        // Returns early on a null or empty page. Otherwise the list only gates the query, which is
        // keyed by doc type, doc id, device and user rather than by these comment ids.
        if (reportCommentEntityList == null
                || reportCommentEntityList.size() == 0)
            return;
        final LoveAction loveAction = new LoveAction(getActivity());
        LoveSqliteBean loveSqliteBean = new LoveSqliteBean();

        // 标识是哪个页面的评论
        if (referceBusiness == ReferceBusiness.LIVE_VODE_TALK_LIST
                || referceBusiness == ReferceBusiness.LIVE_TXT_IMG_COMMENT_LIST) {
            loveSqliteBean
                    .setDocType(AppConstant.REQ_PARAMTER_DOC_TYPE.LIVE
                            .getValue());
        } else if (referceBusiness == ReferceBusiness.REPORT_COMMENT_LIST) {
            loveSqliteBean
                    .setDocType(AppConstant.REQ_PARAMTER_DOC_TYPE.REPORT
                            .getValue());
        } else {
            loveSqliteBean
                    .setDocType(AppConstant.REQ_PARAMTER_DOC_TYPE.NEWS
                            .getValue());
        }
        // Any exception from getDocid or setDocId is caught, leaving the doc id unset.
        try {
            loveSqliteBean.setDocId(liveCommentParams.getDocid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loveSqliteBean.setDeviceId(PhoneUtil.getIMEI(getActivity()));
        UserEntity userEntity = UIApplication.application.getUserModel();
        String userId = "0";
        if (userEntity != null) {
            userId = "" + userEntity.getId();
        }
        // Unlike in saveLoveState2Sqlite, this parse sits outside a try; the user id is 0 when
        // nobody is logged in.
        loveSqliteBean.setUserId(Long.valueOf(userId));

        loveAction.queryLoveStateByIds(loveSqliteBean);
        // Uses the live package's BaseAction listener type, not the one imported for
        // RequestAction.
        loveAction.setTaskListener(new net.dravator.xhgj.live.action.base.BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // Joins the stored comment ids with a trailing comma, e.g. 12 and 34 become
                // "12,34,". A null or empty result leaves the adapter untouched.
                List<LoveSqliteBean> loveSqliteBeanList = (List<LoveSqliteBean>) loveAction
                        .getData();
                if (loveSqliteBeanList != null && loveSqliteBeanList.size() > 0) {
                    String lovedIds = "";
                    for (LoveSqliteBean lsb : loveSqliteBeanList) {
                        lovedIds += lsb.getCommentId() + ",";
                    }
                    readSqlDBLoveStatus(lovedIds);
                }

            }
        });
    }
}
