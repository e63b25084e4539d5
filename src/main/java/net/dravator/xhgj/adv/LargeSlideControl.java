/*
 * Shows a swipeable, auto-advancing banner of advert items in a ViewPager, with a row of indicator
 * dots below it. init inflates the layout and wires the pager's adapter, page listener and touch
 * listener. execute runs DibbleAdvListTask, which clears the adapter, fetches items through
 * CallBackRequestWebDataListener on a worker thread, then fills the adapter, builds one dot per
 * item and starts ExecuteDataAsync when there are at least two. ExecuteDataAsync posts a tick
 * about every four seconds that calls autoMove, and topcurrentindex is the current position shared
 * by autoMove, page selection and the tap callback.
 */
package net.dravator.xhgj.adv;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.R;

public class LargeSlideControl extends LinearLayout {

    private DibbleAdvListTask advListTask;
    /**
     * Raw list holding the latest fetch result: replaced by an empty list in onPreExecute, then by
     * the listener's result in doInBackground.
     */
    private List      alAdvertinfos;

    private RelativeLayout rlAdvertLayout;
    private TextView       advTextView;
    private LinearLayout   rlViewFlipperBottomPoint;
    private LinearLayout   gridViewFlipperPoint;
    private RelativeLayout rlViewFlipperBottom;
    /**
     * Starts true and is set again after each fetch (false only when at least one item came back);
     * the value is passed to loadHotListener.
     */
    private boolean        hasNoAdvData       = true;

    /**
     * Current page position, written by autoMove and onPageSelected and read by the tap handler.
     */
    private int                         topcurrentindex                 = 0;
    /**
     * One dot per item, built only when a fetch returns two or more items; while null,
     * refreshViewFlipperPointAdapter does nothing.
     */
    private ImageView[]                 imageViews                      = null;
    private ViewPager                   viewPager                       = null;
    private ViewPagerAdapter            indexSlideImgAdapter;
    /**
     * Replaced with a new instance in executeStartPlay after a stop, because an AsyncTask instance
     * can be executed only once.
     */
    ExecuteDataAsync                    executeDataAsync                = new ExecuteDataAsync();

    private CallBackRequestWebDataListener callBackRequestWebDataListener = null;

	private CallBackViewPagerOnclickListener viewPagerOnclickListener = null;



    private OnLoadHotVedioListener         loadHotListener;

    private int i = 0;

    public LargeSlideControl(Context context) {
        super(context);
        // The context must be assigned before init, because init inflates the layout and creates
        // the adapter with it.
        this.context = context;
        init();
    }

    public LargeSlideControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    public void setAdvListTask() {
        this.advListTask = new DibbleAdvListTask();
    }
    
	public CallBackViewPagerOnclickListener getViewPagerOnclickListener() {
		return viewPagerOnclickListener;
	}

	public void setViewPagerOnclickListener(CallBackViewPagerOnclickListener viewPagerOnclickListener) {
		this.viewPagerOnclickListener = viewPagerOnclickListener;
	}
    
    public DibbleAdvListTask getAdvListTask() {
        return advListTask;
    }

    public CallBackRequestWebDataListener getCallBackRequestWebDataListener() {
        return callBackRequestWebDataListener;
    }

    public void setCallBackRequestWebDataListener(CallBackRequestWebDataListener callBackRequestWebDataListener) {
        this.callBackRequestWebDataListener = callBackRequestWebDataListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    Context context;


    public void init() {
    	
    	// Inflated without a parent and then added, so the findViewById calls below find the views
    	// inside this control.
    	View view = LayoutInflater.from(context).inflate(R.layout.viewpager_layout, null);
    	addView(view);
    	
        rlAdvertLayout = (RelativeLayout) findViewById(R.id.rlAdvertLayout);
        indexSlideImgAdapter = new ViewPagerAdapter(context);
        viewPager = (ViewPager) findViewById(R.id.indexViewPager);

        // A fresh task is ready for the first execute call.
        this.advListTask = new DibbleAdvListTask();

        advTextView = (TextView) findViewById(R.id.txtAdvertTitle);
        rlViewFlipperBottom = (RelativeLayout) findViewById(R.id.rlViewFlipperBottomPoint);
        gridViewFlipperPoint = (LinearLayout) findViewById(R.id.advPoint);

        viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);
        viewPager.setAdapter(indexSlideImgAdapter);
    }



	/**
	 * Each task instance runs once, so call setAdvListTask before calling execute again.
	 */
	public void execute() {
        this.advListTask.execute();
        Log.v("STEVEN", "任务我执行了");
    }

