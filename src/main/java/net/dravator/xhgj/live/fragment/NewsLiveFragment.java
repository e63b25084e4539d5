/*
 * Shows a paged list of live items in a pull-to-refresh list and opens a detail screen when an
 * item is tapped. When the activity is created, the fragment reads its arguments and builds one
 * RequestpPara and one RequestAction. It reuses both for every load, then starts a header refresh.
 * A header pull resets the page to 1 and a footer pull advances it; both write currpage and
 * execute the shared action. The action's onPostExecute ends the spinners, passes any non-empty
 * list to the adapter, and uses isRefresh to pick the failure handling. The no-data view's retry
 * starts another header refresh when there is a network, and otherwise shows an alert.
 */
package net.dravator.xhgj.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.LiveEntity;
import net.dravator.xhgj.bean.LiveListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.fragment.BasePageFragment;
import net.dravator.xhgj.live.activity.GaiLanActivity_ImgTxt_v400;
import net.dravator.xhgj.live.activity.GaiLanActivity_Live_v400;
import net.dravator.xhgj.live.adapter.NewsLiveBaseAdapter;
import net.dravator.xhgj.network.NetWork;
import net.dravator.xhgj.view.AbPullToRefreshView;
import net.dravator.xhgj.view.UIAlertView;
import net.dravator.xhgj.view.UINotDataView;

import org.drarivel.xnews_international.R;

