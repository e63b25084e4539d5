/*
 * Sends an HTTP request built from RequestpPara in the background and passes on the response,
 * either raw or through an optional parser.
 */
package net.dravator.xhgj.action;

import android.content.Context;

import net.dravator.xhgj.bean.RequestpPara;
import net.dravator.xhgj.data.HttpRequestHelper;

public class RequestAction extends BaseAction {

    protected RequestpPara requestpPara;
    protected IndepenAnalysis indepenAnalysis;

    public IndepenAnalysis getIndepenAnalysis() {
        return indepenAnalysis;
    }

    public void setIndepenAnalysis(IndepenAnalysis indepenAnalysis) {
        this.indepenAnalysis = indepenAnalysis;
    }

    public RequestpPara getRequestpPara() {
        return requestpPara;
    }

    public void setRequestpPara(RequestpPara requestpPara) {
        this.requestpPara = requestpPara;
    }

    public RequestAction(Context context) {
        super(context);

    }

    @Override
    protected void doInbackground() {

        if (requestpPara != null) {
            if (requestpPara.isPage) {
                // The page number was already reset or advanced by execute before this runs.
                requestpPara.getPara().put("currpage", getCurrentPage());
            }
            Object obj = HttpRequestHelper.requestWebData(requestpPara);
            // When the flag and a parser are both set but the response is not a String, update is
            // never called.
            if (requestpPara.isIndepenAnalysis && indepenAnalysis != null) {
                if (obj instanceof String) {
                    update(indepenAnalysis.parseData((String) obj));
                }
            } else {
                update(obj);
            }
        } else {
            // With no parameters, null is passed on as the result.
            update(null);
        }
    }

    /**
     * Turns a raw response string into the object passed to update.
     */
    public interface IndepenAnalysis {
        Object parseData(String jsonString);
    }
}
