package net.dravator.xhgj.live.webservice;

/**
 * <p>
 * 描 述：服务器返回基类
 */
public class WebBaseResponse {

    /**
     * Each response object owns its own WebRequest for issuing calls.
     */
    protected WebRequest webRequest = new WebRequest();

}