    public void setAlAdvertinfos(List<Object> alAdvertinfos) {
        indexSlideImgAdapter.setData(alAdvertinfos);
    }

    public List<Object> getAlAdvertinfos() {
        return indexSlideImgAdapter.getAlObjects();
    }

    public ViewPagerAdapter getIndexSlideImgAdapter() {
        return indexSlideImgAdapter;
    }

    public void setIndexSlideImgAdapter(ViewPagerAdapter indexSlideImgAdapter) {
        this.indexSlideImgAdapter = indexSlideImgAdapter;
    }

    public LinearLayout getRlViewFlipperBottomPoint() {
        return rlViewFlipperBottomPoint;
    }

    public void setRlViewFlipperBottomPoint(LinearLayout rlViewFlipperBottomPoint) {
        this.rlViewFlipperBottomPoint = rlViewFlipperBottomPoint;
    }

    public void setOnLoadHotListener(OnLoadHotVedioListener loadHotVedioListener) {
        loadHotListener = loadHotVedioListener;
    }

    /**
     * 自动切换
     */
    public void autoMove() {
        // Steps one page forward and wraps, e.g. with 3 items index 2 becomes 3, which is reset to
        // 0; with an empty list the index never equals size or falls below it, so no page is set.
        if (getAlAdvertinfos() != null) {
            topcurrentindex++;
            if (topcurrentindex == getAlAdvertinfos().size()) {
                topcurrentindex = 0;
            }
            if (topcurrentindex < getAlAdvertinfos().size()) {
                Object topTopNews = getAlAdvertinfos().get(topcurrentindex);
                if (topTopNews != null) {
                    refreshViewFlipperPointAdapter(topcurrentindex);
                    viewPager.setCurrentItem(topcurrentindex);
                }
            }
        }
    }

