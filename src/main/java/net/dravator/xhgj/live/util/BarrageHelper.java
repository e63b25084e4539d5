package net.dravator.xhgj.live.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.video.BarrageBean;

/**
 * 弹幕相关类
 */

public class BarrageHelper {
	
	/**
	 * 遍历对象列表，并清空列表中id在给定id字符串中匹配到的记录，
	 * 返回成功删除的记录数
	 * @param commentlist 源列表
	 * @param delCommentIds 需要删除的id字符串
	 * @return 删除成功数
	 */
	public static int clearCommentBeansInList(List<ReportCommentEntity> commentlist,String delCommentIds){
		// Returns 0 when the ids are empty or the list is null or empty.
		int delSuccCount=0;
		if (!TextUtils.isEmpty(delCommentIds)&&commentlist!=null&&commentlist.size()!=0) {
			List<ReportCommentEntity> delList=new ArrayList<ReportCommentEntity>();
			for (ReportCommentEntity rce : commentlist) {
				// getId() is an int here; its text is searched for as a whole id within delCommentIds.
				if (rce!=null&&containsId(delCommentIds, rce.getId()+"")) {
					LogXhs.i("BarrageHelper", "id="+rce.getId()+"即将加入删除队列");
					delList.add(rce);
				}
			}
			// Matches are collected first and removed afterwards, because removing inside the
			// for-each loop would throw ConcurrentModificationException.
			delSuccCount=delList.size();
			if (delSuccCount>0) {
				for (ReportCommentEntity delBean : delList) {
					commentlist.remove(delBean);
				}
			}
		}
		return delSuccCount;
	}
	
	/**
	 * 模仿clearCommentBeansInList方法清空缓存
	 * 用于清除缓存的弹幕
	 * @param cacheList
	 * @param delCommentIds
	 * @return 是否删除成功
	 */
	public static boolean clearBarragesInCache(List<BarrageBean> cacheList,String delCommentIds){
		boolean isDelSuccess=false;
		if (!TextUtils.isEmpty(delCommentIds)&&cacheList!=null&&cacheList.size()!=0) {
			List<BarrageBean> delList=new ArrayList<BarrageBean>();
			for (BarrageBean rce : cacheList) {
				// Ids of 0 are skipped. The numeric id is turned into text before the whole-id
				// search.
				if (rce!=null&&rce.getId()!=0&&containsId(delCommentIds, rce.getId()+"")) {
					LogXhs.i("BarrageHelper", "该记录已删除,id="+rce.getId());
					delList.add(rce);
				}
			}
			if (delList.size()>0) {
				for (BarrageBean delBean : delList) {
					cacheList.remove(delBean);
				}
				// True only if at least one entry was removed.
				isDelSuccess=true;
			}
		}
		return isDelSuccess;
	}
	
	private static boolean containsId(String ids, String id) {
		int from = ids.indexOf(id);
		while (from != -1) {
			int end = from + id.length();
			boolean startOk = from == 0 || !Character.isDigit(ids.charAt(from - 1));
			boolean endOk = end == ids.length() || !Character.isDigit(ids.charAt(end));
			if (startOk && endOk) {
				return true;
			}
			from = ids.indexOf(id, from + 1);
		}
		return false;
	}
	
	
	
}
