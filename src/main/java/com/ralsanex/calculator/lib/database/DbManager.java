/*
 * Keeps one process-wide handle to the SQLite database through the afinal FinalDb library and
 * sends entity lookups, saves, updates and deletes to it. Each of these wrappers returns null or
 * does nothing when no context is set. init must run before getInstance returns anything but null.
 * The same object is registered as FinalDb's upgrade listener, so onUpgrade picks one migration
 * path when the stored version is behind: drop everything, copy legacy tables into new ones,
 * rebuild browsing history keyed by hid, or drop all tables but service. Each migration helper
 * walks sqlite_master and acts on every table name it lists.
 */
package com.ralsanex.calculator.lib.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * SQLite 操作封装，基于 FinalDb。
 * 负责数据库初始化、版本迁移以及常用 CRUD 方法。
 */
public class DbManager implements FinalDb.DbUpdateListener {
    /**
     * Set once by init and never replaced afterwards.
     */
    private static DbManager instance;

    /**
     * Returns null until init has created the instance.
     */
    public static synchronized DbManager getInstance() {
        return instance;
    }

    /**
     * Only the first call opens the database; later calls, even with another Context, keep the
     * existing instance.
     */
    public static void init(Context context) {
        if (null == instance) {
            instance = new DbManager(context);
        }
    }

    /**
     * Every CRUD wrapper checks this first. It is false only when the constructor received a null
     * context, and then reads return null and writes are skipped.
     */
    private boolean isInitialized() {
        return this.context != null;
    }

    private FinalDb afinalDb;
    private Context context;

    private DbManager(Context context) {
        this.context = context;
        // Opens or creates leju.db at schema version 10 with debug output off. This object is
        // passed as the DbUpdateListener, so FinalDb calls onUpgrade when the file's stored
        // version is lower.
        this.afinalDb = FinalDb.create(context, "leju.db", false, 10, this);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        return isInitialized() ? afinalDb.findById(id, clazz) : null;
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return isInitialized() ? afinalDb.findAll(clazz) : null;
    }

    /**
     * where and orderBy are raw SQL fragments that FinalDb splices in exactly as given.
     */
    public <T> List<T> findAllWhere(Class<T> clazz, String where, String orderBy) {
        return isInitialized() ? afinalDb.findAllByWhere(clazz, where, orderBy) : null;
    }