    /**
     * 广告
     * 
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // The guard leaves the dots and index untouched while no items are loaded.
            if (getAlAdvertinfos() != null && getAlAdvertinfos().size() > 0) {
                topcurrentindex = arg0;
                refreshViewFlipperPointAdapter(arg0);
            }
        }
    }

    /**
     * Resets every dot to the normal image, then marks dot temp as selected; does nothing with
     * fewer than two dots, and a temp outside the range leaves all dots normal.
     */
    public void refreshViewFlipperPointAdapter(int temp) {
        if (imageViews != null && imageViews.length > 1) {
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageResource(R.drawable.adv_calendar_normal);
                if (temp == i) {
                    imageViews[i].setImageResource(R.drawable.adv_calendar_selected);
                }
            }
        }
    }

    public class DibbleAdvListTask extends AsyncTask<String, String, List<Object>> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the fetch, so the banner is emptied before new data
            // arrives.
            alAdvertinfos = new ArrayList<Object>();
            indexSlideImgAdapter.clear();
            if (loadHotListener != null) {
                loadHotListener.onPreExecute();
            }
            super.onPreExecute();
        }

        @Override
        protected List<Object> doInBackground(String... arg0) {
            // Runs on a worker thread, so the listener must be set before execute() and its
            // doInBackground must not touch views.
            alAdvertinfos = callBackRequestWebDataListener.doInBackground();
            Log.v("STEVEN", "后台广告数据开始执行");
            return alAdvertinfos;
        }

        @Override
        protected void onPostExecute(List<Object> result) {
            // Checks the field, which holds the same list as result.
            if (alAdvertinfos != null && alAdvertinfos.size() > 0) {
                rlAdvertLayout.setVisibility(View.VISIBLE);
                indexSlideImgAdapter.setData(alAdvertinfos);
                indexSlideImgAdapter.notifyDataSetChanged();
                // With 1 item the dots are hidden and autoplay is not started; with 3 items three
                // dots are built, the first selected, and autoplay begins.
                if (alAdvertinfos.size() != 0 && alAdvertinfos.size() < 2) {
                	gridViewFlipperPoint.setVisibility(View.GONE);
                } else if (alAdvertinfos.size() >= 2) {
                    gridViewFlipperPoint.setVisibility(View.VISIBLE);
                    gridViewFlipperPoint.removeAllViews();
                    imageViews = new ImageView[alAdvertinfos.size()];
                    for (int i = 0; i < alAdvertinfos.size(); i++) {
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(lp);
                        imageView.setPadding(15, 0, 15, 0);
                        imageViews[i] = imageView;
                        if (i == 0) {
                            imageViews[i].setImageResource(R.drawable.adv_calendar_selected);
                        } else {
                            imageViews[i].setImageResource(R.drawable.adv_calendar_normal);
                        }
                        gridViewFlipperPoint.addView(imageViews[i]);
                    }
                    // Restart from the first item so the index matches the selected first dot.
                    topcurrentindex = 0;
                    executeStartPlay();
                }
                hasNoAdvData = false;
            } else {
                hasNoAdvData = true;
            }
            
            if (loadHotListener != null) {
                loadHotListener.loadHotVedioData(hasNoAdvData);
            }
            
            if (callBackRequestWebDataListener != null) {
                callBackRequestWebDataListener.onPostExecute();
            }
            
            Log.v("STEVEN", "任务后的操作");
            // Returns to the first page after every fetch, including one with no items.
            viewPager.setCurrentItem(0);
            super.onPostExecute(result);
        }
    }

    /**
     * 开启图片切换
     */
    public void executeStartPlay() {
        // Starts only when not already running; a new task is created when the current one has
        // cleared its loop flag, since that instance has already run.
        if (!executeDataAsync.isIsrunning()) {
            if (!executeDataAsync.isExecutedata()) {
                executeDataAsync = new ExecuteDataAsync();
            }
            executeDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * 停止图片切换
     */
    public void executeStopPlay() {
        if (executeDataAsync.isIsrunning()) {
            // Calling onCancelled directly clears both flags, so the background loop exits after
            // its current wait.
            executeDataAsync.onCancelled();
        }
    }

    public class ExecuteDataAsync extends AsyncTask<String, Integer, String> {

        /**
         * Keeps the background loop going; cleared only by onCancelled.
         */
        private boolean executedata = true;
        /**
         * True from onPreExecute until onCancelled or onPostExecute, and checked by
         * executeStartPlay to avoid starting a second loop.
         */
        private boolean isrunning   = false;

        @Override
        protected void onPreExecute() {
            setExecutedata(true);
            setIsrunning(true);
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            setExecutedata(false);
            setIsrunning(false);
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            setIsrunning(false);
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {
            // Loops until onCancelled clears the flag; an interrupted sleep is caught and the loop
            // continues.
            while (isExecutedata()) {
                try {
                    // Four one-second sleeps give one tick about every four seconds, and the flag
                    // is checked only between ticks.
                    for (i = 0; i < 4; i++) {
                        Thread.sleep(1000);//每隔1秒读取
                    }
                    // publishProgress delivers to onProgressUpdate on the UI thread, where
                    // autoMove may change the pager safely.
                    publishProgress(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        protected void onProgressUpdate(Integer... values) {
            autoMove();
            super.onProgressUpdate(values);
        }


        public boolean isIsrunning() {
            return isrunning;
        }


        public void setIsrunning(boolean isrunning) {
            this.isrunning = isrunning;
        }

        public boolean isExecutedata() {
            return executedata;
        }

        public void setExecutedata(boolean executedata) {
            this.executedata = executedata;
        }
    }

    public interface CallBackRequestWebDataListener {

        public abstract List<Object> doInBackground();
        public abstract void onPostExecute();
    }
	public interface CallBackViewPagerOnclickListener {
		public abstract void callback(
				int currentitem);
	}


	/**
	 * Treats a press and release less than 10 pixels apart horizontally as a tap, e.g. down at
	 * x=100 and up at x=106 gives 6 and fires the callback with topcurrentindex.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 获取点下去的时候的x轴坐标
				downX = event.getX();
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				// 当手指抬起来的时候,得到x轴上的坐标 用移动之后的坐标减去移动之前的坐标=相等的长度
				upX = event.getX();
				// 计算水平方向上移动的距离
				lastDistance = Math.abs(upX - downX);
				// 当偏移值在10以内的时候,表示单击事件
				if (lastDistance < 10) {
					// The callback fires only when items are loaded and a listener is set.
					if (indexSlideImgAdapter.getAlObjects() != null && indexSlideImgAdapter.getAlObjects().size() > 0
							&& viewPagerOnclickListener != null) {
						viewPagerOnclickListener.callback(topcurrentindex);
					}

				}
			}
			// Returning false leaves the event to the ViewPager, so swipes still change pages.
			return false;
		}

	};
	/**
	 * Boxed touch coordinates: downX is set on press and read together with upX on release.
	 */
	private Float downX;
	private Float upX;
	private Float lastDistance;

}
