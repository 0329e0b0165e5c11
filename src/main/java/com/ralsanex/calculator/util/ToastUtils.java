/*
 * Shows short toasts through one reusable Toast held by a process-wide singleton. init must run
 * before getInstance, which otherwise throws IllegalArgumentException; init creates the instance
 * once, along with its first Toast built from the given context. Each show call updates the text
 * and duration on that same Toast and shows it again, so messages replace one another instead of
 * stacking.
 */
package com.ralsanex.calculator.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private Toast toast;
    private static transient ToastUtils instance;

    private ToastUtils() {
    }

    public static ToastUtils getInstance() {

        if (instance == null) {
            throw new IllegalArgumentException(" can not be initialized with null ");
        }

        return instance;
    }
    public static void init(Context context){
    	if (instance == null) {
    		synchronized(ToastUtils.class){
    		if(instance == null){
	            instance = new ToastUtils();
    		   }
    		}
            // createToast runs only when instance was null on entry, so later init calls keep the
            // first Toast and its context.
            instance.createToast(context);
        }
    }
    
    private void createToast(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public void showToastResId(Context mContext, int resId) {
        // toast is null only if createToast never ran; in that case the passed context builds one.
        if (toast == null) {
            toast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public void showToast(Context mContext, String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
