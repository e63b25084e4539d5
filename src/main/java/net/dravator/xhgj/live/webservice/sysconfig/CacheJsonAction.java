/*
 * Wraps the application-wide ACache so that each reply is stored twice under a key. One entry uses
 * defaultTime and is read online; the other is a long-lived "nointerent" copy read offline. Each
 * instance starts with defaultTime 5, which setDefaultTime can change before cacheJson is called.
 */
package net.dravator.xhgj.live.webservice.sysconfig;

import net.dravator.xhgj.application.UIApplication;

public class CacheJsonAction {
    private int defaultTime = 5;

    private ACache aCache = null;

    public CacheJsonAction() {
        aCache = UIApplication.getInstance().getaCache();
    }

    public void cacheJson(String url, String responseInfo) {
        aCache.put(url, responseInfo, defaultTime);
        // long-lived copy used when there is no network
        aCache.put(url + "nointerent", responseInfo, 172800);
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }

    public String getCacheJson(String url) {
        return aCache.getAsString(url);
    }

    public String getCacheNoInterent(String url) {
        return aCache.getAsString(url + "nointerent");
    }

}
