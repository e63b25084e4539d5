/*
 * Carries one request's parameters and options into HttpRequestHelper.requestWebData: the para
 * map, the isPage, isCache and isIndepenAnalysis flags, the class to parse the reply into, and an
 * optional cache key.
 */
package net.dravator.xhgj.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：action 与参数表、是否分页、是否缓存、是否自行解析、解析目标类、缓存键
 */
@SuppressWarnings("serial")
public class RequestpPara implements Serializable {

	/**
	 * getPara returns this map itself, so callers fill it in place; pairs with a null key or value
	 * are skipped when the request is encoded.
	 */
	private Map<String, Object> para = new HashMap<String, Object>();
	// 分页请求（加 currpage）
	public boolean isPage;
	// 缓存返回数据
	public boolean isCache;
	// 返回原始字符串，由调用方解析
	public boolean isIndepenAnalysis;
	private Class<?> targetClass;
	private String cacheKey;

	public Map<String, Object> getPara() {
		return para;
	}

	public Class<?> getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class<?> targetClass) {
		this.targetClass = targetClass;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

}
