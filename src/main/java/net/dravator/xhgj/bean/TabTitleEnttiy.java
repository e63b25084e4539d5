/*
 * Holds one title string whose field is marked with TitleAnnotation for runtime reflection.
 */
package net.dravator.xhgj.bean;

public class TabTitleEnttiy {

	@TitleAnnotation()
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
