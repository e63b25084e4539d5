/*
 * Extends BaseListEntity with LiveItemEntity as its item type and adds three more parts of a live
 * response: a list of LiveSubEntity, a list of LiveBlockEntity and a single LiveMainEntity.
 */
package net.dravator.xhgj.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

import net.dravator.xhgj.live.entity.base.BaseListEntity;

public class LiveListEntity extends BaseListEntity<LiveItemEntity> implements Serializable{
	/**
	 * All three fields start null. Each getter returns the stored object itself, so callers must
	 * check for null and will share any changes they make.
	 */
	private ArrayList<LiveSubEntity> data_sublivelist;
	private ArrayList<LiveBlockEntity> data_livereport;
	private LiveMainEntity data_main;
	
	public ArrayList<LiveSubEntity> getData_sublivelist() {
		return data_sublivelist;
	}
	public void setData_sublivelist(ArrayList<LiveSubEntity> data_sublivelist) {
		this.data_sublivelist = data_sublivelist;
	}
	public ArrayList<LiveBlockEntity> getData_livereport() {
		return data_livereport;
	}
	public void setData_livereport(ArrayList<LiveBlockEntity> data_livereport) {
		this.data_livereport = data_livereport;
	}
	public LiveMainEntity getData_main() {
		return data_main;
	}
	public void setData_main(LiveMainEntity data_main) {
		this.data_main = data_main;
	}

}
