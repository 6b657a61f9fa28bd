/*
 * Process-wide SQLiteOpenHelper for the user database file; newInstance builds it once from the
 * context MySdk.getInstance().getContext() returns and hands back that same object afterward.
 * Table creation is delegated to UserDao.onCreate.
 */
package com.jalvovio.my_sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvovio.my_sdk.MySdk;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "MiaoUser.db";

    private static final int DB_VERSION = 2;
    private static Context context;
    private static DBHelper dbHelper;


    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        DBHelper.context = context;
    }

    /**
     * Synchronized so two threads cannot each create a helper on first use.
     */
    public synchronized static DBHelper newInstance()
    {
        if (dbHelper == null)
        {
            dbHelper = new DBHelper(MySdk.getInstance().getContext());
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        UserDao useDao = new UserDao();
        useDao.onCreate(db);
    }

    /**
     * Left empty, so a version change alters no tables; onCreate runs only when the database file
     * does not yet exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
