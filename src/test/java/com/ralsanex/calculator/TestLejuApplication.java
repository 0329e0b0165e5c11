package com.ralsanex.calculator;

import com.ralsanex.calculator.http.ExchangeState;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.UserBean;
import com.ralsanex.calculator.util.LocationManager;

import net.tsz.afinal.FinalDb;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app as each test starts it (robolectric.properties names it). Robolectric creates a new
 * Application and data dir for every test but keeps static fields, so LejuApplication's static
 * fields get back their first values and the app's singletons are dropped, as in a new process;
 * then LejuApplication.onCreate runs as usual, pointed at the replacement server.
 */
public class TestLejuApplication extends LejuApplication {

    private static Map<Field, Object> firstValues;

    @Override
    public void onCreate() {
        awaitLastTestsRequests();
        TestSupport.server(); // the start's own requests go to the replacement server too
        try {
            if (firstValues == null) {
                firstValues = new HashMap<>();
                for (Field f : LejuApplication.class.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        firstValues.put(f, f.get(null));
                    }
                }
            }
            for (Map.Entry<Field, Object> e : firstValues.entrySet()) {
                e.getKey().set(null, e.getValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FinalDb.class, "daoMap").clear();
        ReflectionHelpers.setStaticField(LocationManager.class, "instance", null);
        ReflectionHelpers.setStaticField(UserBean.class, "userBean", ReflectionHelpers.callConstructor(UserBean.class));
        ExchangeState.exchanging = false;
        ReflectionHelpers.<List<?>>getStaticField(ExchangeState.class, "waiting").clear();
        super.onCreate();
    }

    /**
     * A new process has none of the last test's requests running: OkHttp names its thread after the
     * request while it runs the call and its callback, so wait (5 s at most) until no thread is.
     */
    private static void awaitLastTestsRequests() {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            boolean running = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                running |= t.getName().startsWith("OkHttp http");
            }
            if (!running) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
