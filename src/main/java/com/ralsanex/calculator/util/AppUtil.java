/*
 * Static Android helpers that read the app's version name from the package manager, show a short
 * toast, and report whether an active network is available; the version and toast helpers skip
 * their work when the Context is null.
 */
package com.ralsanex.calculator.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;

public class AppUtil {
	private static StringBuffer logBuffer = new StringBuffer();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");


	public static String getVersionName(Context context){
		// Stays an empty string when the context is null or the package lookup throws; any
		// exception is printed and swallowed.
		String versionName = "";
		
		if(context != null){
			PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo packInfo = packageManager.getPackageInfo(
						context.getPackageName(), 0);
				versionName = packInfo.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return versionName;
	}
	
	public static void showToast(Context context, String text){
		if(context != null){					
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static class NetworkHelper {
		public static boolean isNetworkAvailable(Context context) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Gives false when there is no active network, otherwise whether that network reports
			// itself available.
			return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
					.isAvailable() : false;
		}
	}
}
