package org.drarivel.xnews_international.logic;

import android.content.Context;

import java.util.List;

import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.dao.ColumnDao;
import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.SuperTopView;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.wdt.ColumnWDT;

/**      
 * 描述: 栏目逻辑
 */
public class ColumnLogic {

	//虚拟栏目-专题
	public static String VirtualColumn_Topic = "000";
	
	//上下文
	private Context context;
	private ColumnDao columnDao;

	/**
	 * 栏目逻辑实例
	 * @param context 上下文
	 */
	public ColumnLogic(Context context) {
		this.context = context;
		this.columnDao = new ColumnDao(this.context);
	}
	
	/*
	 * 从服务器获得栏目列表
	 * @return 栏目列表
	 * @throws XhiException 
	 * 返回类型: List<Column>
	 */
	public static List<Column> getColumuList() throws XhiException {
		Enums.NetStatus currentNetStatus = XinhuaInternationalApplication
				.getNetStatus();
		// With no network this returns null without calling the server, so callers must handle
		// null as well as XhiException.
		if (currentNetStatus == Enums.NetStatus.Disable) {// 无网络连接，直接跳过网络请求
			return null;
		} else {
			return ColumnWDT.getColumuList();
		}
	}

	/**
	 * 
	 * 标题:    获得Superview
	 * @param lan 界面语言
	 * @return SuperTopView 实体
	 * 返回类型: SuperTopView
	 * @throws 
	 */
	public static SuperTopView getSuperTopview(Enums.Language lan) throws XhiException {
		Enums.NetStatus currentNetStatus = XinhuaInternationalApplication
				.getNetStatus();
		// Same offline rule: null, no request.
		if (currentNetStatus == Enums.NetStatus.Disable) {// 无网络连接，直接跳过网络请求
			return null;
		} else {
			return ColumnWDT.getSuperTopview(lan);
		}
	}
	
	/**
	 * 
	 * 标题:    添加
	 * @param column 要添加的栏目
	 * @return  成功与否
	 * 返回类型: boolean
	 * @throws 
	 */
	public boolean add(Column column) {
		return this.columnDao.add(column);
	}
	
	/**
	 * 
	 * 标题:    更新
	 * @param column 要更新的栏目
	 * @return  成功与否
	 * 返回类型: boolean
	 * @throws 
	 */
	public boolean update(Column column) {
		return this.columnDao.update(column);
	}
	
	/**
	 * 
	 * 标题:    根据code 和语言删除栏目
	 * @param code  栏目代码
	 * @param lan  语言
	 * @return  删除成功与否
	 * 返回类型: boolean
	 * @throws 
	 */
	public boolean delete(String code, Enums.Language lan){
		return this.columnDao.delete(code, lan);
	}
	
	/**
	 * 
	 * 标题:   删除
	 * @return  删除成功与否
	 * 返回类型: boolean
	 */
	public boolean delete(){
		return this.columnDao.delete();
	}

