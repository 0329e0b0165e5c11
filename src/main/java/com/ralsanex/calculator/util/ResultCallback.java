/*
 * Reports an untyped result with its origin, status code and message.
 */
package com.ralsanex.calculator.util;

public interface ResultCallback {

    void onResult(Object result, int from, int code, String msg);
}
