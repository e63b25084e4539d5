/*
 * Shows a list of user-chosen cities with each one's current time and day label, reading the city
 * names from a comma-joined preference string. A background action runs first; when it finishes,
 * city offsets are loaded from the city_time array into cityMap and intin rebuilds the rows from
 * the stored names and pushes them to the adapter. A polling thread posts to the main-thread
 * handler at the start of each minute so the times are rebuilt, and the same rebuild runs after
 * the city-search screen returns. Tapping a row marks it for deletion; its delete icon removes the
 * city from the list, the stored string and the rows.
 */
package net.dravator.xhgj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.adapter.ListItemAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.file.SharedPreferencesBase;

import org.drarivel.xnews_international.R;

public class WorldClockActivity extends BaseActivity implements View.OnClickListener{

	private ListView listView;
	private ListItemAdapter adapter;
	private List<Map<String, String>> data;
	private String city;
	private String day;
	int nui;
	private String[] num;
	private String[] strData;
	private int Stime;
	private Thread thread;
	private String removeCity;
	/**
	 * The preference key is suffixed with the language type, so each language keeps its own city
	 * list.
	 */
	private final String key="clock_v2"+UIApplication.getInstance().getLanguageType();
	/**
	 * Position of the row currently marked for deletion; -1 before any row is marked.
	 */
	private int historyPosition=-1;
	/**
	 * City names in stored order, shared by intin, the delete handler and listToString.
	 */
	List<String> list=new ArrayList<String>();
	private boolean dorun=true;
	private boolean down=true;//标识List是否显示删除按钮
	private FrameLayout noDataLay;
	/**
	 * Maps a city name to {hour offset, extra-hour flag}; intin looks up each city's offset here.
	 */
	Map<String, float[]> cityMap=new HashMap<String, float[]>();
	/**
	 * Created with the activity on the main thread, so messages from the polling thread run intin
	 * and the adapter update on the main thread rather than on the poller.
	 */
	private Handler handle=new Handler(){
		public void handleMessage(Message msg) {
			intin();
			if (adapter!=null) {
				adapter.setData(data);
			}
		};
	};
	BaseAction initAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_worldclock);
		super.onCreate(savedInstanceState);
		showAllButton(getString(R.string.clock_title), R.xml.white_back_click, 0);
		btnRight.setText(R.string.clock_add);
		btnRight.setOnClickListener(this);

		listView=(ListView) findViewById(R.id.wordclock_listView);
		noDataLay=(FrameLayout) findViewById(R.id.noDataLayout);
		adapter=new ListItemAdapter(WorldClockActivity.this);
		listView.setAdapter(adapter);
		initAction=new BaseAction(this) {
			@Override
			protected void doInbackground() {
				// The action's background step only calls update(null); cityMap and the rows are
				// built in onPostExecute.
				update(null);
			}
		};
		initAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {

			}
			@Override
			public void onPostExecute() {
				// An entry such as "X,5.5,0" becomes "X" -> {5.5, 0}; entries with fewer than
				// three fields are skipped.
				String [] cityTime=getResources().getStringArray(R.array.city_time);
				for(int i=0;i<cityTime.length;i++){
					// each entry: city name, hour offset, extra-hour flag
					String[] strArr=cityTime[i].split(",");
					if (strArr.length>=3) {
						float[] fArr={Float.parseFloat(strArr[1]),Float.parseFloat(strArr[2])};
						cityMap.put(strArr[0], fArr);
					}
				}
				// cityMap must be filled before intin runs, since intin reads each city's offset
				// from it.
				intin();
				adapter.setData(data);
				handle.sendEmptyMessage(12345);
			}
		});
		initAction.execute(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {

				try {
					// When down is true no row is marked, so the tap marks this one and wires its
					// delete icon; otherwise a tap on the marked row unmarks it and a tap on any
					// other row only shows word_error.
					if (down) {	
						if (position<=listView.getCount()) {

							historyPosition=position;
							down=false;
							adapter.setDelete(true, position);
							// index is the row's place among listView's children after header
							// views, used both to find the row layout and to remove the matching
							// entry from data.
							final int index=position-listView.getHeaderViewsCount();		
							LinearLayout layout=(LinearLayout)listView.getChildAt(index); 
							ImageView ivDelete=(ImageView) layout.findViewById(R.id.ivDelete);
							TextView name=(TextView) layout.findViewById(R.id.tvCityName);
							removeCity=name.getText().toString();
							ivDelete.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {									
									down=true;
									adapter.setDelete(false, -1);
									list.remove(removeCity);
									// The remaining names are saved back as a comma-joined string,
									// so the next intin rebuild no longer shows the removed city.
									SharedPreferencesBase.getInstance(WorldClockActivity.this).saveParams(key, listToString(list));
									data.remove(index);
									adapter.notifyDataSetChanged();
									if (list.size()==0) {
										noDataLay.setVisibility(View.VISIBLE);
									}
								}
							});
						}
					}else {
						if (position==historyPosition) {
							adapter.setDelete(false, -1);
							down=true;
						}else {
							Toast.makeText(WorldClockActivity.this, R.string.word_error, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {

				}
			}
		});
		runing();

	}	
	@SuppressLint("SimpleDateFormat")
	private void intin() {

		// data is rebuilt from scratch on each call; the adapter sees the new rows only once
		// setData is called with it.
		data=new ArrayList<Map<String,String>>();
		final String values=SharedPreferencesBase.getInstance(WorldClockActivity.this).getStrParams(key);
		// A missing or empty stored string leaves list as it was instead of clearing it.
		if (!TextUtils.isEmpty(values)) {
			String[] strArr=values.split(",");
			list.clear();
			list.addAll(Arrays.asList(strArr));
		}
		if (list.size()==0) {
			noDataLay.setVisibility(View.VISIBLE);
		}else {
			noDataLay.setVisibility(View.GONE);
		}
		if (list!=null && list.size()>0) {

			for (int i = 0; i < list.size(); i++) {	

				Map<String, String> map=new HashMap<String, String>();	
				city=list.get(i).toString().trim();

				if (city!=null) {
					map.put("city", city);

					SimpleDateFormat df=new SimpleDateFormat("HH");
					// hour starts as the device's local hour minus 8, and the city's offset is
					// added to it below.
					String hour= Integer.toString(Integer.parseInt(df.format(new Date(System.currentTimeMillis())))-8);
					SimpleDateFormat minFormat=new SimpleDateFormat("mm");
					String min=minFormat.format(new Date(System.currentTimeMillis()));
					String[] zoneID = TimeZone.getAvailableIDs();
					float[] fArr=cityMap.get(city);
					if (fArr==null) {
						return;
					}
					float perH=fArr[0];
					// A flag of 1 or more adds one hour to the city's offset.
					if (fArr[1]<1) {
					}else {
						perH=fArr[0]+1;
					}

					// Example: at local 10:30 with offset 1 and flag 0, hour is 2 and totalMin is
					// 30 + 60 = 90, so addH is 1 and min is 30; the branch below makes hour 2 + 1
					// = 3, and the row reads "3 : 30" with the today label.
					int totalMin= (Integer.parseInt(min)+ (int) (60*perH));
					int addH=totalMin/60;
					min=""+totalMin%60;
					// A negative offset can leave a negative remainder, such as -30, which is
					// shifted to 30.
					if (Integer.parseInt(min)<0) {
						min=""+(Integer.parseInt(min)+60);
					}
					// Offsets above 11 shift the hour by addH and can only roll into tomorrow;
					// smaller offsets add perH cast to int and can also roll back to yesterday.
					if (perH>11) {
						if(Integer.parseInt(hour)+perH>24){
							day=getString(R.string.clock_tom);
							hour=Integer.toString(Integer.parseInt(hour)+addH-24);
						}else {
							day=getString(R.string.clock_tad);
							hour=Integer.toString(Integer.parseInt(hour)+addH);
						}
					}else {
						if(Integer.parseInt(hour)+perH>24){
							day=getString(R.string.clock_tom);
							hour=""+(int) (Integer.parseInt(hour)+perH-24);
						}else if(Integer.parseInt(hour)+perH<0){
							day=getString(R.string.clock_yesd);
							hour=Integer.toString(Integer.parseInt(hour)+24+addH-1);
						}else {
							day=getString(R.string.clock_tad);
							hour=""+(int) (Integer.parseInt(hour)+perH);
						}
					}
					// An hour of exactly 24 is shown as 00; a still-negative hour is wrapped by
					// adding 24 below.
					if(Integer.parseInt(hour)==24){
						hour="00";
					}

					map.put("day", day);		
					if(Integer.parseInt(hour)<0){
						hour=Integer.toString(Integer.parseInt(hour)+24);

					}
					// Minutes below 10 get a leading zero; the hour is left unpadded.
					if (Integer.parseInt(min)<10) {
						min="0"+min;
					}


					map.put("time", hour+" : "+min);

				}

				data.add(map);

			}
		}
	}

	/**
	 * Polls the clock once a second and posts message 12345 when the seconds read 00, so the rows
	 * refresh at each minute boundary; the loop ends within about a second after onDestroy clears
	 * dorun.
	 */
	private void runing(){


		thread=new Thread(){

			public void run() {
				while (dorun) {				
					SimpleDateFormat df=new SimpleDateFormat("ss");
					String s=df.format(new Date(System.currentTimeMillis()));
					Stime=Integer.parseInt(s);
					if (Stime == 0) {
						handle.sendEmptyMessage(12345);
					}
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				super.run();
			};

		};
		thread.start();
	}

	@Override
	public void onDestroy() {
		dorun=false;
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRight:
			// The add button opens the city search screen for a result; onActivityResult rebuilds
			// the list whatever that screen returns.
			Intent intent=new Intent(this,SeachcityClockActivity.class);
			startActivityForResult(intent, 0);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
			break;
		case R.id.btnBack:
			this.finish();
			break;

		default:
			break;
		}		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The rebuild runs 50 ms later through the handler and ignores requestCode and resultCode.
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {
				intin();
				// WorldClockActivity.this.data names the rows field, since the Intent parameter
				// called data hides it here.
				adapter.setData(WorldClockActivity.this.data);
			}
		}, 50);
	}


	/**
	 * Joins names with commas in list order, the format intin splits on; for example [A, B] gives
	 * "A,B" and an empty list gives an empty string.
	 */
	private String listToString(List<String> list){
		String result="";
		for (int i = 0; i < list.size(); i++) {

			if (i==0) {
				result=list.get(i);
			}else {
				result+=(","+list.get(i));
			}
		}
		return result;
	}
}
