/*
 * Maps an AppSettingsModel to and from the private "AppSettingsFile" preferences, one key per
 * field. loadSettings starts from a builder-made model and overwrites each field with its stored
 * value, using that field's default as the fallback, so keys that were never saved keep their
 * defaults. saveSettings writes the same nine keys back. Dates are stored as epoch-millisecond
 * longs and rebuilt as Date objects on load.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldalin.fac.settings.models.AppSettingsModel;
import com.zaldalin.fac.settings.models.AppSettingsModel$Builder;

import java.util.Date;

public class AppSettingsStorage {
	
	/**
	 * Both methods reassign this before using it, so neither depends on the other having been
	 * called.
	 */
	private static SharedPreferences prefs;
				
	
	public static AppSettingsModel loadSettings(Context context){
		
		// create builder and use all defaults for settings
		AppSettingsModel$Builder builder = new AppSettingsModel$Builder();
		// Each field of the default model is the fallback for its key below, so both date fields
		// must be non-null here for getTime to work.
		AppSettingsModel newSettingsModel = builder.build();
		
		prefs = context.getSharedPreferences("AppSettingsFile", Context.MODE_PRIVATE);	    
		
		// Example: if the key is missing, the default date's millis are returned and wrapped in a
		// new Date equal to the default.
		long timestamp = prefs.getLong("LAST_UPDATED_DATE_HSF", newSettingsModel.lastHSFUpdatedDate.getTime());
	    Date lastUpdateDateHSF = new Date(timestamp);
	    newSettingsModel.lastHSFUpdatedDate = lastUpdateDateHSF;
		
		long timestampLCC = prefs.getLong("LAST_UPDATED_DATE_LCC", newSettingsModel.lastLCCUpdateDate.getTime());
		Date lastUpdateDateLCC = new Date(timestampLCC);
		newSettingsModel.lastLCCUpdateDate = lastUpdateDateLCC;
		
		long notificationTime = prefs.getLong("TIME_USER_DISMISS_NOTIFICATION", newSettingsModel.userDismissedNotificationTime);
		newSettingsModel.userDismissedNotificationTime = notificationTime;
		
		newSettingsModel.shouldForceLCCUpdate = prefs.getBoolean("SHOULD_FORCE_LCC_UPDATE", newSettingsModel.shouldForceLCCUpdate);
		
		newSettingsModel.helpDeskInfo = prefs.getString("HELPDESKINFO", newSettingsModel.helpDeskInfo);
		newSettingsModel.localizedHelpDeskInfo = prefs.getString("LOCALIZEDHELPDESKINFO", newSettingsModel.localizedHelpDeskInfo);
		
		newSettingsModel.autoConnectUserSelectable = prefs.getBoolean("AUTOCONNECT_USER_SELECTABLE", newSettingsModel.autoConnectUserSelectable);
		newSettingsModel.userPermittedDeviceMgmt = prefs.getBoolean("USER_PERMITTED_DEVICE_MGMT", newSettingsModel.userPermittedDeviceMgmt);
		newSettingsModel.allowProductQuery = prefs.getBoolean("ALLOW_PRODUCT_QUERY", newSettingsModel.allowProductQuery);			
		
		return newSettingsModel;
	}
	
	
	/**
	 * The key strings here must match loadSettings exactly, or loading silently falls back to the
	 * default for the mismatched field.
	 */
	public static void saveSettings(Context context, AppSettingsModel newSettingsModel){
		prefs = context.getSharedPreferences("AppSettingsFile", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("LAST_UPDATED_DATE_HSF", newSettingsModel.lastHSFUpdatedDate.getTime());
		editor.putLong("LAST_UPDATED_DATE_LCC", newSettingsModel.lastLCCUpdateDate.getTime());
		editor.putLong("TIME_USER_DISMISS_NOTIFICATION", newSettingsModel.userDismissedNotificationTime);
		editor.putBoolean("SHOULD_FORCE_LCC_UPDATE", newSettingsModel.shouldForceLCCUpdate);
		editor.putString("HELPDESKINFO", newSettingsModel.helpDeskInfo);
		editor.putString("LOCALIZEDHELPDESKINFO", newSettingsModel.localizedHelpDeskInfo);
		editor.putBoolean("AUTOCONNECT_USER_SELECTABLE", newSettingsModel.autoConnectUserSelectable);
		editor.putBoolean("USER_PERMITTED_DEVICE_MGMT", newSettingsModel.userPermittedDeviceMgmt);
		editor.putBoolean("ALLOW_PRODUCT_QUERY", newSettingsModel.allowProductQuery);			
		// apply updates the in-memory preferences at once and writes to disk in the background
		// without reporting failure.
		editor.apply();
	}
	
}
