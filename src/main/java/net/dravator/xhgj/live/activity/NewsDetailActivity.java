/*
 * Shows one news article in a local HTML page hosted by NewsDetailFragment, inside a
 * ZoomTopRelativeLayout whose optional header is a bitmap drawn from an inflated title view.
 * onCreate binds the views, reads the document id from the extras or a launch URI, and builds the
 * fragment before the layout uses it. When the fragment reports a loaded article through
 * detailLoadComplete, the comment bar is revealed and comment posting becomes possible through
 * ReportCommentAction. The count shown in tvCommentNum is kept in commentNum, which changes after
 * a successful post and after returning from the comment list. Scroll callbacks keep the largest
 * read fraction in complete, which onDestroy fills in and caps at 1.
 */
package net.dravator.xhgj.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xhgj.bean.NewsDetailEntity;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.file.SharedPreferencesDao;
import net.dravator.xhgj.live.action.ReportCommentAction;
import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.CommentAddRequestParamter;
import net.dravator.xhgj.live.entity.CommentListRequestParamter;
import net.dravator.xhgj.live.entity.CommentParams;
import net.dravator.xhgj.live.entity.NewsDetailEntity_v4;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.fragment.NewsDetailFragment;
import net.dravator.xhgj.live.util.DensityUtil;
import net.dravator.xhgj.live.util.TextViewUtils;
import net.dravator.xhgj.live.v4assist.NetWorkChangeReceiver;
import net.dravator.xhgj.live.view.UICommentInputView;
import net.dravator.xhgj.live.view.ZoomTopRelativeLayout;
import net.dravator.xhgj.live.view.ZoomTopScrollView;
import net.dravator.xhgj.live.webservice.AppConstant;
import net.dravator.xhgj.view.HorizontalFontBar;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;
import net.dravator.xhgj.view.UIShareChoiceView;

import org.drarivel.xnews_international.R;

/**
 * Serves as the click handler for its own buttons and as the callback target for fragment loading,
 * question replies, font size changes and header title fading.
 */
public class NewsDetailActivity extends VideoBaseActivity implements View.OnClickListener, NewsDetailFragment.IDetaiLoadCallBack, NewsDetailFragment.IAskReplyCallBack, HorizontalFontBar.IFontSizeCallBack, ZoomTopScrollView.IZoomTopTitleAlphaCallBack
{
    private ImageButton     btnActionBarBack, ibtnBottomBack;

    private ImageButton     ibtnSkipToComment;

    private ImageView       ibtnShare;

    private NewsDetailFragment detailFragment;

    // 加载布局相关
    private TextView        tvClickLoad, tvCommentNum;

    private LinearLayout    llLoadingLayout, llCommentLayout;

    private FrameLayout     frameLoadLayout;

    /**
     * Set when the load frame is tapped and cleared in detailLoadComplete, so repeated taps during
     * a retry start only one requestNews call.
     */
    private boolean         isLoading = false;

    private RelativeLayout  rlCommentBarLayout;

    private NewsEntity      newsEntity;

    private HorizontalFontBar fontBar;

    /**
     * Document id from the "id" extra, replaced by the first path segment of the launch URI when
     * there is one.
     */
    private String          id;

    private boolean         isPush    = false;

    private UINotDataView   uiNotDataView;

    private UIAlertView     alertView;

    /**
     * Entry time in whole seconds since the epoch, taken in onCreate.
     */
    private long            in_time;

    private View            rlTitleLayout, vTitleBg;

    // 网络状态广播
    private NetWorkChangeReceiver netReceiver;

    private ZoomTopRelativeLayout zrLayout;

    private View            zoomView;

    /**
     * Size used by convertViewToBitmap. height starts at 0.4022 of the screen width and is
     * replaced by the measured header height in onWindowFocusChanged.
     */
    private int             width = 0, height = 0;

    /**
     * Bottom edge of the visible area in web view pixels, computed as the layout height plus the
     * scroll offset.
     */
    private int             hasRead=0;

    /**
     * Highest read fraction seen so far; it only ever grows. For example, a 1000 px layout
     * scrolled 500 px over a 3000 px web view gives 0.5.
     */
    private float           complete=0;

    private TextView        tvTopic, tvTime;

    private LinearLayout    llCommentInputLayout;

    private UICommentInputView uiCommentView;

    private UIShareChoiceView uiShareView;

