/*
 * Tests EncryptedRequester posting to ApiUrls.cityGeoUrl: the error path with the server's
 * message, several requests made at once, and a base URL that cannot be reached. geoCity builds a
 * requester whose handler appends the returned "city_en" on success, or "failed" on failure, to
 * results, then posts at once. Outcomes arrive asynchronously, so every test waits on results or
 * on the latest toast before asserting.
 */
package com.ralsanex.calculator.http;

import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.util.ApiUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Encrypted calls against the replacement server, and how they fail. */
@RunWith(RobolectricTestRunner.class)
public class EncryptedRequesterTest {

    /**
     * A concurrent list, since callbacks append to it while the test thread polls it; JUnit gives
     * each test a fresh instance, so results starts empty every time.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    private EncryptedRequester geoCity(String lat, String lng) {
        EncryptedRequester requester = new EncryptedRequester(RuntimeEnvironment.getApplication(), new ResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                results.add(result.optJSONObject("entry").optString("city_en"));
            }

            @Override
            public boolean onFailure(String code, String message) {
                results.add("failed");
                return false;
            }

            @Override
            public void onFinish() {
            }
        });
        // With a null lat neither coordinate is sent, which makes the server reject the request.
        if (lat != null) {
            requester.putParam("lat", lat);
            requester.putParam("lng", lng);
        }
        requester.postEncrypted(ApiUrls.cityGeoUrl);
        return requester;
    }

    @Test
    public void badRequestShowsTheServersErrorText() {
        TestSupport.server();
        geoCity(null, null);
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's own error text, and the handler's onFailure was called
        // once.
        assertEquals("缺少参数 lat", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("failed"), results);
    }

    @Test
    public void requestsSentDuringTheKeyExchangeAreAnsweredAfterIt() {
        TestSupport.server();
        // Two posts made back to back; each must get its own city once the key exchange is done.
        geoCity("39.9", "116.4");
        geoCity("31.2", "121.5");
        TestSupport.await(() -> results.size() == 2);
        // Completion order is not fixed, so the check ignores order.
        assertTrue(results.containsAll(Arrays.asList("bj", "sh")));
    }

    @Test
    public void failedKeyExchangeFailsEveryWaitingRequest() {
        String base = ApiUrls.encryptedBaseUrl;
        // Nothing listens on port 1 of the loopback address, so the connection fails; the finally
        // block restores the base URL for later tests even if the wait times out.
        ApiUrls.encryptedBaseUrl = "http://127.0.0.1:1/cal/";
        try {
            geoCity("39.9", "116.4");
            geoCity("31.2", "121.5");
            TestSupport.await(() -> results.size() == 2);
        } finally {
            ApiUrls.encryptedBaseUrl = base;
        }
        assertEquals(Arrays.asList("failed", "failed"), results);
        // A transport failure shows the generic network-error toast rather than a server message.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
