/*
 * Drops repeated news items by id, keeping each id's first occurrence; the caller's set carries
 * seen ids across calls.
 */
package net.dravator.xhgj.live.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.dravator.xhgj.live.entity.NewsEntity;

public class NewsUtils {
	
	/**
	 * 过滤重复的 新闻
	 * @param newsList
	 * @return
	 */
	public static List<NewsEntity> distinctNews(List<NewsEntity> newsList,HashSet<String> hashSet) {
		// Without a set, a local one is used and the seen ids are lost after the call.
		if (hashSet == null) {
			hashSet = new HashSet<String>();
		}
		if(newsList == null || newsList.size() == 0){
			return newsList;
		}
		List<NewsEntity> newDatas = new ArrayList<NewsEntity>();
		NewsEntity ne = null;
		for (int i = 0, length = newsList.size(); i < length; i++) {
			ne = newsList.get(i);
			if(ne == null){
				continue;
			}
			// Null items are dropped and items with empty ids are always kept. Example: ids a,
			// empty, a, b give a, empty, b.
			if(TextUtils.isEmpty(ne.getId())){
				newDatas.add(ne);
				continue;
			}
			if (!hashSet.contains(ne.getId())) {
				newDatas.add(ne);
				hashSet.add(ne.getId());
			}
		}
		return newDatas;
	}
	
}
