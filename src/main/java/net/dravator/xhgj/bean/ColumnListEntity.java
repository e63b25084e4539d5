/*
 * Response wrapper carrying an ArrayList of columns, the type setColumnsLocal accepts.
 */
package net.dravator.xhgj.bean;

import java.util.ArrayList;

/**
 * 栏目列表
 */
public class ColumnListEntity {
	private ArrayList<ColumnEntity> data;

	public ArrayList<ColumnEntity> getData() {
		return data;
	}

	public void setData(ArrayList<ColumnEntity> data) {
		this.data = data;
	}
}
