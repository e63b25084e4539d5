package org.drarivel.xnews_international.logic;

import android.content.Context;

import java.sql.Date;
import java.util.List;

import org.drarivel.xnews_international.dao.NewsDao;
import org.drarivel.xnews_international.domain.Content;
import org.drarivel.xnews_international.domain.News;
import org.drarivel.xnews_international.domain.Pager;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.NewsQueryConditions;
import org.drarivel.xnews_international.wdt.NewsWDT;

/**      
 * 描述: 新闻列表逻辑
 */
public class NewsLogic {

	//新闻列表数据访问对象
	private NewsDao dao=null;
	//上下文
	private Context context=null;
	
	/**
	 * 新闻列表逻辑实例
	 * @param context 上下文
	 */
	public NewsLogic(Context context){
		// Each instance builds its own NewsDao from the given context.
		this.context=context;
		this.dao = new NewsDao(this.context);
	}
	
	/**
	 * 
	 * 标题:    根据查询条件执行查询新闻
	 * @param conditions 查询条件
	 * @return List<News> 新闻列表 
	 * @throws XhiException 
	 * 返回类型: List<News>
	 */
	public static List<News> getNewsListByConditions(NewsQueryConditions conditions) throws XhiException {
		// No offline check is made here, unlike ColumnLogic, so the request is attempted even with
		// the network disabled.
		return NewsWDT.getNewsList(conditions);
	}
	
	/**
	 * 
	 * 标题:   添加新闻
	 * @param news 新闻实体
	 * @return 成功与否
	 * 返回类型: boolean
	 */
	public boolean add(News news){
		return this.dao.add(news);
	}
	
	/**
	 * 
	 * 标题:删除未收藏的某个新闻
	 * @param articleId
	 * @return boolean 返回类型:
	 */
	public boolean delete(String articleId){
		return this.dao.delete(articleId);
	}
	
	/**
	 * 
	 * 标题:根据日期删除未收藏的某个新闻
	 * @param startDate
	 * @param endDate
	 * @return boolean 返回类型:
	 */
	public boolean delete(Date startDate, Date endDate){
		// The date range is passed as java.sql.Date, not java.util.Date.
		boolean b = this.dao.delete(startDate, endDate);
		return b;
	}
	
	/**
	 * 
	 * 标题:    删除未收藏的某个栏目
	 * @param columnCode
	 * @return boolean 返回类型:
	 */
	public boolean deleteByColumn(String columnCode){
		boolean b = this.dao.deleteByColumn(columnCode);
		return b;
	}
	
	/**
	 * 
	 * 标题:  删除未收藏得新闻
	 * @return boolean 返回类型:
	 */
	public boolean delete(){
		boolean b = this.dao.delete();
		return b;
	}
	
	/**
	 * 
	 * 标题:    插入新闻内容
	 * @param articleId新闻ID
	 * @param content 内容实体
	 * @param columnCode 栏目号
	 * @return 成功与否
	 * 返回类型: boolean
	 */
	public boolean insertContent(String articleId, Content content, String columnCode){
		// The DAO takes columnCode before content, the reverse of this method; keep the swap if
		// either signature changes.
		return this.dao.insertContent(articleId, columnCode, content);
	}
	
	/**
	 * 
	 * 标题: 获得新闻内容
	 * @param articleId 新闻ID
	 * @param columnCode 新闻所在栏目号
	 * @return Content 内容实体
	 * 返回类型: Content
	 */
	public Content getNewsContent(String articleId, String columnCode){
		return this.dao.getNewsContent(articleId, columnCode);
	}
	
	/**
	 * 
	 * 标题: 根据ID以及栏目号获得新闻
	 * @param articleId 新闻ID
	 * @param columnCode 新闻所在栏目号
	 * @return News 新闻实体
	 * 返回类型: News
	 */
	public News getNewsById(String articleId, String columnCode){
		return this.dao.getNewsById(articleId, columnCode);
	}
	
	/**
	 * 
	 * 标题: 根据分页获得新闻列表
	 * @param pager 分页参数
	 * @param columnCode 栏目号
	 * @return News 新闻列表
	 * 返回类型: List<News>
	 */
	public List<News> getNewsByPage(Pager pager, String columnCode){
		return this.dao.getNewsByPage(pager, columnCode);
	}
	
	/**
	 * 
	 * 标题: 根据栏目号获得新闻列表
	 * @param columnCode 栏目号
	 * @return List<News> 新闻列表
	 * 返回类型: List<News>
	 */
	public List<News> getNewsList(String columnCode){
		return this.dao.getNewsList(columnCode);
	}
	
	/**
	 * 
	 * 标题: 获取本地所有新闻总数
	 * @return int 新闻总数
	 * 返回类型: int
	 */
	public int getTotalNewsCount(){
		// Counts news stored on the device, not on the server.
		return this.dao.getTotalNewsCount();
	}
	
	/**
	 * 
	 * 标题: 获得当前新闻的下一条新闻
	 * @param columnCode 新闻所在栏目号
	 * @param newsId 新闻ID
	 * @return News 新闻实体
	 * 返回类型: News
	 */
	public News getNextNews(String columnCode, String newsId){
		// Next and previous are looked up within the given column; which direction counts as next
		// is decided by NewsDao.
		return this.dao.getNextNews(columnCode, newsId);
	}
	
	/**
	 * 
	 * 标题: 获得当前闻的上一条新闻
	 * @param columnCode 新闻所在栏目号
	 * @param newsId 新闻ID
	 * @return News 新闻实体
	 * 返回类型: News
	 */
	public News getPreNews(String columnCode, String newsId){
		return this.dao.getPreNews(columnCode, newsId);
	}
}
