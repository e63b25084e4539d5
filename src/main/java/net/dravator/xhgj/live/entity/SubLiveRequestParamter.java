/*
 * Passes the action url to BaseRequestParamters and adds one int id, which reads 0 until setId is
 * called.
 */
package net.dravator.xhgj.live.entity;

public class SubLiveRequestParamter extends BaseRequestParamters {

	public SubLiveRequestParamter(String _actionUrl) {
		super(_actionUrl);
	}

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
