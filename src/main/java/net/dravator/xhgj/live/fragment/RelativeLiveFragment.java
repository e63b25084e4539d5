/*
 * Shows the items related to one docid in a pull-to-refresh list and opens a detail screen for a
 * tapped item. newInstance stores docid in the arguments and onCreate reads it back.
 * onActivityCreated then builds the adapter, a RequestpPara naming that docid and a RequestAction
 * bound to it, and starts a header refresh. The header and footer handlers set currpage and run
 * the same action. Its onPostExecute stops the spinners and passes any non-empty list to the
 * adapter together with isRefresh. After a refresh it shows or hides the no-data view according to
 * the adapter's item count.
 */
package net.dravator.xhgj.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.SubRelativeLiveResponseEntity;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400;
import net.dravator.xhgj.live.adapter.RelativeLiveFragmentAdapter;
import net.dravator.xhgj.live.entity.SubRelativeLiveBean;
import net.dravator.xhgj.view.AbPullToRefreshView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;

import org.drarivel.xnews_international.R;

public class RelativeLiveFragment extends net.dravator.xhgj.fragment.BaseFragment implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * Read from the arguments in onCreate; stays null when the fragment was created without them.
	 */
	private String docid;
	private Bundle mBundle;
	private UIAlertView alertView;
	private UINotDataView uiNotDataView;
	private RelativeLiveFragmentAdapter relativeLiveFragmentAdapter;
	private ListView mListView;
	private RequestpPara relativeParamters;
	private RequestAction relativeAction;
	/**
	 * Page sent as currpage: 1 at first and after each header refresh, raised by each footer load
	 * and never lowered.
	 */
	private int mPage=1;

	/**
	 * Use this factory so docid travels through setArguments, where onCreate looks for it under
	 * the key "docid".
	 */
	public static RelativeLiveFragment newInstance(String docid) {
		RelativeLiveFragment relativeLiveFragment = new RelativeLiveFragment();
		Bundle bundle = new Bundle();
		bundle.putString("docid", docid);
		relativeLiveFragment.setArguments(bundle);
		return relativeLiveFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBundle = getArguments();
		if(mBundle!=null){
			 docid = mBundle.getString("docid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_relative_live, null);
		abPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mListView = (ListView) view.findViewById(R.id.mListView);
		initNoDataView(view);
		// Load-more is switched off, though this fragment is still registered as the footer
		// listener just below.
		abPullToRefreshView.setLoadMoreEnable(false);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		setProgressStyle(R.drawable.progress_circular);
		return view;
	}

	private void initNoDataView(View view) {
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) view
				.findViewById(com.bramerel.ui.R.id.alertView);
		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {

			@Override
			public void load() {
				// Falls back to a header refresh only when clickLoadData returns false; without a
				// network it shows the alert and keeps the no-data view visible.
				if (!clickLoadData()) {
					if (UIApplication.application.isHasNetWork()) {
						uiNotDataView.gone();
						abPullToRefreshView.headerRefreshing();
					} else {
						alertView.show(R.drawable.network_error,
								R.string.network_error);
						uiNotDataView.show();
					}
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		relativeLiveFragmentAdapter=new RelativeLiveFragmentAdapter(getActivity());
		mListView.setAdapter(relativeLiveFragmentAdapter);
		mListView.setOnItemClickListener(this);
		// initParams runs before initAction because initAction passes relativeParamters to the
		// action; in the other order the action would receive null.
		initParams();
		initAction();
		// The first load starts only once the adapter, params and action are all in place.
		abPullToRefreshView.headerRefreshing();
	}
	private void initParams(){
		relativeParamters=new RequestpPara();
		relativeParamters.getPara().put("action", HttpParams.V7_ACTION_RELATIVE);
		// docid goes into the request as it is, including null when no arguments were set.
		relativeParamters.getPara().put("docid",docid);
		// currpage starts from mPage, which is 1 here; the refresh and load handlers rewrite it
		// before each request.
		relativeParamters.getPara().put("currpage", 
				mPage);
		relativeParamters.setTargetClass(SubRelativeLiveResponseEntity.class);
	}
	private void initAction(){
		relativeAction=new RequestAction(getActivity());
		relativeAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				// Spinners stop first, whatever the result turns out to be.
				stopRefresh();
				Object object=relativeAction.getData();
				if(object != null && object instanceof SubRelativeLiveResponseEntity){
					SubRelativeLiveResponseEntity subRelativeLiveResponseEntity=(SubRelativeLiveResponseEntity) object;
					// A null or empty list leaves the adapter untouched.
					if(subRelativeLiveResponseEntity.getData() !=null && subRelativeLiveResponseEntity.getData().size() != 0){
						relativeLiveFragmentAdapter.setSubRelativeLiveBeens(subRelativeLiveResponseEntity.getData(),isRefresh);
					}
				}
				
				// The empty state is judged from the adapter's count, not from this response, so a
				// refresh that returns nothing keeps the no-data view hidden while the adapter
				// still reports items; footer loads never change it.
				if(isRefresh){
					if(relativeLiveFragmentAdapter != null && relativeLiveFragmentAdapter.getCount()>0){
						uiNotDataView.gone();
					}else{
						uiNotDataView.show();
					}
				}
				
			}
		});
		relativeAction.setRequestpPara(relativeParamters);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		SubRelativeLiveBean subRelativeLiveBean=relativeLiveFragmentAdapter.getItem(position);
		if (subRelativeLiveBean != null) {
			// The type is compared as a string: "1008" opens the image-text screen and "1009" the
			// live screen, and any other value does nothing.
			String newsType = subRelativeLiveBean.getNewstype();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isPush", false);
			bundle.putBoolean("isThemeNewsDetail", false);
			if (newsType.equals("1008")) {
				bundle.putString("id", subRelativeLiveBean.getId());
				bundle.putString("newsType", newsType);
				// isNegitiveReport is true only when the scene emotion value equals 1.
				bundle.putBoolean("isNegitiveReport", (subRelativeLiveBean.getSceneemotion() == 1));
				GaiLanActivity_ImgTxt_v400.launcher(getActivity(),
						GaiLanActivity_ImgTxt_v400.class,
						bundle);
			} else if (newsType.equals("1009")) {
				bundle.putString("id", subRelativeLiveBean.getId());
				bundle.putString("newsType", newsType);
				bundle.putBoolean("isNegitiveReport", (subRelativeLiveBean.getSceneemotion()== 1));
				GaiLanActivity_Live_v400.launcher(getActivity(),
						GaiLanActivity_Live_v400.class,
						bundle);
			}
		}
		
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		isRefresh=false;
		// Example: after a refresh mPage is 1, so the first footer load requests page 2 and the
		// next requests page 3, with no step back if a load fails.
		mPage++;
		relativeParamters.getPara().put("currpage", 
				mPage);
		relativeAction.execute(isRefresh);
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		isRefresh=true;
		// Resets paging so a refresh always requests page 1 and later footer loads count up from
		// there.
		mPage=1;
		relativeParamters.getPara().put("currpage", 
				mPage);
		relativeAction.execute(isRefresh);
		
	}

	@Override
	public void stopRefresh() {
		abPullToRefreshView.onHeaderRefreshFinish();
		abPullToRefreshView.onFooterLoadFinish();
		
	}
	/**
	 * Applies one drawable to both progress bars and needs abPullToRefreshView already set, which
	 * is why onCreateView calls it last.
	 */
	private void setProgressStyle(int rescouceId) {
        abPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getActivity().getResources().getDrawable(rescouceId));
        abPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(rescouceId));
    }
}
