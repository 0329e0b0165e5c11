package com.ralsanex.calculator;

import android.os.Looper;

import com.ralsanex.calculator.util.ApiUrls;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.ReplacementServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the replacement server, waiting for replies, SMS codes from its log. */
public final class TestSupport {

    private static ReplacementServer server;

    /** Started once per JVM on a free port; points ApiUrls at it. */
    public static synchronized ReplacementServer server() {
        if (server == null) {
            server = ReplacementServer.start(0);
        }
        String base = "http://127.0.0.1:" + server.port();
        ApiUrls.encryptedBaseUrl = base + "/cal/";
        ApiUrls.plainBaseUrl = base + "/";
        ApiUrls.adUrl = base + "/api/index/ad.json";
        return server;
    }

    /** Runs the main looper 20 ms on every 20 ms until cond holds; fails after 15 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The last SMS code the server logged for this (plain) mobile number, or null. */
    public static String lastSmsCode(String mobile) {
        List<String> log = server().log();
        Pattern p = Pattern.compile("SMS to " + Pattern.quote(mobile) + ": (\\d+)");
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(log.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        return null;
    }
}
