/*
 * Search entry screen: on create it asks the server for hot search words, using a RequestAction
 * with the SEARCHHOTACTION action parsed into HotListEntity, and shows them in a grid. Tapping a
 * hot word or pressing the search button sends the keyword to search(), which opens
 * SearchResultActivity with a "keyword" extra, or shows a hint toast when the keyword is empty.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;

import com.ab.base.adapter.PowerAdapter;

import java.util.ArrayList;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.bean.HotEntity;
import net.dravator.xhgj.bean.HotListEntity;
import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpParams;
import net.dravator.xhgj.view.ToastView;

import org.drarivel.xnews_international.R;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private Button btnSearch;
	private AutoCompleteTextView etSearch;
	private RequestAction recentAction;
	private GridView gvRecentHots;
	private PowerAdapter baseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.search_news_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		String title = getResources().getString(R.string.home_search);
		showLeftButton(title, R.xml.white_back_click);
		initWidget();

		recentAction = new RequestAction(this);
		recentAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = recentAction.getData();
				// Only a non-null result that is not a String is cast and shown; a String result
				// leaves the grid empty.
				if (object != null && !(object instanceof String)) {
					HotListEntity entitys = (HotListEntity) object;
					ArrayList<HotEntity> hots = entitys.getData();
					baseAdapter.addAll(hots, true);
				}
			}

		});
		RequestpPara requestpPara = new RequestpPara();
		requestpPara.getPara().put("action", HttpParams.SEARCHHOTACTION);
		requestpPara.setTargetClass(HotListEntity.class);
		recentAction.setRequestpPara(requestpPara);
		recentAction.execute(true);

	}

	private void initWidget() {
		gvRecentHots = (GridView) findViewById(R.id.recent_hots);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		etSearch = (AutoCompleteTextView) findViewById(R.id.etSearch);
		// Binds the hotWord field of each HotEntity to the tvItem view of every grid cell.
		baseAdapter = new PowerAdapter<HotEntity>(this, R.layout.tv_item_left,
				new int[] { R.id.tvItem }, HotEntity.class,
				new String[] { "hotWord" }) {

		};
		gvRecentHots.setAdapter(baseAdapter);
		gvRecentHots.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HotEntity entity = (HotEntity) baseAdapter.getItem(position);
				search(entity.getHotWord());
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSearch) {
			String keyword = etSearch.getText().toString();
			// Trimming makes whitespace-only input count as empty, so it shows the hint toast
			// instead of searching.
			search(keyword.trim());
		}
	}

	private void search(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			Bundle extras = new Bundle();
			// This key must match the one SearchResultActivity.init reads.
			extras.putString("keyword", keyword);
			SearchResultActivity.launcher(SearchActivity.this,
					SearchResultActivity.class, extras);
		} else {
			ToastView.showToast(R.string.search_hit);
		}
	}

}
