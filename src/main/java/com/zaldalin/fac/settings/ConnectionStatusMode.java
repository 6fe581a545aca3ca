package com.zaldalin.fac.settings;

/**
 * Modes for showing the connection status indicator.
 */
public enum ConnectionStatusMode {
	/**
	 * Stored by ordinal, so reordering or inserting values changes saved meanings.
	 */
	APP_ACTIVE, ALWAYS, OFF
}
