/*
 * Base screen that other activities extend. It reports to analytics on resume and pause, and finds
 * the shared title bar, a pull-to-refresh XListView, a no-data view and an alert view in the
 * subclass layout. Subclasses react through overridable hooks: onClickLeft, onClickRight,
 * onLoadData, clickLoadData and onKeyBack. The view fields stay null until the matching init or
 * title method has found them. Those methods must therefore run after setContentView and before
 * methods such as startRefresh or setTitleTextColor. Back and home presses first leave landscape
 * before they close the screen.
 */
package net.dravator.xhgj.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.util.LogXhs;
import net.dravator.xhgj.live.video.IVideoOperation;
import net.dravator.xhgj.view.PageGestureEvent;
import net.dravator.xhgj.view.PageGestureEvent.GestureOrientationListener;
import net.dravator.xhgj.live.view.UINotDataView;
import net.dravator.xhgj.live.view.UINotDataView.IClickLoadListener;
import net.dravator.xhgj.xListView.XListView;
import net.dravator.xhgj.xListView.XListView.IXListViewListener;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.view.FontButton;
import net.dravator.xhgj.view.ToastView;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

abstract public class BaseActivity extends FragmentActivity {

	/**
	 * Replaced in onCreate by the concrete subclass's simple name, so logs name the real screen.
	 */
	protected String TAG = "BaseActivity";

	protected Button btnLeft;
	protected TextView tvTitle;
	protected XListView listView;
	public FontButton btnRight;
	protected UINotDataView uiNotDataView;
	protected UIAlertView alertView;
	protected LinearLayout llRight;
	protected RelativeLayout rlTitleLayout;
	protected PageGestureEvent pageGestureEvent;
	protected View headerDivdier;  
	private IVideoOperation videoOpeate;
	public SurfaceView smallVideo;
	/**
	 * Selects which title buttons initTitle makes visible. The right side is shown or hidden
	 * through its llRight container.
	 */
	protected final int SHOW_LEFT = 1;
	protected final int SHOW_RIGHT = 2;
	protected final int SHOW_ALL = 3;
	protected final int SHOW_NULL = 4;
	protected FrameLayout ffrefresh;

	/**
	 * Set by the list listener just before onLoadData. It is true for a pull-down refresh and
	 * false for load more, so onLoadData can tell a reset from a next page.
	 */
	protected boolean isRefresh = false;

