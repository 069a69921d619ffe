/*
 * Stores JSON strings keyed by an integer type_id in table_common_cache. Every method opens the
 * database through the shared DatabaseManager and closes it before returning. The open and close
 * calls balance, so the reference count returns to its prior value. Callers check hasCache first,
 * then choose insertJsonCache or updateJsonCache, since update never creates a row.
 */
package com.peltevik.uerbl.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CommonCacheDao {
    private DatabaseHelper dbHelper;
    private static String dbName = "uerb_dean.db";
    private static int dbVersion = 1;

    //Create dbHelper instance
    public CommonCacheDao(Context context) {
        // Each construction builds a new helper, but DatabaseManager.initialize keeps only the
        // first helper it receives. Later DAOs therefore work through that first helper.
        dbHelper = new DatabaseHelper(context, dbName,
                null, dbVersion);
        DatabaseManager.initialize(dbHelper);

    }

    /**
     * 更新JSON cache
     *
     * @param type_id    标识码
     * @param json_cache json_cache
     */

    public long updateJsonCache(int type_id, String json_cache) {
        SQLiteDatabase db = DatabaseManager.getInstance().openWritable();
        ContentValues cv = new ContentValues();
        cv.put("json_cache", json_cache);
        // update returns the number of rows changed. It is 0 when no row has this type_id, in
        // which case nothing is written.
        long id = db.update("table_common_cache", cv, "type_id = ? ", new String[]{type_id + ""});
        DatabaseManager.getInstance().closeWritable();
        return id;

    }

    /**
     * 是否有缓存
     *
     * @param type_id
     * @return
     */
    public boolean hasCache(int type_id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openReadable();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("SELECT * from ").append("table_common_cache");
        boolean result = false;
        Cursor cursor = db.rawQuery(sbSql.toString(), null);
        // This scans every row and compares type_id in Java instead of filtering in SQL. The scan
        // stops at the first match, and an empty table gives false.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex("type_id"));
            if (type_id == id) {
                result = true;
                break;
            }

        }
        cursor.close();
        DatabaseManager.getInstance().closeReadable();
        return result;
    }

    /**
     * 插入
     *
     * @param type_id
     * @param json_cache
     * @return
     */

    //Insert data
    public long insertJsonCache(int type_id, String json_cache) {
        SQLiteDatabase db = DatabaseManager.getInstance().openWritable();
        ContentValues cv = new ContentValues();
        cv.put("type_id", type_id);
        cv.put("json_cache", json_cache);
        // insert returns the new row id, or -1 if the insert fails. A row with an existing type_id
        // is not replaced here.
        long id = db.insert("table_common_cache", null, cv);
        DatabaseManager.getInstance().closeWritable();
        return id;
    }

    /**
     * 获取JSON cache
     */
    public String getJsonCache(int type_id) {
        String json_cache = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openReadable();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("SELECT ").append("json_cache").append(" from ").append("table_common_cache").append(" where ").append("type_id").append("=?");
        Cursor cursor = db.rawQuery(sbSql.toString(), new String[]{type_id + ""});
        // The loop keeps overwriting json_cache, so if several rows share the type_id, the last
        // one the cursor returns wins. With no match, the method returns null.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            json_cache = cursor
                    .getString(cursor.getColumnIndex("json_cache"));

        }
        cursor.close();
        DatabaseManager.getInstance().closeReadable();
        return json_cache;
    }
}
