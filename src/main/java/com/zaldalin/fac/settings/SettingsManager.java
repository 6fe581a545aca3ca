/*
 * Holds the app's user and app settings in static fields and exposes them through getters and
 * setters on a singleton. The first getInstance call loads both models, the stored version code
 * and the search history from their stores; until then the models hold builder defaults. Most
 * setters change memory only, and user settings reach storage only through saveUserSettings.
 * setShouldForceLccUpdate and the save methods for update and dismissal times write the app
 * settings at once, and setAppVersionCode writes the version code at once.
 */
package com.zaldalin.fac.settings;

import android.content.Context;
import android.text.format.Time;

import com.zaldalin.fac.settings.models.AppSettingsModel;
import com.zaldalin.fac.settings.models.AppSettingsModel$Builder;
import com.zaldalin.fac.settings.models.UserSettingsModel;
import com.zaldalin.fac.settings.models.UserSettingsModel$Builder;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;

import java.util.ArrayList;
import java.util.Date;

public class SettingsManager
{
	/**
	 * Created once, on the first getInstance call; the object has no fields, so all state lives in
	 * the statics below.
	 */
	private static SettingsManager instance = null;
	/**
	 * Holds builder defaults until getInstance replaces them with the loaded models.
	 */
	private static UserSettingsModel userSettings = new UserSettingsModel$Builder().build();
	private static AppSettingsModel appSettings = new AppSettingsModel$Builder().build();
	/**
	 * Null until getInstance runs; the location methods rely on it being set there.
	 */
	private static SearchHistory locationStore;
	/**
	 * -1 when no version code has been stored, which isFirstInstall reads as a first install.
	 */
	private static int appVersionCode;

	private SettingsManager()
	{
		//Empty
	}

	/**
	 * The context is used only on the first call; later calls return the same instance and ignore
	 * it.
	 */
	public static SettingsManager getInstance(final Context context)
	{
		if(instance == null)
		{
			instance = new SettingsManager();
			userSettings = UserSettingsStore.loadUserSettings(context);
			appSettings = AppSettingsStorage.loadSettings(context);
			appVersionCode = AppFlagsStore.readVersionCode(context);
			locationStore = new SearchHistory(context);
		}

		return instance;
	}

    public String getProductInformation() { return userSettings.productInformation; }

	public DistanceUnits getUnits() { return userSettings.units; }

	public void setArRange(int range)
	{
		userSettings.ARRange = range;
	}

	/**
	 * Updates the cached value and persists it right away, so the next process start reads the new
	 * code.
	 */
	public void setAppVersionCode(Context context, int versionCode)
	{
		appVersionCode = versionCode;
		AppFlagsStore.writeVersionCode(context, appVersionCode);
	}

	/**
	 * Unlike most setters, this one saves all app settings immediately.
	 */
	public void setShouldForceLccUpdate(Context context, boolean shouldForceLCCUpdate)
	{
		appSettings.shouldForceLCCUpdate = shouldForceLCCUpdate;
		saveAppSettings(context);
	}

	public void setConnectionStatusMode(ConnectionStatusMode connectionStatusIndMode)
	{
		userSettings.connectionStatusIndMode = connectionStatusIndMode;
	}

	public void setMapType(MapType mapType)
	{
		userSettings.mapType = mapType;
	}

	public void setUnits(DistanceUnits units)
	{
		userSettings.units = units;
	}

	public void addLocation(final HSFGeoLocation location)
	{
		locationStore.addToHistory(location);
	}

	/**
	 * A null argument is stored as an empty string, so getHelpDeskInfo returns non-null after any
	 * call here.
	 */
	public void setHelpDeskInfo (final String text)
	{
		String ensuredText = (text == null ? "" : text);
		appSettings.helpDeskInfo = ensuredText;
	}

	public void setAskAnonymousUsage(final boolean ask)
	{
		userSettings.askAnonymousUsage = ask;
	}

	public MapType getMapType()
	{
		return userSettings.mapType;
	}

	public void saveUserSettings(Context context)
	{
		UserSettingsStore.saveUserSettings(context, userSettings);
	}

	public void setLocalizedHelpDeskInfo(final String text)
	{
		String ensuredText = (text == null ? "" : text);
		appSettings.localizedHelpDeskInfo = ensuredText;
	}

	public void setShowAnonymousUsage(boolean show)
	{
		userSettings.showAnonymousUsage = show;
	}

	public void saveAppSettings(Context context)
	{
		AppSettingsStorage.saveSettings(context, appSettings);
	}

	public void setProductInformation(String info)
	{
		userSettings.productInformation = info;

	    // toMillis gives epoch milliseconds, and the integer division truncates to whole seconds:
	    // 12,345,678 ms becomes 12,345.
	    Time now = new Time();
	    now.setToNow();
	    Long currentUTCtimestamp = now.toMillis(false)/1000;

	    userSettings.productInformationTimestamp = currentUTCtimestamp;
	}

