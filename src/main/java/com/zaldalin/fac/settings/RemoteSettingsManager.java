package com.zaldalin.fac.settings;

import android.content.Context;
import android.util.Log;

import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.fac.settings.models.ConfigSettings;
import com.zaldalin.fac.utils.networking.HttpResult;

/**
 * Stores the latest remote response and parsed config, which RemoteSettingsTask fills in.
 */
public class RemoteSettingsManager {
	
	
	String logTag = "RemoteSettingsMgr";
	Context context;
	private final String authCodeKey = "AUTH_CODE";
	private final String localeKey = "LOCALE";
	ConfigSettings configSettings = null;
	HttpResult response = null;
	

	
	/**
	 * Constructor
	 * @param context
	 */
	public RemoteSettingsManager(Context context){

		this.context = context;
	}

	/**
	 * Starts an AsyncTask to get the Remote Settings from the server
	 */
	public void fetchRemoteSettings(){
		Log.d(logTag, "Starting to get Remote Settings");;
		
		//Only fetch if the app is already registered
		if (LccLibraryProvider.isRegistered(this.context)){
			new RemoteSettingsTask(this).execute();
		}
	}
}