    private boolean         allowComment = true;

    /**
     * Set from the passed-in entity on load, raised by one for each successful post and by the
     * count returned from the comment list.
     */
    private int             commentNum;
    private String          searchKey;

    private ReportCommentAction commentAction;

    /**
     * @description 评论发评请求参数
     */
    private CommentAddRequestParamter commentAddRequestParamter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // initWidget runs before getExtraInfo. This is fine because the handlers it installs read
        // id and newsEntity only when they fire, not when they are installed.
        setContentView(R.layout.news_yuqing_detail_activity);
        initWidget();
        getExtraInfo();
        in_time = System.currentTimeMillis() / 1000;
        netReceiver = new NetWorkChangeReceiver();
        // Registered here and unregistered in onDestroy only when the receiver is non-null.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        detailFragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPush", isPush);
        args.putSerializable("entity", newsEntity);
        args.putBoolean("defaultLoad", true);
        args.putString("id", id);
        int fontsize = SharedPreferencesDao.getFontSize(NewsDetailActivity.this);
        // Type "1104" loads the sceneBest page, and every other type, or a missing entity, loads
        // the default detail page. The id and saved font size go in the query, for example id
        // "123" and size 2 give "...index.html?docid=123&fontsize=2".
        if (newsEntity != null && newsEntity.getNewstype() != null && newsEntity.getNewstype().equals("1104"))
        {
            args.putString("url", "file:///android_asset/sceneBest/index.html?docid=" + id+"&fontsize="+fontsize);
        }
        else
        {
            args.putString("url", "file:///android_asset/detail/detail/index.html?docid=" + id+"&fontsize="+fontsize);
        }

        // Arguments and callbacks are set before zrLayout receives the fragment, so the fragment
        // has them whenever the layout attaches it.
        detailFragment.setArguments(args);
        detailFragment.setIAskReplayCallBack(this);
        detailFragment.setIDetailLoadCallBack(this);

        zrLayout = (ZoomTopRelativeLayout) findViewById(R.id.zrLayout);
        // The zoom header stays off until setModelByData sees news type "1101".
        zrLayout.setShowZoomTop(false);
        zrLayout.setFragment(detailFragment);
        zrLayout.setITitleAlphaCallBack(this);

        // Inflated without a parent, so the view is never shown; it only serves as a source for
        // the header bitmap.
        zoomView = getLayoutInflater().inflate(R.layout.zoom_view, null);

        width = this.getWindowManager().getDefaultDisplay().getWidth();
        // For example, a 1080 px wide screen gives a first header height of (int)(1080 * 0.4022) =
        // 434.
        height = (int) (width * 0.4022);

        tvTopic = (TextView) zoomView.findViewById(R.id.tvTopic);
        tvTime = (TextView) zoomView.findViewById(R.id.tvTime);

