// Stand-in for LitePal's crud base class DataSupport (LitePal is not served here): called members
// only. A model class is stored in a table named after it, one column per field of a primitive,
// boxed, String or enum type (enums by name), plus the row id "id"; other fields are not stored.
// Queries take their values as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {
    private transient long baseObjId;

    public synchronized boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                values.put(field.getName().toLowerCase(), value == null ? null
                        : value instanceof Enum ? ((Enum) value).name()
                        : value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        SQLiteDatabase db = table(getClass());
        if (baseObjId > 0) {
            return db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(getClass().getSimpleName(), null, values);
        return baseObjId > 0;
    }

    public void clearSavedState() {
        baseObjId = 0;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String[] args = conditions.length > 1 ? copy(conditions) : null;
        return table(modelClass).delete(modelClass.getSimpleName(), conditions.length > 0 ? conditions[0] : null, args);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = new Query().order("id desc").limit(1).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static Query where(String... conditions) {
        Query query = new Query();
        query.conditions = conditions;
        return query;
    }

    public static Query order(String column) {
        return new Query().order(column);
    }

    /**
     * A pending query: where-conditions (a clause and its values), an order and a limit.
     */
    public static final class Query {
        String[] conditions = new String[0];
        String orderBy;
        String limit;

        public Query order(String column) {
            orderBy = column;
            return this;
        }

        public Query limit(int count) {
            limit = String.valueOf(count);
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null,
                    conditions.length > 0 ? conditions[0] : null, conditions.length > 1 ? copy(conditions) : null,
                    null, null, orderBy, limit);
            try {
                while (cursor.moveToNext()) {
                    T item = modelClass.getDeclaredConstructor().newInstance();
                    ((DataSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    for (Field field : fields(modelClass)) {
                        int index = cursor.getColumnIndexOrThrow(field.getName().toLowerCase());
                        if (!cursor.isNull(index)) {
                            field.set(item, read(cursor, index, field.getType()));
                        }
                    }
                    list.add(item);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return list;
        }
    }

    private static String[] copy(String[] conditions) {
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, cursor.getString(index));
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }

    private static boolean stored(Class<?> type) {
        return type.isPrimitive() && type != char.class && type != byte.class || type == String.class || type.isEnum()
                || type == Long.class || type == Integer.class || type == Short.class || type == Boolean.class
                || type == Float.class || type == Double.class;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && stored(field.getType())) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
        }
        return list;
    }

    /**
     * Makes the model's table if it is missing and returns the database.
     */
    private static SQLiteDatabase table(Class<?> modelClass) {
        // A field added after its table exists gets no column, because CREATE TABLE IF NOT EXISTS
        // leaves an existing table as it is, and find then throws from getColumnIndexOrThrow;
        // LitePal instead alters its tables when the version in litepal.xml goes up.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName().toLowerCase()).append(type == String.class || type.isEnum() ? " TEXT"
                    : type == float.class || type == double.class || type == Float.class || type == Double.class ? " REAL" : " INTEGER");
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
