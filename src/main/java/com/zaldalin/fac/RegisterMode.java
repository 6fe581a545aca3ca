package com.zaldalin.fac;

/**
 * Set per brand in AppSettings.getRegisterMode; only REGISTER_ON_STARTUP sends users to the
 * register screen.
 */
public enum RegisterMode {
	REGISTER_NEVER,
	REGISTER_ON_CONNECT,
	REGISTER_ON_STARTUP
}
