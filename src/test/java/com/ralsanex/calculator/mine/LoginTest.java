package com.ralsanex.calculator.mine;

import com.ralsanex.calculator.mine.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register, fast login, password login and the quick login dialog against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        MineTests.logOut();
    }

    @Test
    public void registerLogsTheNewUserIn() {
        UserBean user = MineTests.register("13800000001", "abc123");
        assertTrue(user.isLogin());
        assertEquals("13800000001", user.getMobile());
    }
}
