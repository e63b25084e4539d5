package org.drarivel.xnews_international.logic;

import java.util.List;

import org.drarivel.xnews_international.domain.Comment;
import org.drarivel.xnews_international.domain.ReturnResult;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.CommentQueryConditions;
import org.drarivel.xnews_international.wdt.CommentWDT;

/**      
 * 描述: 评论逻辑
 */
public class CommentLogic {

	/*
	 * 根据查询条件取得评论列表
	 * @param conditions 查询条件
	 * @return List<Comment> 评论列表
	 * @throws XhiException 返回类型: List<Comment>
	 */
	public static List<Comment> getCommentListByQueryConditions(
			CommentQueryConditions conditions) throws XhiException {
		// No offline check is made first, so the request is attempted even with the network
		// disabled.
		return CommentWDT.getCommentlistByQueryConditions(conditions);
	}

	/*
	 * 添加评论
	 * @param comment 评论实体
	 * @return ReturnResult 返回类型: ReturnResult
	 */
	public static ReturnResult addComment(Comment comment) throws XhiException{
		// The server's reply is returned as ReturnResult.
		return CommentWDT.addComment(comment);
	}
}
