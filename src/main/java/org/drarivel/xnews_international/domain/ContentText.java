package org.drarivel.xnews_international.domain;

/**
 * <p>文字文稿内容，继承自Content</p>
 * <p>FileName : ContentText.java</p>
 * <p>Package : org.drarivel.xnews_international.domain</p>
 */
public class ContentText extends Content{
	
}
