/*
 * Removes comments whose ids appear in a delimited id string from a list in place. It also hands
 * the count of newly added comments back to the calling Activity as its result.
 */
package net.dravator.xhgj.live.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.bean.ReportCommentEntity;

public class CommentHelper {

	/**
	 * 遍历对象列表，并清空列表中id在给定id字符串中匹配到的记录
	 * @param ids 需要删除的id字符串
	 * @param reportCommentEntityList 源列表
	 */    
    public static void filterCommentsByIds(String ids, List<ReportCommentEntity> reportCommentEntityList) {
        if (TextUtils.isEmpty(ids) || reportCommentEntityList == null || reportCommentEntityList.size() == 0) {
            return;
        }
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        List<ReportCommentEntity> deleteList = new ArrayList<ReportCommentEntity>();
        for (ReportCommentEntity rce : reportCommentEntityList) {
            // Ids are found in ids as whole numbers, not as parts of longer ones. Entries with id 0 are skipped.
            if (rce != null && rce.getId() != 0 && containsId(ids, rce.getId() + "")) {
            	deleteList.add(rce);
            }
        }
        if (deleteList.size() > 0) {
            for (ReportCommentEntity delBean : deleteList) {
            	reportCommentEntityList.remove(delBean);
            }
        }

    }
    
    private static boolean containsId(String ids, String id) {
        int from = 0;
        int idx;
        // Each hit must be bounded by non-digits or the string ends. For example, with ids
        // "112,12" and id "12", the hit at index 1 fails because a '1' comes before it. The next
        // search finds index 4, which follows ',' and reaches the end, so the result is true.
        while ((idx = ids.indexOf(id, from)) >= 0) {
            int end = idx + id.length();
            boolean startOk = idx == 0 || !Character.isDigit(ids.charAt(idx - 1));
            boolean endOk = end == ids.length() || !Character.isDigit(ids.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            from = idx + 1;
        }
        return false;
    }

    public static void setCommentListResult(Activity activity,int addCommentCount) {
		// A count of zero or less sets no result, so the Activity keeps whatever result it already
		// had.
		if (addCommentCount > 0) {
			Intent data = new Intent();
			data.putExtra("addCommentCount", addCommentCount);
			activity.setResult(Activity.RESULT_OK, data);
		}		 
	}
    
    public static void setCommentListResult(Activity activity,int addCommentCount,String docId) {
		// The docId variant also requires a non-empty docId before setting a result.
		if (addCommentCount > 0 && !TextUtils.isEmpty(docId)) {
			Intent data = new Intent();
			data.putExtra("addCommentCount", addCommentCount);
			data.putExtra("docId", docId);
			activity.setResult(Activity.RESULT_OK, data);
		}	 
	}
}
