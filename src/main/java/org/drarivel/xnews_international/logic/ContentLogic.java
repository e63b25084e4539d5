package org.drarivel.xnews_international.logic;

import org.drarivel.xnews_international.domain.ContentGra;
import org.drarivel.xnews_international.domain.ContentMul;
import org.drarivel.xnews_international.domain.ContentPic;
import org.drarivel.xnews_international.domain.ContentText;
import org.drarivel.xnews_international.domain.ContentVideo;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.wdt.ContentWDT;

/**      
 * 描述: 内容逻辑
 */
public class ContentLogic {

	/*
	 * 根据URL获得ContentGra内容
	 * @param url 网络地址
	 * @return ContentGra 内容
	 * 返回类型: ContentGra
	 */
	public static ContentGra getContentGraByUrl(String url) {
		// Unlike the other loaders here, this declares no XhiException; the URL is passed through
		// unchanged.
		return ContentWDT.getContentGraByUrl(url);
	}

	/*
	 * 根据URL获得ContentMul内容
	 * @param url 网络地址
	 * @return ContentMul 内容
	 * 返回类型: ContentMul
	 */
	public static ContentMul getContentMulByUrl(String url, String topView,
			String articleid) throws XhiException {
		// Arguments go to ContentWDT unchanged.
		return ContentWDT.getContentMulByUrl(url, topView, articleid);
	}

	/*
	 * 根据URL获得ContentPic内容
	 * @param uri 网络地址
	 * @return ContentPic 内容
	 * 返回类型: ContentPic
	 */
	public static ContentPic getContentPicByUrl(String uri,
			String topView, String articleid) throws XhiException {
		return ContentWDT.getContentPicByUrl(uri, topView,
				articleid);
	}
	
	/*
	 * 根据URL获得ContentVideo内容
	 * @param uri 网络地址
	 * @return ContentVideo 内容
	 * 返回类型: ContentVideo
	 */
	public static ContentVideo getContentVideoByUrl(String uri,
			String topView, String articleid) throws XhiException {
		return ContentWDT.getContentVideoByUrl(uri, topView,
				articleid);
	}

	/**
	 * topView and articleid are passed as Strings, while the query classes hold topview as an int.
	 */
	public static ContentText getContentTextByUrl(String articleContentUrl,
			String topView, String articleid) throws XhiException {
		return ContentWDT.getContentTextByUrl(articleContentUrl, topView,
				articleid);
	}
}
