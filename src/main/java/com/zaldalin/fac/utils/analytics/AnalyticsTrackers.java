/*
 * Builds, once, the list of analytics trackers that AnalyticsLogger sends to. It configures the
 * shared GoogleAnalytics instance and adds one tracker for each of three tracker id resources that
 * is not blank.
 */
package com.zaldalin.fac.utils.analytics;

import android.content.Context;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BuildType;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Creates and holds the Google Analytics trackers.
 */
public class AnalyticsTrackers
{

	static AnalyticsTrackers instance;
	ArrayList<Tracker> trackers;

	private AnalyticsTrackers(Context context)
	{
		trackers = new ArrayList<Tracker>();

		GoogleAnalytics analytics = GoogleAnalytics.a(context);
		GoogleAnalytics.a(context).a(15);

		// Alpha builds pass true here. Other builds pass the opposite of the anonymous-usage
		// setting, so with the setting on they pass false.
		if (AppSettings.getBuildType() == BuildType.ALPHA)
		{
			analytics.b(true);
		}
		else
		{
			analytics.b(!SettingsManager.getInstance(context).isShowAnonymousUsage());

		}

		// Ids are read in a fixed order, product then app then client, and blank ones are skipped,
		// so the list holds zero to three trackers.
		String analyticsTrackerId = context.getString(R.string.ga_bsg_product_analytics_tracker_id);
		if (!StringUtils.isBlank(analyticsTrackerId))
		{
			trackers.add(analytics.a(analyticsTrackerId));
		}

		analyticsTrackerId = context.getString(R.string.ga_bsg_app_analytics_tracker_id);
		if (!StringUtils.isBlank(analyticsTrackerId))
		{
			trackers.add(analytics.a(analyticsTrackerId));
		}

		analyticsTrackerId = context.getString(R.string.ga_client_analytics_tracker_id);
		if (!StringUtils.isBlank(analyticsTrackerId))
		{
			trackers.add(analytics.a(analyticsTrackerId));
		}
	}

	public static AnalyticsTrackers getInstance(final Context ctx)
	{
		if (instance == null)
		{
			instance = new AnalyticsTrackers(ctx);
		}

		return instance;
	}

	public ArrayList<Tracker> getTrackers()
	{
		return trackers;
	}
}
