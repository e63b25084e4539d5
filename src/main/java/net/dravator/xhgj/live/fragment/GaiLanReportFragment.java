/*
 * Shows a live event's report list with pull-to-refresh paging, a sort toggle, web links, sharing
 * and a video player. The pull view's header and footer callbacks, and the sort button, write page
 * and sort values into one shared request parameter object and then run one shared request action.
 * That action's listener rebuilds or extends the list from the reply, so isRefresh and mPage must
 * be set before each execute. For video lives, playLive defers player creation through a small
 * AsyncTask that hands the new player to the host activity. Full-screen scrolling and lifecycle
 * calls are forwarded to the list, adapter and player.
 */
package net.dravator.xhgj.live.fragment;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xfg.comm.IListViewScoll;
import net.dravator.xfg.utils.ScreenSize;
import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.LiveDetailEntity;
import net.dravator.xhgj.bean.LiveDetailResponseEntity;
import net.dravator.xhgj.bean.LiveReportEntity;
import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.bean.ReportImgEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.action.NewsCommentAction;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400;
import net.dravator.xhgj.live.activity.WapInActivity;
import net.dravator.xhgj.live.adapter.ReportListAdapter;
import net.dravator.xhgj.live.entity.FragmentParamEntity;
import net.dravator.xhgj.live.entity.LiveItemEntity;
import net.dravator.xhgj.live.video.PlayerStateListener;
import net.dravator.xhgj.live.video.VideoPlayEntity;
import net.dravator.xhgj.live.video.VideoView;
import net.dravator.xhgj.live.view.GaiLanOpratePopWindwo;
import net.dravator.xhgj.live.view.MListView;
import net.dravator.xhgj.view.AbPullToRefreshView;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;
import net.dravator.xhgj.view.UIShareChoiceView;

import org.drarivel.xnews_international.R;

/**
 * 直播报道页的fragment
 */
public class GaiLanReportFragment extends net.dravator.xhgj.fragment.BaseFragment implements View.OnClickListener, GaiLanOpratePopWindwo.GaiLanOpratePopClick<LiveReportEntity>, AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener, ReportListAdapter.VideoPlayListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, IListViewScoll{
    /**
     * A list view of the project's own type: scroll() uses its setScrollable, which the plain
     * ListView does not offer.
     */
    private MListView mListView;
    private ReportListAdapter appAdapter = null;
    private RequestpPara liveDetailParas;
    /**
     * Stays "0" when no arguments bundle exists; onCreate overwrites it with the "subLiveId"
     * argument, or "" if that key is absent.
     */
    private String subLiveId="0";//子直播ID
    private boolean isVideoLive=false;
    private boolean isNegitiveReport=false;

    /**
     * onCreate appends 1009 or 1008, so the key becomes "reportListOrder1009" for video lives and
     * "reportListOrder1008" otherwise.
     */
    private String lastOrderKey="reportListOrder";

    private RequestAction liveDetailAction=null;//公用获取子直播列表

    private List<LiveReportEntity> liveReportEntityList=null;

    private NewsCommentAction commentAction=null;
    private boolean allowComment=false;
    private boolean allowBarrange=false;
    private UINotDataView uiNotDataView;

    protected boolean hasMore = false;
    /**
     * Set by each request trigger and read by the action's result listener, so it tells the
     * listener whether to replace the list or append to it.
     */
    protected boolean isRefresh = false;
    public static final int LIVE_SENCE_APPOINT_NOTIFY = 1;
    private GaiLanOpratePopWindwo pop;
    private boolean isListItemVideoPlaying = false;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Only takes the values 1 and 2; onClick flips it and writes it into the request parameters.
     */
    private int sorttype=1;
    /**
     * Starts at 0, becomes 1 on each header refresh or sort change, rises by one per footer load
     * and drops back by one when a footer load gets no usable reply.
     */
    private int mPage = 0;
    /**
     * The player created by VideoPlayTask for a video live; paused, stopped and destroyed through
     * the lifecycle callbacks below.
     */
    public VideoView wholeQihooPlay=null;
    public RelativeLayout rlOrderBy;
    private TextView tvOrderBy;
    private UIShareChoiceView uiShareView;
    /**
     * Starts at 1, the value of Configuration.ORIENTATION_PORTRAIT, so scroll tracking works
     * before any configuration change arrives.
     */
    private int screenOrien = 1;
    private LiveDetailResponseEntity liveDetailResponseEntity;
    /**
     * In scroll(), decides whether the status bar height is subtracted; a header refresh sets it
     * back to true.
     */
    private boolean hasNeedStatusBar = true;


