/*
 * Shows one column's news as a paged list whose header holds an image carousel and a marquee line
 * that can be closed. Paging, pull-to-refresh and error handling come from PullViewFragment:
 * onloadData fills the list request, and on a refresh it also sends a separate top request through
 * topAction, whose result fills the carousel and marquee. BindData adds each page to the
 * NewsAdapter, clearing it first on a refresh. Scroll, visibility, stop and rotation events go to
 * the adapter, and video player state comes back through an IPlayerStateListener. Item clicks open
 * the news viewer with a window of nearby rows.
 */
package net.dravator.xhgj.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.xfg.comm.IPlayerStateListener;
import net.dravator.xfg.ui.BaseVideoListView;
import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.activity.NewsFlashActivity;
import net.dravator.xhgj.adapter.BigImageAdapter;
import net.dravator.xhgj.adapter.NewsAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.Marquee;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.bean.NewsListEntity;
import net.dravator.xhgj.bean.NewsTopListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.utils.SkipUtils;
import net.dravator.xhgj.view.convenientbanner.CarouselHolderView;
import net.dravator.xhgj.view.convenientbanner.ConvenientBanner;
import net.dravator.xhgj.view.convenientbanner.CusConvenientBanner;
import net.dravator.xhgj.view.convenientbanner.holder.CBViewHolderCreator;

import org.drarivel.xnews_international.R;

/**
 * 列表,视频列表，图片集列表，轮播也放这里吧
 *
 */
public class NewsFragment extends PullViewFragment implements View.OnClickListener, NewsAdapter.VideoTitleClickListener {
    private TextView tvHeadTitle;
    /**
     * Set from the "id" argument in initAdapter; onloadData may replace it with a "latticeid"
     * argument. It keys both requests and their cache entries.
     */
    private String latticeid = "";// 格子ID
    /**
     * Read from the arguments; when true, fullScreenState adds the nav tab height to the offset it
     * returns.
     */
    private boolean isNavBarShow;
    /**
     * Banner height worked out from screen width times wph on each top result; for example, a
     * width of 1080 gives 607.5.
     */
    double height = 0;
    /**
     * The WRAP_CONTENT constant, cast to int when the marquee wrapper's layout params are built,
     * so the wrapper's height follows its content.
     */
    double marqueeHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * The last marquee that had non-empty content; onClick reads its category to open the flash
     * list. It stays null until one arrives.
     */
    private Marquee marquee;

    // 轮播
    private FrameLayout flViewPager;
    private BigImageAdapter<NewsEntity> imageAdapter;
    private CusConvenientBanner banner;
    private RequestAction topAction;
    /**
     * Height-to-width ratio of the carousel, 9/16.
     */
    private float wph = 0.5625f;
    private TextView tvMarquee;
    private View rlMarqueeWrapper;

    private int[] currs = new int[]{};

