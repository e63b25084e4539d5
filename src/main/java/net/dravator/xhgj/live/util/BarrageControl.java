/*
 * Drives a ListView of scrolling barrage messages from a Handler tick every 2000 ms. New messages
 * wait in data3; each tick moves one of them into the shown list data and into the replay pool
 * data2. When nothing new is waiting and the pool holds at least five entries, the tick instead
 * appends pool entries in turn. Ticks run only after startBarrage and stop on closeBarrage. The
 * add, delete and clear methods, and the new-message branch of the tick, take the lock around
 * their list changes.
 */
package net.dravator.xhgj.live.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.dravator.xhgj.live.adapter.BarrageAdapter;
import net.dravator.xhgj.live.video.BarrageBean;

public class BarrageControl {
	final String TAG = "BarrageControl";
	ListView lvBarrage;
	BarrageAdapter barrageAdapter;

	/**
	 * Backing list of the adapter, meaning the rows currently on screen.
	 */
	List<BarrageBean> data = new ArrayList<BarrageBean>();
	/**
	 * Replay pool holding every message that has been moved out of the queue.
	 */
	List<BarrageBean> data2 = new ArrayList<BarrageBean>();
	/**
	 * Queue of messages waiting for their first showing.
	 */
	List<BarrageBean> data3 = new ArrayList<BarrageBean>();

	MyRunnable myRunnable;
	Handler handler;
	Lock lock;

	/** 新增弹幕计数 */
	int newcount = 0;
	/** 显示弹幕缓存队列的下标 */
	private int data2i = 0;

	public BarrageControl(Context context,ListView listView) {
		lvBarrage=listView;
		barrageAdapter = new BarrageAdapter(context, data);
		lvBarrage.setAdapter(barrageAdapter);
		lock = new ReentrantLock();
		myRunnable = new MyRunnable();
		handler = new Handler();
		// The list starts with five blank rows; clearBarrage restores the same five.
		for (int i = 0; i < 5; i++) {
			BarrageBean barrageBean = new BarrageBean();
			barrageBean.setBarrageText("");
			data.add(barrageBean);
			barrageAdapter.notifyDataSetChanged();
		}
		lvBarrage.smoothScrollToPosition(data.size() - 1);
	}

	public void addBarrage(BarrageBean barrageBean) {
		if (barrageBean == null || TextUtils.isEmpty(barrageBean.getBarrageText())) {
			LogXhs.w(TAG, "content was null");
			return;
		}
		lock.lock();
		data3.add(barrageBean);
		newcount++;
		lock.unlock();
	}
	
	/**
	 * 弹幕相关的评论删除
	 * @param delCommentIds 需要删除的id串
	 */
	public void delBarrageByIds(String delCommentIds){
		// Ids are matched as whole numbers taken from delCommentIds. Entries with id 0 are skipped.
		if (TextUtils.isEmpty(delCommentIds)||data.size()==0) {
			return;
		}
		ArrayList<BarrageBean> delBbList=new ArrayList<BarrageBean>();		
		// Splitting on runs of non-digits turns "12,34" into "12" and "34". An empty leading piece
		// can never equal a non-zero id.
		List<String> delIdList=Arrays.asList(delCommentIds.split("\\D+"));
		lock.lock();
		for (BarrageBean bb:data) {
			if(bb.getId()!=0&&delIdList.contains(bb.getId()+""))
				delBbList.add(bb);			
		}
		if(delBbList.size()>0){
			LogXhs.e(TAG, "警告：找到了几条后台删除的弹幕，ids如下："+delCommentIds);
			for (BarrageBean del:delBbList) {
				// Removing from data2 as well keeps the item from being replayed later.
				data.remove(del);
				data2.remove(del);
			}
			LogXhs.e(TAG, "警告：剔除了不和谐的言论："+delCommentIds);
		}
		lock.unlock();
	}

	public void quickAddBarrage() {
		lock.lock();
		BarrageBean barrageBean = new BarrageBean();
		barrageBean.setBarrageText("添加弹幕~");
		data3.add(barrageBean);
		newcount++;
		lock.unlock();
	}

	/**
	 * 清除弹幕与评论
	 */
	public void clearBarrage() {
		lock.lock();
		data.clear();
		data2.clear();
		data3.clear();
		newcount = 0;
		// The replay index and the new-message count are reset together with the lists, so replay
		// starts again from the first pooled entry.
		data2i = 0;
		barrageAdapter.clearMap();
		for (int i = 0; i < 5; i++) {
			BarrageBean barrageBean = new BarrageBean();
			barrageBean.setBarrageText("");
			data.add(barrageBean);
		}
		barrageAdapter.notifyDataSetChanged();		
		lvBarrage.setSelection(data.size()-1);
		lock.unlock();
	}

	public void removeTimer() {
		closeBarrage();
	}

	public boolean closeBarrage() {
		handler.removeCallbacks(myRunnable);
		return true;
	}

	public boolean startBarrage() {
		closeBarrage();
		// Cancelling first means repeated starts never leave two ticks running. The first tick
		// comes after 2000 ms.
		handler.postDelayed(myRunnable, 2000);
		return true;
	}

	class MyRunnable implements Runnable {
		@Override
		public void run() {
			// Waiting new messages always take priority over replays.
			if (data3.size() > 0) {
				lock.lock();
				data.add(data3.get(0));
				barrageAdapter.notifyDataSetChanged();				
				//适配器更新后，再进行滚动到最底部，保证取到的条目是最新的
				lvBarrage.smoothScrollToPosition(data.size() - 1);

				// The same object goes into both the screen list and the replay pool.
				data2.add(data3.get(0));
				data3.remove(0);
				lock.unlock();
			} else if (data2.size() >= 5) {
				// Once the screen list reaches 120 rows, the oldest 20 are dropped, leaving 100.
				if (data.size() >= 120) {
					for (int i=0; i < 20; i++) {
						data.remove(0);
						LogXhs.d("data", "删除");
					}
					barrageAdapter.clearMap();
					lvBarrage.setSelection(data.size() - 1);
				}
				// Replay wraps early by the number of messages added since the last wrap. For
				// example, with 8 pooled entries and newcount 3, the index wraps at 5 and newcount
				// returns to 0, so the next round covers all 8.
				if (data2.size() - newcount <= data2i) {
					data2i = 0;
					newcount = 0;
				}
				data.add(data2.get(data2i));
				data2i++;
				barrageAdapter.notifyDataSetChanged();
				//适配器更新后，再进行滚动到最底部，保证取到的条目是最新的
				lvBarrage.smoothScrollToPosition(data.size() - 1);
			}
			// The runnable reposts itself each time and keeps running until closeBarrage removes
			// it.
			handler.postDelayed(myRunnable, 2000);
		}
	}
	
	
}
