/*
 * Runs a paged background request. execute first moves the inherited page counter: it goes back to
 * 1 on refresh and forward by one otherwise. It then builds a fresh task whose pre and update
 * callbacks forward to the optional TaskListener, while get calls the subclass's doInbackground.
 * getData reads the result of the latest task, so execute must have run before getData or update
 * is called.
 */
package net.dravator.xhgj.live.action.base;

import android.content.Context;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbThread;

import net.dravator.xhgj.live.webservice.WebBaseResponse;

public  abstract class BaseAction extends PageAction{
	protected AbTaskItem abTaskItem;
	protected AbThread abThread;
	protected Context context;
	public   WebBaseResponse response =null; 
	protected TaskListener taskListener;
	public BaseAction(Context context){
		this.context=context;
		response=new WebBaseResponse();
	}
	/**
	 * Each call replaces abThread and abTaskItem, so update and getData always refer to the newest
	 * run. For example, a first non-refresh call moves the page from 1 to 2.
	 */
	public void execute(boolean isRefresh){
		if(isRefresh){
			resertCurrentPage();
		}else{
			nextPage();
		}
		abThread=new AbThread();
		abTaskItem=new AbTaskItem();
		abTaskItem.setListener(new AbTaskListener() {
			
			@Override
			public void pre() {
				super.pre();
				if(taskListener!=null){
					taskListener.onPreExecute();	
				}
			}
			@Override
			public void get() {
				super.get();
				doInbackground();
			}
			@Override
			public void update() {
				super.update();
				if(taskListener!=null){
					taskListener.onPostExecute();
				}
			}
		});
		abThread.execute(abTaskItem);
	}
	public void update(Object item){
		abThread.update(item);
	}
	public Object getData(){
		return abTaskItem.getResult();
	}
	
	protected abstract void doInbackground();
	public void setTaskListener(TaskListener taskListener){
		this.taskListener=taskListener;
	}
	
	public interface TaskListener{
		void onPreExecute();
		void onPostExecute();
	}
	
}
