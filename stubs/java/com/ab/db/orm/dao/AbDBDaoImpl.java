/*
 * Stand-in for andbase's ORM DAO com.ab.db.orm.dao.AbDBDaoImpl (the andbase library is not
 * served by any registry): stores, reads and deletes the entities of one class in SQLite by
 * reflection over their annotated fields (see com.ab.db.orm.OrmTable). The entity class is the
 * type argument of the subclass (class XDao extends AbDBDaoImpl<X>). A caller opens the database
 * (start...Database, optionally in a transaction), works, and closes it (closeDatabase), which
 * also ends an open transaction.
 */
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.OrmTable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AbDBDaoImpl<T> {

    private final AbDBHelper dbHelper;
    private final Class<T> clazz;
    private final String tableName;
    private SQLiteDatabase db;

    @SuppressWarnings("unchecked")
    public AbDBDaoImpl(AbDBHelper dbHelper) {
        this.dbHelper = dbHelper;
        Type type = getClass().getGenericSuperclass();
        Class<T> found = null;
        while (type != null) {
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == AbDBDaoImpl.class) {
                found = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
                break;
            }
            Class<?> raw = (Class<?>) (type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getRawType() : type);
            type = raw.getGenericSuperclass();
        }
        if (found == null) {
            throw new IllegalStateException("AbDBDaoImpl needs a subclass naming its entity class");
        }
        this.clazz = found;
        this.tableName = OrmTable.tableName(found);
    }

    public synchronized void startReadableDatabase(boolean transaction) {
        db = dbHelper.getReadableDatabase();
        if (transaction) {
            db.beginTransaction();
        }
    }

    public synchronized void startWritableDatabase(boolean transaction) {
        db = dbHelper.getWritableDatabase();
        if (transaction) {
            db.beginTransaction();
        }
    }

    /** Marks an open transaction as successful; without one it does nothing. */
    public synchronized void setTransactionSuccessful() {
        if (db != null && db.inTransaction()) {
            db.setTransactionSuccessful();
        }
    }

    /** Ends an open transaction (committing it if marked successful) and closes the database. */
    public synchronized void closeDatabase(boolean isWrite) {
        if (db != null) {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db = null;
        }
        dbHelper.close();
    }

    private SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            db = dbHelper.getWritableDatabase();
        }
        return db;
    }

    public long insert(T entity) {
        return insert(entity, true);
    }

    /**
     * Inserts one row and returns its row id (-1 on failure). With nullColumnHack true an entity
     * whose fields are all unset still gets a row.
     */
    public synchronized long insert(T entity, boolean nullColumnHack) {
        try {
            ContentValues values = OrmTable.toValues(entity);
            String hack = null;
            if (nullColumnHack && values.size() == 0 && !OrmTable.columns(clazz).isEmpty()) {
                hack = OrmTable.columnName(OrmTable.columns(clazz).get(0));
            }
            long rowId = db().insert(tableName, hack, values);
            if (rowId > 0) {
                OrmTable.setAutoId(entity, rowId);
            }
            return rowId;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public List<T> queryList() {
        return queryList(null, null, null, null, null, null, null);
    }

    public List<T> queryList(String selection, String[] selectionArgs) {
        return queryList(null, selection, selectionArgs, null, null, null, null);
    }

    public synchronized List<T> queryList(String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<T> list = new ArrayList<T>();
        Cursor c = null;
        try {
            c = db().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy,
                    limit);
            while (c.moveToNext()) {
                list.add(OrmTable.fromCursor(c, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /** Deletes the matching rows and returns how many went. */
    public synchronized int delete(String whereClause, String[] whereArgs) {
        return db().delete(tableName, whereClause, whereArgs);
    }
}
