package org.drarivel.xnews_international.logic;

import android.content.Context;

import java.util.List;

import org.drarivel.xnews_international.dao.CollectionsDao;
import org.drarivel.xnews_international.domain.Collection;
import org.drarivel.xnews_international.domain.Content;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.NewsCollection;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.TopicCollection;

/**
 * 新闻收藏业务逻辑类
 * 
 */
public class CollectionsLogic {

	private Context context;

	private CollectionsDao collectionsDao;

	/**
	 * Each instance builds its own CollectionsDao from the given context.
	 */
	public CollectionsLogic(Context context) {
		this.context = context;
		this.collectionsDao = new CollectionsDao(this.context);
	}

	/**
	 * 
	 * 标题: 收藏新闻或专题
	 * 
	 * @param item
	 *            收藏实体类
	 * @return 收藏是否成功
	 *         返回类型: boolean
	 */
	public boolean add(Collection item) {
		return this.collectionsDao.add(item);
	}

	/**
	 * 
	 * 标题: 删除已收藏新闻
	 * 
	 * @param id 收藏ID
	 * @return 删除是否成功
	 *         返回类型: boolean
	 */
	public boolean delete(int id) {
		// Deletes by the local int ID, unlike delete(String, type), which uses the news or topic
		// ID together with its type.
		return this.collectionsDao.delete(id);
	}

	/**
	 * 标题:获得收藏新闻列表
	 * 
	 * @return 新闻列表
	 *         返回类型:List<NewsCollection>
	 **/
	public List<NewsCollection> getNews(Pager pager) {
		// The page size and position come from pager and are applied by the DAO.
		return this.collectionsDao.getNewsCollectionsByPage(pager);
	}

	/**
	 * 
	 * 标题:获得收藏新闻实体
	 * 
	 * @return 新闻实体
	 *         返回类型: NewsCollection
	 */
	public NewsCollection getNews(String articleId) {
		return this.collectionsDao.getNews(articleId);
	}

	/**
	 * 
	 * 标题:获得收藏新闻实体内容
	 * 
	 * @return 新闻实体
	 *         返回类型: Content
	 */
	public Content getNewsContent(String articleId) {
		return this.collectionsDao.getNewsContent(articleId);
	}

	/**
	 * 标题:获得收藏专题列表
	 * 
	 * @return 专题列表
	 *         返回类型:List<TopicCollection>
	 **/
	public List<TopicCollection> getTopics(Pager pager) {
		return this.collectionsDao.getTopicCollectionsByPage(pager);
	}

	/**
	 * 
	 * 标题:获得收藏专题实体
	 * 
	 * @return 专题实体
	 *         返回类型: TopicCollection
	 */
	public TopicCollection getTopic(String topicId) {
		return this.collectionsDao.getTopic(topicId);
	}

	/**
	 * 
	 * 标题: 判断是否是收藏了某个新闻或者专题
	 * 
	 * @param objectid
	 *            新闻或专题ID
	 * @param type
	 *            收藏类型：新闻或专题
	 * @return 是否已收藏
	 *         返回类型: boolean
	 */
	public boolean isCollected(String objectid, Enums.CollectionType type) {
		// The check needs both the object ID and the collection type.
		return this.collectionsDao.isCollected(objectid, type);
	}

	/**
	 * 
	 * 标题: 删除已收藏新闻或专题
	 * 
	 * @param id
	 *            新闻或专题ID
	 * @param type
	 *            收藏类型：新闻或专题
	 * @return 删除是否成功
	 *         返回类型: boolean
	 */
	public boolean delete(String id, Enums.CollectionType type) {
		// Same key pair as isCollected: object ID plus type.
		return this.collectionsDao.delete(id, type);
	}
}
