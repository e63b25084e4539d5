/*
 * Fetches a news item's comment list and submits new comments through InterActResponse.
 * submitComment and getCommentList store their arguments in shared fields, set doType and call
 * execute. doInbackground branches on doType, calls the service and passes the result to update.
 * Both operations write newsId and doctype, so each call replaces what the previous one stored.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.action.base.BaseElementEntity;
import net.dravator.xhgj.live.entity.CommentModel;
import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.entity.base.BaseListEntity;
import net.dravator.xhgj.live.webservice.response.InterActResponse;

/**
 * 新闻评论
 */
public class NewsCommentAction extends BaseAction
{
	//回复新闻
	public static final int COMMTYPE_NEWS=0;
	//回复专题
	public static final int COMMTYPE_SUJECT=1;


	public static final int TYPE_NEWS = 0;
	public static final int TYPE_REPORT = 1;
	public static final int TYPE_XIANCHANG = 2;

	public static final int CTYPE_REFRESH = 0;
	public static final int CTYPE_LOADMORE = 1;

	public NewsCommentAction(Context context)
	{
		super(context);
		this.response = new InterActResponse();
	}

	/**
	 *
	 * @param id    artId
	 * @param content
	 * @param type   0新闻  1 专题
	 * @param url
	 * @param groupId
	 * @param doctype 新闻类型0新闻 1报料 2现场
	 */
	public void submitComment(String id, String content,int type,String url,String groupId , int doctype)
	{
		this.newsId = id;
		this.content = content;
		this.commtype=type;
		this.url=url;
		this.groupId=groupId;
		this.doctype = doctype;
		this.doType = DO_SUBMIT_COMMENT;
		execute(true);
	}

	/**
	 * 获取评论列表
	 *
	 * @param commtype 0新闻 1现场
	 * @param lastcommid 0获取最新 。其他id,获取id之前的
	 */
	public void getCommentList(String id, boolean isrefresh, int commtype,String lastcommid)
	{
		this.newsId = id;
		// The commtype argument here is stored in doctype, not in the commtype field; only
		// submitComment sets commtype.
		this.doctype = commtype;
		this.lastcomid = lastcommid;
		// isrefresh both picks loadType, which is sent to the server, and is passed to execute:
		// refresh gives CTYPE_REFRESH (0), and anything else gives CTYPE_LOADMORE (1).
		if (isrefresh)
		{
			this.loadType = CTYPE_REFRESH;
		}
		else
		{
			this.loadType = CTYPE_LOADMORE;
		}

		this.doType = DO_COMMENT_LIST;
		execute(isrefresh);
	}
	private String groupId;//专题

	private String url;//专题

	private int commtype = 0;//回复的 评论类型 0新闻  1专题

	private String newsId;
	private String content;
	private int doType = 0;
	private int doctype = TYPE_NEWS;
	private String lastcomid;

	private int loadType = CTYPE_REFRESH;//新闻列表请求状态0刷新新闻列表，1加载更多

	//评论列表
	public static final int DO_COMMENT_LIST = 0x1;

	//提交评论
	public static final int DO_SUBMIT_COMMENT = 0x2;

	@Override
	public void doInbackground()
	{
		// If either service call throws, the exception is dropped and update is not called for
		// that run.
		try
		{
			if (doType == DO_COMMENT_LIST)
			{
				// The numbers are sent as strings, and a null lastcomid becomes the text "null".
				// For example, refreshing news with lastcomid "0" sends "0", "0", "0".
				BaseListEntity<CommentModel> commList = ((InterActResponse) response).getCommentModeList(newsId, doctype + "", loadType + "", lastcomid + "");
				update(commList);
			}
			else if (doType == DO_SUBMIT_COMMENT)
			{
				BaseElementEntity<ReportCommentEntity> statusModel = ((InterActResponse) response).submitComment(newsId, content, commtype ,doctype);
				update(statusModel);
			}
		}
		catch (Exception e)
		{

		}
	}

	public int getDoType()
	{
		return doType;
	}
}
