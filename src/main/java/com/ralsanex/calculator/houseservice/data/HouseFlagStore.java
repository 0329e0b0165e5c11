/*
 * Stores one flag for each pair of house id and current user id: it updates the first matching row
 * if one exists, or saves a new row otherwise.
 */
package com.ralsanex.calculator.houseservice.data;

import com.ralsanex.calculator.houseservice.bean.HouseSaveBean;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.UserBean;

import java.util.List;

/**
 * 房源标记
 */
public class HouseFlagStore {

    public static void saveHouseFlag(String hid, String flag) {
        // The where clause is built by concatenation, so both values go through escapeSql first.
        List<HouseSaveBean> saveBeens = DbManager.getInstance().findAllWhere(HouseSaveBean.class, " hid = '" + escapeSql(hid) + "' and uid = '" + escapeSql(UserBean.getInstance().getUid()) + "'");
        // When several rows match, only the first one is updated.
        if (saveBeens.size() > 0) {
            HouseSaveBean houseLookup = saveBeens.get(0);
            houseLookup.flag = flag;
            DbManager.getInstance().update(houseLookup);
        } else {
            HouseSaveBean saveBean = new HouseSaveBean();
            saveBean.hid = hid;
            saveBean.uid = UserBean.getInstance().getUid();
            saveBean.flag = flag;
            DbManager.getInstance().save(saveBean);
        }
    }

    /**
     * 转义 SQL 字符串字面量中的单引号
     */
    private static String escapeSql(Object value) {
        // Doubles each single quote, so "a'b" becomes "a''b". A null value becomes the text
        // "null".
        return String.valueOf(value).replace("'", "''");
    }
}
