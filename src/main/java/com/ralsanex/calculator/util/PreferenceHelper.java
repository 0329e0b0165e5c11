/*
 * Reads and writes single values in the private preferences file "leju_pref" through a static
 * context. setContext must run first: until then every put is silently dropped and every get
 * returns the supplied default. Writes use commit(), so each put blocks until the value is stored.
 */
package com.ralsanex.calculator.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	/**
	 * Kept for the life of the process once set; a later setContext replaces it.
	 */
	private static Context appContext;

	/**
	 * don't forget to call this firstly.
	 */
	public static void setContext(Context context){
		appContext = context;
	}

	public static void putInt(String key, int value) {
		if (appContext == null) {
			return;
		}
		SharedPreferences sp = appContext.getSharedPreferences(
				"leju_pref", Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}

	public static void putLong(String key, long value) {
		if (appContext == null) {
			return;
		}
		appContext.getSharedPreferences("leju_pref", Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}

	public static void putString(String key, String value) {
		if (appContext == null) {
			return;
		}
		appContext.getSharedPreferences("leju_pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void putBoolean(String key, boolean value) {
		if (appContext == null) {
			return;
		}
		appContext.getSharedPreferences("leju_pref", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/**
	 * Reading a key stored under another type, such as putString followed by getInt, makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static int getInt(String key, int def) {
		if (appContext == null) {
			return def;
		}
		return appContext.getSharedPreferences("leju_pref", Context.MODE_PRIVATE).getInt(key, def);
	}

	public static long getLong(String key, long def) {
		if (appContext == null) {
			return def;
		}
		return appContext.getSharedPreferences("leju_pref", Context.MODE_PRIVATE).getLong(key, def);
	}
	
	public static String getString(String key, String def) {
		if (appContext == null) {
			return def;
		}
		return appContext.getSharedPreferences("leju_pref", Context.MODE_PRIVATE).getString(key, def);
	}

	public static boolean getBoolean(String key, boolean def) {
		if (appContext == null) {
			return def;
		}
		return appContext.getSharedPreferences("leju_pref", Context.MODE_PRIVATE).getBoolean(key, def);
	}
}
