package com.zaldalin.fac.utils.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;

import com.zaldalin.fac.BaseActivity;

/**
 * Handles Portrait Lock Feature
 */
public class ScreenOrientation
{
	/**
	 * If the device is not a tablet (or runs Android below 3.0), locks orientation to Portrait
	 * @param   activity Parent Activity 
	 **/
	public static void lockPortraitIfNotTablet(BaseActivity activity)
	{
		// Honeycomb or later with an extra-large screen (size 4) counts as a tablet
		final boolean isTablet = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
				(activity.getResources().getConfiguration().screenLayout &
						Configuration.SCREENLAYOUT_SIZE_MASK) == 4;

		// Size 4 is compared directly instead of a named constant; any other size class, or an
		// older release, gets the portrait lock.
		if (!isTablet)
		{
			ScreenOrientation.setPortrait(activity);
		}
	}

	/**
	 * Determines whether the device is a tablet.
	 * @param   context Context.
	 * @return  True if the device is a tablet.
	 */
	public static boolean isTablet(Context context) 
	{
		// A null context returns false rather than throwing, so callers without a context treat
		// the device as a phone.
		return ((context != null) // Protect against null context
				&& 
				// Honeycomb (or above)
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
				&& 
				// Devices with the SCREENLAYOUT_SIZE_XLARGE flag (tablets)
				((context.getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK) == 4));
	}

	private static void setPortrait(BaseActivity activity)
	{
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Determines whether the activity is shown in landscape.
	 * @param   activity Activity.
	 * @return  True in landscape.
	 */
	public static boolean isLandscape(Activity activity)
	{
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