	/**
	 * 
	 * 标题:    根据语言获得首页
	 * @param lan 语言
	 * @return MainPageColumn
	 * 返回类型: Column
	 * @throws 
	 */
	public Column getMainPageColumn(Enums.Language lan) {
		// Only the first MainPage column of the language is used; null when there is none.
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.MainPage, lan);
		if(columns != null && columns.size() != 0){
			return columns.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 
	 * 标题:     获得最新快报
	 * @param lan 界面语言
	 * @return  Column 实体
	 * 返回类型: Column
	 * @throws 
	 */
	public Column getFlashNewsColumn(Enums.Language lan) {
		// First match or null, as for the main page.
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.FlashNews, lan);
		if(columns != null && columns.size() != 0){
			return columns.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 
	 * 标题:    返回专题
	 * @param lan 界面语言
	 * @return  List<Column> 专题列表
	 * 返回类型: List<Column>
	 * @throws 
	 */
	public List<Column> getTopics(Enums.Language lan) {
		// Passed straight from the DAO, so it may be null or empty.
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.SpecialTopic, lan);
		return columns;
	}
	
	/**
	 * 
	 * 标题:    返回普通栏目列表
	 * @param lan 界面语言
	 * @return  List<Column> 普通栏目列表
	 * 返回类型: List<Column>
	 * @throws 
	 */
	public List<Column> getCommonColumns(Enums.Language lan, boolean addVirtulTopic) {
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.Column, lan);
		// With no regular columns the topic entry is not added even if topics exist, and the DAO's
		// list, possibly null, is returned as is.
		if(columns != null && columns.size() > 0 && addVirtulTopic){
			// 加入虚拟专题栏目
			List<Column> topics = getTopics(lan);
			if(topics != null && topics.size() > 0){
				Column topic = new Column();
				topic.setCnname("专题");
				topic.setEnname("Special Reports");
				// The virtual entry uses code "000" and is not a stored column; callers recognise
				// it by comparing with VirtualColumn_Topic.
				topic.setColcatcode(VirtualColumn_Topic);
				// Order values 99 and 90 are fixed here, not read from the database.
				topic.setSeqnum(99);
				topic.setTopview(90);
				topic.setType(Enums.ColumnType.SpecialTopic);				
				// Adds to the list returned by the DAO, so that list must be modifiable; the entry
				// is not saved here.
				columns.add(topic);
			}
		}
		return columns;
	}
	
	/**
	 * 
	 * 标题:    返回best 新闻
	 * @param lan 要返回得界面语言
	 * @return
	 * 返回类型: Column
	 * @throws 
	 */
	public Column getBestReportColumns(Enums.Language lan) {
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.BestReport, lan);
		if(columns != null && columns.size() > 0){
			return columns.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 
	 * 标题:    Report a Task
	 * @param lan界面语言
	 * @return
	 * 返回类型: Column report a Task
	 * @throws 
	 */
	public Column getReportTaskColumns(Enums.Language lan) {
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.ReportTask, lan);
		if(columns != null && columns.size() > 0){
			return columns.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 
	 * 标题:   返回所有栏目
	 * @param lan 界面语言
	 * @return
	 * 返回类型: List<Column>
	 * @throws 
	 */
	public List<Column> getAllColumns(Enums.Language lan) {
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.All, lan);
		return columns;
	}
	
	/**
	 * 
	 * 标题:   获得头条
	 * @param lan 界面语言
	 * @return Column 头条
	 * 返回类型: Column
	 * @throws 
	 */
	public Column getTopColumn(Enums.Language lan) {
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.StickyPost, lan);
		if(columns != null && columns.size() > 0){
			return columns.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * 
	 * 标题:    返回所有栏目,包括本地的各语言的全部栏目
	 * @return  List<Column>  所有栏目
	 * 返回类型: List<Column>
	 * @throws 
	 */
	public List<Column> getAllColumns() {
		// No language filter, so columns of every language are returned.
		List<Column> columns = this.columnDao.getColumns(Enums.ColumnType.All);
		return columns;
	}
	
	/**
	 * 
	 * 标题:    根据code 和语言确定要返回的栏目
	 * @param colcatcode 栏目代码
	 * @param lan 所在栏目的语言
	 * @return Column 实体
	 * 返回类型: Column
	 * @throws 
	 */
	public Column getColumn(String colcatcode, Enums.Language lan) {
		Column column = this.columnDao.getColumn(colcatcode, lan);
		return column;
	}
	
	/**
	 * 
	 * 标题:   根据code返回
	 * @param colcatcode 栏目code
	 * @return
	 * 返回类型: Column
	 * @throws 
	 */
	public Column getColumn(String colcatcode) {
		// Looks up by code alone; which language wins when codes repeat is decided by ColumnDao.
		Column column = this.columnDao.getColumnByCode(colcatcode);
		return column;
	}
}
