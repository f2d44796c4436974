/*
 * Reads and writes single string, boolean, int and long values in one private SharedPreferences
 * file named by KEY, so every method here shares that one store. Each method opens the file
 * through the given Context on every call. Each save or remove commits before it returns. Reads
 * never fail on a missing key; each type has its own fallback value. A key has to be read with the
 * same type it was saved with, or SharedPreferences throws ClassCastException.
 */
package com.velrirel.dday.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStore {
	
	public static final String KEY = "thevine_magnifier.shared_preferences.private-key";
	
	/**
	 * These key names are meant to be passed as the key argument; no method here refers to them.
	 */
	public static final String KEY_MAGNIFIER_MODE = "thevine_magnifier_key";
	public static final String KEY_ROTATE_MODE = "thevine_magnifier_rotate_key";
	public static final String KEY_ZOOM_STATE = "thevine_magnifier_zoom_state_key";
	
	public static final String KEY_INIT_TIME = "thevine_magnifier_init_time";
	
	/**
	 * commit() writes synchronously and returns false if the write failed. A null value removes
	 * the key, so a later loadString returns an empty string.
	 */
	public static boolean saveString(Context context, String key, String value){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	/**
	 * A missing key and a stored empty string both come back as an empty string, so callers cannot
	 * tell them apart.
	 */
	public static String loadString(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		String value = pref.getString(key, null);
		return (value == null) ? "" : value;
	}
	
	public static boolean removeString(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(key);
		return editor.commit();
	}

	public static boolean saveBoolean(Context context, String key, boolean value){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	/**
	 * This is the same lookup as loadBooleanWithDefaultFalse: a missing key reads as false.
	 */
	public static boolean loadBoolean(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		boolean value = pref.getBoolean(key, false);
		return value;
	}
	
	/**
	 * A missing key reads as true, so a flag that was never saved counts as on.
	 */
	public static boolean loadBooleanWithDefaultTrue(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		boolean value = pref.getBoolean(key, true);
		return value;
	}
	
	public static boolean loadBooleanWithDefaultFalse(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		boolean value = pref.getBoolean(key, false);
		return value;
	}
	public static boolean saveInt(Context context, String key, int value){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	/**
	 * init is returned only when the key was never saved or has been removed.
	 */
	public static int loadInt(Context context, String key, int init){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		int value = pref.getInt(key, init);
		return  value;
	}
	
	public static boolean saveLong(Context context, String key, long value){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	
	/**
	 * A missing key reads as 0.
	 */
	public static long loadLong(Context context, String key){
		SharedPreferences pref = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		long value = pref.getLong(key, 0);
		return  value;
	}
}
