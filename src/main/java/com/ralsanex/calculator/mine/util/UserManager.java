/*
 * Lazily created singleton that keeps no state of its own. setUser copies the user's id, name and
 * phone into static fields of LejuApplication.
 */
package com.ralsanex.calculator.mine.util;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.mine.bean.UserBean;

/**
 * 当前登录用户。UserBean persists itself; this copies the signed-in user's id, name and phone into
 * LejuApplication.
 */
public class UserManager {

    private static UserManager instance;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void setUser(UserBean user) {
        // A null user is ignored, so the previous values remain, and nothing here clears them.
        if (user != null) {
            LejuApplication.userId = user.getUid();
            LejuApplication.userNickname = user.getUserName();
            LejuApplication.userPhone = user.getMobile();
        }
    }
}
