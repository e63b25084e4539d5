package net.dravator.xfg.comm;

import android.widget.RelativeLayout;

import net.dravator.xfg.entity.VideoPlayEntity;

/**
 *  方法集合，布局实现
 *
 */
public interface IVideoItemClick {
	/**
	 * 播放
	 * 
	 * @param videoPlayEntity
	 */
	void itemClick(RelativeLayout rlMain, int position,
			VideoPlayEntity videoPlayEntity);

}