	public XListView getListView() {
		return listView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Runs three independent checks, so a single result and a list result can both act in one
	 * call. When both are null, it is treated as a network failure and shown in the alert view or,
	 * without one, as a toast. A failed single result whose data is null or "-1" puts the server
	 * message, or a default no-data text, in the no-data view and the alert. A failed list result
	 * with no items only sets the no-data text.
	 */
	public void onErrorTips(ResultModel resultModel,
			ResultModelList resultModelList) {
		if (resultModel == null && resultModelList == null) {
			if (alertView != null) {
				alertView.show(R.drawable.ic_req_data_emotion_failure,R.string.network_error);
			} else {
				ToastView.showToast(R.string.network_error);
			}
		}

		if (resultModel != null && !resultModel.isSuccState()) {
			if (resultModel.getData() == null
					|| resultModel.getData().equals("-1")) {
				if (uiNotDataView != null) {
					if (resultModel.getMessage() == null) {
						uiNotDataView.setNodataTxt(R.string.no_data);
					} else {
						uiNotDataView.setNodataTxt(resultModel.getMessage());
					}
				}
				if (alertView != null) {
					alertView.show(R.drawable.ic_req_data_emotion_failure,resultModel.getMessage() == null ? "暂无数据" :resultModel.getMessage());
				}

			}
		}

		if (resultModelList != null && !resultModelList.isSuccState()) {
			if (resultModelList.getData() == null
					|| resultModelList.getData().size() == 0) {
				if (uiNotDataView != null) {
					uiNotDataView.setNodataTxt(resultModelList.getMessage() == null ? "暂无数据"
							: resultModelList.getMessage());
				}

			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		pageGestureEvent = new PageGestureEvent(this);
		TAG = getClass().getSimpleName();
	}

	/**
	 * Tells the registered video operation that back was pressed, then returns a landscape screen
	 * to portrait and drops the fullscreen window flag.
	 */
	protected void videoPlayBack() {
		if (videoOpeate != null) {
			videoOpeate.keyBack(true);
		}
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public void setKeyBack(IVideoOperation operate) {
		this.videoOpeate = operate;
	}

	/**
	 * The base fullScreen and unFullScreen do nothing. They are the hooks onConfigurationChanged
	 * calls when the orientation changes, and subclasses can override them.
	 */
	@SuppressLint("NewApi")
	public int fullScreen() {
		return 0;
	}

	public void unFullScreen() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			unFullScreen();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			fullScreen();
		}
	}

	/**
	 * Only a swipe reported as not left closes the given activity. A left swipe is ignored.
	 */
	public void initGestureEvent(View touchView, final Activity activity) {
		pageGestureEvent.setGestureTouchView(touchView,
				new GestureOrientationListener() {

					@Override
					public void orientation(boolean isLeft) {
						if (!isLeft) {
							finishactivity(activity); 
						}
					}
				});
	}
	/**
	 * Each show method passes 0 for an unused resource. initTitle always applies the left value,
	 * and a background resource of 0 removes the button's background.
	 */
	public void showLeftButton(String title,int left){
		initTitle(title,left,0, SHOW_LEFT);
	}
	public void showRightButton(String title,int right){
		initTitle(title,0,right,SHOW_RIGHT);
	}
	
	public void hidenAllButton(String title){
		initTitle(title,0,0,SHOW_NULL);
	}
	public void showAllButton(String title,int left,int right){
		initTitle(title,left,right,SHOW_ALL);
	}
	public void setTitleBackgroundColor(int color){
		rlTitleLayout.setBackgroundColor(color);
	}
	public void setTitleBackgroundRes(int res){
		rlTitleLayout.setBackgroundResource(res);
	}
	public void setTitleTextColor(int color){
		tvTitle.setTextColor(color);
	}
	/**
	 * Unlike initTitle, this tolerates missing title views. A null title keeps the existing text,
	 * and button visibility is left as it is. It only rebinds the click listeners.
	 */
	public void setTitle(String title){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		if (tvTitle != null) {
			if (title != null)
				tvTitle.setText(title);
		}
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (FontButton) findViewById(R.id.btnRight2);
	
		if(btnLeft!=null){
			btnLeft.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A true return from onClickLeft means the subclass handled the press. A false
					// return closes the screen.
					boolean back = onClickLeft();
					if (!back) {
						finishactivity(BaseActivity.this);
					}
				}
			});
		}
	