        uiShareView = (UIShareChoiceView) findViewById(R.id.uiShareView);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("title"))
        {
            tvTopic.setText(bundle.getString("title", ""));
        }

        // 动态设置缩放视图
        width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Measuring and laying out here gives tvTopic a real height, which onWindowFocusChanged
        // then reads to size the final header.
        Bitmap bitmap = this.convertViewToBitmap(zoomView);
        if (bitmap != null)
        {
            zoomView.draw(new Canvas(bitmap));
        }

        zrLayout.setOnScrollChangedCallback(new ZoomTopScrollView.onScrollChangedCallBack() {

            @Override
            public void onScrollDistance(int scrolly)
            {
                // If a web view height of 0 is ever seen, the float division gives infinity, which
                // makes complete larger than 1 until onDestroy caps it.
                hasRead = zrLayout.getHeight()+scrolly;
                int webHeight = detailFragment.getWebView().getHeight();
                float per = hasRead*1.0f/webHeight;
                if(complete<per){
                    complete = per;
                }
            }
        });

        // Uses the id resolved by getExtraInfo, so the request parameters always target the
        // document being shown.
        initCommAddParameter(id);
    }

    /**
     * @Description: 初始化评论发表参数
     */
    private void initCommAddParameter(String docid)
    {
        // Built only once; a null id leaves the document id unset in the parameters.
        if (commentAddRequestParamter == null)
        {
            commentAddRequestParamter = new CommentAddRequestParamter("comment/addComment");
            commentAddRequestParamter.setDocId(docid);
            commentAddRequestParamter.setDocType(AppConstant.REQ_PARAMTER_DOC_TYPE.NEWS.getValue());
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * The context must be an Activity, because it is cast to one to apply the slide-in transition.
     */
    public static void pushInLauncher(Context context, String id)
    {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {

        super.onWindowFocusChanged(hasWindowFocus);
        // The title height is 0 until convertViewToBitmap has laid out zoomView, so the header is
        // sized only once a real height exists.
        int h = zoomView.findViewById(R.id.tvTopic).getHeight();
        if (h > 0)
        {
            View whiteLine = zoomView.findViewById(R.id.vLeft2);
            // A margin of 25 px, or 15 px on screens 480 px wide or narrower, keeps the white line
            // shorter than the title text.
            int margin = 25;
            if (width <= 480)
            {
                margin = 15;
            }
            whiteLine.getLayoutParams().height = h - margin;
            whiteLine.requestLayout();

            // The header height is the title height plus the title background dimension plus 50dp.
            // For example, 120 + 144 + 150 (50dp at 3x density) = 414 px.
            h += getResources().getDimension(R.dimen.main_title_bg_hegiht);
            h += DensityUtil.dip2px(this, 50);
            height = h;

            // The view is drawn again at the new height, and the result replaces the header image
            // in zrLayout.
            Bitmap bitmap2 = this.convertViewToBitmap(zoomView);
            if (bitmap2 != null)
            {
                zoomView.draw(new Canvas(bitmap2));
                zrLayout.setZoomTopImgHeight(height);
                zrLayout.setZoomTopImg(bitmap2);
            }
        }
    }

    /**
     * Lays the view out exactly at width by height and returns its drawing cache, so the bitmap
     * belongs to the view. Any exception gives null, and both callers skip drawing in that case.
     */
    public Bitmap convertViewToBitmap(View view)
    {
        Bitmap bitmap = null;
        try
        {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            view.buildDrawingCache();
            bitmap = view.getDrawingCache();
        }
        catch (Exception e)
        {
        }

        return bitmap;
    }

    /**
     * Reads the extras first and then the launch URI, so a URI path such as "/456/share" overrides
     * the extra id with "456".
     */
    private void getExtraInfo()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            id = bundle.getString("id");
            isPush = bundle.getBoolean("isPush");
            searchKey = bundle.getString("searchKey");
            newsEntity = (NewsEntity) bundle.getSerializable("newsEntity");
        }

        // 如果是通过URL打开,解析Scheme
        if( getIntent().getData() != null){
            // An empty path keeps the id taken from the extras.
            List<String> strList = getIntent().getData().getPathSegments();
            try {
                if(strList.size()>0){
                    id = strList.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initWidget()
    {
        tvClickLoad = (TextView) findViewById(R.id.tvClickLoad);
        llLoadingLayout = (LinearLayout) findViewById(R.id.llLoadingLayout);
        // 帧加载布局
        frameLoadLayout = (FrameLayout) findViewById(R.id.frameLoadLayout);
        // Tapping the load frame retries the request. isLoading blocks further taps until loading
        // completes.
        frameLoadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (!isLoading)
                {
                    isLoading = true;

                    detailFragment.requestNews(id, isPush);
                }
            }
        });

        fontBar = (HorizontalFontBar) findViewById(R.id.fontBar);
        fontBar.setIFontSizeCallBack(this);

        rlCommentBarLayout = (RelativeLayout) findViewById(R.id.rlCommentBarLayout);

        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);

        ibtnBottomBack = (ImageButton) findViewById(R.id.ibtnBottomBack);
        ibtnBottomBack.setOnClickListener(this);
        btnActionBarBack = (ImageButton) findViewById(R.id.btnActionBarBack);
        btnActionBarBack.setOnClickListener(this);

        rlTitleLayout = findViewById(R.id.rlTitleLayout);
        rlTitleLayout.setOnClickListener(this);
        vTitleBg = findViewById(R.id.vTitleBg);


        // The title bar, title background and comment bar all start hidden; unFullScreen,
        // setModelByData or detailLoadComplete reveal them.
        rlTitleLayout.setVisibility(View.GONE);
        vTitleBg.setVisibility(View.GONE);

        llCommentInputLayout = (LinearLayout) findViewById(R.id.llCommentInputLayout);
        llCommentInputLayout.setOnClickListener(this);

        ibtnSkipToComment = (ImageButton) findViewById(R.id.ibtnSkipToComment);
        ibtnSkipToComment.setOnClickListener(this);

        ibtnShare = (ImageView) findViewById(R.id.ibtnShare);
        ibtnShare.setOnClickListener(this);

        alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);

        rlCommentBarLayout.setVisibility(View.GONE);

        llCommentLayout = (LinearLayout) findViewById(R.id.llCommentLayout);

        uiCommentView = (UICommentInputView) findViewById(R.id.uiCommentView);

        // While the input box is open, the bottom buttons stop taking clicks so only one action
        // can run at a time.
        uiCommentView.setCommentViewVisiableListener(new UICommentInputView.IcommentViewVisiableListener() {

            @Override
            public void showState(boolean isShow)
            {
                if (isShow)
                {
                    disableView();
                }
                else
                {
                    enableView();
                }
            }

            @Override
            public void submit(String content)
            {
                // A post is sent only when an entity was passed in. The content is written into
                // the shared parameters built by initCommAddParameter.
                if (newsEntity != null)
                {
                    alertView.showProgress(R.string.status_sending);
                    commentAddRequestParamter.setContent(content);
                    commentAction.sendComment(commentAddRequestParamter);
                }
            }

            @Override
            public void cancel()
            {
                // Clearing the content on cancel keeps old text out of the next submission.
                commentAddRequestParamter.setContent("");
            }
        });

        commentAction = new ReportCommentAction(this);
        commentAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute()
            {
                disableView();
            }

            @Override
            public void onPostExecute()
            {
                // onErrorTips shows a network error when the result is null. Only a successful
                // result raises the count, by exactly one.
                ResultModel<String> resultModel = (ResultModel<String>) commentAction.getData();

                onErrorTips(resultModel, null);
                if (resultModel != null && resultModel.isSuccState())
                {
                    uiCommentView.submitFinish();
                    commentNum += 1;
                    TextViewUtils.setCommentUIwithZero(allowComment, commentNum, tvCommentNum);
                    alertView.show(R.drawable.ic_req_data_emotion_succ, resultModel.getMessage());
                }
                else if (resultModel != null)
                {
                    alertView.show(R.drawable.ic_req_data_emotion_failure, resultModel.getMessage());
                }

                // The buttons are enabled again on every result, whether it succeeds or fails.
                enableView();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // 5088 is the request code that skip2CommentList puts in its bundle. A missing extra
            // adds 0.
            if (requestCode == 5088 && data != null)
            {
                int addcomment = data.getIntExtra("addCommentCount", 0);
                commentNum += addcomment;
                TextViewUtils.setCommentUIwithZero(allowComment, commentNum, tvCommentNum);
            }

        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rlTitleLayout:
                zrLayout.scrollToTop();
                break;
            case R.id.ibtnShare:
                if (newsEntity != null)
                {
                    NewsDetailEntity shareEntity = new NewsDetailEntity();
                    shareEntity.setTopic(newsEntity.getTopic());
                    shareEntity.setSummary(newsEntity.getSummary());
                    // Integer.parseInt requires the entity id to be numeric text.
                    shareEntity.setId(Integer.parseInt(newsEntity.getId()));
                    // Only the first image in the list, if any, is used for sharing.
                    if (newsEntity != null && newsEntity.getImglist() != null && newsEntity.getImglist().size() > 0)
                    {
                        shareEntity.setDetailImg(newsEntity.getImglist().get(0));
                    }

                    shareEntity.setShareurl(newsEntity.getShareurl());
                    uiShareView.show(shareEntity, this, true, 0);
                }
                break;

            case R.id.ibtnFont:
                fontBar.show();
                break;
            case R.id.btnActionBarBack:
                skipToPush();
                break;
            case R.id.ibtnBottomBack:
                skipToPush();
                break;
            case R.id.ibtnSkipToComment:
                // Opens the comment list with reference type 4 and the news document type, and
                // expects its result under code 5088.
                skip2CommentList(this, id, AppConstant.REQ_PARAMTER_DOC_TYPE.NEWS.getValue(), 4, newsEntity);
                break;
            case R.id.llCommentInputLayout:
                uiCommentView.show();
                // The bottom buttons are disabled right away, before the input view reports that
                // it is shown.
                disableView();
                break;
        }
    }

	/**
     * @Description: 禁用UI
     */
    public void disableView()
    {
        llCommentInputLayout.setClickable(false);
        ibtnBottomBack.setClickable(false);
        ibtnSkipToComment.setClickable(false);
    }

    /**
     * @Description: 启用UI
     */
    public void enableView()
    {
        llCommentInputLayout.setClickable(true);
        ibtnBottomBack.setClickable(true);
        ibtnSkipToComment.setClickable(true);
    }

    @Override
    public int fullScreen()
    {
        // Hides all page chrome while in full screen and always returns 0.
        rlTitleLayout.setVisibility(View.GONE);
        rlCommentBarLayout.setVisibility(View.GONE);
        vTitleBg.setVisibility(View.GONE);
        return 0;
    }

    @Override
    public void unFullScreen()
    {
        vTitleBg.setVisibility(View.VISIBLE);
        rlTitleLayout.setVisibility(View.VISIBLE);
        rlCommentBarLayout.setVisibility(View.VISIBLE);
        // The layout is applied only when a news entity with a news type exists. The comment views
        // keep their current visibility.
        if (newsEntity != null && newsEntity.getNewstype() != null)
        {
            setModelByData(newsEntity.getNewstype(), newsEntity.getOpentype(),
                    llCommentLayout.getVisibility() == View.VISIBLE ? "1" : "0");
        }

    }

    /**
     * Back is handled in this order: leave landscape, go back in the web history, close the
     * comment input, then finish. Only the last case returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isConsumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                // Returning to portrait also clears the full-screen window flag.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            else if (detailFragment.canGoBack())
            {
                detailFragment.goBack();
            }
            else if (uiCommentView.isShow())
            {
                uiCommentView.hiden();
            }
            else
            {
                skipToPush();
                isConsumed = false;
            }
        }
        else
        {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    private void skipToPush()
    {
        // The activity finishes and then slides out to the right.
        finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    protected void onDestroy()
    {
        // If the user never scrolled, complete is set to the first screen's share of the web view.
        // A value above 1, which a short page produces, is capped at 1.0.
        super.onDestroy();
        if (netReceiver != null)
        {
            unregisterReceiver(netReceiver);
        }
        if(complete==0){
            complete = zrLayout.getHeight() * 1.0f / detailFragment.getWebView().getHeight();
        }
        if (complete>1)
            complete=1.0f;
    }

    @Override
    public void detailLoadComplete(NewsDetailEntity_v4 newsDetailModel)
    {
        // Always clears the loading guard and shows the comment bar. Comment views and the load
        // frame change only when a model is passed in.
        isLoading = false;
        rlCommentBarLayout.setVisibility(View.VISIBLE);
        if (newsDetailModel != null)
        {
            // Status 1 shows the comment input and the count area, and any other value hides both.
            if (newsDetailModel.getCommentStatus() == 1)
            {
                llCommentInputLayout.setVisibility(View.VISIBLE);
                llCommentLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                llCommentInputLayout.setVisibility(View.GONE);
                llCommentLayout.setVisibility(View.GONE);
            }
            
            frameLoadLayout.setVisibility(View.GONE);
            // The count is taken from the passed-in entity when one exists.
            if (newsEntity != null)
            {
                commentNum= newsEntity.getComment();
            }
        }

    }

    /**
     * Type "1101" turns on the zoom header with a transparent title bar. Any other type places the
     * content below the title bar and hides that bar. newsType must be non-null, because equals is
     * called on it.
     */
    private void setModelByData(String newsType, String openType, String commentStatus)
    {
        if (newsType.equals("1101"))
        {
            zrLayout.setShowZoomTop(true);
            titleAlphaCallBack(false, 0);
            rlTitleLayout.setVisibility(View.VISIBLE);
            vTitleBg.setVisibility(View.VISIBLE);
        }
        else
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zrLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.rlTitleLayout);
            zrLayout.setLayoutParams(params);
            zrLayout.setShowZoomTop(false);

            rlTitleLayout.setVisibility(View.GONE);
            vTitleBg.setVisibility(View.GONE);
        }

        // Only the exact string "0" hides the comment views; any other value, including null,
        // shows them.
        if ("0".equals(commentStatus))
        {
            llCommentLayout.setVisibility(View.GONE);
            llCommentInputLayout.setVisibility(View.GONE);
        }
        else
        {
            llCommentLayout.setVisibility(View.VISIBLE);
            llCommentInputLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadPreExecute()
    {
    }

    public void removeVideo()
    {
        // Stops the fragment directly to halt any media playing in it.
        detailFragment.onStop();
    }

    @Override
    public void askReply(String url){
    }

    /**
     * isShow true selects the opaque style, saving "isAlpha" as false and using the blue back
     * icon. false selects the transparent style, saving true and using the white icon. The
     * fill-after animation keeps vTitleBg in its final alpha, and it lasts TIME milliseconds.
     */
    @Override
    public void titleAlphaCallBack(boolean isShow, long TIME)
    {
        if (isShow)
        {
            SharedPreferencesBase.getInstance(this).saveParams("isAlpha", false);
            btnActionBarBack.setImageResource(R.drawable.detail_back_blue_click);
            Drawable leftDrawable = getResources().getDrawable(R.drawable.detail_comment_icon);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

            Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_title_show);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(TIME);
            vTitleBg.startAnimation(alphaAnimation);
        }
        else
        {
            SharedPreferencesBase.getInstance(this).saveParams("isAlpha", true);
            btnActionBarBack.setImageResource(R.drawable.white_back_click);
            Drawable leftDrawable = getResources().getDrawable(R.drawable.comment_white_click);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

            Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_title_tran);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setDuration(TIME);
            vTitleBg.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void upFontSize(int fontIndex)
    {

        // The bar gives a 0-based index, and the fragment takes a 1-based size.
        detailFragment.setFontSize(fontIndex + 1);
    }

    /**
     * The context must be an Activity for the transition cast. Null extras start the target with
     * no extras.
     */
    public static void launcher(Context context, Class<?> targetActivity, Bundle extras)
    {
        Intent intent = new Intent(context, targetActivity);
        if (extras != null)
        {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    int fontSize=2;

    /**
     * Puts the document id and type into the bundle, plus the entity when one exists. Reference
     * types 1 and 3 also get a "liveId", which is "0" when docid is null. The fixed request code
     * 5088 links the result back to onActivityResult.
     */
    public static void skip2CommentList(Context context, String docid, int docType, int referenceType,
            NewsEntity newsEntity)
    {
        Bundle bundle = new Bundle();
        CommentParams commDetailParam = new CommentParams(); // 评论
        
        commDetailParam.setDocid(docid);
        commDetailParam.setDoctype(docType);
        bundle.putSerializable("commentListRequestParamter", commDetailParam);
        if (newsEntity != null)
        {
            bundle.putSerializable("newsEntity", newsEntity);
        }
        bundle.putInt("referenceType", referenceType);
        if (referenceType == 1 || referenceType == 3)
        {
            bundle.putString("liveId", docid == null ? "0" : docid);
        }

        bundle.putInt("requestCode", 5088);
        CommentFragmentActivity.launcherForResult(context, CommentFragmentActivity.class, bundle);
    }

    /**
     * When both results are null, a network error is shown in alertView or, without it, as a
     * toast. A failed single result whose data is null or "-1" shows its message, or "暂无数据" when
     * the message is null. A failed list result with no items updates only uiNotDataView.
     */
    public void onErrorTips(ResultModel resultModel, ResultModelList resultModelList)
    {
        if (resultModel == null && resultModelList == null)
        {

            if (alertView != null)
            {
                alertView.show(R.drawable.ic_req_data_emotion_failure, R.string.network_error);
            }
            else
            {
                ToastView.showToast(R.string.network_error);
            }

        }
        if (resultModel != null && !resultModel.isSuccState() && (resultModel.getData() == null || resultModel.getData().equals("-1")))
        {
            if (uiNotDataView != null)
            {
                uiNotDataView.setNodataTxt(resultModel.getMessage() == null ? "暂无数据" : resultModel.getMessage());
            }
            if (alertView != null)
            {
                alertView.show(R.drawable.ic_req_data_emotion_failure,
                        resultModel.getMessage() == null ? "暂无数据" : resultModel.getMessage());
            }
        }

        if (resultModelList != null && !resultModelList.isSuccState() && (resultModelList.getData() == null || resultModelList.getData().size() == 0)
                && uiNotDataView != null)
        {
            uiNotDataView.setNodataTxt(resultModelList.getMessage() == null ? "暂无数据" : resultModelList.getMessage());
        }

    }

}
