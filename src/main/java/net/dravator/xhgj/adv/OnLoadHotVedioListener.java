package net.dravator.xhgj.adv;

/**
 * 广告轮播加载的回调
 */
public interface OnLoadHotVedioListener {

	void onPreExecute();

	/**
	 * @param hasNoAdvData 没有取到广告数据时为 true
	 */
	void loadHotVedioData(boolean hasNoAdvData);
}
