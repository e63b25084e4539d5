package org.drarivel.xnews_international.domain.queryconditions;

/**      
 * 描述: 新闻列表查询参数
 */
public class NewsQueryConditions {
	
	//栏目码, 0:头条, 否则为栏目码
	private String colcatcode;
	
	/**
	 * Defaults to 0 when never set.
	 */
	private int topview;
	
	private String keyword; //关键字
	
	//新闻ID：历史遗留(接口中)问题,其实该参数为起始新闻
	private String articleid;
	
	//要获取的个数
	private int objectnum = 2;

	
	/**
	 * Defaults to 2, so a caller that never sets objectnum asks for two items.
	 */
	public int getObjectnum() {
		return objectnum;
	}

	public void setObjectnum(int objectnum) {
		this.objectnum = objectnum;
	}

	/**              
	 * colcatcode:           
	 * @return  the colcatcode              
	 */
	public String getColcatcode() {
		return colcatcode;
	}

	/**      
	 * colcatcode：     
	 * @param colcatcode  the colcatcode to set      
	 */
	public void setColcatcode(String colcatcode) {
		this.colcatcode = colcatcode;
	}

	/**              
	 * topview:           
	 * @return  the topview              
	 */
	public int getTopview() {
		return topview;
	}

	/**      
	 * topview：     
	 * @param topview  the topview to set      
	 */
	public void setTopview(int topview) {
		this.topview = topview;
	}

	/**              
	 * keyword:           
	 * @return  the keyword              
	 */
	public String getKeyword() {
		return keyword;
	}

	/**      
	 * keyword：     
	 * @param keyword  the keyword to set      
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Acts as the starting news item for paging rather than as a single-article filter.
	 */
	public String getArticleid() {
		return articleid;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}
}
