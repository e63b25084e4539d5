/*
 * Part of the stand-in for andbase's ORM (com.ab.db.orm; the andbase library is not served by any
 * registry). Not an andbase class: the reflection that maps an entity class to its table, shared
 * by AbDBHelper (creates tables) and AbDBDaoImpl (inserts, queries, deletes).
 * A table is named by @Table or else by the class's simple name; its columns are the fields
 * (of the class and its superclasses) that carry @Column. Text, whole numbers, booleans, decimals
 * and byte arrays are stored; fields of other types are left out. An int or long @Id field is
 * the INTEGER PRIMARY KEY that SQLite assigns.
 */
package com.ab.db.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class OrmTable {

    private OrmTable() {
    }

    public static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null && table.name().length() > 0 ? table.name() : clazz.getSimpleName();
    }

    /** The stored fields, superclass fields first. */
    public static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        if (clazz == null || clazz == Object.class) {
            return fields;
        }
        fields.addAll(columns(clazz.getSuperclass()));
        for (Field f : clazz.getDeclaredFields()) {
            if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())
                    && sqlType(f.getType()) != null) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    public static String columnName(Field f) {
        return f.getAnnotation(Column.class).name();
    }

    private static boolean isAutoId(Field f) {
        Class<?> t = f.getType();
        return f.isAnnotationPresent(Id.class)
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    public static String createSql(Class<?> clazz) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append('"').append(tableName(clazz)).append("\" (");
        List<Field> fields = columns(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            sb.append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
            if (isAutoId(f)) {
                sb.append(" PRIMARY KEY AUTOINCREMENT");
            } else if (f.isAnnotationPresent(Id.class)) {
                sb.append(" PRIMARY KEY");
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /** The entity's values; an unset (0) auto id is left to SQLite. */
    public static ContentValues toValues(Object entity) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : columns(entity.getClass())) {
            Object v = f.get(entity);
            String name = columnName(f);
            if (isAutoId(f) && v != null && ((Number) v).longValue() == 0) {
                continue;
            }
            if (v == null) {
                cv.putNull(name);
            } else if (v instanceof String) {
                cv.put(name, (String) v);
            } else if (v instanceof Character) {
                cv.put(name, v.toString());
            } else if (v instanceof Boolean) {
                cv.put(name, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                cv.put(name, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                cv.put(name, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                cv.put(name, (byte[]) v);
            }
        }
        return cv;
    }

    /** Writes the row id SQLite gave to the entity's auto id field, if it has one. */
    public static void setAutoId(Object entity, long rowId) throws IllegalAccessException {
        for (Field f : columns(entity.getClass())) {
            if (isAutoId(f)) {
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(entity, (int) rowId);
                } else {
                    f.set(entity, rowId);
                }
                return;
            }
        }
    }

    /** Builds one entity from the cursor's current row; columns the cursor lacks stay unset. */
    public static <T> T fromCursor(Cursor c, Class<T> clazz) throws Exception {
        java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
        ctor.setAccessible(true);
        T entity = ctor.newInstance();
        for (Field f : columns(clazz)) {
            int i = c.getColumnIndex(columnName(f));
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(entity, c.getString(i));
            } else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (s.length() > 0) {
                    f.set(entity, s.charAt(0));
                }
            } else if (t == int.class || t == Integer.class) {
                f.set(entity, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(entity, (byte) c.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, c.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(entity, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, c.getDouble(i));
            } else if (t == byte[].class) {
                f.set(entity, c.getBlob(i));
            }
        }
        return entity;
    }
}
