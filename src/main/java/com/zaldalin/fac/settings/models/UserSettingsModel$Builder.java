/*
 * Collects user settings, starting from defaults, and turns them into a UserSettingsModel. Each
 * with-method assigns one field and returns this builder for chaining. build passes the builder to
 * UserSettingsModel's package-private constructor, which copies all seventeen fields. Fourteen
 * fields have setters. productInformation, productInformationTimestamp and firstRemoteSetting have
 * none, so a built model carries their defaults unless code in this package assigns them directly.
 * No setter validates its argument.
 */
package com.zaldalin.fac.settings.models;

import com.zaldalin.fac.settings.ConnectionStatusMode;
import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.DistanceUnits;

/**
 * Builder pattern implementation to easily create readonly UserSettingsModel.
 */
public class UserSettingsModel$Builder {
	// settings that user can update[Default values here]
	DistanceUnits units = DistanceUnits.METRIC;
	MapType mapType = MapType.MAP;
	boolean allowOnlineSearch = true;
	boolean showGradientCoverage = true;
	boolean askAnonymousUsage = false;
	boolean showAnonymousUsage = true;
	/**
	 * Stored as a plain int, and withARRange accepts any value without clamping.
	 */
	int ARRange = 750;
	boolean showARRadar = true;
	boolean LCCAutoConnect = false;
	boolean connectNotifications = true;
	ConnectionStatusMode connectionStatusIndMode = ConnectionStatusMode.APP_ACTIVE;
	boolean customerRegistered = false;
	boolean connectionManagementEnabled = false;
	boolean radioManagementEnabled = false;
	// other information[Default values here]
	String productInformation = null;
	/**
	 * Starts at -1, alongside a null productInformation.
	 */
	long productInformationTimestamp = -1;
	boolean firstRemoteSetting = true;

	/** Construct UserSettingsModel object from the given param modifiers. */
	public UserSettingsModel build() {
		return new UserSettingsModel(this);
	}

	public UserSettingsModel$Builder withUnits(DistanceUnits units) {
		this.units = units;
		return this;
	}

	public UserSettingsModel$Builder withMapType(MapType mapType) {
		this.mapType = mapType;
		return this;
	}

	public UserSettingsModel$Builder withAllowOnlineSearch(boolean bValue) {
		this.allowOnlineSearch = bValue;
		return this;
	}

	public UserSettingsModel$Builder withShowGradientCoverage(boolean bValue) {
		this.showGradientCoverage = bValue;
		return this;
	}

	public UserSettingsModel$Builder withAskAnonymousUsage(boolean bValue) {
		this.askAnonymousUsage = bValue;
		return this;
	}

	public UserSettingsModel$Builder withShowAnonymousUsage(boolean bValue) {
		this.showAnonymousUsage = bValue;
		return this;
	}

	/**
	 * No range check: withARRange(-5) stores -5, and build copies it unchanged.
	 */
	public UserSettingsModel$Builder withARRange(int value) {
		this.ARRange = value;
		return this;
	}

	public UserSettingsModel$Builder withShowARRadar(boolean bValue) {
		this.showARRadar = bValue;
		return this;
	}

	public UserSettingsModel$Builder withLCCAutoConnect(boolean bValue) {
		this.LCCAutoConnect = bValue;
		return this;
	}

	public UserSettingsModel$Builder withConnectNotifications(boolean bValue) {
		this.connectNotifications = bValue;
		return this;
	}

	/**
	 * Sets connectionStatusIndMode, and a null mode is stored as given.
	 */
	public UserSettingsModel$Builder withConnectIndicatorMode(ConnectionStatusMode mode) {
		this.connectionStatusIndMode = mode;
		return this;
	}

	public UserSettingsModel$Builder withCustomerRegistered(boolean bValue) {
		this.customerRegistered = bValue;
		return this;
	}

	/**
	 * Writes connectionManagementEnabled despite the shorter method name.
	 */
	public UserSettingsModel$Builder withConnectManagementEnabled(boolean bValue) {
		this.connectionManagementEnabled = bValue;
		return this;
	}

	public UserSettingsModel$Builder withRadioManagementEnabled(boolean bValue) {
		this.radioManagementEnabled = bValue;
		return this;
	}
}
