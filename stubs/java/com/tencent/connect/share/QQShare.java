package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the QQ SDK (there is no QQ app here): records (and logs) each QQ share in {@link #sent}. */
public class QQShare {
    public static final List<Bundle> sent = new ArrayList<Bundle>();

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("QQ", "share " + params);
        sent.add(params);
    }
}