		if(btnRight!=null){
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickRight();
				}
			});
		}
	}
	/**
	 * Needs every title view (tvTitle, rlTitleLayout, btnLeft, llRight, btnRight2) in the layout,
	 * because each one is used without a null check. The right background is set only when it is
	 * non-zero, so the layout default stays. The left background is always overwritten.
	 */
	private void initTitle(String title,int left,int right,int showState) {

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setBackgroundResource(left);
		llRight = (LinearLayout) findViewById(R.id.llRight);
		btnRight = (FontButton) findViewById(R.id.btnRight2);
		if(right!=0){
		btnRight.setBackgroundResource(right);
		}
		headerDivdier=findViewById(R.id.headerDivdier);
		switch (showState) {
		case SHOW_LEFT:
			llRight.setVisibility(View.GONE);
			btnLeft.setVisibility(View.VISIBLE);
			break;
		case SHOW_RIGHT:
			llRight.setVisibility(View.VISIBLE);
			btnLeft.setVisibility(View.GONE);
			break;
		case SHOW_ALL:
			llRight.setVisibility(View.VISIBLE);
			btnLeft.setVisibility(View.VISIBLE);
			break;
		case SHOW_NULL:
			llRight.setVisibility(View.GONE);
			btnLeft.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		btnLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean back = onClickLeft();
				if (!back) {
					finishactivity(BaseActivity.this);
				}
			}
		});
		btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
		

	}
	/**
	 * Does nothing until btnRight has been found by a title method. A value of 0 keeps the current
	 * background, and empty text keeps the current label.
	 */
	public void setRightBtn(int right,String txt) {
		if(btnRight!=null){
			if(right!=0)
			btnRight.setBackgroundResource(right);
			if(!TextUtils.isEmpty(txt)){
				btnRight.setText(txt);
			}
			btnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickRight();
				}
			});
		}
	}
	public void onClickRight(){
		
	}
	
	public boolean onClickLeft() {
		return false;
	}

	/**
	 * Both list gestures end in onLoadData. isRefresh is set first so the subclass knows which
	 * gesture triggered the load.
	 */
	public void initXListView() {
		listView = (XListView) findViewById(R.id.listView);
		listView.setDivider(null);
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				onLoadData();
			}

			@Override
			public void onLoadMore() {
				isRefresh = false;
				onLoadData();
			}
		});
	}

	/**
	 * Hook for the subclass to fetch data for the list. The base version does nothing.
	 */
	protected void onLoadData() {
	}

	/**
	 * A tap on reload first asks clickLoadData. Only when that returns false does it check the
	 * network. When online, it hides the no-data view and starts a pull refresh. When offline, it
	 * shows the network error in the alert and keeps the no-data view visible.
	 */
	public void initNotDataView() {
		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) findViewById(com.bramerel.ui.R.id.alertView);
		if (uiNotDataView != null) {
			uiNotDataView.setClickLoadListener(new IClickLoadListener() {
				@Override
				public void load() {
					if (!clickLoadData()) {
						if (NetWork.getNetworkStatus()) {
							uiNotDataView.gone();
							startRefresh();
						} else {
							if (alertView != null) {
								alertView.show(
										R.drawable.ic_req_data_emotion_failure,
										R.string.network_error);
							}
							uiNotDataView.show();
						}
					}
				}
			});
		}
	}

	/**
	 * Refreshes only when an adapter exists and is empty, so a screen that already has rows does
	 * not request again.
	 */
	public  void loadData(BaseAdapter adapter){
		if(adapter!=null&&adapter.getCount()==0)startRefresh();
	}
	public boolean clickLoadData() {
		return false;
	}

	/**
	 * Requires initXListView to have run, since listView is used without a null check.
	 */
	public void startRefresh() {
		listView.startPullRefresh();
	}

	/**
	 * Ends both the pull-down and the load-more indicators, whichever one started the load.
	 */
	public void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void showLoadMore(boolean hasLoadMore) {
		if (hasLoadMore)
			listView.showLoadMore();
		else
			listView.hideLoadMore();
	}

	public void setAdater(BaseAdapter baseAdapter) {
		listView.setAdapter(baseAdapter);
	}

	/**
	 * A null adapter returns false, so it does not count as having no data.
	 */
	public boolean hasNoData(BaseAdapter baseAdapter) {
		return baseAdapter != null && baseAdapter.getCount() < 1;
	}

	/**
	 * The context must be an Activity, because it is cast to one in order to set the push-in
	 * transition after starting.
	 */
	public static void launcher(Context context, Class<?> targetActivity,
			Bundle extras)

	{
		Intent intent = new Intent(context, targetActivity);
		if (extras != null)
			intent.putExtras(extras);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);

	}

	/**
	 * The request code is read from the "requestCode" extra. It is 0 when the extras are null or
	 * the key is missing.
	 */
	public static void launcherForResult(Context context,
			Class<?> targetActivity, Bundle extras) {
		Intent intent = new Intent(context, targetActivity);
		int reqesutCode = 0;
		if (extras != null) {
			intent.putExtras(extras);
			reqesutCode = extras.getInt("requestCode");
		}
		((Activity) context).startActivityForResult(intent, reqesutCode);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	/**
	 * The exit animation is set right after finish so the screen slides out to the right.
	 */
	public void finishactivity(Context context) {
		((Activity) context).finish();
		((Activity) context).overridePendingTransition(0, R.anim.push_right_out);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Codes 4 and 3 are the back and home keys, and both are consumed by returning true. In
	 * landscape they only return to portrait. Otherwise onKeyBack decides, and a false return
	 * closes the screen. All other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogXhs.printLog("keyCode" + keyCode);
		if (keyCode == 4 || keyCode == 3) {
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				boolean back = onKeyBack(keyCode, event);
				if (!back) {

					finishactivity(BaseActivity.this);
				}
			} 
		} else {
				return super.onKeyDown(keyCode, event);
			}
	
		return true;
	}
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return false;
	}
	/**
	 * Only hides the divider. Passing true never shows it again.
	 */
	public void setHeaderDivdierVisiable(boolean isVisiable){
		if(!isVisiable&&headerDivdier!=null)headerDivdier.setVisibility(View.GONE);
	};
}
