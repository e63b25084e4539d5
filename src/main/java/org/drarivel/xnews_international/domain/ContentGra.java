package org.drarivel.xnews_international.domain;

/**
 * <p>图集文稿内容，继承自Content</p>
 * <p>FileName : ContentGra.java</p>
 * <p>Package : org.drarivel.xnews_international.domain</p>
 */
public class ContentGra extends Content{
	
}
