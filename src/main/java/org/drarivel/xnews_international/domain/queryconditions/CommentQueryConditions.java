package org.drarivel.xnews_international.domain.queryconditions;

/**      
 * 描述: 评论查询条件
 */
public class CommentQueryConditions {

	/**
	 * String IDs stay null until set; nothing here checks them.
	 */
	private String articleid;
	
	private String userid;
	
	/**
	 * Plain ints with no range check here; unset fields stay 0, so 0 is sent when a caller forgets
	 * them.
	 */
	private int verified;
	
	private int clientid;
	
	//获取startcid之后, 共计number条评论
	private int number;
	
	/**
	 * Paging anchor: number comments after startcid are fetched. Both are ints that default to 0
	 * when never set.
	 */
	private int startcid;
	
	//获取到的评论将填充到extent列表中
	private int extent;

	/**              
	 * articleid:           
	 * @return  the articleid              
	 */
	public String getArticleid() {
		return articleid;
	}

	/**      
	 * articleid：     
	 * @param articleid  the articleid to set      
	 */
	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	/**              
	 * userid:           
	 * @return  the userid              
	 */
	public String getUserid() {
		return userid;
	}

	/**      
	 * userid：     
	 * @param userid  the userid to set      
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**              
	 * verified:           
	 * @return  the verified              
	 */
	public int getVerified() {
		return verified;
	}

	/**      
	 * verified：     
	 * @param verified  the verified to set      
	 */
	public void setVerified(int verified) {
		this.verified = verified;
	}

	/**              
	 * clientid:           
	 * @return  the clientid              
	 */
	public int getClientid() {
		return clientid;
	}

	/**      
	 * clientid：     
	 * @param clientid  the clientid to set      
	 */
	public void setClientid(int clientid) {
		this.clientid = clientid;
	}

	/**              
	 * number:           
	 * @return  the number              
	 */
	public int getNumber() {
		return number;
	}

	/**      
	 * number：     
	 * @param number  the number to set      
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**              
	 * startcid:           
	 * @return  the startcid              
	 */
	public int getStartcid() {
		return startcid;
	}

	/**      
	 * startcid：     
	 * @param startcid  the startcid to set      
	 */
	public void setStartcid(int startcid) {
		this.startcid = startcid;
	}

	/**              
	 * extent:           
	 * @return  the extent              
	 */
	public int getExtent() {
		return extent;
	}

	/**      
	 * extent：     
	 * @param extent  the extent to set      
	 */
	public void setExtent(int extent) {
		this.extent = extent;
	}
}
