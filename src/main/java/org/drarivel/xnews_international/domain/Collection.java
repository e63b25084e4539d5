/*
 * Holder for one saved favourite: its own record id, whether it is a news item or a topic, and the
 * saved item's id.
 */
package org.drarivel.xnews_international.domain;

import org.drarivel.xnews_international.domain.Enums.CollectionType;

public class Collection {

	/**
	 * Primitive int, so an unset id reads as 0, not null.
	 */
	private int id;//收藏的id
	private CollectionType  collectionType;//收藏类型，分新闻，专题
	private String collectionId;//收藏的新闻或专题的id
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	public void setCollectionType(CollectionType collectionType) {
		this.collectionType = collectionType;
	}
	public CollectionType getCollectionType() {
		return collectionType;
	}
	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}
	public String getCollectionId() {
		return collectionId;
	}
}
