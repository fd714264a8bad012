/*
 * A single instance wraps the "penguinhurdle" preferences for boolean flags, and a key that was
 * never set reads as false. getInstance always keeps the application context, so an activity can
 * pass itself.
 */
package com.dorritia.app.penguinhurdle.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

	private static PreferenceManager instance;

	private final Context mContext;
	private final SharedPreferences mPreferences;

	private PreferenceManager(Context context) {
		mContext = context;
		mPreferences = context.getSharedPreferences("penguinhurdle", Context.MODE_PRIVATE);
	}

	// one instance over the application's preferences
	public static synchronized PreferenceManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		// It is rebuilt only when none exists yet or the application context has changed.
		if (instance == null || instance.mContext != app) {
			instance = new PreferenceManager(app);
		}
		return instance;
	}

	public void savePreferencesBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public boolean getPreferenceBoolean(String key) {
		return mPreferences.getBoolean(key, false);
	}
}
