/*
 * Shows the user's chosen channels in a side-menu grid that can be reordered by dragging, and
 * opens a channel editor for adding channels. Calling setListData, or returning from the editor,
 * runs dataAction. When dataAction finishes, it reads the saved id lists from SharedPreferences
 * and rebuilds addedList from allColumns in the saved order. It then hands that list to the home
 * activity and shows a "new" badge when some column is in neither saved list. Ending a drag edit
 * saves the grid order under "leftListMenu" and pushes it to the home activity. homeActivity is
 * only set in onActivityCreated, so data must not arrive before then.
 */
package net.dravator.xhgj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.BaseAction.TaskListener;
import net.dravator.xhgj.activity.ColumnEditActivity;
import net.dravator.xhgj.activity.FragmentHomeActivity;
import net.dravator.xhgj.adapter.LeftListMenuAdapter;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.data.GsonTools;
import net.dravator.xhgj.file.SharedPreferencesBase;

import org.askerov.dynamicgid.DynamicGridView;
import org.drarivel.xnews_international.R;

/**
 * 侧边栏频道分类修该与列表显示。
 */
public class LeftListMenuFragment extends Fragment implements OnClickListener {

	/**
	 * Whether the grid is in drag-edit mode. Callers must flip it before calling setEdit, because
	 * the stopEdit listener only saves the order when it already reads false.
	 */
	private boolean isEdit = false;

	private ImageButton ibLeftTopCancel;
	private ImageButton ibLeftTopEdit;
	private DynamicGridView gridView;
	private LeftListMenuAdapter adapter;
	private FragmentHomeActivity homeActivity;
	private TextView tvEditTips;
	private BaseAction dataAction;
	// 频道编辑返回数据列
	private List<String> unAddedList;
	private TextView tvTopTitle;
	/**
	 * Copy of the adapter items taken when editing starts, put back on cancel.
	 */
	private List<ColumnEntity> editLog = new ArrayList<ColumnEntity>();

	private ImageView ivLeftTopNew;

	// 已添加频道列
	private List<ColumnEntity> addedList = new ArrayList<ColumnEntity>();
	// 所有频道列
	private List<ColumnEntity> allColumns = new ArrayList<ColumnEntity>();

	/**
	 * True when the reload comes from onActivityResult, which keeps the home page title from being
	 * reset.
	 */
	private boolean hasResult = false;

