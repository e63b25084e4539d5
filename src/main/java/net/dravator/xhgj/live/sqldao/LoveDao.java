/*
 * Records likes in the shared database and looks them up per document. The liker is identified by
 * user id when that id is non-zero, and by device id otherwise. Each method opens and closes the
 * database around a single operation.
 */
package net.dravator.xhgj.live.sqldao;

import android.content.Context;
import android.text.TextUtils;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.xhgj.live.entity.LoveSqliteBean;

public class LoveDao extends AbDBDaoImpl<LoveSqliteBean> {

	public LoveDao(Context context) {
		super(new DbHelper(context));
	}

	public boolean save(LoveSqliteBean LoveSqliteBean) {
		boolean isSaveSuccess;
		startWritableDatabase(false);
		// A positive insert result counts as saved; anything else returns false.
		long ireturn = insert(LoveSqliteBean);
		if (ireturn > 0) {
			isSaveSuccess = true;
		} else {
			isSaveSuccess = false;
		}
		closeDatabase(false);
		return isSaveSuccess;
	}

	/**
	 * LoveSqliteBean点赞用户ID 不为0查询 userId 空时查询deviceId
	 */
	public List<LoveSqliteBean> findLovedIds(LoveSqliteBean loveEntity) {

		// A missing doc id returns null, not an empty list, so callers must check for null.
		if (TextUtils.isEmpty(loveEntity.getDocId())) {
			return null;
		}
		List<LoveSqliteBean> alNewsEntity = null;
		startWritableDatabase(false);
		// A userId of 0 makes the device id the match key. For example, userId 0 with docId "a",
		// docType 3 and deviceId "d" queries with the arguments "a", "3", "d".
		if (loveEntity.getUserId() == 0)
			alNewsEntity = queryList(
					" docId=? and docType=? and deviceId=? ",
					new String[] { loveEntity.getDocId(),
							loveEntity.getDocType() + "", loveEntity.getDeviceId() });
		else
			alNewsEntity = queryList(
					" docId=? and docType=? and userId=? ",
					new String[] { loveEntity.getDocId(),
							loveEntity.getDocType() + "", loveEntity.getUserId() + "" });
		closeDatabase(false);

		return alNewsEntity;

	}

	/**
	 * 查询所有数据，按_id降序
	 */
	public List<LoveSqliteBean> findAll() {
		startReadableDatabase(false);
		List<LoveSqliteBean> collectionNewsEntities = queryList(null, null,
				null, null, null, "_id desc", null);
		closeDatabase(false);
		return collectionNewsEntities;
	}

	public boolean del(LoveSqliteBean loveEntity) {
		startWritableDatabase(false);
		// A row is deleted when its commentId matches and either its userId or its deviceId
		// matches the given bean. The numbers are turned into text because selection arguments are
		// strings.
		long delDocImgCount = delete(
				"(userId = ? or deviceId = ? ) and commentId=? ",
				new String[] { loveEntity.getUserId() + "",
						loveEntity.getDeviceId(), loveEntity.getCommentId() + "" });
		setTransactionSuccessful();
		closeDatabase(false);
		return delDocImgCount > 0;
	}
}
