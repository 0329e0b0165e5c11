/*
 * Stand-in for afinal's net.tsz.afinal.FinalDb: stores beans in SQLite by reflection, one table per
 * class (name from @Table, else the class name with '.' as '_'), one column per non-static field of
 * type String, int, long or boolean that is not @Transient, primary key "id" (autoincrement unless
 * it is a String). Only the members the app calls; isDebug (SQL logging) is not kept.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final Map<String, FinalDb> daoMap = new HashMap<>();

    private final SQLiteOpenHelper helper;

    private FinalDb(Context context, String dbName, int dbVersion, final DbUpdateListener listener) {
        this.helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // With no listener an upgrade here leaves every table as it is, unlike afinal's
                // FinalDb, which drops all its tables when no DbUpdateListener is given.
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                              DbUpdateListener dbUpdateListener) {
        String path = context.getDatabasePath(dbName).getPath();
        FinalDb dao = daoMap.get(path);
        if (dao == null) {
            dao = new FinalDb(context, dbName, dbVersion, dbUpdateListener);
            daoMap.put(path, dao);
        }
        return dao;
    }

    // ---- table mapping ----

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && !TextUtils.isEmpty(table.name())) {
            return table.name();
        }
        return clazz.getName().replace('.', '_');
    }

    private static boolean isSimple(Class<?> t) {
        return t == String.class || t == int.class || t == long.class || t == boolean.class;
    }

    private static final Map<Class<?>, List<Field>> columnCache = new HashMap<>();

    private static synchronized List<Field> columns(Class<?> clazz) {
        List<Field> cached = columnCache.get(clazz);
        if (cached != null) {
            return cached;
        }
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isFinal(m) || f.isSynthetic()
                    || f.isAnnotationPresent(Transient.class) || !isSimple(f.getType())) {
                continue;
            }
            f.setAccessible(true);
            list.add(f);
        }
        columnCache.put(clazz, list);
        return list;
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : columns(clazz)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        throw new IllegalStateException("the class [" + clazz + "] has no id field");
    }

    private static boolean isAutoId(Field id) {
        return id.getType() != String.class;
    }

    private synchronized SQLiteDatabase db(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Field id = idField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" ( \"")
                .append(id.getName()).append(isAutoId(id) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT PRIMARY KEY");
        for (Field f : columns(clazz)) {
            if (f != id) {
                sql.append(", \"").append(f.getName()).append("\"");
            }
        }
        sql.append(" )");
        db.execSQL(sql.toString());
        return db;
    }

    private static ContentValues values(Object entity, boolean withId) {
        ContentValues cv = new ContentValues();
        Field id = idField(entity.getClass());
        try {
            for (Field f : columns(entity.getClass())) {
                if (f == id && !withId) {
                    continue;
                }
                Object v = f.get(entity);
                if (v == null) {
                    cv.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    cv.put(f.getName(), ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Number) {
                    cv.put(f.getName(), ((Number) v).longValue());
                } else {
                    cv.put(f.getName(), (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    private static Object idValue(Object entity) {
        try {
            return idField(entity.getClass()).get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setField(Object bean, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (t == String.class) {
                f.set(bean, null);
            }
        } else if (t == String.class) {
            f.set(bean, c.getString(i));
        } else if (t == int.class) {
            f.set(bean, c.getInt(i));
        } else if (t == long.class) {
            f.set(bean, c.getLong(i));
        } else {
            f.set(bean, c.getInt(i) != 0);
        }
    }

    private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor c = db(clazz).rawQuery(sql, args);
        try {
            List<Field> fields = columns(clazz);
            while (c.moveToNext()) {
                T bean = newInstance(clazz);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) {
                        setField(bean, f, c, i);
                    }
                }
                list.add(bean);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("the class [" + clazz + "] needs a no-arg constructor", e);
        }
    }

    // ---- API ----

    public void save(Object entity) {
        Field id = idField(entity.getClass());
        db(entity.getClass()).insert(tableName(entity.getClass()), null, values(entity, !isAutoId(id)));
    }

    public boolean saveBindId(Object entity) {
        Field id = idField(entity.getClass());
        long rowId = db(entity.getClass()).insert(tableName(entity.getClass()), null, values(entity, !isAutoId(id)));
        if (rowId == -1) {
            return false;
        }
        if (isAutoId(id)) {
            try {
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) rowId);
                } else {
                    id.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    public void update(Object entity) {
        Class<?> clazz = entity.getClass();
        Field id = idField(clazz);
        db(clazz).update(tableName(clazz), values(entity, false), "\"" + id.getName() + "\" = ?",
                new String[]{String.valueOf(idValue(entity))});
    }

    public void delete(Object entity) {
        deleteById(entity.getClass(), idValue(entity));
    }

    public void deleteById(Class<?> clazz, Object id) {
        db(clazz).delete(tableName(clazz), "\"" + idField(clazz).getName() + "\" = ?", new String[]{String.valueOf(id)});
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db(clazz).execSQL("DELETE FROM " + tableName(clazz) + (TextUtils.isEmpty(strWhere) ? "" : " WHERE " + strWhere));
    }

    public <T> T findById(Object id, Class<T> clazz) {
        List<T> list = query(clazz, "SELECT * FROM " + tableName(clazz) + " WHERE \"" + idField(clazz).getName() + "\" = ?",
                new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return findAllByWhere(clazz, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return findAllByWhere(clazz, strWhere, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        String sql = "SELECT * FROM " + tableName(clazz)
                + (TextUtils.isEmpty(strWhere) ? "" : " WHERE " + strWhere)
                + (TextUtils.isEmpty(orderBy) ? "" : " ORDER BY " + orderBy);
        return query(clazz, sql, null);
    }

    /**
     * Runs the given SELECT after making sure the class's table exists. The cursor is on its first
     * row; with no rows it is closed and null is returned.
     */
    public Cursor findCursorBySQL(Class<?> clazz, String sql) {
        Cursor c = db(clazz).rawQuery(sql, null);
        if (c.moveToFirst()) {
            return c;
        }
        c.close();
        return null;
    }
}
