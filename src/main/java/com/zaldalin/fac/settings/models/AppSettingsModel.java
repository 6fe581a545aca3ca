/*
 * Holds the app settings that the user cannot change as public, reassignable fields. Its only
 * constructor is package-private, so only code in this package, such as
 * AppSettingsModel$Builder.build, can create one.
 */
package com.zaldalin.fac.settings.models;

import java.util.Date;

/**
 * Object representation of App settings persisted data model.
 */
public class AppSettingsModel {
	// all settinfgs that can't be changed by user
	public Date lastHSFUpdatedDate;
	public long userDismissedNotificationTime;
	public Date lastLCCUpdateDate;
	public boolean shouldForceLCCUpdate;
	public String helpDeskInfo;
	public String localizedHelpDeskInfo;
	public boolean autoConnectUserSelectable;
	public boolean userPermittedDeviceMgmt;
	public boolean allowProductQuery;

	/**
	 * Copies each of the nine builder fields by plain assignment. The Date and String references
	 * are therefore shared with the builder, not cloned.
	 */
	AppSettingsModel(AppSettingsModel$Builder builder) {
		this.lastHSFUpdatedDate = builder.lastHSFUpdatedDate;
		this.userDismissedNotificationTime = builder.userDismissedNotificationTime;
		this.lastLCCUpdateDate = builder.lastLCCUpdateDate;
		this.shouldForceLCCUpdate = builder.shouldForceLCCUpdate;
		this.helpDeskInfo = builder.helpDeskInfo;
		this.localizedHelpDeskInfo = builder.localizedHelpDeskInfo;
		this.autoConnectUserSelectable = builder.autoConnectUserSelectable;
		this.userPermittedDeviceMgmt = builder.userPermittedDeviceMgmt;
		this.allowProductQuery = builder.allowProductQuery;
	}
}
