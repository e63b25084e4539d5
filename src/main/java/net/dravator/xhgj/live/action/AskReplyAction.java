/*
 * Runs question-and-answer requests for a live report through InterActResponse: posting a user
 * question, a reporter reply, a delete and paging the list. Each public method stores its
 * parameters in baseRequestParamters, sets ask_type and calls execute. doInbackground branches on
 * ask_type and passes the service result to update. The stored fields are shared across calls, so
 * the latest call decides what the next doInbackground run does.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.AskJornerListRequestParm;
import net.dravator.xhgj.live.entity.AskReplyStrEntity;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.ReportAskItemEntity;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.webservice.response.InterActResponse;

/**
 * 问答
 */
public class AskReplyAction extends BaseAction
{
    public AskReplyAction(Context context)
    {
        super(context);
        // response must be an InterActResponse because every branch of doInbackground casts it to
        // that type.
        this.response = new InterActResponse();
    }

    /**
     * 提交提问
     */
    public void submitAsk(AskJornerListRequestParm askJornerAddRequestParamater)
    {
        baseRequestParamters = askJornerAddRequestParamater;
        ask_type = ASK_TYPE.USER_ASK;
        execute(true);
    }

    /**
     * 记者回复
     *
     * @param askJornerAddRequestParamater
     */
    public void answer(BaseRequestParamters askJornerAddRequestParamater)
    {
        baseRequestParamters = askJornerAddRequestParamater;
        ask_type = ASK_TYPE.JORNER_ANSWER;
        execute(true);
    }

    /**
     * 删除问答
     *
     * @param askJornerAddRequestParamater
     */
    public void delAnswer(BaseRequestParamters askJornerAddRequestParamater)
    {
        baseRequestParamters = askJornerAddRequestParamater;
        ask_type = ASK_TYPE.JORNER_DEL_ANSER;
        execute(true);
    }

    /**
     * 问答内容列表
     *
     * @param baseRequestParamters
     */
    public void getList(BaseRequestParamters baseRequestParamters)
    {
        ask_type = ASK_TYPE.QUERY_ASK_LIST;
        this.baseRequestParamters = baseRequestParamters;
        // Only page 1 passes true to execute, so the first load differs from later pages; for
        // example, pn 2 passes false. The parameters must be non-null, since getPn is called on
        // them directly.
        execute(baseRequestParamters.getPn() == 1);
    }

    public ASK_TYPE getAsk_type()
    {
        return ask_type;
    }

    public void setAsk_type(ASK_TYPE ask_type)
    {
        this.ask_type = ask_type;
    }

    private ASK_TYPE ask_type = ASK_TYPE.USER_ASK;

    //当前请求的消息
    BaseRequestParamters baseRequestParamters = null;

    @Override
    public void doInbackground()
    {
        // User questions come back as AskReplyStrEntity items, while list requests come back as
        // ReportAskItemEntity items.
        if (ask_type == ASK_TYPE.USER_ASK)
        {
            //用户提问
            ResultModelList<AskReplyStrEntity> resultModelList = ((InterActResponse) response).subAsk(baseRequestParamters);
            update(resultModelList);
        }
        else if (ask_type == ASK_TYPE.QUERY_ASK_LIST)
        {
            //内容列表
            ResultModelList<ReportAskItemEntity> resultModelList = ((InterActResponse) response).getAskList(baseRequestParamters);
            update(resultModelList);
        }
        else if (ask_type == ASK_TYPE.JORNER_ANSWER)
        {
            //记者回复
            ResultModelList<ReportAskItemEntity> resultModelList = ((InterActResponse) response).getAskList(baseRequestParamters);
            update(resultModelList);
        }
    }

    /**
     * 问答类型
     */
    public enum ASK_TYPE
    {
        //用户提问
        USER_ASK,
        //记者回复
        JORNER_ANSWER,
        //删除问答
        JORNER_DEL_ANSER,
        //问答内容列表
        QUERY_ASK_LIST;
    }
}