    /**
     * Puts the three values into the arguments bundle under the keys onCreate reads back, so they
     * survive the fragment being recreated.
     */
    public static GaiLanReportFragment newInstance(boolean isVideoLive, String _subLiveId,boolean _isNegitiveReport) {
        GaiLanReportFragment fragment=new GaiLanReportFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("isVideoLive",isVideoLive);
        bundle.putString("subLiveId",_subLiveId);
        bundle.putBoolean("isNegitiveReport", _isNegitiveReport);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            isVideoLive=bundle.getBoolean("isVideoLive");
            subLiveId=bundle.getString("subLiveId","");
            isNegitiveReport=bundle.getBoolean("isNegitiveReport");
            lastOrderKey+=isVideoLive ? 1009 : 1008;//保存排序方式
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout parameters from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_gailan_report, null);
        mListView = (MListView) view.findViewById(R.id.mListView);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        initNodataView(view);
        rlOrderBy = (RelativeLayout) view.findViewById(R.id.rlOrderBy);
        tvOrderBy = (TextView) view.findViewById(R.id.tvOrderBy);
        uiShareView= (UIShareChoiceView) view.findViewById(R.id.uiShareView);
        rlOrderBy.setOnClickListener(this);
        tvOrderBy.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
        setProgressStyle(R.drawable.progress_circular);

