/*
 * Gson maps one entry of the CONFIGSETTINGS array onto these public fields. Keys missing from the
 * JSON leave strings null and booleans false.
 */
package com.zaldalin.fac.settings.models;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a single config setting record.
 */
public class ConfigSetting {
	@SerializedName("helpdeskInfo")
	public String helpDeskInfo;

	/**
	 * Read from the JSON key productInfoValid; fields without an annotation use their own names as
	 * keys.
	 */
	@SerializedName("productInfoValid")
	public boolean allowProductQuery;

	public boolean deviceManagementEnabled;

	public boolean autoConnectUserSelection;

	public boolean autoConnectStatus;

	public boolean forceSettings;

	public String localizedHelpdeskInfo;
}