    @SuppressLint("InflateParams")
    @Override
    public View setContentView(LayoutInflater inflater) {
        // Inflated with no parent; PullViewFragment needs this layout to contain mPullRefreshView,
        // and mListView for the list wiring.
        return inflater.inflate(R.layout.pull_listview_layout, null);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void BindData(Object object) {
        // Any result that is not a NewsListEntity fails this cast; PullViewFragment sends String
        // error results elsewhere before it calls here.
        NewsListEntity list = ((NewsListEntity) object);
        if (list != null) {
            int size = list.getData().size();
            // An empty page changes nothing: on a refresh the old rows stay, and the footer keeps
            // its previous state.
            if (size > 0) {
                ArrayList<NewsEntity> items = list.getData();
                // A refresh replaces the rows; a load-more adds to them.
                if (isRefresh) {
                    ((NewsAdapter) baseAdapter).clear();
                }
                ((NewsAdapter) baseAdapter).addList(items);

                // hasNextPage uses only the size of this page to decide whether load-more stays on
                // and the footer stays visible.
                if (requestAction.hasNextPage(size)) {
                    abPullToRefreshView.getFooterView().show();
                    abPullToRefreshView.setLoadMoreEnable(true);
                } else {
                    abPullToRefreshView.getFooterView().hide();
                    abPullToRefreshView.setLoadMoreEnable(false);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initAdapter() {
        ((BaseVideoListView) listView).setPullRefreshEnable(false);
        ((BaseVideoListView) listView).setPullLoadEnable(false);
        // The arguments are read here, before any request, so latticeid is already set when the
        // first onloadData runs.
        Bundle extras = getArguments();
        if (extras != null) {
            latticeid = extras.getString("id");
            isNavBarShow = extras.getBoolean("isNavBarShow");
        }

        imageAdapter = new BigImageAdapter<NewsEntity>(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One header view holds the title, the carousel and the marquee.
        View headView = inflater.inflate(R.layout.advert_page_layout, null);
        tvHeadTitle = (TextView) headView.findViewById(R.id.tvTitle);
        flViewPager = (FrameLayout) headView.findViewById(R.id.rlViewPagger);
        banner = (CusConvenientBanner) headView.findViewById(R.id.viewPager);
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        tvMarquee = (TextView) headView.findViewById(R.id.tvMarquee);
        tvMarquee.setOnClickListener(this);
        rlMarqueeWrapper = headView.findViewById(R.id.rlMarqueeWrapper);
        // Full screen width, with height set by the content.
        LinearLayout.LayoutParams marqueueParams = new LinearLayout.LayoutParams(UIApplication.getInstance().getWight(), (int) marqueeHeight);
        rlMarqueeWrapper.setLayoutParams(marqueueParams);
        headView.findViewById(R.id.ivMarqueeClose).setOnClickListener(this);


        // The header is added before setAdapter, as older Android versions require. It shifts
        // every list position by the header count, which the click and scroll code subtract.
        listView.addHeaderView(headView);

        baseAdapter = new NewsAdapter(getActivity());
        ((NewsAdapter) baseAdapter).setVideoTitleClickListener(this);
        listView.setAdapter(baseAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state that is not idle (touch scroll or fling) counts as scrolling. Only
                // then does onScroll send the visible range to the adapter.
                if (scrollState > 0) {
                    isScroll = true;
                } else {
                    isScroll = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (isScroll && baseAdapter != null) {
                    // Positions become adapter indices here; with one header still on screen, the
                    // first index is -1.
                    int headCount = listView.getHeaderViewsCount();
                    ((NewsAdapter) baseAdapter).setPositionArr(listView.getFirstVisiblePosition() - headCount, listView.getLastVisiblePosition() - headCount);
                }
            }
        });

        ((NewsAdapter) baseAdapter).setPlayStateListener(new IPlayerStateListener() {

            @Override
            public void stop() {
            }

            @Override
            public void complete() {
                ((NewsAdapter) baseAdapter).setVideoPosition(-1);
            }

            @Override
            public int fullScreenState() {
                ((BaseVideoListView) listView).setScrollable(false);
                // The return value is the title bar height, plus the nav tab height when the nav
                // bar is shown.
                int navTabHeight = (int) getActivity().getResources().getDimension(R.dimen.nav_tab_height);
                int titlebarheight = (int) getActivity().getResources().getDimension(R.dimen.main_title_bg_hegiht);
                if (isNavBarShow) {// 全屏幕时候导航栏显示
                    titlebarheight = titlebarheight + navTabHeight;
                }
                return titlebarheight;
            }

            @Override
            public void unFullScreenState(boolean isComplete) {
                ((BaseVideoListView) listView).setScrollable(true);
            }

        });

        // 轮播
        topAction = new RequestAction(getActivity());
        topAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // Only a NewsTopListEntity fills the header. Any other result, such as an error
                // string, hides the carousel and leaves the marquee as it was.
                Object obj = topAction.getData();
                if (obj != null && obj instanceof NewsTopListEntity) {// 头文件是否有东西

                    height = UIApplication.getInstance().getWight() * wph;

                    NewsTopListEntity topEntity = (NewsTopListEntity) obj;

                    // For the Chinese language type the marquee is never shown; for other types it
                    // is shown only when the server sends non-empty content.
                    if (UIApplication.getInstance().getLanguageType() == HttpParams.LanguageChinese) {
                        rlMarqueeWrapper.setVisibility(View.GONE);
                    } else {
                        rlMarqueeWrapper.setVisibility(View.VISIBLE);
                        Marquee quee = topEntity.getMarquee();
                        if (quee != null && !TextUtils.isEmpty(quee.getContent())) {
                            marquee = quee;
                            tvMarquee.setText(quee.getContent());
                            // If the TextView uses marquee ellipsizing, selection and focus are
                            // what start the text scrolling; onResume sets them again.
                            rlMarqueeWrapper.requestFocus();
                            rlMarqueeWrapper.setSelected(true);
                            tvMarquee.requestFocus();
                        } else {
                            rlMarqueeWrapper.setVisibility(View.GONE);
                        }
                    }

                    final ArrayList<NewsEntity> entityList = topEntity
                            .getData();

                    // imageAdapter is refilled with the same list the banner receives below.
                    imageAdapter.clear();
                    imageAdapter.addList(entityList);

                    // An empty or null list hides the carousel.
                    if (entityList != null && entityList.size() > 0) {
                        // 顶部广告条
                        banner.setVisibility(View.VISIBLE);

                        // Each page holder opens the news viewer over a copy of the whole carousel
                        // list, at the tapped index.
                        banner.setPages(
                                new CBViewHolderCreator<CarouselHolderView>() {
                                    @Override
                                    public CarouselHolderView createHolder() {
                                        CarouselHolderView carouselHolderView = new CarouselHolderView();
                                        carouselHolderView.openImgs(new CarouselHolderView.IOnItemClick() {
                                            @Override
                                            public void itemClick(int pos) {
                                                SkipUtils.skipNews(getActivity(), new ArrayList<Object>(entityList), pos);
                                            }
                                        });
                                        return carouselHolderView;
                                    }
                                }, entityList).setPageIndicator(
                                new int[]{R.mipmap.ic_page_indicator,
                                        R.mipmap.ic_page_indicator_focused});

                        banner.setParentView(listView);
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets marquee selection and focus again on every resume, in the same way as when the text
        // was set.
        rlMarqueeWrapper.requestFocus();
        rlMarqueeWrapper.setSelected(true);
        tvMarquee.requestFocus();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
        // Stopping the fragment calls setStop on the adapter, as setUserVisibleHint does when the
        // page is hidden.
        if (baseAdapter != null) {
            ((NewsAdapter) baseAdapter).setStop();
        }
    }

    public void scrollToTop() {
        // Position 0 is the header, so this scrolls back to the carousel.
        listView.setSelection(0);
    }

    @Override
    protected void onloadData() {
        // Built again on each refresh or load-more; areatype defaults to "0" when no argument is
        // given.
        para = new RequestpPara();
        String areatype = "0";
        if (getArguments() != null) {
            // A "latticeid" argument overrides the "id" read in initAdapter; NewsPageFragment sets
            // only "id" and "areatype".
            latticeid = getArguments().getString("latticeid", latticeid);
            areatype = getArguments().getString("areatype", areatype);
        }

        para.getPara().put("action", HttpParams.ACTION_NEWSLIST);
        para.getPara().put("areatype", areatype);
        para.getPara().put("latticeid", latticeid);
        para.isCache = true;
        para.isPage = true;
        // One cache key per column, so columns never share cached pages.
        para.setCacheKey(HttpParams.ACTION_NEWSLIST + latticeid);
        para.setTargetClass(NewsListEntity.class);
        // Top data is fetched only on a refresh, so load-more pages leave the carousel and marquee
        // untouched.
        if (isRefresh) {
            RequestpPara topPara = new RequestpPara();
            topPara.getPara().put("action", HttpParams.ACTION_NEWSLIST_TOP);
            topPara.getPara().put("latticeid", latticeid);
            topPara.getPara().put("areatype", areatype);
            topPara.isCache = true;
            topPara.isPage = true;
            topPara.setCacheKey(HttpParams.ACTION_NEWSLIST_TOP + latticeid);
            topPara.setTargetClass(NewsTopListEntity.class);
            topAction.setRequestpPara(topPara);
            topAction.execute(isRefresh);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((NewsAdapter) baseAdapter).onScreenChange(newConfig.orientation);
    }

    public void skip(int start, int end, int position) {

    }

    /**
     * 列表点击
     *
     * @param postion 位置
     */
    public void listItemClick(int postion) {
        // Builds the list passed to the news viewer: up to 22 rows starting at the first visible
        // adapter row, with postion shifted to an index in that window. For example, with one
        // header, first visible position 5 and a count of 20, start is 4, end is capped from 26 to
        // 20, and a click on row 7 opens index 3.
        try {
            int headCount = listView.getHeaderViewsCount();
            ArrayList<Object> list = new ArrayList<Object>();
            int start = listView.getFirstVisiblePosition();
            // While the header is still visible, the window starts at row 0.
            if (start < headCount) {
                start = 0;
            } else {
                start = start - headCount;
            }
            int end = start + 22;
            if (end > baseAdapter.getCount()) {
                end = baseAdapter.getCount();
            }
            if (((NewsAdapter) baseAdapter).getAlObjects() != null) {
                list.addAll(((NewsAdapter) baseAdapter).getAlObjects().subList(start, end));
            }
            SkipUtils.skipNews(getActivity(), list, postion - start);
            baseAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception in building the window, such as from subList, is printed, and no
            // screen opens.
            System.out.println(e.toString());
        }
    }

    private float mLastMotionX;
    private float mLastMotionY;
    private float xDistance, yDistance;
    private boolean mIsBeingDragged = true;
    /**
     * Set by the scroll listener; true while the list is being dragged or flung.
     */
    private boolean isScroll = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page leaves view in a pager, setStop is called on the adapter. The null check
        // covers calls made before initAdapter has run.
        if (!isVisibleToUser) {
            if (baseAdapter != null) {
                ((NewsAdapter) baseAdapter).setStop();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
                            long arg3) {
        super.onItemClick(arg0, arg1, postion, arg3);
        int headCount = listView.getHeaderViewsCount();
        // Every adapter row, index 0 included, is checked for type 1104. Header positions
        // (negative here) go straight to listItemClick.
        if (postion - headCount >= 0) {
            // Rows of type 1104 open on their own, as a one-item list at index 0, not with their
            // neighbours.
            NewsEntity newsEntity = ((NewsEntity) baseAdapter.getItem(postion - headCount));
            if (newsEntity.getNewsType() == 1104) {
                ArrayList<Object> list = new ArrayList<Object>();
                newsEntity.setNewsType(1104);
                list.add(newsEntity);
                SkipUtils.skipNews(getActivity(), list, 0);
                baseAdapter.notifyDataSetChanged();
            } else {
                listItemClick(postion - headCount);
            }
        } else {
            listItemClick(postion - headCount);
        }
    }

    @Override
    public void onClick(View v) {
        // Closing only hides the marquee until the next top result with content, which shows it
        // again.
        if (v.getId() == R.id.ivMarqueeClose) {
            rlMarqueeWrapper.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvMarquee) {
            Bundle bundle = new Bundle();
            // If no marquee has loaded, the flash screen opens with an empty bundle.
            if (marquee != null) {
                bundle.putString("title", marquee.getCategoryName());
                bundle.putString("latticeId", marquee.getGroupedCategoryId() + "");
            }
            NewsFlashActivity.launcher(getActivity(), NewsFlashActivity.class, bundle);
        }
    }

    @Override
    public void tvTitleClick(int position) {
        // A tap on a video title opens the viewer in the same way as a row click.
        listItemClick(position);
    }

}