	/**
	 * Set when some column appears in neither the added nor the un-added saved list; it decides
	 * the badge when editing ends.
	 */
	private boolean hasNews = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left_list_menu_layout, null);
		initView(view);
		return view;
	}

	/**
	 * 初始化界面
	 * 
	 */
	private void initView(View view) {
		ivLeftTopNew = (ImageView) view.findViewById(R.id.ivLeftTopNew);

		ibLeftTopCancel = (ImageButton) view
				.findViewById(R.id.ibLeftTopCancel);
		ibLeftTopCancel.setVisibility(View.VISIBLE);
		ibLeftTopCancel.setBackgroundResource(R.drawable.left_top_more_clieck);
		ibLeftTopCancel.setOnClickListener(this);

		ibLeftTopEdit = (ImageButton) view.findViewById(R.id.ibLeftTopEdit);
		ibLeftTopEdit.setOnClickListener(this);

		tvEditTips = (TextView) view.findViewById(R.id.tvEditTips);
		tvTopTitle = (TextView) view.findViewById(R.id.tvTopTitle);

		gridView = (DynamicGridView) view.findViewById(R.id.dgridview);
		gridView.setEditListener(new DynamicGridView.IEditListener() {

			@Override
			public void stopEdit() {
				// Reached through stopEditMode, both on save and after a cancel has restored
				// editLog, so either way the current adapter order is what gets stored.
				if (!isEdit) {
					// 编辑完成后的处理
					ArrayList<String> items = new ArrayList<String>();
					ArrayList<ColumnEntity> columnEntities = new ArrayList<ColumnEntity>();
					for (int i = 0; i < adapter.getCount(); i++) {
						ColumnEntity entity = (ColumnEntity) adapter.getItem(i);
						columnEntities.add(entity);
						// Ids are stored as strings in grid order; for example, columns 3 then 1
						// give ["3","1"].
						items.add(entity.getId() + "");
					}
					homeActivity.setPageData(columnEntities);
					Gson gson = new Gson();
					String result = gson.toJson(items);
					SharedPreferencesBase.getInstance(getActivity())
							.saveParams("leftListMenu", result);

				}
			}

			@Override
			public void startEdit() {
				editLog.clear();
				// A snapshot is copied rather than kept as a reference, so reordering cannot
				// change it.
				editLog.addAll(adapter.getItems());
			}

		});

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position doubles as the home activity's page index, which holds because
				// both are filled from the same addedList.
				homeActivity.setScrollTo(position);
				homeActivity.menu.toggle();
			}

		});

		dataAction = new BaseAction(getActivity()) {

			@Override
			protected void doInbackground() {
				// 获取存储数据
				update(null);
			}

		};
		dataAction.setTaskListener(new TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				hasNews = false;
				String unAddStr = SharedPreferencesBase.getInstance(
						getActivity()).getStrParams("leftListMenuUnAdded");
				List<String> unAdded = new ArrayList<String>();
				if (GsonTools.getList(unAddStr) != null) {
					unAdded.addAll(GsonTools.getList(unAddStr));
				}

				// 获取已添加频道
				String addedStr = SharedPreferencesBase.getInstance(
						getActivity()).getStrParams("leftListMenu");
				List<String> dlist = GsonTools.getList(addedStr);
				addedList.clear();
				// Each saved id is looked up in allColumns in saved order, and ids with no
				// matching column are dropped. For example, saved ["1","2"], un-added ["3"] and
				// column ids 1,2,3,4 give addedList [1,2], and id 4 sets hasNews.
				if (dlist != null && dlist.size() != 0) {
					for (int i = 0; i < dlist.size(); i++) {

						String id = dlist.get(i);
						for (ColumnEntity entity : allColumns) {
							if (id.equals("" + entity.getId())) {
								addedList.add(entity);
							} else {
								if (!unAdded.contains("" + entity.getId())
										&& !dlist.contains("" + entity.getId())) {
									hasNews = true;
									ivLeftTopNew.setVisibility(View.VISIBLE);
								}
							}
						}
					}

					if (hasNews) {
						ivLeftTopNew.setVisibility(View.VISIBLE);
					} else {
						ivLeftTopNew.setVisibility(View.GONE);
					}

				} else {
					// With no saved order, every column is added, and their ids are saved so the
					// next load finds a list.
					addedList.addAll(allColumns);
					dlist = new ArrayList<String>();
					for (int i = 0; i < allColumns.size(); i++) {
						dlist.add(allColumns.get(i).getId() + "");
					}
					Gson gson = new Gson();
					addedStr = gson.toJson(dlist);
					SharedPreferencesBase.getInstance(getActivity())
							.saveParams("leftListMenu", addedStr);
				}

				// A fresh adapter is built on each load, so any earlier edit snapshot refers to
				// the old items.
				adapter = new LeftListMenuAdapter(homeActivity, 2);
				gridView.setAdapter(adapter);
				adapter.set(addedList);
				homeActivity.setHomePageData(addedList);
				// The title is only reset on a first or external load, not after returning from
				// the editor.
				if (!hasResult) {
					homeActivity.setPageTitle(getResources().getString(
							R.string.xinmain_indextitle));
				}
				// The first added channel's name becomes the menu's top title.
				if (addedList.size() > 0 && addedList.get(0) != null) {
					tvTopTitle.setText(addedList.get(0).getName());
				}
			}
		});
	}

	/**
	 * 设置列表数据
	 */
	public void setListData(ArrayList<ColumnEntity> datas) {

		// A null argument keeps the previous columns but still triggers a reload.
		if (datas != null) {
			allColumns.clear();
			allColumns.addAll(datas);
		}
		hasResult = false;
		dataAction.execute(true);
	}

	public void setTopTitle(String title) {
		tvTopTitle.setText(title);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		homeActivity = (FragmentHomeActivity) getActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, whatever its codes, reloads both lists from preferences.
		hasResult = true;
		dataAction.execute(true);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibLeftTopEdit) {
			// Turning edit off here passes isSave true, so the new order is kept and saved.
			isEdit = !isEdit;
			setEdit(isEdit, true);
		} else if (v.getId() == R.id.ibLeftTopCancel) {
			// While editing, this button cancels. Otherwise it opens the channel editor with every
			// column, using the host activity and request code 0.
			if (isEdit) {
				isEdit = false;
				setEdit(isEdit, false);
			} else {
				// 进行频道编辑
				Bundle extras = new Bundle();

				// The cast holds because allColumns is created as an ArrayList.
				extras.putSerializable("allColumns", (Serializable) allColumns);

				Intent intent = new Intent(getActivity(),
						ColumnEditActivity.class);
				intent.putExtras(extras);
				getActivity().startActivityForResult(intent, 0);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_out);
			}
		}
	}

	/**
	 * Leaves edit mode without saving; the null check skips this before the view exists.
	 */
	public void closeMenuEdit() {
		if (gridView != null) {
			if (isEdit) {
				isEdit = false;
				setEdit(false, false);
			}
		}
	}

	private void setEdit(boolean isEdit, boolean isSave) {
		if (isEdit) {
			gridView.startEditMode();
			ibLeftTopEdit
					.setBackgroundResource(R.drawable.left_top_save_clieck);
			ibLeftTopCancel
					.setBackgroundResource(R.drawable.left_top_cancel_clieck);
			ivLeftTopNew.setVisibility(View.GONE);
			tvEditTips.setVisibility(View.VISIBLE);
		} else { // 结束编辑，未保存时恢复原顺序
			ibLeftTopCancel
					.setBackgroundResource(R.drawable.left_top_more_clieck);

			// The badge hidden at edit start comes back only if the last load found new columns.
			if (hasNews) {
				ivLeftTopNew.setVisibility(View.VISIBLE);
			} else {
				ivLeftTopNew.setVisibility(View.GONE);
			}

			ibLeftTopEdit
					.setBackgroundResource(R.drawable.left_top_edit_clieck);
			tvEditTips.setVisibility(View.GONE);
			// isSave is false only for a cancel, which puts the snapshot from startEdit back
			// before stopEditMode has the stopEdit listener save the order.
			if (!isSave) {
				adapter.set(editLog);
			}
			gridView.stopEditMode();
		}
	}
}
