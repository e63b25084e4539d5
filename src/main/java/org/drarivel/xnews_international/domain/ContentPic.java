/*
 * Content subclass for picture articles that adds five image location strings: a thumbnail uri, a
 * big-image uri and url, and a photo url and uri.
 */
package org.drarivel.xnews_international.domain;

/**
 * <p>图片文稿内容，继承自Content</p>
 * <p>FileName : ContentPic.java</p>
 * <p>Package : org.drarivel.xnews_international.domain</p>
 */
public class ContentPic extends Content{
	
	private String thumburi;
	/**图片大图*/
	private String photobiguri;
	/**图片大图*/
	private String photobigurl;
	/**
	 * Each uri and url is stored on its own; nothing here derives one from the other, so callers
	 * set every one they need.
	 */
	private String photourl;
	private String photouri;

	public String getThumburi() {
		return thumburi;
	}
	public void setThumburi(String thumburi) {
		this.thumburi = thumburi;
	}
	public String getPhotobiguri() {
		return photobiguri;
	}
	public void setPhotobiguri(String photobiguri) {
		this.photobiguri = photobiguri;
	}
	public String getPhotobigurl() {
		return photobigurl;
	}
	public void setPhotobigurl(String photobigurl) {
		this.photobigurl = photobigurl;
	}

	public String getPhotourl() {
		return photourl;
	}
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getPhotouri() {
		return photouri;
	}
	public void setPhotouri(String photouri) {
		this.photouri = photouri;
	}

}
