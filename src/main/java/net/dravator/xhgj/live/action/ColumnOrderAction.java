/*
 * Subscribes to a column, or cancels a subscription, on the server through NewsChannelResponse.
 * Each public operation sets otype (1 to subscribe, 0 to cancel), model and columnId, then calls
 * execute(true). doInbackground sends columnId, otype and the constructor's ntype to the
 * core/ordercolumn endpoint and passes the result to update. The column, city and city-top
 * variants differ only in the model value they store.
 */
package net.dravator.xhgj.live.action;

import android.content.Context;

import net.dravator.xhgj.live.action.base.BaseAction;
import net.dravator.xhgj.live.entity.ColumnOrderRequestParamter;
import net.dravator.xhgj.live.entity.NavChildEntity;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.response.NewsChannelResponse;

public class ColumnOrderAction extends BaseAction
{
    public static final int TPYE_ORDER = 1;// 订阅
    public static final int TPYE_CANCLE = 0;// 取消订阅

    public String getColumnId()
    {
        return columnId;
    }

    public void setColumnId(String columnId)
    {
        this.columnId = columnId;
    }

    public int getModel()
    {
        return model;
    }

    public void setModel(int model)
    {
        this.model = model;
    }

    /**
     * 订阅栏目 0新闻栏目 1图集栏目
     *
     * @param ntype
     */
    public ColumnOrderAction(Context context, int ntype)
    {
        super(context);
        // ntype has no setter and is sent as the order type on every request, so one instance
        // always orders the same kind of column.
        this.ntype = ntype;
        this.response = new NewsChannelResponse();
    }

    private String params = "";

    private int otype = 0;

    private String columnId = "";

    private int ntype = 1;

    private int model = 0;

    public ColumnOrderAction(Context context, String _provinceId)
    {
        // This constructor fixes ntype at 0.
        this(context, 0);
        this.proviceId = _provinceId;
    }

    private String proviceId;

    public void load(boolean isRefresh)
    {
        // load runs with whatever columnId and otype were last stored, which default to an empty
        // id and 0.
        execute(isRefresh);
    }


    public void deleteColumn(String id)
    {
        otype = 0;
        model = 0;
        columnId = id;
        execute(true);
    }

    public void orderColumn(String id)
    {
        otype = 1;
        model = 0;
        columnId = id;
        execute(true);
    }

    //title 所在地
    public void deleteCity(String id)
    {
        otype = 0;
        columnId = id;
        model = 0;
        execute(true);
    }

    public void orderCity(String id)
    {
        otype = 1;
        columnId = id;
        model = 0;
        execute(true);
    }

    //title 所在地中的顶上
    public void deleteCityTop(String id)
    {
        // The Top variants store model 1, while the plain column and city variants store 0.
        otype = 0;
        model = 1;
        columnId = id;
        execute(true);
    }

    public void orderCityTop(String id)
    {
        otype = 1;
        columnId = id;
        model = 1;
        execute(true);
    }


    public int getOtype()
    {
        return otype;
    }

    @Override
    public void doInbackground()
    {
        // A fresh parameter object is built from the current fields on each run, so changing the
        // fields between calls needs no reset.
        ColumnOrderRequestParamter params = new ColumnOrderRequestParamter("core/ordercolumn");
        params.setColumnId(columnId);
        params.setOpType(otype);
        params.setOrderType(ntype);
        ResultModel<NavChildEntity> mainEntity = ((NewsChannelResponse) response).orderColumns(params);
        update(mainEntity);
    }
}
