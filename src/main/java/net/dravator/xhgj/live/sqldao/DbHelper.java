/*
 * Declares one database file at schema version 7, with tables for the two entity classes listed in
 * clazz; CollecitonDao and LoveDao each build their own helper from it.
 */
package net.dravator.xhgj.live.sqldao;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

import net.dravator.xhgj.live.entity.CollectionNewsModel;
import net.dravator.xhgj.live.entity.LoveSqliteBean;

public class DbHelper extends AbDBHelper{

	private static final String DBNAME = "xinhuashe.db";
	private static final int DBVERSION = 7;
	private static final Class<?>[] clazz = { CollectionNewsModel.class,LoveSqliteBean.class };
	public DbHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}
}
