/*
 * Holds user settings as public, reassignable fields, split into fourteen user-editable values and
 * three product and remote-setting values. Its single constructor is package-private, so instances
 * come from UserSettingsModel$Builder.build or other code in this package.
 */
package com.zaldalin.fac.settings.models;

import com.zaldalin.fac.settings.ConnectionStatusMode;
import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.DistanceUnits;

/**
 * Object representation of user settings persisted data model. 
 */
public class UserSettingsModel {
	// settings that user can update
	public DistanceUnits units;
	public MapType mapType;
	public boolean allowOnlineSearch;
	public boolean showGradientCoverage;
	public boolean askAnonymousUsage;
	public boolean showAnonymousUsage;
	public int ARRange;
	public boolean showARRadar;
	public boolean LCCAutoConnect;
	public boolean connectNotifications;
	public ConnectionStatusMode connectionStatusIndMode;
	public boolean customerRegistered;
	public boolean connectionManagementEnabled;
	public boolean radioManagementEnabled;
	// other information
	public String productInformation;
	public long productInformationTimestamp;
	public boolean firstRemoteSetting;

	/**
	 * Assigns all seventeen fields from the builder, in a different order from their declarations.
	 * A new field must be added both here and to the builder, or it stays at its Java default.
	 */
	UserSettingsModel(UserSettingsModel$Builder builder) {
		this.units = builder.units;
		this.mapType = builder.mapType;
		this.allowOnlineSearch = builder.allowOnlineSearch;
		this.showGradientCoverage = builder.showGradientCoverage;
		this.askAnonymousUsage = builder.askAnonymousUsage;
		this.showAnonymousUsage = builder.showAnonymousUsage;
		this.ARRange = builder.ARRange;
		this.showARRadar = builder.showARRadar;
		this.LCCAutoConnect = builder.LCCAutoConnect;
		this.connectNotifications = builder.connectNotifications;
		this.connectionStatusIndMode = builder.connectionStatusIndMode;
		// These two keep the builder defaults, null and -1, unless code in this package set them
		// on the builder.
		this.productInformation = builder.productInformation;
		this.productInformationTimestamp = builder.productInformationTimestamp;
		this.customerRegistered = builder.customerRegistered;
		this.connectionManagementEnabled = builder.connectionManagementEnabled;
		this.radioManagementEnabled = builder.radioManagementEnabled;
		this.firstRemoteSetting = builder.firstRemoteSetting;
	}
}
