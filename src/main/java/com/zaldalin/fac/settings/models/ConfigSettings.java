package com.zaldalin.fac.settings.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents a collection of config settings.
 */
public class ConfigSettings {
	/**
	 * Gson fills this list from the upper-case JSON key "CONFIGSETTINGS"; if the key is absent the
	 * field stays null.
	 */
	@SerializedName("CONFIGSETTINGS")
	public List<ConfigSetting> configSettings;
}
