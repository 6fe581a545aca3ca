/*
 * Compile-time constants selecting the build type and brand for AppSettings.
 */
package com.zaldalin.fac;

public final class AppConfig {

	public static final BuildType buildType = BuildType.LIVE;
	
	public static final Brand brand = Brand.CABLEVISION;

}
