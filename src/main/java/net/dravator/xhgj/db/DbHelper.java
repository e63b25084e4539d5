/*
 * Opens the app database and maps the collection and column entity classes to tables, with 1 as
 * the schema version.
 */
package net.dravator.xhgj.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ab.db.orm.AbDBHelper;

import net.dravator.xhgj.bean.CollectionSaveEnttiy;
import net.dravator.xhgj.bean.ColumnEntity;

public class DbHelper extends AbDBHelper{
    // 数据库名
	private static final String DBNAME = "xhgj.db";
	//数据库版本
    private final static int DBVERSION = 1;
    
    /**映射对象*/
    private final static Class<?>[] clazz = { CollectionSaveEnttiy.class,ColumnEntity.class};
    
	public DbHelper(Context context) {
        super(context,DBNAME, null, DBVERSION,clazz);
    }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
        // 清空栏目表
        db.delete("ColumnEntity", " 1=1 ",null);
	}
}