	public void setShowArRadar(boolean arRadarShow)
	{
		userSettings.showARRadar = arRadarShow;
	}

	public boolean isAllowOnlineSearch()
	{
		return userSettings.allowOnlineSearch;
	}

	public void saveLastHsfUpdate(Context context)
	{
		// Stores the current time as a Date and saves all app settings at once.
		Date lastUpdateDate =  new Date(System.currentTimeMillis());
		appSettings.lastHSFUpdatedDate = lastUpdateDate;
		saveAppSettings(context);
	}

	public void setLccAutoConnect(boolean LCCAutoConnect)
	{
		userSettings.LCCAutoConnect = LCCAutoConnect;
	}

	public boolean isShowGradientCoverage()
	{
		return userSettings.showGradientCoverage;
	}

	public void saveDismissedNotificationTime(Context context)
	{
		Date dismissedDate =  new Date(System.currentTimeMillis());
		// Kept as epoch milliseconds rather than a Date, unlike the two update dates.
		appSettings.userDismissedNotificationTime = dismissedDate.getTime();
		saveAppSettings(context);
	}

	public void setConnectNotifications(boolean connectNotifications)
	{
		userSettings.connectNotifications = connectNotifications;
	}

	public boolean isAskAnonymousUsage()
	{
		return userSettings.askAnonymousUsage;
	}

	public void saveLastLccUpdate(Context context)
	{
		Date lastUpdateDate =  new Date(System.currentTimeMillis());
		appSettings.lastLCCUpdateDate = lastUpdateDate;
		saveAppSettings(context);
	}

	public void setAutoConnectUserSelectable(boolean selectable)
	{
		appSettings.autoConnectUserSelectable = selectable;
	}

	public boolean isShowAnonymousUsage()
	{
		return userSettings.showAnonymousUsage;
	}

	public int getArRange()
	{
		return userSettings.ARRange;
	}

	public void reloadUserSettings(Context context)
	{
		// Migration must run first: apply updates the in-memory preferences at once, so the load
		// below sees the migrated keys. The migration rewrites SHOWCOVERAGEMARKER each time, so a
		// reload resets showGradientCoverage to its brand value.
		UserSettingsStore.migrateLegacySettings(context);
		userSettings = UserSettingsStore.loadUserSettings(context);
	}

	public void setUserPermittedDeviceMgmt(boolean permittedDeviceMgmt)
	{
		appSettings.userPermittedDeviceMgmt = permittedDeviceMgmt;
	}
	
	public void setAllowProductQuery(boolean allowProductQuery)
	{
		appSettings.allowProductQuery = allowProductQuery;
	}

	public boolean isShowArRadar()
	{
		return userSettings.showARRadar;
	}

	public void setCustomerRegistered (boolean customerRegistered)
	{
		userSettings.customerRegistered = customerRegistered;
	}

	public boolean isLccAutoConnect()
	{
		return userSettings.LCCAutoConnect;
	}

	public void setFirstRemoteSetting(boolean firstSetting)
	{
		userSettings.firstRemoteSetting = firstSetting;
	}

	public boolean isConnectNotifications()
	{
		return userSettings.connectNotifications;
	}

	public ConnectionStatusMode getConnectionStatusMode()
	{
		return userSettings.connectionStatusIndMode;
	}

	public Date getLastHsfUpdatedDate()
	{
		return appSettings.lastHSFUpdatedDate;
	}

	public long getUserDismissedNotificationTime()
	{
		return appSettings.userDismissedNotificationTime;
	}

	public Date getLastLccUpdateDate()
	{
		return appSettings.lastLCCUpdateDate;
	}

	public boolean isShouldForceLccUpdate()
	{
		return appSettings.shouldForceLCCUpdate;
	}

	public String getHelpDeskInfo()
	{
		return appSettings.helpDeskInfo;
	}

	public String getLocalizedHelpDeskInfo()
	{
		return appSettings.localizedHelpDeskInfo;
	}

	public boolean isAutoConnectUserSelectable()
	{
		return appSettings.autoConnectUserSelectable;
	}

	public boolean isUserPermittedDeviceMgmt()
	{
		return appSettings.userPermittedDeviceMgmt;
	}
	
	public boolean isAllowProductQuery()
	{
		return appSettings.allowProductQuery;
	}

	public boolean isCustomerRegistered()
	{
		return userSettings.customerRegistered;
	}

	/**
	 * True when no version code was ever stored, or when -1 was stored through setAppVersionCode.
	 */
	public boolean isFirstInstall()
	{
		return appVersionCode == -1;
	}

	public int getAppVersionCode()
	{
		return appVersionCode;
	}

	public boolean isFirstRemoteSetting()
	{
		return userSettings.firstRemoteSetting;
	}

	/**
	 * Returns whatever SearchHistory.getHistory returns, without copying here.
	 */
	public ArrayList<HSFGeoLocation> getLocations()
	{
		return locationStore.getHistory();
	}

	public void clearLocations()
	{
		locationStore.clearHistory();
	}
}
