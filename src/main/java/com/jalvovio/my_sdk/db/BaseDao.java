/*
 * Generic SQLite access for one table: subclasses supply the table name, the table creation, and
 * the mappings from a cursor row to an object and from an object to ContentValues, while this
 * class wraps them in select, insert, update and delete calls. Every operation gets its handle
 * from getDatabase, which is the single DBHelper's writable database. queryList, the ContentValues
 * update and execSQL close that handle afterward; the helper reopens it on the next request.
 */
package com.jalvovio.my_sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {
    /**
     * Type fragments are padded with spaces so they can be appended directly after a column name.
     */
    protected final String VARCHAR = " VARCHAR ";
    protected final String INTEGER = " INTEGER ";
    protected final String LONG = " LONG ";
    protected final String DOUBLE = " DOUBLE ";

    //查询通过主键id查询
    public T query(int id) {
        // The int id is spliced in as a numeric literal; only the first matching row is mapped,
        // and null is returned when none matches.
        String sql = " SELECT * FROM " + getTableName() + " WHERE " + "_ID" + "=" + id;
        Cursor cursor = getDatabase().rawQuery(sql, null);
        if (cursor.moveToNext()) {
            T obj = cursor2Model(cursor);
            cursor.close();
            return obj;
        }
        cursor.close();
        return null;
    }

    //查询通过任意字段查询
    public T query(String rowName, String rowValue) {
        // rowName goes into the SQL text as is and must be a real column name; only the value is
        // bound through the placeholder.
        String sql = " SELECT * FROM " + getTableName() + " WHERE " + rowName + "=?";
        T obj = null;
        // String.valueOf turns a null rowValue into the text "null", so the query then matches
        // rows holding that word, not SQL NULL.
        Cursor cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(rowValue)});
        if (cursor.moveToFirst()) {
            obj = cursor2Model(cursor);
        }
        cursor.close();
        return obj;
    }

    //通用查询
    protected List<T> queryList(String sql, String[] selectionArgs) {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        List<T> list = new ArrayList<T>();
        try {
            // An exception thrown while mapping ends the loop, and the rows read before it are
            // still returned.
            while (cursor.moveToNext()) {
                T obj = cursor2Model(cursor);
                list.add(obj);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            database.close();
        }
        return list;
    }

    //修改  更改密码
    public void update(String username, String pwd) {
        // Names the _PWD and UserDao._USERNAME columns directly, so it fits only tables shaped
        // like UserDao's; every row with that username gets the new password.
        String sql = " UPDATE " + getTableName() + " SET " + "_PWD" + "=?" + " WHERE " + UserDao._USERNAME + "=?";
        getDatabase().execSQL(sql, new Object[]{String.valueOf(pwd), String.valueOf(username)});
    }

    //更新相关接口
    public int update(T obj, int id) {
        // The id is bound as text, e.g. 5 becomes "5"; the result is the number of rows changed.
        return update(buildContentValues(obj), "_ID=?", new String[]{id + ""});
    }

    public int update(T obj, String whereClause, String[] whereArgs) {
        return update(buildContentValues(obj), whereClause, whereArgs);
    }

    //修改
    public int update(ContentValues values, String whereClause,
                      String[] whereArgs) {
        SQLiteDatabase db = getDatabase();
        // getDatabase is called a second time, but the helper returns the same open database, so
        // db.close() closes the handle the update used.
        int res = getDatabase().update(getTableName(), values, whereClause,
                whereArgs);
        db.close();
        return res;
    }

    //删除
    public int del(int id) {
        return getDatabase().delete(getTableName(), "_ID=?",
                new String[]{id + ""});
    }
    //按用户名删除
    public int delete(String username) {
        return getDatabase().delete(getTableName(), "_USERNAME=?", new String[]{username + ""});
    }

    public void execSQL(String sql) {
        SQLiteDatabase db = getDatabase();
        db.execSQL(sql);
        db.close();
    }

    public void execSQL(String sql, Object[] bindArgs) {
        SQLiteDatabase db = getDatabase();
        db.execSQL(sql, bindArgs);
        db.close();
    }

    //添加数据
    public long add(T obj) {
        ContentValues values = buildContentValues(obj);
        // insert returns the new row id, or -1 if the row could not be added.
        return getDatabase().insert(getTableName(), null, values);
    }

    //查询
    public List<T> queryList() {
        String sql = " SELECT * FROM " + getTableName();
        return queryList(sql);
    }

    protected List<T> queryList(String sql) {
        return queryList(sql, null);
    }

    //数据库操作
    protected abstract void onCreate(SQLiteDatabase db);

    protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
                                      int newVersion);

    protected abstract T cursor2Model(Cursor cursor);

    protected abstract ContentValues buildContentValues(T obj);

    protected abstract String getTableName();

    //获取数据库实例
    protected SQLiteDatabase getDatabase() {
        DBHelper helper = DBHelper.newInstance();
        return helper.getWritableDatabase();
    }
}
