/*
 * Lists the available services: onCreate sets the layout and title, then initData builds a
 * ServiceAdapter and sends an ACTION_INIT request parsed into InitListEntity. When the result
 * arrives, the servicelist of its data entity is loaded into the adapter and the adapter is
 * attached to the list. The back key and the left title button both go through back(), which
 * passes this activity to finishactivity.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.ab.base.adapter.PowerAdapter;

import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.adapter.ServiceAdapter;
import net.dravator.xhgj.bean.InitEntity;
import net.dravator.xhgj.bean.InitListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.bean.ServiceInfo;
import net.dravator.xhgj.data.HttpParams;

import org.drarivel.xnews_international.R;

/**
 * 服务Activity
 * 
 */
public class ServiceActivity extends BaseActivity {

	private PowerAdapter adapter;

	private ListView listView;

	private RequestAction action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.service_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton(getString(R.string.service_title), R.xml.white_back_click);
		listView = (ListView)findViewById(R.id.listView);
		initData();
	}

	private void initData(){
		// The icon and title fields of each ServiceInfo fill the first two view ids of a row.
		adapter=new ServiceAdapter(this, R.layout.service_item_layout, new int[]{R.id.ivServiceIcon,R.id.tvServiceName,R.id.itbnService},
				ServiceInfo.class,new String[] { "icon","title" }) {

		};
		action = new RequestAction(this);
		action.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object =  action.getData();
				
				// Each level is null-checked, so a failed or partial response leaves the list
				// without an adapter instead of crashing.
				if (object != null && object instanceof InitListEntity) {
					InitListEntity entitys =(InitListEntity)object;
					if(entitys.getData()!=null){
						InitEntity entity =entitys.getData();
						if(entity!=null){
							List<ServiceInfo> infos = entity.getServicelist();
							if(infos!=null){
								adapter.addAll(infos, true);
								// The adapter is attached only after the data has loaded, so the
								// list stays empty until then.
								listView.setAdapter(adapter);
							}
						}
					}

				}
			}

		});
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", HttpParams.ACTION_INIT);
		para.setTargetClass(InitListEntity.class);
		action.setRequestpPara(para);
		action.execute(true);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		back();
		return true;
	}

	@Override
	public boolean onClickLeft() {
		back();
		return true;
	}

	public void back() {
		finishactivity(this);
	}


}
