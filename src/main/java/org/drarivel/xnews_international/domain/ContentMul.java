/*
 * Content subclass for mixed articles that adds a list of photo URL strings, empty after
 * construction.
 */
package org.drarivel.xnews_international.domain;

import java.util.ArrayList;

/**
 * <p>混编文稿内容，继承自Content</p>
 * <p>FileName : ContentMul.java</p>
 * <p>Package : org.drarivel.xnews_international.domain</p>
 */
public class ContentMul extends Content{

	/** 图片列表 */
	private ArrayList<String> photosUrlList;

	public ContentMul() {
		this.photosUrlList = new ArrayList<String>();
	}

	public ArrayList<String> getPhotosUrlList() {
		return photosUrlList;
	}

	/**
	 * Swaps in the caller's list reference; null makes getPhotosUrlList return null.
	 */
	public void setPhotosUrlList(ArrayList<String> multiphotos) {
		this.photosUrlList = multiphotos;
	}
	
}
