/*
 * Loads and saves the user settings model in the private "UserSettingsFile" preferences.
 * loadUserSettings first builds brand-specific defaults, then overwrites each field with its
 * stored value, falling back to that default when a key is absent. saveUserSettings writes the
 * same 17 keys back, so key names must match in both methods. Enum settings are stored as
 * ordinals. migrateLegacySettings rewrites older or fixed keys; SettingsManager.reloadUserSettings
 * calls it before a load.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.Brand;
import com.zaldalin.fac.settings.models.UserSettingsModel;
import com.zaldalin.fac.settings.models.UserSettingsModel$Builder;

public class UserSettingsStore
{
	private static SharedPreferences preferences;

	public static UserSettingsModel loadUserSettings(final Context context)
	{
		// Brand defaults only seed values that have never been saved; any stored key overrides
		// them.
		UserSettingsModel defaultSettings;

		if(AppSettings.getBrand() == Brand.COMCAST)
		{
			defaultSettings = new UserSettingsModel$Builder()
					.withUnits(DistanceUnits.IMPERIAL)
					.withConnectManagementEnabled(true)
					.withRadioManagementEnabled(true)
					.build();
		}
		else if(AppSettings.getBrand() == Brand.DTAG_FAC)
		{
			defaultSettings = new UserSettingsModel$Builder()
					.withShowGradientCoverage(false)
					.withConnectIndicatorMode(ConnectionStatusMode.APP_ACTIVE)
					.build();
		}
		else if(AppSettings.getBrand() == Brand.TELUS)
		{
			defaultSettings = new UserSettingsModel$Builder()
					.withAskAnonymousUsage(true)
					.withShowAnonymousUsage(false)
					.build();
		}
		else if(AppSettings.getBrand() == Brand.SHAW)
		{
			defaultSettings = new UserSettingsModel$Builder()
					.withAskAnonymousUsage(true)
					.withShowAnonymousUsage(false)
					.build();
		}
		else if(AppSettings.getBrand() == Brand.CABLEVISION)
		{
			defaultSettings = new UserSettingsModel$Builder()
					.withUnits(DistanceUnits.IMPERIAL)
					.build();
		}
		else
		{
			// Brands without a branch get the builder's own defaults.
			defaultSettings = new UserSettingsModel$Builder().build();
		}

		// Load saved settings.
		preferences = context.getSharedPreferences("UserSettingsFile", Context.MODE_PRIVATE);

		// The stored int indexes values(), so it must be a valid ordinal: 1 gives METRIC, and a
		// number past the last constant throws ArrayIndexOutOfBoundsException. Reordering the enum
		// changes what saved numbers mean.
		int unitIndex = preferences.getInt("UNITS", defaultSettings.units.ordinal());
		defaultSettings.units = DistanceUnits.values()[unitIndex];

		// Uses the same ordinal scheme as units: 2 gives HYBRID.
		int mapTypeIndex = preferences.getInt("MAPTYPES", defaultSettings.mapType.ordinal());
		defaultSettings.mapType = MapType.values()[mapTypeIndex];

		defaultSettings.ARRange = preferences.getInt("ARRange", defaultSettings.ARRange);

		// Ordinal into ConnectionStatusMode, decoded the same way as units.
		int ordinal = preferences.getInt("LCCSHOWCONNECTSTATUSMODE", defaultSettings.connectionStatusIndMode.ordinal());
		defaultSettings.connectionStatusIndMode = ConnectionStatusMode.values()[ordinal];
		// showGradientCoverage is saved under SHOWCOVERAGEMARKER.
		defaultSettings.showGradientCoverage = preferences.getBoolean("SHOWCOVERAGEMARKER", defaultSettings.showGradientCoverage);
		defaultSettings.allowOnlineSearch = preferences.getBoolean("ALLOWONLINESEARCH", defaultSettings.allowOnlineSearch);
		defaultSettings.askAnonymousUsage = preferences.getBoolean("ASKANONYMOUSUSAGE", defaultSettings.askAnonymousUsage);
		// showAnonymousUsage lives under the SENDANONYMOUSUSAGE key, which migrateLegacySettings
		// fills from the older spelling.
		defaultSettings.showAnonymousUsage = preferences.getBoolean("SENDANONYMOUSUSAGE", defaultSettings.showAnonymousUsage);
		defaultSettings.showARRadar = preferences.getBoolean("ARShowRadar", defaultSettings.showARRadar);
		defaultSettings.LCCAutoConnect = preferences.getBoolean("LCCAUTOCONNECT", defaultSettings.LCCAutoConnect);
		defaultSettings.connectNotifications = preferences.getBoolean("LCCCONNECTNOTIFICATION", defaultSettings.connectNotifications);
		defaultSettings.productInformation = preferences.getString("LCCPRODUCTINFORMATION", defaultSettings.productInformation);
	    // Timestamp in seconds, as set by SettingsManager.setProductInformation.
	    defaultSettings.productInformationTimestamp = preferences.getLong("LCCPRODUCTINFOTIMESTAMP", defaultSettings.productInformationTimestamp);
		defaultSettings.customerRegistered = preferences.getBoolean("CUSTOMERREGISTERED", defaultSettings.customerRegistered);
		defaultSettings.connectionManagementEnabled = preferences.getBoolean("NWDSDKCMENABLED", defaultSettings.connectionManagementEnabled);
		defaultSettings.radioManagementEnabled = preferences.getBoolean("NWDSDKRMENABLED", defaultSettings.radioManagementEnabled);
		defaultSettings.firstRemoteSetting = preferences.getBoolean("FIRSTREMOTESETTING", defaultSettings.firstRemoteSetting);

		// The returned object is the brand default model with the stored values written into it.
		return defaultSettings;
	}

	public static void saveUserSettings(final Context context, UserSettingsModel userSettings)
	{
		preferences = context.getSharedPreferences("UserSettingsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// Ordinals, matching the decoding in loadUserSettings.
		editor.putInt("UNITS", userSettings.units.ordinal());
		editor.putInt("MAPTYPES", userSettings.mapType.ordinal());
		editor.putInt("ARRange", userSettings.ARRange);
		editor.putBoolean("ALLOWONLINESEARCH", userSettings.allowOnlineSearch);
		editor.putBoolean("SHOWCOVERAGEMARKER", userSettings.showGradientCoverage);
		editor.putBoolean("ASKANONYMOUSUSAGE", userSettings.askAnonymousUsage);
		editor.putBoolean("SENDANONYMOUSUSAGE", userSettings.showAnonymousUsage);
		editor.putBoolean("ARShowRadar", userSettings.showARRadar);
		editor.putBoolean("LCCAUTOCONNECT", userSettings.LCCAutoConnect);
		editor.putBoolean("LCCCONNECTNOTIFICATION", userSettings.connectNotifications);
		editor.putInt("LCCSHOWCONNECTSTATUSMODE", userSettings.connectionStatusIndMode.ordinal());
		editor.putString("LCCPRODUCTINFORMATION", userSettings.productInformation);
		editor.putLong("LCCPRODUCTINFOTIMESTAMP", userSettings.productInformationTimestamp);
		editor.putBoolean("CUSTOMERREGISTERED", userSettings.customerRegistered);
		editor.putBoolean("NWDSDKCMENABLED", userSettings.connectionManagementEnabled);
		editor.putBoolean("NWDSDKRMENABLED", userSettings.radioManagementEnabled);
		editor.putBoolean("FIRSTREMOTESETTING", userSettings.firstRemoteSetting);
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * Brings stored keys up to date; each call repeats every step, since nothing records that it
	 * already ran.
	 */
	public static void migrateLegacySettings(final Context context)
	{
		// Load saved settings.
		preferences = context.getSharedPreferences("UserSettingsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// The older key with a double N is copied into SENDANONYMOUSUSAGE; it is left in place, so
		// every call copies it again over the current value.
		if(preferences.contains("SENDANNONYMOUSUSAGE"))
		{
			Boolean defaultValue = true;

			// Two brands use false as the fallback, and all others use true.
			if(AppSettings.getBrand() == Brand.SHAW || AppSettings.getBrand() == Brand.TELUS )
			{
				defaultValue = false;
			}

			editor.putBoolean("SENDANONYMOUSUSAGE", preferences.getBoolean("SENDANNONYMOUSUSAGE", defaultValue));
		}

		// Runs on every call, so any user choice for the coverage marker is replaced: false for
		// one brand, true for all others.
		if(AppSettings.getBrand() == Brand.DTAG_FAC)
		{
			editor.putBoolean("SHOWCOVERAGEMARKER", false);
		}
		else
		{
			editor.putBoolean("SHOWCOVERAGEMARKER", true);
		}

		editor.apply();
	}
}
