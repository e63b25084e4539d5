/*
 * Lists news columns and opens the tapped one. loadColumns fetches the common CN columns through
 * ColumnLogic on a worker thread and posts them to the handler, which puts them into the adapter
 * and redraws the list. A tap opens Sub2Activity with that column's code and finishes this screen.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.List;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.adapter.ColumnListAdapter;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.logic.ColumnLogic;
import org.drarivel.xnews_international.utils.Logger;

public class ColumnsListActivity extends Activity implements OnItemClickListener {
	
	//列表获取完成
	private final int COLUMNS_LOAD_FROM_LOCAL_COMPLETE = 0;
	
	//控件
	private ListView listViewColumns_ColumnsL;
	
	//适配器
	private ColumnListAdapter adapter;
	
	/**
	 * setupViews must run before initialize, so the adapter exists before the handler writes to
	 * it.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.columns_list_form);
        
        XinhuaInternationalApplication.getInstance().addActivity(this);
        
        setupViews();

        initialize();
    }

	private void setupViews() {
        listViewColumns_ColumnsL = (ListView) findViewById(R.id.listViewColumns_ColumnsL);
        listViewColumns_ColumnsL.setOnItemClickListener(this);
        
        adapter = new ColumnListAdapter(this, listViewColumns_ColumnsL);
        
		// A failure in setAdapter is logged and not rethrown, so the screen still opens.
		try{
	        listViewColumns_ColumnsL.setAdapter(adapter);
		}catch(Exception e){
			Logger.d(e.getMessage());
		}
	}

	private void initialize() {  
		loadColumns();
	}

	/**
	 * The language is fixed to CN here. If getCommonColumns throws, the error is logged and no
	 * message is sent, so the list stays as it was.
	 */
	private void loadColumns() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ColumnLogic logic = new ColumnLogic(ColumnsListActivity.this);
				
				try{
					List<Column> columns = logic.getCommonColumns(Enums.Language.CN, true);
					
					sendMessage(columns, COLUMNS_LOAD_FROM_LOCAL_COMPLETE);
				}catch(Exception e){
					Logger.e(e);
				}
			}
		}).start();
	}

	
	/**
	 * 用于传递消息给主线程来更新控件
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case COLUMNS_LOAD_FROM_LOCAL_COMPLETE:// 从数据库中加载完成

				// A null result keeps the current columns, but the adapter is still notified.
				if (msg.obj != null) {
					List<Column> columns = (List<Column>) msg.obj;
					adapter.setColumns(columns);
					
				}
				//重新设置adapter里面的数据
				adapter.notifyDataSetChanged();
				break;
			}

		}
	};
	
	/**
	 * 发送消息给handler
	 */
	protected void sendMessage(List<Column> columns ,int message){

		// The handler was created on the main thread, so this can be called from the worker
		// thread.
		Message msg = handler.obtainMessage(message);
		msg.obj = columns;
		msg.sendToTarget();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped column comes straight from the adapter by position.
		Column column = adapter.getItem(position);
		
		Intent intent = new Intent(ColumnsListActivity.this, Sub2Activity.class);
		intent.putExtra("columncode", column.getColcatcode());
		startActivity(intent);
		finish();
	}
}
