/*
 * Groups three lists of NavChildEntity (order_data, data and data_province) with a version_columns
 * string.
 */
package net.dravator.xhgj.live.entity;

import java.util.ArrayList;

public class NavIndexEntity {

	/**
	 * Starts as an empty string, not null.
	 */
	private String version_columns = "";

	public String getVersion_columns() {
		return version_columns;
	}

	public void setVersion_columns(String version_columns) {
		this.version_columns = version_columns;
	}

	/**
	 * The lists start as null rather than empty, and the getters return the stored list itself, so
	 * callers must check for null before iterating.
	 */
	private ArrayList<NavChildEntity> order_data = null;
	private ArrayList<NavChildEntity> data = null;
	private ArrayList<NavChildEntity> data_province = null;

	public ArrayList<NavChildEntity> getOrder_data() {
		return order_data;
	}

	public void setOrder_data(ArrayList<NavChildEntity> order_data) {
		this.order_data = order_data;
	}

	public ArrayList<NavChildEntity> getData() {
		return data;
	}

	public void setData(ArrayList<NavChildEntity> data) {
		this.data = data;
	}

	public ArrayList<NavChildEntity> getData_province() {
		return data_province;

	}

	public void setData_province(ArrayList<NavChildEntity> data_province) {
		this.data_province = data_province;
	}

}