        return view;
    }

    private UIAlertView alertView;
    /**
     * The retry callback first gives clickLoadData() a chance; only if that returns false does it
     * check the network and either restart the header refresh or show the network error alert
     * again.
     */
    private void initNodataView(View view) {
        uiNotDataView=(UINotDataView) view.findViewById(R.id.uiNotDataView);
        alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
        uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
            @Override
            public void load() {
                if(!clickLoadData()){
                    if(((UIApplication)UIApplication.application).isHasNetWork()){
                        uiNotDataView.gone();
                        abPullToRefreshView.headerRefreshing();//分页自动刷新
                    }else{
                        alertView.show(R.drawable.network_error, R.string.network_error);
                        uiNotDataView.show();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order of the next three calls matters: the action's listener uses appAdapter, and
        // the action is handed liveDetailParas, so both must exist before initLiveDetailAction
        // runs.
        liveReportEntityList=new ArrayList<>();
        initAdapter();
        initLiveDetailParas();
        initLiveDetailAction();
        abPullToRefreshView.headerRefreshing();//分页自动刷新
    }

    /**
     * An empty subLiveId gives the adapter an id of 0; any other value goes through
     * Long.parseLong, which throws NumberFormatException for non-numeric text.
     */
    private void initAdapter(){
        if (TextUtils.isEmpty(subLiveId)){
            appAdapter = new ReportListAdapter(getActivity(),isVideoLive, 0L);
        } else {
            appAdapter = new ReportListAdapter(getActivity(),isVideoLive, Long.parseLong(subLiveId));
        }
        appAdapter.setLiveSummary(true);
        appAdapter.setIsNegitiveReport(isNegitiveReport);
        mListView.setAdapter(appAdapter);
        mListView.setOnItemLongClickListener(this);
        appAdapter.setSayMoreListener(this);
        // Tells the adapter which rows are visible, counted with header rows included, but only
        // while the user is scrolling and only in portrait.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int currentScrollState = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll callbacks that arrive while the list is idle, such as after a layout
                // pass, are ignored.
                if (currentScrollState == SCROLL_STATE_IDLE) {
                    return;
                }

                if (appAdapter != null && screenOrien == Configuration.ORIENTATION_PORTRAIT) {
                    // With one header, a visible range 0..5 from the list becomes 1..6.
                    appAdapter.setPositionArr(mListView.getFirstVisiblePosition() + mListView.getHeaderViewsCount(), mListView.getLastVisiblePosition() + mListView.getHeaderViewsCount());
                }
            }
        });
        // Video lives get play callbacks (playLive); image-text lives get full-screen scroll
        // callbacks (scroll) instead.
        if(isVideoLive){
            appAdapter.setVideoListener(this);
        } else {
            appAdapter.setListViewScroll(this);
        }
       pop=new GaiLanOpratePopWindwo(getActivity());
       pop.setClickLisener(this);
    }

    /**
     * One parameter object is built here and reused for every request; later triggers only
     * overwrite "currpage" and "sorttype" in its map before each execute.
     */
    private void initLiveDetailParas(){
        liveDetailParas = new RequestpPara();
        liveDetailParas.getPara().put("action", HttpParams.V7_ACTION_NEWLIVE_DETAIL);
        liveDetailParas.getPara().put("docid",subLiveId);
        liveDetailParas.getPara().put("sorttype",sorttype);
        liveDetailParas.getPara().put("currpage", mPage);
        liveDetailParas.setTargetClass(LiveDetailResponseEntity.class);
        liveDetailParas.isPage = true;
    }

    private void initLiveDetailAction(){
        liveDetailAction = new RequestAction(getActivity());
        liveDetailAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            // Runs after every request, success or not, so both refresh indicators are finished
            // and the sort button is re-enabled first.
            @Override
            public void onPostExecute() {
                stopRefresh();
                tvOrderBy.setClickable(true);
                Object object = liveDetailAction.getData();
                if (object != null && object instanceof LiveDetailResponseEntity) {
                    LiveDetailResponseEntity liveDetailResponseEntity=(LiveDetailResponseEntity)object;
                    if(liveDetailResponseEntity!=null){
                        LiveDetailEntity liveDetailEntity=liveDetailResponseEntity.getData();
                        // A reply whose report list is null or empty leaves the list untouched and
                        // does not step mPage back.
                        if(liveDetailEntity!=null&&liveDetailEntity.getReportlist()!=null&&liveDetailEntity.getReportlist().size()>0){
                           //实际子直播列表
                            if(isRefresh){//刷新
                                liveReportEntityList.clear();
                                appAdapter.clear();
                                //概要
                                if(!TextUtils.isEmpty(liveDetailEntity.getSummary())&&!isVideoLive){
                                    LiveReportEntity liveReportEntity=new LiveReportEntity();
                                    liveReportEntity.setSummary(liveDetailEntity.getSummary());
                                    liveReportEntityList.add(liveReportEntity);
                                }
                                //记录精华
                                if(liveDetailEntity.getEssenceid()!=0&&!TextUtils.isEmpty(liveDetailEntity.getEssenceurl())&&!isVideoLive){
                                    LiveReportEntity liveReportEntity=new LiveReportEntity();
                                    liveReportEntity.setEssenid(liveDetailEntity.getEssenceid());
                                    liveReportEntity.setEssenceurl(liveDetailEntity.getEssenceurl());
                                    liveReportEntityList.add(liveReportEntity);
                                }

                                //子直播列表
                                liveReportEntityList.addAll(liveDetailEntity.getReportlist());
                                appAdapter.setAllList(liveReportEntityList, true);
                            } else {
                                // A footer load appends the new page to the kept list and hands
                                // the whole list to the adapter again.
                                liveReportEntityList.addAll(liveDetailEntity.getReportlist());
                                appAdapter.setAllList(liveReportEntityList, true);
                            }
                        }
                    }

                    // The sort bar shows only while the list holds at least one row, counting the
                    // summary and essence rows.
                    if (liveReportEntityList != null && liveReportEntityList.size() != 0) {
                        rlOrderBy.setVisibility(View.VISIBLE);
                    } else {
                        rlOrderBy.setVisibility(View.GONE);
                    }

                } else if (!isRefresh) {
                    // A failed footer load steps the page back, so the next one asks for it again.
                    mPage--;
                }
            }
        });
        liveDetailAction.setRequestpPara(liveDetailParas);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Moves to the next page before the request; the action's listener steps mPage back if the
        // load fails.
        isRefresh = false;
        mPage++;
        liveDetailParas.isPage = isRefresh;
        tvOrderBy.setClickable(false);
        liveDetailParas.getPara().put("currpage", mPage);
        liveDetailAction.execute(isRefresh);
        if (appAdapter != null) {
            appAdapter.closeVoiceOrVideo();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down always restarts from page 1 and clears the kept list when the reply arrives.
        isRefresh = true;
        mPage = 1;
        hasNeedStatusBar = true;
        liveDetailParas.isPage = isRefresh;
        tvOrderBy.setClickable(false);
        liveDetailParas.getPara().put("currpage", mPage);
        liveDetailAction.execute(isRefresh);
        if (appAdapter != null) {
            appAdapter.closeVoiceOrVideo();
        }
    }

    private void setProgressStyle(int rescouceId) {
        abPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getActivity().getResources().getDrawable(rescouceId));
        abPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(rescouceId));
    }

    /**
     * Finishes both header and footer indicators, whichever of them was running.
     */
    public void stopRefresh() {
        tvOrderBy.setClickable(true);
        abPullToRefreshView.onHeaderRefreshFinish();
        abPullToRefreshView.onFooterLoadFinish();
    }

    /**
     * 点击带链接的条目时打开网页
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // List positions include header views, so the header count is subtracted to get the
            // adapter index; with one header, a tap at position 3 reads item 2.
            int count = mListView.getHeaderViewsCount();
            if (appAdapter.getItem(position - count) instanceof LiveReportEntity) {
                LiveReportEntity liveItemEntity = (LiveReportEntity) appAdapter.getItem(position-count);
                // Only a report row of this livetype with a non-empty link opens the web page.
                // All other rows ignore clicks.
                if(liveItemEntity != null && liveItemEntity.getLivetype() == 6007) {
                    String linkUrl = liveItemEntity.getLinkurl();
                    if(!TextUtils.isEmpty(linkUrl)){
                        // The link travels as the entity of a type-0 FragmentParamEntity with an
                        // empty id, and the row's topic becomes the web page title.
                        FragmentParamEntity value=new FragmentParamEntity();
                        value.setType(0);
                        value.setId("");
                        value.setEntity(linkUrl);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isPush", false);
                        bundle.putBoolean("isThemeNewsDetail",false);
                        bundle.putString("title",liveItemEntity.getTopic());
                        bundle.putSerializable("entity", value);
                        WapInActivity.launcher(getActivity(), bundle);
                    }
                }
            }

        }catch (Exception ex){
            // Any exception while resolving or opening the row is printed here instead of leaving
            // the click handler.
            ex.printStackTrace();
        }
    }



    @Override
    public void playLive(String url,boolean isListItemVideoPlay, int videoPalyPosition,String videoTitle,int liveState) {
        // Player setup runs through an AsyncTask whose background step is empty, so its pre and
        // post steps run one after the other on the main thread.
        new VideoPlayTask(url, isListItemVideoPlay, videoPalyPosition, videoTitle, liveState).execute();
    }


    @Override
    public void ask(LiveReportEntity entity) {

    }

    @Override
    public void share(LiveReportEntity entity) {

        // The report's content becomes the shared topic and its first image, if any, the shared
        // picture; a null entity shows no share view.
        NewsDetailEntity shareEntity=new NewsDetailEntity();
        if(entity!=null){
            shareEntity.setTopic(entity.getContent());
            shareEntity.setShareurl(entity.getShareurl());
            if(entity.getImglist()!=null&&entity.getImglist().size()>0){
                // Assumes the image list holds ReportImgEntity items; any other element type would
                // throw ClassCastException here.
                shareEntity.setDetailImg(((ReportImgEntity) entity.getImglist().get(0)).getSrc());
            }
            shareEntity.setId(entity.getId());
            shareEntity.setNewsType(entity.getLivetype());
            uiShareView.show(shareEntity,getActivity(),true,2);
        }
    }

    @Override
    public void comment(LiveReportEntity entity) {
    }

    public LiveDetailResponseEntity getLiveDetailResponseEntity(){
        return liveDetailResponseEntity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only the player this fragment created; the adapter pauses its own row media.
        if(wholeQihooPlay!=null){
            wholeQihooPlay.pause();
        }
        appAdapter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(wholeQihooPlay!=null){
            wholeQihooPlay.stop();
        }
        appAdapter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the player on fragment destroy; onStop has already stopped it.
        if(wholeQihooPlay!=null){
            wholeQihooPlay.destoryVideo();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    //左右旋转占位
    public void fullScreen() {

    }

    //左右旋转占位
    public void unfullScreen() {

    }

    public MListView getmListView() {
        return mListView;
    }

    @Override
    public void scroll(int x, int y, boolean isFullScreen) {
        // Pull-to-refresh and long clicks are turned off while full screen and turned back on when
        // it ends.
        abPullToRefreshView.setPullRefreshEnable(!isFullScreen);
        if (isFullScreen) {
            mListView.setOnItemLongClickListener(null);
            if (!isVideoLive) {
                // Only image-text lives correct y, and only they cast the host to
                // GaiLanActivity_ImgTxt_v400, so that activity must host this fragment when
                // isVideoLive is false.
                int scrollYDis = ((GaiLanActivity_ImgTxt_v400)getActivity()).getFullScreenScrollYDis();
                int statusBarHeight = ScreenSize.getStatusHeight(getActivity());
                // When the adapter's current play position is 1 or 2 and hasNeedStatusBar is true,
                // the status bar height is also taken off: with y 800, scroll distance 200 and
                // status bar 60, the list scrolls to 540.
                if (appAdapter.getCurrentPlayPosition() == 1 || appAdapter.getCurrentPlayPosition() == 2) {
                    if (hasNeedStatusBar) {
                        y = y-scrollYDis-statusBarHeight;
                        hasNeedStatusBar = true;
                    } else {
                        y = y-scrollYDis;
                        hasNeedStatusBar = false;
                    }

                } else {
                    // Any other play position removes only the full-screen scroll distance and
                    // clears hasNeedStatusBar until the next header refresh.
                    y = y-scrollYDis;
                    hasNeedStatusBar = false;
                }
            }
            
        } else {
            mListView.setOnItemLongClickListener(this);
        }
        mListView.setVerticalScrollBarEnabled(false);
        mListView.scrollTo(x, y);
        mListView.setFocusable(isFullScreen ? false : true);
        // While full screen the list is made scrollable by code and loses focus; both are restored
        // when full screen ends.
        mListView.setScrollable(isFullScreen ? true : false);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Saved for the scroll listener, which updates the adapter's visible range only in
        // portrait.
        screenOrien = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait shows the sort bar even when the list is empty; landscape hides it; other
            // orientations leave it as it was.
            rlOrderBy.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlOrderBy.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlOrderBy:
            case R.id.tvOrderBy:
                // Switching the sort order reloads as a refresh, so the reply replaces the list
                // instead of appending to it.
                isRefresh=true;
                liveDetailParas.isPage = isRefresh;
                // 切换排序后从第一页重新加载
                mPage = 1;
                liveDetailParas.getPara().put("currpage", mPage);
                // Toggles between sorttype 1 and 2 and sets the button label to match the new
                // order.
                if (sorttype == 1) {
                    sorttype = 2;
                    tvOrderBy.setText("倒序浏览");
                    liveDetailParas.getPara().put("sorttype", sorttype);
                }
                else {
                    sorttype = 1;
                    tvOrderBy.setText("正序浏览");
                    liveDetailParas.getPara().put("sorttype", sorttype);
                }
                liveDetailAction.execute(isRefresh);
                break;
            default:
                break;
        }
    }

    /**
     * Splits player setup around an empty background step: onPreExecute tears down the old players
     * and onPostExecute builds the new one.
     */
    private class VideoPlayTask extends AsyncTask<Void, Void, Void> {

        private String url;
        private boolean isListItemVideoPlay;
        private int videoPalyPosition;
        private String videoTitle;
        private int liveState;

        public VideoPlayTask(String url, boolean isListItemVideoPlay, int videoPalyPosition, String videoTitle,int liveState) {
            this.url = url;
            this.isListItemVideoPlay = isListItemVideoPlay;
            this.videoPalyPosition = videoPalyPosition;
            this.videoTitle = videoTitle;
            this.liveState = liveState;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An empty URL only shows a toast, and onPostExecute then returns early for the same
            // reason.
            if(TextUtils.isEmpty(url)){
                ToastView.showToast("视频地址为空");
            } else {
                // The host is cast to GaiLanActivity_Live_v400, so this task relies on the video
                // live activity hosting the fragment.
                if(((GaiLanActivity_Live_v400) getActivity()).isPlayerPackaged()){
                    ((GaiLanActivity_Live_v400) getActivity()).expandPlayerPack();
                }

                isListItemVideoPlaying = isListItemVideoPlay;
                // Marks the row at videoPalyPosition as playing before the new player exists.
                appAdapter.setPositionPlayer(videoPalyPosition,isListItemVideoPlaying);
                if(getActivity()!=null){
                    // Both this fragment's player and the activity's player are removed, so only
                    // one player is attached at a time.
                    if(wholeQihooPlay !=null){
                        wholeQihooPlay.pause();
                        wholeQihooPlay.removedFromParent();
                        wholeQihooPlay =null;
                    }

                    if(((GaiLanActivity_Live_v400)getActivity()).qihooPlay !=null){
                        ((GaiLanActivity_Live_v400)getActivity()).qihooPlay.removedFromParent();
                        ((GaiLanActivity_Live_v400)getActivity()).qihooPlay =null;
                    }
                }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Also returns if the fragment was detached between the two steps.
            if (TextUtils.isEmpty(url) || getActivity() == null) {
                return;
            }
            RelativeLayout rlVideoWrapper = ((GaiLanActivity_Live_v400) getActivity()).rlVideoWrapper;
            final int width = net.dravator.xhgj.live.util.ScreenSize.getDisplay(getActivity()).getWidth();
            // A width of 1080 pixels gives 607.5, cast down to a height of 607.
            final int height = (int) (width * 0.5625);// 16:9
            VideoPlayEntity playEntity=new VideoPlayEntity();
            playEntity.setHeight(height);
            playEntity.setWidth(width);
            playEntity.setMarginTop(0);
            playEntity.setMarginLeft(0);
            playEntity.setVideoUrl(url);
            wholeQihooPlay =new VideoView(getActivity(),playEntity);
            wholeQihooPlay.setShowBarrageTaggle(allowBarrange);
            wholeQihooPlay.setShowTitleToggle(true);
            wholeQihooPlay.setVideoTitle(videoTitle==null?"":videoTitle);
            wholeQihooPlay.showPbLoadVideo();
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
            // The player is placed at full width in the activity's video wrapper, not inside a
            // list row.
            wholeQihooPlay.initVideoPlayer(rlVideoWrapper, rlParams);
            wholeQihooPlay.start();

            wholeQihooPlay.setPlayerStateListener(new PlayerStateListener() {
                @Override
                public void updateUi(int current) {

                }

                @Override
                public void videoSizeAdapter(int videoWidth, int videoHeight) {

                }

                @Override
                public void complete() {
                    // A position of -1 tells the adapter that no row is playing; wholeQihooPlay
                    // itself stays set until the next play or onDestroy.
                    appAdapter.setPositionPlayer(-1, isListItemVideoPlaying);
                    if(getActivity()!=null){
                        ((GaiLanActivity_Live_v400)getActivity()).qihooPlay =null;
                    }
                }

                @Override
                public void fullScreenState() {

                }

                @Override
                public void unFullScreenState(boolean isComplete) {

                }

                @Override
                public void stop() {
                    Log.d("wzxc", "stop");
                }
            });
            ((GaiLanActivity_Live_v400) getActivity()).qihooPlay = wholeQihooPlay;
        }
    }
}
