/*
 * Handles news favourites. It lists the user's saved items, removes one and adds one through
 * HttpDac, and checks whether an item is saved in a local CollecitonDao. Each public method stores
 * newsId and newsType as needed, sets doType and calls execute(true). doInbackground switches on
 * doType and passes its result to update. The list and the two server calls build fresh request
 * objects on each run, while the lookup reads only the local database.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import java.util.ArrayList;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.CollectionDelRequestParamters;
import net.dravator.xhgj.live.entity.CollectionNewsModel;
import net.dravator.xhgj.live.entity.CollectionOpraRequestParamters;
import net.dravator.xhgj.live.entity.NewsEntity;
import net.dravator.xhgj.live.entity.ResultModelList;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.sqldao.CollecitonDao;
import net.dravator.xhgj.live.webservice.dac.HttpDac;

/**
 * 新闻收藏
 */
public class CollectionNewsAction extends BaseAction
{
    public CollectionNewsAction(Context context)
    {
        super(context);
        // The DAO is built once from the action's context and reused by every FIND_ID_CODE run.
        collecitonDao = new CollecitonDao(context);
    }

    /**
     * 查询所有记录
     */
    public void findByAllNews()
    {
        doType = FINDALL_CODE;
        execute(true);
    }

    /**
     * 删除
     *
     * @param newsId
     */
    public void del(String newsId, String newsType)
    {
        this.newsId = newsId;
        this.newsType = newsType;
        doType = DEL_CODE;
        execute(true);
    }

    /**
     * 收藏
     *
     * @param id
     */
    public void save(String id)
    {
        this.newsId = id;
        doType = INSERT_CODE;
        execute(true);
    }

    /**
     * id['guid']['type'] 收藏类型(0:新闻 1:图片组 2:视频，3：专题)
     *
     * @param newsId
     * @param newsType
     */
    public void findById(String newsId, String newsType)
    {
        this.newsId = newsId;
        this.newsType = newsType;
        doType = FIND_ID_CODE;
        execute(true);
    }

    private CollectionNewsModel collectionNewsEntity;

    private String newsId;

    private String newsType;

    private int doType = 0;

    private boolean result = false;

    //查询所有新闻
    public static final int FINDALL_CODE = 0x01;
    //删除
    public static final int DEL_CODE = 0x02;
    //插入
    public static final int INSERT_CODE = 0x03;
    //根据类型可以查询
    public static final int FIND_ID_CODE = 0x04;

    private CollecitonDao collecitonDao;

    @Override
    public void doInbackground()
    {

        // doType starts at 0, which matches no case, so a run before any public method is called
        // updates nothing.
        switch (doType)
        {
            case FINDALL_CODE:
                //查询所有
                BaseRequestParamters paramters = new BaseRequestParamters("user/userCollection");
                // Paging is switched on and the page number comes from getCurrentPage in the base
                // class, so each run fetches one page.
                paramters.setPage(true);
                paramters.setPn(getCurrentPage());
                ResultModelList<NewsEntity> entity = HttpDac.requestDatalist(paramters, NewsEntity.class);
                // Only the data list goes to update, not the whole result model. entity must be
                // non-null, or this line throws.
                update(entity.getData());
                break;
            case DEL_CODE:
                CollectionDelRequestParamters delRequestParamters = new CollectionDelRequestParamters("user/upUserCollection");
                // The delete endpoint takes a list of ids, so the single stored newsId is wrapped
                // in a one-element list.
                ArrayList<String> delIds = new ArrayList<>();
                delIds.add(this.newsId);
                delRequestParamters.setIdList(delIds);
                ResultModel<String> resultModel = HttpDac.requestData(delRequestParamters, Object.class);
                update(resultModel);
                break;
            case INSERT_CODE:
                CollectionOpraRequestParamters opraRequestParamters = new CollectionOpraRequestParamters("user/collectionnews");
                opraRequestParamters.setNewsid(this.newsId);
                // The operate type is fixed at the string "0" for every insert.
                opraRequestParamters.setOperateType("0");
                ResultModel<Object> opModel = HttpDac.requestData(opraRequestParamters, Object.class);
                update(opModel);
                break;
            case FIND_ID_CODE:
                //查询单个类型
                result = collecitonDao.findById(this.newsId, this.newsType);
                update(result);
                break;


        }

    }

    public int getDoType()
    {
        return doType;
    }
}
