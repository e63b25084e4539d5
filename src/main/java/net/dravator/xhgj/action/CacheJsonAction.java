/*
 * Stores and reads JSON strings by key through the application's CacheManager, which is fetched
 * once when the object is constructed.
 */
package net.dravator.xhgj.action;

import com.cache.file.core.CacheManager;

import net.dravator.xhgj.application.UIApplication;

public class CacheJsonAction {
    private CacheManager cacheManager;

    public CacheJsonAction() {
        cacheManager = UIApplication.application.getCacheManager();
    }

    public void cacheJson(String key, String json) {
        cacheManager.putStrCache(key, json);
    }

    public String getCacheJson(String key) {
        return cacheManager.getChache(key);
    }

}
