/*
 * Hands a destination to whichever app handles geo URIs, falling back to a short toast when none
 * is installed; showDirections is just another name for launch.
 */
package com.zaldalin.fac.finder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import com.zaldalin.fac.utils.Toaster;
import com.cablevision.optimum.hsf.R;

import java.util.Locale;

/**
 * Opens the user's maps app with the hotspot as the destination.
 */
public class DirectionsLauncher {

	public static void launch(Location destination, Activity activity) {
		// Locale.US keeps a dot as the decimal separator; 40.5 and -73.25 give
		// geo:0,0?q=40.500000,-73.250000, a query for that point.
		Uri uri = Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f", destination.getLatitude(), destination.getLongitude()));
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			Toaster.getInstance().show(activity, R.string.sorry_directions_failed, Toast.LENGTH_SHORT);
		}
	}

	public static void showDirections(Location destination, Activity activity) {
		launch(destination, activity);
	}
}
