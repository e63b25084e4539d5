/*
 * One search hot word, held as a single string.
 */
package net.dravator.xhgj.bean;

/**
 * 搜索热词
 */
public class HotEntity {
	private String hotWord; // 热词

	public String getHotWord() {
		return hotWord;
	}

	public void setHotWord(String hotWord) {
		this.hotWord = hotWord;
	}
}
