/*
 * Turns app actions into analytics hits and sends each hit to every tracker in the list obtained
 * from AnalyticsTrackers. Each public track method picks its strings from the static labels, often
 * by a boolean or an int code, and builds a hit map with HitBuilders.EventBuilder. It passes that
 * map to send, which loops over the trackers and then calls e() on the GoogleAnalytics instance
 * for the stored context. Screen views go through sendScreenView, which passes the screen name to
 * every tracker before sending. One shared instance is created by getInstance on first use.
 */
package com.zaldalin.fac.utils.analytics;

import android.content.Context;

import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Map;

public class AnalyticsLogger
{

	/**
	 * These are the literal texts sent in events, and the track methods below read them, so
	 * editing one changes what every hit using it reports.
	 */
	static String onlineSearch = "Online Search";
	static String offlineSearch = "Offline Search";
	static String apiEvent = "API Event";
	static String autocompleteSearch = "Autocomplete Search";
	static String mapSearch = "Map Search";
	static String textSearch = "Text Search";
	static String directionsRequested = "Directions Requested";
	static String providerUnknown = "Provider Unknown";
	static String dataUpdate = "Data Update";
	static String updatePromptAccepted = "Update Prompt Accepted";
	static String updatePromptRejected = "Update Prompt Rejected";
	static String updateCompleted = "Update Completed";
	static String addedFavourite = "Added Favourite";
	static String removedFavourite = "Removed Favourite";
	static String favourites = "Favourites";
	static String detailsViewed = "Details Viewed";
	static String datasetInstalled = "Dataset Installed";
	static String datasetRemoved = "Dataset Removed";
	static String datasetManagement = "Dataset Management";
	static String networkConnect = "Network Connect";
	static String foregroundConnect = "Foreground Connect";
	static String backgroundConnect = "Background Connect";
	static String deviceRegistration = "Device Registration";
	static String deviceRegistered = "Device Registered";
	static String deviceUnregistered = "Device Unregistered";
	static String networkUpdate = "Network Update";
	static String fullUpdate = "Full Update";
	static String silentDeltaUpdate = "Silent Delta Update";
	static String statusIndicatorLaunch = "Status Indicator Launch";
	static String connect = "Connect";
	static String networkSelection = "Network Selection";
	static String share = "Share";
	static String shareViewed = "Share Viewed";
	static String hotspotShared = "Hotspot Shared";
	static String settings = "Settings";
	static String mapType = "Map Type";
	static String map = "Map";
	static String satellite = "Satellite";
	static String hybrid = "Hybrid";
	static String mapUnits = "Map Units";
	static String imperial = "Imperial";
	static String metric = "Metric";
	static String autoConnect = "Auto Connect";
	static String localNotifications = "Local Notifications";
	static String connectionStatusIndicator = "Connection Status Indicator";


	/**
	 * Kept from the first getInstance call; used for the connection check in trackSearch and for
	 * each GoogleAnalytics lookup.
	 */
	private Context context;
	/**
	 * This is the same list object that AnalyticsTrackers holds, since getTrackers returns its
	 * field. It can be empty when no tracker id is configured, and then send reaches no tracker.
	 */
	private ArrayList<Tracker> trackers;

	private static AnalyticsLogger instance;

	protected AnalyticsLogger(Context context)
	{
		this.context = context;
		this.trackers = AnalyticsTrackers.getInstance(context).getTrackers();
	}

