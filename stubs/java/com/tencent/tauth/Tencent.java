package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the QQ SDK (there is no QQ app here): records (and logs) each Qzone share in {@link #sent}. */
public class Tencent {
    public static final List<Bundle> sent = new ArrayList<Bundle>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Qzone", "share " + params);
        sent.add(params);
    }
}
