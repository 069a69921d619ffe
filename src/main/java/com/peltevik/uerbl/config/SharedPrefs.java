/*
 * Holds one app-wide private SharedPreferences; prefs stays null until init is called.
 */
package com.peltevik.uerbl.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

	private static final String PREFS_NAME = "uerb_leader_config";
	public static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