	/**
	 * The first call creates the instance with its context; later calls return that instance and
	 * ignore the context passed.
	 */
	public static AnalyticsLogger getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new AnalyticsLogger(context);
		}
		return instance;
	}

	/**
	 * The name goes to every tracker before send runs, so on each tracker the hit sent afterwards
	 * follows that call.
	 */
	private void sendScreenView(Map<String, String> builder, String screenName)
	{
		for (Tracker tracker : trackers)
		{
			tracker.a(screenName);
		}
		send(builder);
	}

	public void trackDirectionsRequested()
	{
		send(new HitBuilders.EventBuilder()
						.a(directionsRequested)
						.b(providerUnknown)
						.c(null)
						.a());
	}

	/**
	 * Code 1 yields the Satellite label and 2 yields Hybrid; any other value, such as 0 or 7,
	 * keeps the default Map label.
	 */
	public void trackMapType(int type)
	{
		String label = map;
		switch (type)
		{
			case 1: {
				label = satellite;
				break;
			}
			case 2: {
				label = hybrid;
				break;
			}
		}

		send(new HitBuilders.EventBuilder()
				.a(settings)
				.b(mapType)
				.c(label)
				.a());
	}

	public void trackScreenView(String screenName)
	{
		HitBuilders.AppViewBuilder builder = new HitBuilders.AppViewBuilder();
		sendScreenView(builder.a(), screenName);
	}

	/**
	 * Online or offline is read from the connection state at call time. A blank query counts as a
	 * map search and a non-blank one as a text search. The query is still sent as the third string
	 * either way, with results as the numeric value.
	 */
	public void trackSearch(String query, long results)
	{
		String searchType = AsyncConnectionCheck.getInstance(context.getApplicationContext()).isStateConnected() ? onlineSearch : offlineSearch;
		String searchRequestType = !StringUtils.isBlank(query) ? textSearch : mapSearch;
		send(new HitBuilders.EventBuilder()
						.a(searchType)
						.b(searchRequestType)
						.c(query)
						.a(results)
						.a());
	}

	public void trackConnect(String bssid, boolean isForegroundConnect, boolean success)
	{
		String label = isForegroundConnect ? foregroundConnect : backgroundConnect;
		// A successful connect is sent as value 1 and a failed one as 0, with the BSSID as the
		// third string.
		long value = success ? 1 : 0;
		send(new HitBuilders.EventBuilder()
				.a(networkConnect)
				.b(label)
				.c(bssid)
				.a(value)
				.a());
	}

	/**
	 * Each tracker receives the same map in list order, and then e() is called once, even when the
	 * list is empty.
	 */
	protected void send(Map<String, String> builder)
	{
		for (Tracker tracker : trackers)
		{
			tracker.a(builder);
		}
		GoogleAnalytics.a(context).e();
	}

	public void trackDataUpdate(boolean accepted)
	{
		String label = accepted ? updatePromptAccepted : updatePromptRejected;
		send(new HitBuilders.EventBuilder()
				.a(dataUpdate)
				.b(label)
				.c(null)
				.a());
	}

	public void trackDataset(boolean installed, String dataset)
	{
		String label = installed ? datasetInstalled : datasetRemoved;
		send(new HitBuilders.EventBuilder()
				.a(datasetManagement)
				.b(label)
				.c(dataset)
				.a());
	}

	public void trackUpdateCompleted()
	{
		send(new HitBuilders.EventBuilder()
				.a(dataUpdate)
				.b(updateCompleted)
				.c(null)
				.a());
	}

	/**
	 * Only code 1 means metric; every other value, 0 included, is reported as Imperial.
	 */
	public void trackMapUnits(int units)
	{
		String label = units == 1 ? metric : imperial;

		send(new HitBuilders.EventBuilder()
				.a(settings)
				.b(mapUnits)
				.c(label)
				.a());
	}

	public void trackApiEvent(String event, long value)
	{
		// A blank event is swapped for the empty string before sending. The second string is the
		// autocomplete label whatever the event is.
		event = StringUtils.isBlank(event) ? "" : event;
		send(new HitBuilders.EventBuilder()
						.a(apiEvent)
						.b(autocompleteSearch)
						.c(event)
						.a(value)
						.a());
	}

	public void trackFavourite(boolean added)
	{
		String label = added ? addedFavourite : removedFavourite;
		send(new HitBuilders.EventBuilder()
						.a(favourites)
						.b(label)
						.c(null)
						.a());
	}

	public void trackFavouritesViewed()
	{
		send(new HitBuilders.EventBuilder()
						.a(favourites)
						.b(detailsViewed)
						.c(null)
						.a());

	}

	/**
	 * The boolean is sent as the text true or false.
	 */
	public void trackAutoConnect(boolean autoConnectSetting)
	{
		send(new HitBuilders.EventBuilder()
				.a(settings)
				.b(autoConnect)
				.c(Boolean.toString(autoConnectSetting))
				.a());
	}

	public void trackShare()
	{
		send(new HitBuilders.EventBuilder()
				.a(share)
				.b(shareViewed)
				.c(null)
				.a());
	}

	public void trackLocalNotifications(boolean localNotificationsSetting)
	{
		send(new HitBuilders.EventBuilder()
				.a(settings)
				.b(localNotifications)
				.c(Boolean.toString(localNotificationsSetting))
				.a());
	}

	public void trackHotspotShared()
	{
		send(new HitBuilders.EventBuilder()
				.a(share)
				.b(hotspotShared)
				.c(null)
				.a());
	}

	public void trackDeviceRegistration(boolean registered)
	{
		String label = registered ? deviceRegistered : deviceUnregistered;
		send(new HitBuilders.EventBuilder()
				.a(deviceRegistration)
				.b(label)
				.c(null)
				.a());
	}

	public void trackNetworkUpdate(boolean full)
	{
		String label = full ? fullUpdate : silentDeltaUpdate;
		send(new HitBuilders.EventBuilder()
				.a(networkUpdate)
				.b(label)
				.c(null)
				.a());
	}

	public void trackStatusIndicatorLaunch(boolean isNetworkSelection)
	{
		String label = isNetworkSelection ? networkSelection : connect;
		send(new HitBuilders.EventBuilder()
				.a(statusIndicatorLaunch)
				.b(label)
				.c(null)
				.a());
	}

	/**
	 * Repeats, with the caller's flag, the b(...) call that AnalyticsTrackers makes when it is
	 * built.
	 */
	public void setAnalyticsOptOut(boolean optOut)
	{
		GoogleAnalytics.a(context).b(optOut);
	}

}
