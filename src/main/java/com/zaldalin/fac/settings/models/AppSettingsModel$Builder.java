/*
 * Collects the app settings that the user cannot change and turns them into an AppSettingsModel.
 * Each with-method assigns one field and returns the same builder so calls can be chained. build
 * then hands the builder to AppSettingsModel's package-private constructor, which reads all nine
 * fields. Fields that are never set keep the defaults declared here, and no setter checks its
 * argument, so null Dates or Strings pass straight through.
 */
package com.zaldalin.fac.settings.models;

import java.util.Date;

/**
 * Builder pattern impl. to easily create readonly AppSettingsModel.
 */
public class AppSettingsModel$Builder {
	// all settinfgs that can't be changed by user
	Date lastHSFUpdatedDate = new Date(Long.MIN_VALUE);
	/**
	 * Uses Long.MIN_VALUE as its default, the same time value held by the two default Dates.
	 */
	long userDismissedNotificationTime = Long.MIN_VALUE;
	Date lastLCCUpdateDate = new Date(Long.MIN_VALUE);
	boolean shouldForceLCCUpdate = false;
	String helpDeskInfo = "";
	String localizedHelpDeskInfo = ""; // user's regional language
	boolean autoConnectUserSelectable = true;
	boolean userPermittedDeviceMgmt = true;
	boolean allowProductQuery = false;

	/** Construct AppSettingsModel object from the given param modifiers. */
	public AppSettingsModel build() {
		// Field values are read at this moment, so later setter calls do not change a model that
		// is already built. The model and builder still share the same Date and String instances.
		return new AppSettingsModel(this);
	}

	// all settinfgs that can't be changed by user
	public AppSettingsModel$Builder withLastHSFUpdateDate(Date elapsedmillis) {
		this.lastHSFUpdatedDate = elapsedmillis;
		return this;
	}

	public AppSettingsModel$Builder withUserDismissedNotificationTime(long elapsedmillis) {
		this.userDismissedNotificationTime = elapsedmillis;
		return this;
	}

	public AppSettingsModel$Builder withLastLCCUpdateDate(Date elapsedmillis) {
		this.lastLCCUpdateDate = elapsedmillis;
		return this;
	}

	public AppSettingsModel$Builder withShouldForceLCCUpdate(boolean bValue) {
		this.shouldForceLCCUpdate = bValue;
		return this;
	}

	public AppSettingsModel$Builder withHelpDeskInfo(String info) {
		this.helpDeskInfo = info;
		return this;
	}

	public AppSettingsModel$Builder withLocalizedHelpDeskInfo(String info) {
		this.localizedHelpDeskInfo = info;
		return this;
	}

	public AppSettingsModel$Builder withAutoConnectUserSelectable(boolean bValue) {
		this.autoConnectUserSelectable = bValue;
		return this;
	}

	public AppSettingsModel$Builder withAllowProductQuery(boolean bEnable) {
		this.allowProductQuery = bEnable;
		return this;
	}

	public AppSettingsModel$Builder withUserPermittedDeviceMgmt(boolean bValue) {
		this.userPermittedDeviceMgmt = bValue;
		return this;
	}

}
