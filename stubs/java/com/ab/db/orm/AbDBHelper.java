/*
 * Stand-in for andbase's ORM helper com.ab.db.orm.AbDBHelper (the andbase library is not served
 * by any registry): an SQLiteOpenHelper that creates one table for each entity class it is given
 * (see OrmTable for the mapping). On an upgrade it creates the tables that are missing and keeps
 * the rows already stored.
 */
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class AbDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] modelClasses;

    public AbDBHelper(Context context, String name, CursorFactory factory, int version,
            Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        if (modelClasses == null) {
            return;
        }
        for (Class<?> clazz : modelClasses) {
            db.execSQL(OrmTable.createSql(clazz));
        }
    }
}
