/*
 * Static accessors for device details: model, manufacturer and OS release come from Build, the
 * language code from a string resource, and the locale from the JVM default.
 */
package com.zaldalin.fac.utils.device;

import android.content.Context;
import android.os.Build;

import com.cablevision.optimum.hsf.R;

public class DeviceInfo
{
	public static String getModel()
	{
		return Build.MODEL;
	}

	public static String getLanguageCode(Context context)
	{
		return context.getString(R.string.google_place_language_code);
	}

	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getOsName()
	{
		return "Android";
	}

	public static String getManufacturer()
	{
		return Build.MANUFACTURER;
	}

	public static String getLocale()
	{
		return java.util.Locale.getDefault().toString();
	}
}