public class NewsLiveFragment extends BasePageFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,AdapterView.OnItemClickListener{
	private String latticeid="";
	private AbPullToRefreshView abPullToRefreshView;
	private ListView mListView;
	private RequestAction liveAction;
	private RequestpPara liveParams;
	private UINotDataView uiNotDataView;
	private NewsLiveBaseAdapter newsLiveBaseAdapter;
	private UIAlertView  uiAlertView;
	private String columnType="";
	/**
	 * Page number for the next request: 1 after a header refresh, raised by each footer load and
	 * lowered again when that load fails.
	 */
	private int mPage=1;
	private boolean isNavBarShow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View view=inflater.inflate(R.layout.fragment_news_live, null);
		mListView=(ListView) view.findViewById(R.id.mListView);
		abPullToRefreshView=(AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
		initNoDataView(view);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		// Needs abPullToRefreshView assigned above, because setProgressStyle reaches into its
		// header and footer views.
		setProgressStyle(R.drawable.progress_circular);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle=getArguments();
		if(bundle != null){
			// An absent key makes getString return null; for columnType that leads initLiveParams
			// to its default channel value.
			latticeid=bundle.getString("id");
			isNavBarShow=bundle.getBoolean("isNavBarShow");
			columnType=bundle.getString("columnType");
		}
		// Marks the first load as a refresh, so a failed first result shows the no-data view
		// instead of changing mPage.
		isRefresh=true;
		newsLiveBaseAdapter=new NewsLiveBaseAdapter(getActivity());
		mListView.setAdapter(newsLiveBaseAdapter);
		// Params must be built before initLiveAction, which hands the liveParams reference to the
		// action; in the other order the action would receive null.
		initLiveParams();
		initLiveAction();
		abPullToRefreshView.headerRefreshing();
		mListView.setOnItemClickListener(this);
	}
	private void initNoDataView(View view){
		uiNotDataView=(UINotDataView) view.findViewById(R.id.uiNotDataView);
		uiAlertView=(UIAlertView) view.findViewById(com.bramerel.ui.R.id.alertView);
		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {
			
			@Override
			public void load() {
				// Retry is offered to clickLoadData first; only when it returns false does this
				// fall back to a header refresh, or to the network alert when offline.
				if (!clickLoadData()) {
					if (UIApplication.application.isHasNetWork()) {
						uiNotDataView.gone();
						abPullToRefreshView.headerRefreshing();
					}else{
						uiAlertView.show(R.drawable.network_error, R.string.network_error);
						uiNotDataView.show();
					}
				}
			}
		});
	}
	private void initLiveAction(){
		liveAction=new RequestAction(getActivity());
		liveAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				// Spinners stop before the result is looked at, so they end on success and failure
				// alike.
				stopRefresh();
				Object object=liveAction.getData();
				if(object!=null&&object instanceof LiveListEntity){
					uiNotDataView.gone();
					LiveListEntity liveListEntity=(LiveListEntity) object;
					// A LiveListEntity with a null or empty list hides the no-data view but leaves
					// the adapter contents as they were.
					if(liveListEntity.getData() != null&&liveListEntity.getData().size() !=0){
						newsLiveBaseAdapter.setNewEntities(liveListEntity.getData(), isRefresh);
					}
					
				}else {
					if(isRefresh){
						uiNotDataView.show();
					}else{
						// Example: with mPage at 3, a footer load asks for page 4; if the result
						// is not a LiveListEntity, mPage drops back to 3, so the next footer load
						// asks for 4 again.
						mPage--;
					}
					
				}
				
			}
		});
		liveAction.setRequestpPara(liveParams);
		
	}
	private void initLiveParams(){
		liveParams=new RequestpPara();
		liveParams.getPara().put("action", HttpParams.V7_ACTION_NEWLIVE_LIST);
		if(!TextUtils.isEmpty(columnType)){
			liveParams.getPara().put("channel", columnType);
		}else{
			liveParams.getPara().put("channel", "205");	
		}
		
		liveParams.setTargetClass(LiveListEntity.class);
		// Overwritten on every load: true for a header refresh, false for a footer load.
		liveParams.isPage=true;
		
	}
	
	private void setProgressStyle(int rescouceId) {
        abPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getActivity().getResources().getDrawable(rescouceId));
        abPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(rescouceId));
    }
	@Override
	public void stopRefresh() {
		abPullToRefreshView.onHeaderRefreshFinish();
		abPullToRefreshView.onFooterLoadFinish();
		
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page counter advances before the request and is stepped back if the request fails.
		mPage++;
		isRefresh=false;
		liveParams.isPage=isRefresh;
		liveParams.getPara().put("currpage", mPage);
		liveAction.execute(isRefresh);
		// The request is started either way; the alert is only an extra notice when NetWork
		// reports no connection.
		if (!NetWork.getNetworkStatus()) {
			uiAlertView.show(R.drawable.ic_req_data_emotion_failure, R.string.network_error);
		}
		
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets paging so a refresh always requests page 1.
		mPage=1;
		isRefresh=true;
		liveParams.isPage=isRefresh;
		liveParams.getPara().put("currpage", mPage);
		liveAction.execute(isRefresh);
		if (!NetWork.getNetworkStatus()) {
			uiAlertView.show(R.drawable.ic_req_data_emotion_failure, R.string.network_error);
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Only newstype 1009 and 1008 open a screen; any other type, or a null item, makes the tap
		// do nothing.
		LiveEntity live=newsLiveBaseAdapter.getItem(position);
		if (live != null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isPush", false);
			bundle.putBoolean("isThemeNewsDetail", false);
			if (live.newstype == 1009) {
				bundle.putString("id", live.id+"");
				bundle.putString("newsType",live.newstype+"");
				// isNegitiveReport is true only when sceneEmotion equals 1.
				bundle.putBoolean("isNegitiveReport", (live.sceneEmotion== 1));
				GaiLanActivity_Live_v400.launcher(getActivity(), GaiLanActivity_Live_v400.class,bundle);
			} else if(live.newstype == 1008){
				// Unlike the 1009 branch, no newsType key is added here.
				bundle.putString("id", live.id+"");
				bundle.putBoolean("isNegitiveReport", (live.sceneEmotion== 1));

				GaiLanActivity_ImgTxt_v400.launcher(getActivity(), GaiLanActivity_ImgTxt_v400.class,bundle);
			}
		}
	}

}
