/*
 * Stateless static helpers for Android system queries (network, external storage, package version,
 * manifest meta-data), string checks and MD5 hashing, plus small toast and preference writes.
 * Several of the Context-taking helpers skip their work and return a default (false, "" or null)
 * when the context is null. Some catch and print exceptions instead of rethrowing them. debugLog
 * forwards to Logger, and DeviceIds uses md5 to hash the Wi-Fi MAC.
 */
package com.ralsanex.calculator.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class CommonUtils {

  /**
   * At least one digit is needed, so "", "+" and "-" do not match, and decimals do not either. A
   * null str throws.
   */
  public static boolean isNumeric(String str) {
    // matches() tests the whole string, so "+007" passes with its leading zeros kept.
    Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
    return pattern.matcher(str).matches();
  }

  public static class ValueCheck {
    /**
     * Only the exact strings null, "", "." and "0" count as not meaningful, so "0.0", "00" and " "
     * all return true.
     */
    public static boolean isMeaningful(String val) {
      boolean b = false;
      if (val != null && !"".equals(val) && !".".equals(val) && !"0".equals(val)) {
        b = true;
      }
      return b;
    }
  }

	public static class NetworkUtils {
		public static boolean isNetworkAvailable (Context context) {
			boolean b = false;
			if (context != null) {
				ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// A null active network gives false; otherwise the result is that network's
				// isAvailable().
				b = conMan.getActiveNetworkInfo() != null ? conMan.getActiveNetworkInfo().isAvailable() : false;
			}
			return b;
		}
	}

	/**
	 * Only the MEDIA_MOUNTED state returns a path; a read-only mount or absent storage gives null.
	 */
	public static String getExternalStoragePath () {
		String state = android.os.Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {  
			return Environment.getExternalStorageDirectory().getPath();  
		}  
		return null;
	}

	/**
	 * Returns "" when the context is null or the package lookup throws; the exception is printed,
	 * not rethrown.
	 */
	public static String getVersionName (Context context) {
		String version = "";
		if (context != null) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				version = info.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return version;
	}

	/**
	 * Returns null for null or empty input; otherwise hashes the UTF-8 bytes and writes each of
	 * the 16 digest bytes as two lowercase hex digits, giving 32 characters.
	 */
	public static String md5(String data) {
		String md5Str = null;
		MessageDigest md = null;

		if (!TextUtils.isEmpty(data)) {
			try {
				md = MessageDigest.getInstance("MD5");
				md.reset();
				md.update(data.getBytes("UTF-8"));
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			StringBuffer sb = new StringBuffer();
			byte[] bytes = md.digest();
			for (int i = 0; i < bytes.length; i++) {
				// The & 0xFF mask turns the signed byte into 0..255, and values below 16 print as
				// a single digit, so a "0" is prefixed; for example, byte 0x0A becomes "0a", not
				// "a".
				if (Integer.toHexString(bytes[i] & 0xFF).length() == 1) {
					sb.append("0").append(Integer.toHexString(bytes[i] & 0xFF));
				} else {
					sb.append(Integer.toHexString(bytes[i] & 0xFF));
				}
			}
			md5Str = sb.toString();
		}
		return md5Str;
	}

	public static void showToast (Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void putPreference (Context context, String sharedPreferenceName,
			String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(sharedPreferenceName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit() writes synchronously, and its success flag is ignored.
		editor.commit();
	}

	private static StringBuffer logBuffer = new StringBuffer();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	public static void debugLog (String tag, String msg) {
		// Null or empty messages never reach Logger.
		if(!TextUtils.isEmpty(msg)) {
			Logger.debug(tag, msg);
		}
	}

	/**
	 * Reads a key from the application's manifest meta-data. Integer values are turned into
	 * decimal text, and any other value uses its own toString(). A missing key or bundle makes the
	 * lookup throw; that exception is printed and null is returned.
	 */
	public static String getMetaData(Context ctx, String key) {
		String value = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			Object obj = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key);
			if (obj.getClass() == Integer.class) {
				value = ((Integer) obj).toString();
			} else {
				value = obj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}
