/*
 * Image entity extended with a computed height-to-width ratio.
 */
package net.dravator.xhgj.live.entity.bean;

import net.dravator.xhgj.bean.ReportImgEntity;

/**
 * 报道图片（src、width、height及存取方法见ReportImgEntity），加高宽比
 */
@SuppressWarnings("serial")
public class ReportImgBean extends ReportImgEntity {

	/**
	 * 高宽比，宽度未知时为0
	 */
	public float getHeight2Width() {
		// The float cast forces float division, so 300 high by 400 wide gives 0.75 rather than 0.
		return width == 0 ? 0 : (float) height / width;
	}
}
