/*
 * Reads and posts article comments. getCommentlistByQueryConditions sends the query conditions as
 * GET parameters and turns the JSON reply into Comment objects. addComment posts a comment as a
 * form and maps the reply to a ReturnResult. Both pass any exception to
 * ExceptionTypeJudge.exceptionTypeJudge and, if that returns, give back what they had built so
 * far.
 */
package org.drarivel.xnews_international.wdt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.drarivel.xnews_international.domain.Comment;
import org.drarivel.xnews_international.domain.ReturnResult;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.domain.queryconditions.CommentQueryConditions;
import org.drarivel.xnews_international.http.PostParameter;

/**
 * 评论的服务器请求
 */
public class CommentWDT extends BaseWDT {

	public static List<Comment> getCommentlistByQueryConditions(CommentQueryConditions conditions) throws XhiException {
		List<Comment> comments = new ArrayList<Comment>();
		try {
			PostParameter[] params = new PostParameter[] {
					new PostParameter("articleid", conditions.getArticleid()),
					new PostParameter("startcid", conditions.getStartcid()),
					new PostParameter("number", conditions.getNumber()),
					new PostParameter("userid", conditions.getUserid()),
					new PostParameter("verified", conditions.getVerified()),
					new PostParameter("clientid", conditions.getClientid()),
					new PostParameter("extent", conditions.getExtent()) };
			String returnValueString = httpClient.doGet(params, Configuration.getGetCommentUrl(), REQUEST_TIMEOUT);
			// A blank reply leaves the list empty rather than failing.
			if (returnValueString != null && !"".equals(returnValueString.trim())) {
				JsonElement root = new JsonParser().parse(returnValueString.trim());
				JsonArray array = null;
				// The reply can be a bare array or an object that holds one. For an object, the
				// first member whose value is an array is used, in the order of the reply; e.g.
				// {"total":3,"list":[...]} yields list.
				if (root.isJsonArray()) {
					array = root.getAsJsonArray();
				} else if (root.isJsonObject()) {
					for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
						if (entry.getValue().isJsonArray()) {
							array = entry.getValue().getAsJsonArray();
							break;
						}
					}
				}
				// If no array was found the list stays empty.
				if (array != null) {
					Gson gson = new Gson();
					for (JsonElement element : array) {
						comments.add(gson.fromJson(element, Comment.class));
					}
				}
			}
		} catch (Exception e) {
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		return comments;
	}

	public static ReturnResult addComment(Comment comment) throws XhiException {
		// Starts as status "fail" with an empty message. An empty reply, a reply that parses to
		// null, or an exception that ExceptionTypeJudge lets pass therefore still returns a
		// failure result.
		ReturnResult returnResult = new ReturnResult();
		returnResult.setStatus("fail");
		returnResult.setMsg("");
		try {
			PostParameter[] params = new PostParameter[] {
					new PostParameter("articleid", comment.getArticleid()),
					new PostParameter("userid", comment.getUserid()),
					new PostParameter("refcid", comment.getRefcid()),
					new PostParameter("content", comment.getContent()),
					new PostParameter("clientid", comment.getClientid()) };
			String returnValueString = httpClient.doPost(params, Configuration.getAddCommentUrl(), REQUEST_TIMEOUT);
			if (returnValueString != null && !"".equals(returnValueString)) {
				String t = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1);
				ReturnResult parsed = new Gson().fromJson(t, ReturnResult.class);
				// A reply that maps to null keeps the fail default instead of returning null.
				if (parsed != null) returnResult = parsed;
			}
		} catch (Exception e) {
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		return returnResult;
	}
}
