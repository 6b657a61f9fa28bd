/*
 * Stores saved accounts in T_MY_USER as username, password and last-login flag, mapping rows to
 * UserBean and back. addToDb is the write path: it clears the flag on every row, then inserts the
 * user or updates the rows with that username, so on success that user holds "1" and all others 0.
 */
package com.jalvovio.my_sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvovio.my_sdk.bean.UserBean;

public class UserDao extends BaseDao<UserBean> {
    private final String _TABLE = "T_MY_USER";
    private final String _ID = "_ID";
    public final static String _USERNAME = "_USERNAME";
    public final String _PWD = "_PWD";
    public final String _LAST_LOGIN_FLAG = "_LAST_LOGIN_FLAG";
    public String userName;
    public String passWord;

    @Override
    protected void onCreate(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        sql.append(" CREATE TABLE IF NOT EXISTS ");
        sql.append(getTableName());
        sql.append(" ( ");
        sql.append(_ID);
        sql.append(INTEGER);
        // The columns render as _ID INTEGER PRIMARY KEY AUTOINCREMENT, then _USERNAME, _PWD and
        // _LAST_LOGIN_FLAG, each VARCHAR.
        sql.append("PRIMARY KEY AUTOINCREMENT ");
        sql.append(" , ");
        sql.append(_USERNAME);
        sql.append(VARCHAR);
        sql.append(" , ");
        sql.append(_PWD);
        sql.append(VARCHAR);
        sql.append(" , ");
        sql.append(_LAST_LOGIN_FLAG);
        sql.append(VARCHAR);
        sql.append(" ) ");
        db.execSQL(sql.toString());
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    protected UserBean cursor2Model(Cursor cursor) {
        // The cursor must include all three named columns; _ID is not read into the bean.
        String userName = cursor.getString(cursor.getColumnIndex(_USERNAME));
        String passWord = cursor.getString(cursor.getColumnIndex(_PWD));
        String lastLoginFlag = cursor.getString(cursor.getColumnIndex(_LAST_LOGIN_FLAG));
        return new UserBean(userName, passWord, lastLoginFlag);
    }

    @Override
    protected ContentValues buildContentValues(UserBean userBean) {
        // _ID is left out, so SQLite assigns it on insert and updates never change it.
        ContentValues values = new ContentValues();
        values.put(_USERNAME, userBean.userName);
        values.put(_PWD, userBean.pwd);
        values.put(_LAST_LOGIN_FLAG, userBean.lastLoginFlag);
        return values;
    }


    //按用户名添加或更新，并标记为最近登录
    public void addToDb(UserBean ub) {
        UserDao dao = new UserDao();
        // Clearing every flag first means that only the row written below ends up marked as the
        // last login.
        String sql = "update " + _TABLE + " set " +
                _LAST_LOGIN_FLAG
                + " =0 ";
        // This runs before the try block, so a failure here reaches the caller, while failures in
        // the lookup or write are only printed.
        dao.getDatabase().execSQL(sql);
        ub.lastLoginFlag = "1";
        try {
            if (dao.query(UserDao._USERNAME, ub.userName) == null) {
                dao.add(ub);
            } else {
                // Rewrites username, password and flag on every row with this username, keeping
                // each row's _ID.
                dao.getDatabase().update(_TABLE, buildContentValues(ub), (UserDao._USERNAME + "= ?"), new String[]{ub.userName});

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTableName() {
        return _TABLE;
    }
}
