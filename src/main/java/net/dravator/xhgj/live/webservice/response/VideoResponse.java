/*
 * Wraps three video calls, for the list, the detail and adding support. Each one passes the
 * request parameters straight to HttpDac.requestData with the expected result type, so parsing and
 * error handling are whatever HttpDac does.
 */
package net.dravator.xhgj.live.webservice.response;

import net.dravator.xhgj.live.entity.BaseRequestParamters;
import net.dravator.xhgj.live.entity.VideoDetailBean;
import net.dravator.xhgj.live.entity.VideoListBean;
import net.dravator.xhgj.live.entity.base.ResultModel;
import net.dravator.xhgj.live.webservice.WebBaseResponse;
import net.dravator.xhgj.live.webservice.dac.HttpDac;

public class VideoResponse extends WebBaseResponse {

    public ResultModel<VideoListBean> requestVideoList(BaseRequestParamters params) {
        return HttpDac.requestData(params, VideoListBean.class);
    }

    public ResultModel<VideoDetailBean> requestVideoDetail(BaseRequestParamters params) {
        return HttpDac.requestData(params, VideoDetailBean.class);
    }

    public ResultModel<Integer> requestAddSupport(BaseRequestParamters params) {
        return HttpDac.requestData(params, Integer.class);
    }

}
