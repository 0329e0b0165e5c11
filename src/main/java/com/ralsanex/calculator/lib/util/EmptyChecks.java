/*
 * Null-tolerant emptiness tests for strings, collections, maps, arrays and org.json values, as
 * paired isEmpty and isNotEmpty overloads. The string tests also treat the literal text "null" as
 * empty, along with text made only of whitespace and non-breaking spaces.
 */
package com.ralsanex.calculator.lib.util;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptyChecks {
	public static final String TAG = EmptyChecks.class.getSimpleName();
	
	public static boolean isNotEmpty(String text) {
		boolean b = false;
		if (text != null && !"null".equals(text) && text.replace("\u00A0", "").trim().length() != 0) {
			b = true;
		}
		return b;
	}

	public static <T> boolean isNotEmpty(Collection<T> collection) {
		return collection != null && collection.size() > 0;
	}
	
	public static <K, V> boolean isNotEmpty(Map<K, V> map) {
		return map != null && map.size() > 0;
	}

	public static boolean isEmpty(JSONArray array) {
		return array == null || array.length() == 0;
	}	
	
	public static boolean isEmpty(JSONObject o) {
		return o == null || o.length() == 0;
	}

	/**
	 * A primitive long[] is not a T[], so it needs its own overload.
	 */
	public static boolean isNotEmpty(long[] values) {
		return values != null && values.length > 0;
	}

	public static <T> boolean isNotEmpty(T[] array) {
		return array != null && array.length != 0;
	}

	public static boolean isEmpty(String[] array) {
		return null == array || array.length == 0;
  }
	
	public static boolean isEmpty(String text) {
		// The exact negation of isNotEmpty(String); the "null" comparison is case-sensitive, so
		// "NULL" is not empty.
		return text == null || "null".equals(text) || text.replace("\u00A0", "").trim().length() == 0;
	}

	public static <T> boolean isEmpty(Collection<T> collection) {
		return collection == null || collection.size() == 0;
	}
	
	public static <K, V> boolean isEmpty(Map<K, V> map) {
		return map == null || map.size() == 0;
	}
	
  public static boolean isNotEmpty(JSONObject o) {
  	return o != null && o.length() > 0;
  }

	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}

}
