/*
 * Keeps the signed-in user in one shared static instance backed by the UserBean table, which holds
 * at most one row. getInstance reloads that shared object from the table on every call and returns
 * it. saveOrUpdata inserts or updates the row, and clean blanks the fields and deletes the row.
 * Login state is derived from uid and token rather than stored.
 */
package com.ralsanex.calculator.mine.bean;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.util.PhoneCodec;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name="UserBean")
public class UserBean implements Serializable {
    /**
     * The Transient annotation keeps this constant out of the table mapping while it still fixes
     * the Serializable form.
     */
    @Transient
    private static final long serialVersionUID = -4840100332989254843L;

    /**
     * Shared object returned by every getInstance call, so each caller sees the others' changes to
     * it.
     */
    private static UserBean userBean=new UserBean();
    private static DbManager db;

    private int id;
    private String uid = "";
    private String token = "";
    private String userName = "";
    private String mobile = "";
    private String encryptMobile = "";
    private String icon = "";
    private boolean isLogin=false;

    private UserBean() {
    }

    public static UserBean getInstance() {
        DbManager db=DbManager.getInstance();
        // When the query yields no cursor, the shared object keeps whatever it held before.
        Cursor cursor=db.queryCursor(UserBean.class, "SELECT * FROM UserBean");
        if(cursor!=null){
            userBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            userBean.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            userBean.setToken(cursor.getString(cursor.getColumnIndex("token")));
            userBean.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            userBean.setEncryptMobile(cursor.getString(cursor.getColumnIndex("encryptMobile")));
            userBean.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            // mobile is never read from its own column; it is rebuilt by decoding encryptMobile.
            // When encryptMobile is empty, mobile keeps its earlier value.
            if(!TextUtils.isEmpty(userBean.encryptMobile)){
                userBean.setMobile(PhoneCodec.decode(userBean.encryptMobile));
            }
            cursor.close();
        }
        return userBean;
    }

    /**
     * A null argument does nothing. With no rows in the table the bean is saved, with one or more
     * rows it is updated, and a null cursor also leads to a save.
     */
    public static void saveOrUpdata(UserBean userBean){
        if(userBean!=null){
            DbManager db=DbManager.getInstance();
            Cursor cursor=db.queryCursor(UserBean.class, "SELECT * FROM UserBean");
            if(cursor!=null){
                if(cursor.getCount()==0){
                    db.save(userBean);
                }else{
                    db.update(userBean);
                }
                cursor.close();
            }else{
                db.save(userBean);
            }
        }
    }

    /**
     * Blanks the strings on this object but deletes the row by the shared instance's id, which is
     * not reset. isLogin() turns false afterwards because uid and token become empty.
     */
    public void clean() {
        uid="";
        token="";
        userName="";
        mobile="";
        encryptMobile="";
        icon="";
        DbManager.getInstance().delete(UserBean.class, Integer.valueOf(userBean.getId()));
    }

    /**
     * Ignores the isLogin field and is true only when both token and uid are non-empty. For
     * example, a uid with an empty token counts as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEncryptMobile() {
        return encryptMobile;
    }

    public void setEncryptMobile(String encryptMobile) {
        this.encryptMobile = encryptMobile;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile=mobile;
    }

    /**
     * isLogin() does not read this field; it shows only in toString.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin=isLogin;
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", encryptMobile='" + encryptMobile + '\'' +
                ", icon='" + icon + '\'' +
                ", isLogin=" + isLogin +
                '}';
    }
}