    /**
     * Used by the 6 to 7 branch of onUpgrade. Each listed table is handled by name: NewHouseBean
     * is copied into a new FavoriteBean table, NewHouseHistoryInfo into a new browsinghistory
     * table, sqlite_sequence is left alone, and any other table is dropped.
     */
    public void migrateLegacyTables(SQLiteDatabase db) {
        String sql = "SELECT name FROM sqlite_master WHERE type ='table'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            // 遍历现有表
            while (cursor.moveToNext()) {
                // 表名
                String tableName = cursor.getString(cursor.getColumnIndex("name"));
                if ("NewHouseBean".equalsIgnoreCase(tableName)) {
                    try {
                        // Each legacy table is migrated in its own transaction, which commits only
                        // if setTransactionSuccessful is reached after both the copy and the drop.
                        db.beginTransaction();
                        String create_newHouseBean = "CREATE TABLE IF NOT EXISTS " + "FavoriteBean(" +
                                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "hid TEXT," +
                                "site TEXT," +
                                "address TEXT," +
                                "saletext TEXT," +
                                "pic_s TEXT," +
                                "coordx2 TEXT," +
                                "coordy2 TEXT," +
                                "is_top TEXT," +
                                "main_housetype TEXT," +
                                "name TEXT," +
                                "price_trend TEXT," +
                                "price_rate TEXT," +
                                "district TEXT," +
                                "price_display TEXT," +
                                "special TEXT," +
                                "total TEXT," +
                                "equan_isexist TEXT," +
                                "kft_isexist TEXT," +
                                "proj121 TEXT," +
                                "video_isexist TEXT," +
                                "salersim_isexist TEXT," +
                                "distance TEXT," +
                                "city TEXT)";
                        db.execSQL(create_newHouseBean);

                        // Only 11 columns carry over, and NewHouseBean's id is written into hid,
                        // so FavoriteBean rows get fresh AUTOINCREMENT ids.
                        String sql2 = "INSERT INTO FavoriteBean(hid,site,address,saletext,pic_s," +
                                "coordx2,coordy2,name,district,price_display,city) " +
                                "SELECT id,site,address,saletext,pic_s,coordx2,coordy2,name,district,price_display,city FROM " + "NewHouseBean";
                        db.execSQL(sql2);
                        db.execSQL("DROP TABLE IF EXISTS NewHouseBean");
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        db.execSQL("DROP TABLE IF EXISTS NewHouseBean");
                    } finally {
                        db.endTransaction();
                    }
                } else if ("NewHouseHistoryInfo".equalsIgnoreCase(tableName)) {
                    try {
                        db.beginTransaction();
                        String create_browsinghistory = "CREATE TABLE IF NOT EXISTS " + "browsinghistory(" +
                                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                                "hid TEXT," +
                                "site TEXT," +
                                "address TEXT," +
                                "saletext TEXT," +
                                "pic_s TEXT," +
                                "coordx2 TEXT," +
                                "coordy2 TEXT," +
                                "is_top TEXT," +
                                "main_housetype TEXT," +
                                "name TEXT," +
                                "price_trend TEXT," +
                                "price_rate TEXT," +
                                "district TEXT," +
                                "price_display TEXT," +
                                "special TEXT," +
                                "total TEXT," +
                                "equan_isexist TEXT," +
                                "kft_isexist TEXT," +
                                "proj121 TEXT," +
                                "video_isexist TEXT," +
                                "salersim_isexist TEXT," +
                                "distance TEXT," +
                                "city TEXT," +
                                "time TEXT)";
                        db.execSQL(create_browsinghistory);

                        // Only these 14 columns carry over. time is copied as stored text and is
                        // reformatted later by the 6 to 7 branch of onUpgrade.
                        String sql2 = "INSERT INTO browsinghistory(hid,site,address,saletext,pic_s," +
                                "coordx2,coordy2,is_top,name,district,price_display,distance,city,time) " +
                                "SELECT hid,site,address,saletext,pic_s,coordx2,coordy2,is_top,name,district,price_display,distance,city,time FROM " + "NewHouseHistoryInfo";
                        db.execSQL(sql2);
                        db.execSQL("DROP TABLE IF EXISTS NewHouseHistoryInfo");
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        db.execSQL("DROP TABLE IF EXISTS NewHouseHistoryInfo");
                    } finally {
                        db.endTransaction();
                    }
                } else if (tableName.equalsIgnoreCase("sqlite_sequence")) {

                } else {
                    // Any table not matched above is discarded together with its rows.
                    db.execSQL("DROP TABLE  IF EXISTS " + tableName);
                }
            }
            cursor.close();
        }
    }

    /**
     * Exactly one branch runs per call, tested in order. For example, 3 to 10 takes the first
     * branch; 6 to 7 migrates tables and converts times; 7 to 8 rebuilds history; 6 to 10 or 8 to
     * 10 match neither exact pair, so they fall through to the last branch, which keeps only
     * service.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 6) {
            dropAllTables(db);
        } else if (oldVersion == 6 && newVersion == 7) {
            migrateLegacyTables(db);
            Cursor cursor = null;
            try {
                // Stored history times in this pattern are rewritten as epoch milliseconds, parsed
                // in the device's default time zone and still kept in the TEXT column.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                // Reads the table that migrateLegacyTables has just built. If browsinghistory does
                // not exist, rawQuery throws, and the empty outer catch ends the conversion
                // without error.
                cursor = db.rawQuery("select * from browsinghistory", new String[]{});
                while (cursor != null && cursor.moveToNext()) {
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    // 转换日期格式
                    try {
                        calendar.setTime(sdf.parse(time));
                    } catch (Exception e) {
                        // Rows whose time is null or does not match the pattern are skipped and
                        // keep their stored value.
                        continue;
                    }
                    // Each row is rewritten by its own statement, matched by its id.
                    String sql = "UPDATE " + "browsinghistory" + " SET " + "time" + " = '" + calendar.getTimeInMillis() + "' WHERE " + "id" + " = '" + id + "'";
                    db.execSQL(sql);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (oldVersion == 7 && newVersion == 8) {
            migrateBrowsingHistory(db);
        } else if (newVersion == 10) {
            dropAllTablesExceptService(db);
        }
    }

    public void delete(Class<?> c, Object id) {
        if (isInitialized()) {
            afinalDb.deleteById(c, id);
        }
    }

    public void delete(Object entity) {
        if (isInitialized()) {
            afinalDb.delete(entity);
        }
    }

    public void deleteWhere(Class<?> c, String where) {
        if (isInitialized()) {
            afinalDb.deleteByWhere(c, where);
        }
    }

    public void save(Object entity) {
        if (isInitialized()) {
            afinalDb.save(entity);
        }
    }

    /**
     * Runs sql as given. The caller owns the returned Cursor and must close it; when uninitialized
     * the result is null.
     */
    public <T> Cursor queryCursor(Class<T> clazz, String sql) {
        return isInitialized() ? afinalDb.findCursorBySQL(clazz, sql) : null;
    }

    /**
     * Used by the 7 to 8 branch. All 25 columns of browsinghistory are copied into
     * browsinghistory_backup, the original is dropped, and the copy is renamed into its place.
     * FavoriteBean and every other table are left untouched.
     */
    public void migrateBrowsingHistory(SQLiteDatabase db) {
        String sql = "SELECT name FROM sqlite_master WHERE type ='table'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            // 遍历现有表
            while (cursor.moveToNext()) {
                // 表名
                String tableName = cursor.getString(cursor.getColumnIndex("name"));
                if ("FavoriteBean".equalsIgnoreCase(tableName)) {

                } else if ("browsinghistory".equalsIgnoreCase(tableName)) {
                    try {
                        db.beginTransaction();
                        // 以 hid 为主键重建 browsinghistory
                        String create_browsinghistory = "CREATE TABLE IF NOT EXISTS " + "browsinghistory_backup(" +
                                "id INTEGER," +
                                "hid TEXT PRIMARY KEY ," +
                                "site TEXT," +
                                "address TEXT," +
                                "saletext TEXT," +
                                "pic_s TEXT," +
                                "coordx2 TEXT," +
                                "coordy2 TEXT," +
                                "is_top TEXT," +
                                "main_housetype TEXT," +
                                "name TEXT," +
                                "price_trend TEXT," +
                                "price_rate TEXT," +
                                "district TEXT," +
                                "price_display TEXT," +
                                "special TEXT," +
                                "total TEXT," +
                                "equan_isexist TEXT," +
                                "kft_isexist TEXT," +
                                "proj121 TEXT," +
                                "video_isexist TEXT," +
                                "salersim_isexist TEXT," +
                                "distance TEXT," +
                                "city TEXT," +
                                "time TEXT)";
                        db.execSQL(create_browsinghistory);
                        // Because hid is now the primary key, two source rows with the same hid
                        // make this INSERT throw, which sends control to the catch block. id is
                        // kept but becomes a plain INTEGER with no autoincrement.
                        String sql2 = "INSERT INTO browsinghistory_backup(id,hid,site,address,saletext,pic_s," +
                                "coordx2,coordy2,is_top,main_housetype,name,price_trend,price_rate," +
                                "district,price_display,special,total,equan_isexist,kft_isexist,proj121,video_isexist," +
                                "salersim_isexist,distance,city,time) " +
                                "SELECT b.id,b.hid,b.site,b.address,b.saletext,b.pic_s" +
                                ",b.coordx2,b.coordy2,b.is_top,b.main_housetype,b.name,b.price_trend,b.price_rate,b" +
                                ".district,b.price_display,b.special,b.total,b.equan_isexist,b.kft_isexist,b.proj121,b.video_isexist," +
                                "b.salersim_isexist,b.distance,b.city,b.time FROM browsinghistory as b";

                        db.execSQL(sql2);
                        // The original has to be gone before the rename, because ALTER TABLE
                        // RENAME fails when the target name already exists.
                        db.execSQL("DROP TABLE IF EXISTS " + "browsinghistory");
                        String alertTableSql = "ALTER TABLE browsinghistory_backup" + " RENAME TO " + "browsinghistory";
                        db.execSQL(alertTableSql);
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        db.execSQL("DROP TABLE IF EXISTS " + "browsinghistory_backup");
                        db.execSQL("DROP TABLE IF EXISTS " + "browsinghistory");
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            cursor.close();
        }
    }

    public void update(Object entity) {
        if (isInitialized()) {
            afinalDb.update(entity);
        }
    }

    /**
     * orderBy is a raw ORDER BY fragment that is passed straight to FinalDb.
     */
    public <T> List<T> findAllOrderedBy(Class<T> clazz, String orderBy) {
        return isInitialized() ? afinalDb.findAll(clazz, orderBy) : null;
    }

    /**
     * Used by onUpgrade for versions below 6. All drops share one transaction, so any exception
     * skips setTransactionSuccessful: endTransaction then rolls every drop back, and the exception
     * is swallowed.
     */
    public void dropAllTables(SQLiteDatabase db) {
        String sql = "SELECT name FROM sqlite_master WHERE type ='table'";
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // 遍历现有表
                while (cursor.moveToNext()) {
                    // 表名
                    String tableName = cursor.getString(cursor.getColumnIndex("name"));
                    if (tableName.equalsIgnoreCase("sqlite_sequence")) {

                    } else {
                        db.execSQL("DROP TABLE  IF EXISTS " + tableName);
                    }
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Differs from save only in calling FinalDb.saveBindId instead of save.
     */
    public void insert(Object entity) {
        if (isInitialized()) {
            afinalDb.saveBindId(entity);
        }
    }

    /**
     * Same as the three-argument overload, but with no ordering.
     */
    public <T> List<T> findAllWhere(Class<T> clazz, String where) {
        return isInitialized() ? afinalDb.findAllByWhere(clazz, where) : null;
    }

    /**
     * Runs the same walk as dropAllTables, except that a table named service in any letter case
     * survives along with sqlite_sequence.
     */
    public void dropAllTablesExceptService(SQLiteDatabase db) {
        String sql = "SELECT name FROM sqlite_master WHERE type ='table'";
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // 遍历现有表
                while (cursor.moveToNext()) {
                    // 表名
                    String tableName = cursor.getString(cursor.getColumnIndex("name"));
                    if (tableName.equalsIgnoreCase("sqlite_sequence")) {

                    } else if (tableName.equalsIgnoreCase("service")) {

                    } else {
                        db.execSQL("DROP TABLE  IF EXISTS " + tableName);
                    }
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }
}
