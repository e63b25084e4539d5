/*
 * Keeps likes in a local LoveDao: adding one, removing one and looking up which ids are liked.
 * saveLove and queryLoveStateByIds store the bean and an exec_data_type code (0 add, 1 remove, 2
 * query), then call execute(true). doInbackground maps that code to save, del or findLovedIds and
 * passes the DAO's return value straight to update.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.LoveSqliteBean;
import net.dravator.xhgj.live.sqldao.LoveDao;

/**
 * 点赞
 */
public class LoveAction extends BaseAction
{

    public LoveAction(Context context)
    {
        super(context);
        loveDao = new LoveDao(context);
    }

    LoveDao loveDao = null;

    /**
     * 增加
     *
     * @param loveSqliteBean
     * @param isAddLove
     */
    public void saveLove(LoveSqliteBean loveSqliteBean, boolean isAddLove)
    {
        this.loveSqliteBean = loveSqliteBean;
        if (isAddLove)
        {
            exec_data_type = 0;
        }
        else
        {
            exec_data_type = 1;
        }
        execute(true);
    }

    /**
     * @param loveSqliteBean
     */
    public void queryLoveStateByIds(LoveSqliteBean loveSqliteBean)
    {
        exec_data_type = 2;
        this.loveSqliteBean = loveSqliteBean;
        execute(true);
    }

    private int exec_data_type = 0;

    private LoveSqliteBean loveSqliteBean = null;

    @Override
    public void doInbackground()
    {
        // Any code other than 0 or 1 falls through to the liked-ids lookup.
        if (exec_data_type == 0)
        {
            //增加
            update(loveDao.save(loveSqliteBean));
        }
        else if (exec_data_type == 1)
        {
            //删除
            update(loveDao.del(loveSqliteBean));
        }
        else
        {
            //是否已赞
            update(loveDao.findLovedIds(loveSqliteBean));
        }
    }
}
