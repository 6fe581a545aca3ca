/*
 * Fetches configuration settings on a background thread and applies them to the app settings. When
 * the auth code is blank no request is made. Otherwise the auth code and locale go to the
 * configured URL. The response and the parsed ConfigSettings are stored on the manager. Only the
 * first entry of the parsed list is applied, and onPostExecute just logs the outcome.
 */
package com.zaldalin.fac.settings;

import android.os.AsyncTask;
import android.util.Log;

import com.zaldalin.fac.connect.registration.AuthCodeProvider;
import com.zaldalin.fac.settings.models.ConfigSetting;
import com.zaldalin.fac.settings.models.ConfigSettings;
import com.zaldalin.fac.utils.device.DeviceInfo;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.networking.NetworkRequests;
import com.cablevision.optimum.hsf.R;
import com.google.gson.Gson;

import java.util.List;
import java.util.Properties;

/**
 * handles getting the  Remote Settings from the server and updating the app with these settings.
 */
/*package*/ class RemoteSettingsTask extends AsyncTask<Void, Void, Boolean> {	 
	
	/**
	 * Shared with the manager: this task reads its context and logTag and writes its response and
	 * configSettings fields.
	 */
	final RemoteSettingsManager manager;

	Boolean success = false;
	String responseBody;
	
	/**
	 * Constructor
	 * @param manager
	 */
	RemoteSettingsTask(RemoteSettingsManager manager){
		
		this.manager = manager;
	}
		

	@Override
    protected Boolean doInBackground(Void... params) {
		
	    String remoteSettingsUrl = this.manager.context.getString(R.string.configurable_settings_url);
		String authCode = AuthCodeProvider.getAuthCode(this.manager.context);		
		
		//Check for valid AuthCode before calling the server
		if (StringUtils.isBlank(authCode)) {
			success = false;
			// Clearing the response makes the check below treat this run as failed instead of
			// reusing an earlier run's response.
			this.manager.response = null;
		}
		else {
			Properties remoteSettingsParams = new Properties();
			remoteSettingsParams.put("AUTH_CODE", authCode);
			remoteSettingsParams.put("LOCALE", DeviceInfo.getLocale());
			
		    try {
		        // Any exception from the request is logged and turned into a null response, which
		        // ends the task with false.
		        this.manager.response = NetworkRequests.execute(remoteSettingsUrl, remoteSettingsParams, 10000L);	
		    } catch (Exception e) {
		    	Log.d(this.manager.logTag, "empty httpResponse");
		    	this.manager.response = null;
		    }
		}
		
		// A response that carries an exception, or is marked cancelled, counts as failure before
		// any parsing happens.
		if (this.manager.response != null) {
	    	if (this.manager.response.getException() != null) {
	    		Log.d(this.manager.logTag, "httpResponse exception");
	    		success = false;
	        } 
	        else if (this.manager.response.isCancelled()) {
	        	Log.d(this.manager.logTag, "httpResponseTimeout");
	        	success = false;
	        }
	        else {
	        	try {
	                responseBody = this.manager.response.getBody();
		            Gson gson = new Gson();	            
		            this.manager.configSettings = (ConfigSettings) gson.fromJson(responseBody, ConfigSettings.class);
		            
	                // A null parse result, such as one produced from an empty body, is treated as
	                // failure.
	                if (this.manager.configSettings != null) {
	                	// If the JSON lacks this list, it is null and isEmpty throws; the catch
	                	// below then logs a parsing error and returns false.
	                	List<ConfigSetting> configSettingsList = this.manager.configSettings.configSettings;
	                	SettingsManager appSettings = SettingsManager.getInstance(this.manager.context);
	                	
	                	if (!configSettingsList.isEmpty()) {
	                		// The policy fields are overwritten only on the first remote setting
	                		// or when the first entry forces them. Example: on a later run with
	                		// forceSettings false, autoConnect and the other three fields keep
	                		// their current values.
	                		if (appSettings.isFirstRemoteSetting() || configSettingsList.get(0).forceSettings) {
	                			appSettings.setFirstRemoteSetting(false);
	                			appSettings.setLccAutoConnect(configSettingsList.get(0).autoConnectStatus);
	                			appSettings.setUserPermittedDeviceMgmt(configSettingsList.get(0).deviceManagementEnabled);
	                			appSettings.setAutoConnectUserSelectable(configSettingsList.get(0).autoConnectUserSelection);
	                			appSettings.setAllowProductQuery(configSettingsList.get(0).allowProductQuery);
	                		}
	                		
	                		// Help desk text is taken from the first entry on every run that has a
	                		// non-empty list, whether or not settings were forced.
	                		appSettings.setHelpDeskInfo(configSettingsList.get(0).helpDeskInfo);
	                		appSettings.setLocalizedHelpDeskInfo(configSettingsList.get(0).localizedHelpdeskInfo);
	                		
	                		// Saved once, after all setters have run, so a single write captures
	                		// every change above.
	                		appSettings.saveAppSettings(this.manager.context);
	                	}
	                	// An empty list still counts as success even though nothing was applied.
	                	success = true;
	                }
	                else {
	                	success = false;
	                } 
	           
		        } catch (Exception e) {
		        	Log.e(this.manager.logTag, "JSON Parsing error");
		            success = false;
		        }
	        }
        }
	    
        return success;
    }


	@Override
	protected void onPostExecute(Boolean result) {  
		
		// The result is only logged; nothing is reported back to the UI.
		Log.d(this.manager.logTag, "Remote Settings retrieval: " + Boolean.toString(result));

	}

}
