/*
 * Holds the list of version entries parsed from the version response.
 */
package net.dravator.xhgj.update;

import java.util.List;

/**
 * 版本信息返回数据
 */
public class VersionListEntity {
	private List<VersionEntity> data;

	public List<VersionEntity> getData() {
		return data;
	}

	public void setData(List<VersionEntity> data) {
		this.data = data;
	}
}
