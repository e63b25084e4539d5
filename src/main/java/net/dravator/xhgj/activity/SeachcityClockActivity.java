/*
 * Lets the user add a city to a saved, comma-separated list kept in shared preferences under a key
 * made from "clock_v2" and the app's language type. On create a background action runs, and its
 * onPostExecute reads the saved list and parses the city_time resource array into names and float
 * pairs. It then removes cities already saved, sorts the rest with Chinese collation, and builds
 * the list, adapter and autocomplete views. Choosing a city, either by typing an exact candidate
 * or by tapping a row, appends it to the saved string, sets result 0 and finishes. The side letter
 * bar scrolls the list to the first matching row and shows the letter, which a Timer task hides
 * one second later through the handler.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.adapter.SelectionLocationAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.file.SharedPreferencesBase;
import net.dravator.xhgj.utils.PinYinUnits;
import net.dravator.xhgj.utils.QuickContactBar;

import org.drarivel.xnews_international.R;

public class SeachcityClockActivity extends BaseActivity implements
		View.OnClickListener, QuickContactBar.QuickContactBarNaviListener {

	/**
	 * Built once when the instance is created, so the language type in effect then decides which
	 * saved list this screen reads and writes.
	 */
	private final String key = "clock_v2"
			+ UIApplication.getInstance().getLanguageType();
	private BaseAction initAction;
	private AutoCompleteTextView seach_et;
	/**
	 * Holds only cities not yet saved, and is sorted in place by chinaSort before any adapter is
	 * built on it.
	 */
	private String[] strData;
	private char[] chaTitle;
	private SelectionLocationAdapter textBaseAdapter;
	/**
	 * Names read from the saved string, used both to filter candidates and to reject duplicates.
	 */
	List<String> list = new ArrayList<String>();
	private QuickContactBar seekbar_Right;
	private ListView listView;
	/**
	 * 1s后隐藏提示pannel
	 */
	private static final int MESSAGE_HIDE_PANEL = 0;
	private ShowLetterTask showLetterTask = null;
	private Timer timer = new Timer();
	// 显示hashMap数组
	Map<String, float[]> cityMap = new HashMap<String, float[]>();
	private TextView showQuickLetterTextView = null;

	/**
	 * Created on the main thread, so it runs there; ShowLetterTask posts to it from the Timer
	 * thread so the view is only touched on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MESSAGE_HIDE_PANEL:
				showQuickLetterTextView.setVisibility(View.INVISIBLE);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wordclock_seachcity);
		super.onCreate(savedInstanceState);
		showLeftButton(getResources().getString(R.string.add_clock),
				R.xml.white_back_click);

		initAction = new BaseAction(this) {

			@Override
			protected void doInbackground() {
				update(null);
			}

		};

		initAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				String citys = SharedPreferencesBase.getInstance(
						SeachcityClockActivity.this).getStrParams(key);
				// An empty saved string splits to a single empty entry, so list then holds "" and
				// matches no city.
				String[] ctys = citys.split(",");
				list.clear();
				list.addAll(Arrays.asList(ctys));

				ArrayList<String> allCty = new ArrayList<String>();
				String[] locations = getResources().getStringArray(
						R.array.city_time);
				for (int i = 0; i < locations.length; i++) {
					// Each entry is read as name,float,float, and the name is kept both in cityMap
					// and in the candidate list.
					String[] splits = locations[i].split(",");
					if (splits.length >= 2) {
						float[] lngLat = new float[2];
						lngLat[0] = Float.parseFloat(splits[1]);
						float v = Float.parseFloat(splits[2]);
						lngLat[1] = v;
						cityMap.put(splits[0], lngLat);
						allCty.add(splits[0]);
					}
				}

				// Removing the saved names leaves only new candidates, e.g. saved "A,B" and
				// resource cities A, B, C leaves [C].
				for (int i = 0; i < list.size(); i++) {
					allCty.remove(list.get(i));
				}
				strData = new String[allCty.size()];

				for (int i = 0; i < allCty.size(); i++) {
					strData[i] = allCty.get(i);
				}
				chaTitle = new char[strData.length];
				// data() must run first because viewInit binds the textBaseAdapter that data()
				// creates.
				data();
				viewInit();
			}

		});

		initAction.execute(isRefresh);

	}

	/**
	 * 设置界面控件
	 */
	public void viewInit() {
		seach_et = (AutoCompleteTextView) findViewById(R.id.worldclock_sechcity_ed);
		showQuickLetterTextView = (TextView) findViewById(R.id.main_showletter);
		listView = (ListView) findViewById(R.id.listView);

		listView.setAdapter(textBaseAdapter);
		seekbar_Right = (QuickContactBar) findViewById(R.id.main_quickcontactbar);
		seekbar_Right.setQuickNaviListener(this);
		// With threshold 1, suggestions appear after the first typed character.
		seach_et.setThreshold(1);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, strData);
		// 关键词搜索
		seach_et.setAdapter(adapter);
		seach_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Runs on every edit but acts only when the whole text equals a candidate, as when
				// a dropdown suggestion fills in the full name.
				boolean b = false;
				for (int i = 0; i < strData.length; i++) {
					if (arg0.toString().equals(strData[i])) {
						b = true;
						break;
					}
				}
				if (b) {
					String citys = SharedPreferencesBase.getInstance(SeachcityClockActivity.this)
							.getStrParams(key);
					// Appends with a comma separator, e.g. saved "A" plus "C" becomes "A,C"; an
					// empty store gets the bare name.
					if (TextUtils.isEmpty(citys)) {
						citys = arg0.toString();
					} else {
						citys = citys + "," + arg0;
					}
					// A name already in the list shows a toast and keeps the screen open instead
					// of saving.
					if (!list.contains("" + arg0)) {
						SharedPreferencesBase.getInstance(SeachcityClockActivity.this).saveParams(
								key, citys);
						setResult(0);
						finish();
					} else {
						Toast.makeText(SeachcityClockActivity.this,
								R.string.clock_exit, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 设置点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
					long arg3) {
				// Builds the new string the same way, but this path finishes even when the name
				// already exists, just without saving.
				String citys = SharedPreferencesBase.getInstance(SeachcityClockActivity.this)
						.getStrParams(key);
				if (TextUtils.isEmpty(citys)) {
					citys = (String) textBaseAdapter.getItem(arg2);
				} else {
					citys = citys + "," + textBaseAdapter.getItem(arg2);
				}
				if (!list.contains(textBaseAdapter.getItem(arg2))) {
					SharedPreferencesBase.getInstance(SeachcityClockActivity.this).saveParams(
							key, citys);
				}
				setResult(0);
				finish();
			}

		});

	}

	private void data() {
		chinaSort();
		// 获得适配器
		textBaseAdapter = new SelectionLocationAdapter(this, strData);
	}

	/**
	 * 对中文特殊排序
	 */
	public void chinaSort() {
		// The Locale.CHINA collator orders names by that locale's collation rules rather than by
		// raw char values.
		Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
		Arrays.sort(strData, cmp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops pending hide tasks, and removing messages drops any already
		// posted, so nothing touches the views after destroy.
		timer.cancel();
		handler.removeMessages(MESSAGE_HIDE_PANEL);
		super.onDestroy();
	}

	@Override
	public void naviToLetter(String letter) {
		int pos = 0;
		// For each row, converts the name's pinyin head letters to a string and maps it through
		// getAlpha; the first row equal to the letter becomes the scroll target.
		for (int i = 0; i < textBaseAdapter.getList().size(); i++) {
			String m = textBaseAdapter.getAlpha(PinYinUnits
					.stringArrayToString(PinYinUnits
							.getHeadByString((String) textBaseAdapter.getItem(i))));
			if (m.equals(letter)) {
				pos = i;
				break;
			}
		}
		if (pos != 0) {
			listView.setSelection(pos);
		}

		// 显示当前位置的字
		showQuickLetterTextView.setText(letter);
		showQuickLetterTextView.setVisibility(View.VISIBLE);

		// Cancelling the previous task makes repeated taps restart the one-second countdown
		// instead of hiding the letter early.
		if (null != showLetterTask) {
			showLetterTask.cancel();
		}
		// 开启一个任务 1s后隐藏这个Pannel
		showLetterTask = new ShowLetterTask();
		timer.schedule(showLetterTask, 1000);
	}

	/**
	 * 隐藏提示字母的任务
	 * 
	 */
	private class ShowLetterTask extends TimerTask {

		@Override
		public void run() {
			handler.obtainMessage(MESSAGE_HIDE_PANEL).sendToTarget();
		}
	}

}
