/*
 * Build stages; AppSettings.getBuildLabel maps each one to a label string resource.
 */
package com.zaldalin.fac;

public enum BuildType {
	ALPHA,
	BETA,
	LIVE
}
