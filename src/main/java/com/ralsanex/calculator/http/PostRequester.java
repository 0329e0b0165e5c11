/*
 * Lazily created singleton with its own OkHttpClient, used for plain POSTs such as the key
 * exchange. It builds the form body with the inherited buildPostRequest and enqueues it with the
 * caller's Callback.
 */
package com.ralsanex.calculator.http;

import com.ralsanex.calculator.lib.util.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class PostRequester extends HttpRequester {

    //单例模式
    private static PostRequester instance;
    private static OkHttpClient okHttpClient;

    private PostRequester () {
        okHttpClient = createClientBuilder().build();
    }

    /**
     * Checks the instance once without a lock and again inside the lock, so concurrent first calls
     * create only one instance.
     */
    public static PostRequester getInstance(){
        if (instance == null) {
            synchronized (PostRequester.class) {
                if(instance == null){
                    instance = new PostRequester();
                }
            }
        }
        return instance;
    }

    public Call postRequest(String url, JSONObject paramMap, Callback callback){
        Call call = null;
        // A null callback, or an empty param map (which yields no request), returns null and sends
        // nothing.
        if(callback==null){
        }else{
            Logger.debug("POST - 请求URL:"+url);
            Logger.debug("POST - 请求参数:"+paramMap);
            Request  request = buildPostRequest(url, paramMap);
            if (request != null) {
                 call   = okHttpClient.newCall(request);
                call.enqueue(callback);
            }
        }
        return call;
    }

}
