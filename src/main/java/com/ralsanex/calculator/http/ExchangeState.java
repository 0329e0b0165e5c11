package com.ralsanex.calculator.http;

import java.util.ArrayList;
import java.util.List;

/**
 * 公钥交换状态：whether a key exchange is in flight, and the encrypted requests that wait for it.
 */
public class ExchangeState {

    private static ExchangeState instance;

    public static boolean exchanging = false;

    private static final List<EncryptedRequester> waiting = new ArrayList<>();

    public static synchronized ExchangeState getInstance() {
        if (instance == null) {
            instance = new ExchangeState();
        }
        return instance;
    }

    /**
     * Queues the request when an exchange is running; false means none is running.
     */
    static synchronized boolean waitFor(EncryptedRequester requester) {
        if (exchanging) {
            waiting.add(requester);
        }
        return exchanging;
    }

    /**
     * Ends the exchange and hands back the requests that waited for it.
     */
    static synchronized List<EncryptedRequester> finish() {
        exchanging = false;
        List<EncryptedRequester> list = new ArrayList<>(waiting);
        waiting.clear();
        return list;
    }
}
