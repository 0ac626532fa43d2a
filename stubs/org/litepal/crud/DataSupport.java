package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small working replacement for LitePal 1.x's model base: each subclass is a table named after it,
 * with a column for each of its fields (text, whole number or boolean), made when first used.
 */
public class DataSupport {

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return table(getClass()).insert(getClass().getSimpleName(), null, values) != -1;
    }

    /**
     * conditions: the where clause, then its arguments.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return table(modelClass).update(modelClass.getSimpleName(), values, conditions.length > 0 ? conditions[0] : null,
                conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null);
    }

    static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, conditions.length > 0 ? conditions[0] : null,
                conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = modelClass.newInstance();
                for (Field field : columns(modelClass)) {
                    String value = cursor.getString(cursor.getColumnIndexOrThrow(field.getName()));
                    if (value == null) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    field.set(row, type == int.class ? Integer.valueOf(value) : type == long.class ? Long.valueOf(value)
                            : type == boolean.class ? Boolean.valueOf("1".equals(value)) : value);
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        SQLiteDatabase database = LitePal.getDatabase();
        database.execSQL(sql.append(')').toString());
        return database;
    }
}
