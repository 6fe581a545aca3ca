/*
 * Stores the app's version code as an int under "version_code" in the private "Applicationflags"
 * preferences; each call reopens the preferences into a shared static field.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppFlagsStore
{
	private static SharedPreferences preferences;

	public static int readVersionCode(final Context context)
	{
		preferences = context.getSharedPreferences("Applicationflags", Context.MODE_PRIVATE);
		// -1 means nothing has been stored yet, which SettingsManager reads as a first install.
		return preferences.getInt("version_code", -1);
	}

	public static void writeVersionCode(final Context context, final int version)
	{
		preferences = context.getSharedPreferences("Applicationflags", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt("version_code", version);
		editor.apply();
	}
}
