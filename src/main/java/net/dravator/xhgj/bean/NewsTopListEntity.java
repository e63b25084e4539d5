/*
 * Extends the list entity with one Marquee, held in a field named like its type.
 */
package net.dravator.xhgj.bean;

/**
 * @Description TOP 10 列表 包围盒数据
 */
public class NewsTopListEntity extends NewsListEntity {
	private Marquee Marquee;

	public Marquee getMarquee() {
		return Marquee;
	}

	public void setMarquee(Marquee marquee) {
		Marquee = marquee;
	}

}
