/*
 * Abstract Fragment base that wires a shared title bar and an empty-data panel out of a subclass's
 * inflated view. One of the four public show/hide methods must run first, because they look up the
 * title text, layout and back button that setTitle, setTitleTextColor and the background setters
 * later use. The back button and the panel's reload tap each call an overridable hook that returns
 * false by default, letting the built-in behavior run.
 */
package net.dravator.xhgj.live.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xhgj.live.view.UINotDataView;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.view.UIAlertView;

import org.drarivel.xnews_international.R;

public abstract class BaseFragment extends Fragment {
	
	protected UINotDataView uiNotDataView;
	protected UIAlertView alertView;
	protected final int SHOW_LEFT = 1;
	protected final int SHOW_RIGHT = 2;
	protected final int SHOW_ALL = 3;
	protected final int SHOW_NULL = 4;
	protected RelativeLayout rlTitleLayout;
	protected ImageButton btnBack;
	private TextView tvTitle;
	
	public void showLeftButton(View view,String title,int leftbgResource){
		this.initTitle(view, title, leftbgResource, 0, SHOW_LEFT);
	}
	
	public void showRightButton(View view,String title, int bgResource){
		this.initTitle(view, title, 0, bgResource, SHOW_RIGHT); 
	}
	public void hidenAllButton(View view,String title){
		this.initTitle(view, title, 0, 0, SHOW_NULL);
	}
	
	public void showAllButton(View view,String title,int left ,int right){
		this.initTitle(view, title, left, right, SHOW_ALL);
	}
	
	public void setTitleBackgroundColor(int color){
		rlTitleLayout.setBackgroundColor(color);
	}
	public void setTitleBackgroundRes(int color){
		rlTitleLayout.setBackgroundResource(color);
	}
	
	public void setTitleTextColor(int color){
		tvTitle.setTextColor(color);
	}
	
	public void setTitle(String title){
		tvTitle.setText(title);
	}
	
	/**
	 * Only the back button's visibility depends on position: it is visible for SHOW_LEFT and
	 * SHOW_ALL and gone for SHOW_RIGHT and SHOW_NULL, and any other value leaves it unchanged. Its
	 * background is set from leftbgResource in every case, so SHOW_RIGHT and SHOW_NULL pass 0.
	 */
	private void initTitle(View  view , String title ,int leftbgResource , int rightbgResource,int position) {
		
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		
		rlTitleLayout = (RelativeLayout) view.findViewById(R.id.rlTitleLayout);
		
		btnBack = (ImageButton) view.findViewById(R.id.btnBack);
		
		btnBack.setBackgroundResource(leftbgResource);
		
		switch (position) {
		case SHOW_LEFT:
			btnBack.setVisibility(View.VISIBLE);
			break;
		case SHOW_RIGHT:
			btnBack.setVisibility(View.GONE);
			break;
		case SHOW_ALL:
			btnBack.setVisibility(View.VISIBLE);
			break;
		case SHOW_NULL:
			btnBack.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returning true from onClickLeft keeps the activity open, while the default false
				// finishes the hosting activity.
				boolean back = onClickLeft();
				
				if (!back) {
					getActivity().finish();
				}
			}
		});


		 
	}
	
	public boolean onClickLeft(){
		return false;
	}
	
	
	public void onClickRight(){
		
	}
	
	/**
	 * The view must contain both uiNotDataView and alertView.
	 */
	protected void initNotDataView(View view) {
		
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
			
			@Override
			public void load() {
				// A true result means the subclass handled the tap and nothing else runs.
				// Otherwise, with a network connection the panel hides and reLoad runs, and
				// without one a network error alert shows and the panel stays visible.
				boolean clickLoad = clickLoadData();
				if (!clickLoad) {
					if (NetWork.getNetworkStatus()) {
						uiNotDataView.gone();
						reLoad();
					}else {
						alertView.show(R.drawable.network_error, R.string.network_error);
						uiNotDataView.show();
					}
				}
				
			}
		});
	}
	
	public boolean clickLoadData() {
		return false;
	}


	/**
	 * Does nothing by default; subclasses override it to fetch their data again after a reload
	 * tap.
	 */
	protected void reLoad() {
		
	}
	
	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
