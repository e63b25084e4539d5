/*
 * Lets the user choose which columns are added, starting from the list passed in the "allColumns"
 * extra. A row tap toggles that column's status in ColumnsEditAdapter. Save writes the unadded and
 * added columns as JSON under "leftListMenuUnAdded" and "leftListMenu", then finishes with result
 * code 10.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.adapter.ColumnsEditAdapter;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.file.SharedPreferencesBase;

import org.drarivel.xnews_international.R;

/**
 * 
 * 栏目编辑界面
 */
public class ColumnEditActivity extends BaseActivity {
	private ListView lvColumns;
	private ColumnsEditAdapter adapter;
	private List<ColumnEntity> allColumns = new ArrayList<ColumnEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_column_edit);
		super.onCreate(savedInstanceState);
		showAllButton("ALL COLUMNS", R.xml.left_top_cancel_clieck, R.xml.left_top_save_clieck);
		lvColumns = (ListView)findViewById(R.id.lvColumns);
		adapter = new ColumnsEditAdapter(this);
		Bundle extras = getIntent().getExtras();
		lvColumns.setAdapter(adapter);
		lvColumns.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is never toggled, so the first column keeps its status.
				if(position != 0){
					adapter.setColumnStatusChange(position);
				}
			}
		});

		// Without extras, the adapter gets no data and the list stays empty.
		if (extras != null) {
			@SuppressWarnings("unchecked")
			List<ColumnEntity> entitys = (List<ColumnEntity>) extras.getSerializable("allColumns");
			adapter.setData(entitys);
		}
		
		btnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//get unAdded
				Gson gson = new Gson();
				String unAddedStr = gson.toJson(adapter.getUnAddedColumns());
				SharedPreferencesBase.getInstance(ColumnEditActivity.this).saveParams("leftListMenuUnAdded", unAddedStr);
				
				String addedStr = gson.toJson(adapter.getAddedColumns());
				SharedPreferencesBase.getInstance(ColumnEditActivity.this).saveParams("leftListMenu", addedStr);
				
				// Result code 10 tells the caller the column lists were saved.
				setResult(10);
				finish();
			}
		});
	}

}
