/*
 * Prepares comment lists for display. It drops the user's own published comments through
 * CommentHelper, builds a full and a shortened copy of each comment's reply floors, and numbers
 * the floors. It also sets the like state, and changes the like count, across a comment and its
 * nested replies.
 */
package net.dravator.xhgj.live.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dravator.xhgj.bean.ReportCommentEntity;
import net.dravator.xhgj.live.webservice.AppConstant;

public class CommentDataUtil {

    /**
     * 获取评论列表首尾的id
     * 
     * @param _isFirstLoadData
     *            是否首次加载数据
     * @param isRefresh
     *            是否刷新
     * @param commentList
     *            评论列表
     * @return 首条与末条评论的id
     */
    public static int[] updateCommentId(boolean _isFirstLoadData, boolean isRefresh,
            List<ReportCommentEntity> commentList) {
        // Both flags are ignored. The result is the first and last ids, for example [30, 25] for
        // ids 30, 29, 25, or [0, 0] for a null or empty list.
        int[] commIds = new int[2];
        if (commentList != null && commentList.size() != 0) {
            commIds[0] = commentList.get(0).getId();
            commIds[1] = commentList.get(commentList.size() - 1).getId();
        } else {
            commIds[0] = 0;
            commIds[1] = 0;
        }
        return commIds;
    }

    public static void getListData(List<ReportCommentEntity> listData) {
        getListData(listData, null);
    }

    public static void getListData(List<ReportCommentEntity> listData, String myPubCommentIds) {
        if (listData == null || listData.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(myPubCommentIds)) {
            CommentHelper.filterCommentsByIds(myPubCommentIds, listData);
        }
        for (ReportCommentEntity rce : listData) {
            // setFloorAll must run first, because the next line replaces floor with its shortened
            // copy. Both copies hold the same reply objects.
            rce.setFloorAll(getReplyData(rce.getFloor(), false));// 全部显示
            rce.setFloor(getReplyData(rce.getFloor(), true));// 省略显示
        }
    }

    public static List<ReportCommentEntity> getReplyData(List<ReportCommentEntity> data, boolean isLoadMore) {
        List<ReportCommentEntity> listData = new ArrayList<ReportCommentEntity>();
        if (data != null) {
            if (isLoadMore) {

                // Null replies are removed in place from the caller's list. The j-- rechecks the
                // index that the removal shifted into.
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j) == null) {
                        data.remove(j);
                        j--;
                    }
                }

                // Fewer than 10 replies are all kept, reversed and numbered from the last one. For
                // example, [a, b, c] becomes c=1, b=2, a=3.
                if (data.size() < 10) {
                    for (int j = data.size() - 1; j >= 0; j--) {

                        listData.add(setReportNumber(data.get(j), data.size() - j));
                    }

                } else {
                    // With 10 or more replies, the shortened copy has the last reply (1), the
                    // second last (2, flagged with the missed-floor divider), a null placeholder
                    // for the gap, and then the first reply. For example, 12 replies give floors
                    // 1, 2, null, 12.
                    listData.add(setReportNumber(data.get(data.size() - 1), 1));

                    listData.add(setReportNumber(data.get(data.size() - 2), 2, true));

                    listData.add(null);

                    listData.add(setReportNumber(data.get(0), data.size()));
                }

            } else {
                // The full copy keeps every entry, including nulls, in reversed order.
                for (int j = data.size() - 1; j >= 0; j--) {
                    listData.add(setReportNumber(data.get(j), data.size() - j));
                }
            }

            return listData;
        }
        return listData;
    }

    public static ReportCommentEntity setReportNumber(ReportCommentEntity data, int number) {
        return setReportNumber(data, number, false);
    }

    public static ReportCommentEntity setReportNumber(ReportCommentEntity data, int number, boolean missFloors) {
        // A null entry is passed through unchanged.
        if (data != null) {
            data.setFloorNumber(number);
            data.setMissFloorDivider(missFloors);
        }
        return data;
    }

    /**
     * 修改赞状态
     * 
     * @param reportCommentEntity
     */
    public static void modidfiyLoveInfo(ReportCommentEntity reportCommentEntity, int commentId, boolean isAddLove) {
        // A commentId of 0 never matches, so there is nothing to change.
        if (reportCommentEntity == null || commentId == 0) {
            return;
        }
        if (reportCommentEntity.getId() == commentId) {
            reportCommentEntity.setGood(reportCommentEntity.getGood() + (isAddLove ? 1 : -1));
            // A removed like never drives the count below 0.
            if (reportCommentEntity.getGood() < 0)
                reportCommentEntity.setGood(0);
            reportCommentEntity
                    .setTag(isAddLove ? AppConstant.LOVE_STATE.DONE.getValue() : AppConstant.LOVE_STATE.NOT.getValue());
        } else {
            if (reportCommentEntity.getFloor() != null && reportCommentEntity.getFloor().size() > 0) {
                List<ReportCommentEntity> subCommentEntities = reportCommentEntity.getFloor();
                for (ReportCommentEntity subBean : subCommentEntities) {
                    modidfiyLoveInfo(subBean, commentId, isAddLove);
                }
            }
            if (reportCommentEntity.getFloorAll() != null && reportCommentEntity.getFloorAll().size() > 0) {
                List<ReportCommentEntity> allCommentEntities = reportCommentEntity.getFloorAll();
                for (ReportCommentEntity cacheSubBean : allCommentEntities) {
                    // Entries also present in floor are the same objects and were already updated
                    // above. Visiting them again would change their count twice.
                    if (reportCommentEntity.getFloor() != null && reportCommentEntity.getFloor().contains(cacheSubBean))
                        continue;
                    modidfiyLoveInfo(cacheSubBean, commentId, isAddLove);
                }
            }
        }
    }

    /**
     * 根据commentIds,本地sqlite库内记录标记赞的情况
     * @param reportCommentEntity
     * @param commentIds
     */
	public static void changeLovedStatusBysqlDB(ReportCommentEntity reportCommentEntity, String commentIds) {
		if (reportCommentEntity == null || TextUtils.isEmpty(commentIds)) {
			return;
		}
		// Ids are matched as whole numbers, and id 0 is skipped. The replies of a matched comment
		// are not visited.
		if (reportCommentEntity.getId() != 0 && Arrays.asList(commentIds.split("\\D+")).contains(reportCommentEntity.getId() + "")) {
			reportCommentEntity.setTag(AppConstant.LOVE_STATE.DONE.getValue());
		} else {
			if (reportCommentEntity.getFloor() != null && reportCommentEntity.getFloor().size() > 0) {
				List<ReportCommentEntity> subCommentEntities = reportCommentEntity.getFloor();
				for (ReportCommentEntity subBean : subCommentEntities) {
					changeLovedStatusBysqlDB(subBean, commentIds);
				}
			}
			// Unlike modidfiyLoveInfo, entries shared with floor are visited again here. This is
			// harmless because the tag is set to a fixed value.
			if (reportCommentEntity.getFloorAll() != null && reportCommentEntity.getFloorAll().size() > 0) {
				List<ReportCommentEntity> allCommentEntities = reportCommentEntity.getFloorAll();
				for (ReportCommentEntity cacheSubBean : allCommentEntities) {
					changeLovedStatusBysqlDB(cacheSubBean, commentIds);
				}
			}
		}
	}

}
