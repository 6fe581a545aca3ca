/*
 * Runs the finder's user paths end to end in Robolectric against local test servers for the
 * connection check, the hotspot data service, place lookup and place suggestions. Setup clears the
 * process-wide location monitor, points system properties at the servers, loads one dataset of
 * three sites, waits until online, builds the main activity on the map, and resets the shared
 * results and refine state, so tests do not see each other's leftovers. Background work finishes
 * on other threads, so the static helpers settle, waitFor and awaitResults alternate running the
 * paused main looper with short sleeps; MapJobsTest reuses the first two. Tests then search, list,
 * share, favourite, install and update through the real screens.
 */
package com.zaldalin.fac.finder.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.finder.HotspotFavourites;
import com.zaldalin.fac.finder.MultiLocationsActivity;
import com.zaldalin.fac.finder.RefineActivity;
import com.zaldalin.fac.finder.RefineSelectionState;
import com.zaldalin.fac.finder.augmentedreality.AugmentedRealityActivity;
import com.zaldalin.fac.finder.details.HotspotDetailsActivity;
import com.zaldalin.fac.finder.maps.MapKeyActivity;
import com.zaldalin.fac.finder.maps.views.GoogleMapFragment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.location.ConnectivityMonitor;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.LibraryTestHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.vellelin.android.world.WorldView;

import stubs.connect.CaptivePortalGateway;
import stubs.finder.FinderDataServer;
import stubs.finder.FinderDataServer.Site;
import stubs.finder.PlacesServer;
import stubs.finderscreens.PlaceSuggestionServer;

/**
 * The finder screens from the main screen, on hotspots the stand-in data server holds: map-area
 * search, place and name search, the list, details, favourites and the map key.
 */
@RunWith(RobolectricTestRunner.class)
public class FinderJobsTest {

    /**
     * One key shared by the data server and the library's key check.
     */
    static final String KEY = "test-server-key";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final CaptivePortalGateway gateway = new CaptivePortalGateway();
    FinderDataServer server;
    PlacesServer places;
    HSFLibrary library;
    SideMenuContainerActivity activity;
    FinderFragment finder;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Location permissions are granted up front so the near-me and camera paths can read the
        // simulated GPS fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // the location monitor is process-wide: each test starts with a fresh one, as a new start does
        java.lang.reflect.Field monitor = ConnectivityMonitor.class.getDeclaredField("instance");
        // The field is private and static, so it is opened with reflection and set with a null
        // receiver.
        monitor.setAccessible(true);
        monitor.set(null, null);

        SettingsManager settings = SettingsManager.getInstance(context);
        settings.setAppVersionCode(context, 1);
        settings.setAskAnonymousUsage(false);
        // online: the connection check finds an open session at the stand-in gateway
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        gateway.openSession();
        server = new FinderDataServer(KEY, tmp.newFolder());
        // The places server is built with the app's own places key from resources, so it expects
        // the same key the app sends.
        places = new PlacesServer(context.getString(R.string.google_places_api_key));
        System.setProperty("connect.endpoint.finder", server.origin());
        System.setProperty("connect.endpoint.googleapis", places.origin());
        // Kept so the install and update tests can list, download and search datasets directly.
        library = LibraryTestHelper.startBehindKeyCheck(context, KEY);
        // Sites 1 and 2 sit about 28 m apart near 40, -75; site 3 is a degree away, which keeps it
        // out of the map-area searches.
        server.addDataset("4", "Springfield", "springfield.sqlite", 100,
                site(1, "Joe's Cafe", 40.0000, -75.0000), site(2, "City Library", 40.0002, -75.0002),
                site(3, "Lard Lad Donuts", 41.0000, -76.0000));
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(context);
        check.startCheck();
        // waitFor does not fail on its own; an offline start shows up later as missing results.
        waitFor(() -> check.isConnected());

        // the finder state is process-wide: each test starts on the map, as a fresh start does
        FinderState.getInstance().setView(FinderViewMode.SHOWING_MAP);
        activity = Robolectric.buildActivity(SideMenuContainerActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

        // Two seconds of looper time lets the finder fragment and its map settle before it is
        // looked up.
        settle(2000);
        finder = (FinderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // the results and refine choices are process-wide: each test starts with none
        RefineSelectionState.getInstance().reset();
        FinderResults.getInstance().setResultSet(null, activity);
        // Lets the broadcast from clearing the results reach the screens before the test starts.
        settle(100);

    }

    @After
    public void stop() {
        server.stop();
        places.stop();
        gateway.stop();
        System.clearProperty("connect.endpoint.check");
        // Cleared so a later test class does not reach these stopped servers.
        System.clearProperty("connect.endpoint.finder");
        System.clearProperty("connect.endpoint.googleapis");
    }

    /**
     * Every site is in Springfield with county PA, so a text search for Springfield matches all
     * three.
     */
    static Site site(long uid, String name, double lat, double lon) {
        Site s = new Site(uid, name, "Springfield", lat, lon);
        s.county = "PA";
        return s;
    }

    public static void settle(long millis) {
        // Robolectric's main looper is paused, so queued tasks run only when it is idled; this
        // runs everything due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms looper time plus a 20 ms sleep give background threads about five
        // seconds; it returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            settle(20);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the background search has published its results. */
    static ArrayList<HSFHotspot> awaitResults() throws InterruptedException {
        // Null and empty results both count as not ready; after about five seconds with none it
        // fails with an AssertionError.
        for (int i = 0; i < 250; i++) {
            settle(20);
            ArrayList<HSFHotspot> results = FinderResults.getInstance().getResults();
            if (results != null && !results.isEmpty()) {
                // the result-set broadcast follows from the search's thread
                for (int j = 0; j < 10; j++) {
                    Thread.sleep(20);
                    settle(20);
                }
                return results;
            }

            Thread.sleep(20);
        }
        throw new AssertionError("no results");
    }

    /**
     * Results are compared as sorted sets of uids, so order and repeated hotspots do not affect
     * the assertions.
     */
    static TreeSet<Long> uids(ArrayList<HSFHotspot> hotspots) {
        TreeSet<Long> uids = new TreeSet<>();
        for (HSFHotspot h : hotspots) uids.add(h.getUID());
        return uids;
    }

    static TreeSet<Long> uids(long... values) {
        TreeSet<Long> uids = new TreeSet<>();
        for (long v : values) uids.add(v);
        return uids;
    }

    void searchMapAt(float zoom, LatLng center) {
        // The camera is moved and the looper run before clicking, so the search uses the new
        // visible area.
        finder.mapFragment.showBearing(zoom, center);
        settle(100);
        activity.findViewById(R.id.item_map_search_clicked).performClick();
    }

    @Test
    public void mapAreaSearchListsTheHotspotsInViewAndTheListExpandsOne() throws Exception {
        // Centred between sites 1 and 2 at zoom 18.5, both are in view and site 3 is not.
        searchMapAt(18.5f, new LatLng(40.0001, -75.0001));
        assertEquals(uids(1, 2), uids(awaitResults()));

        finder.showList();
        settle(500);
        // The list fragment is only created by showList, so it is read after the settle.
        SlidingExpandableListFragment list = (SlidingExpandableListFragment) finder.listFragment;
        assertEquals(2, list.listView.getAdapter().getCount());
        // a row opened selects its hotspot
        new ExpandableToggleListener(list).onExpand(null, 1);
        settle(100);
        assertEquals(FinderResults.getInstance().getResults().get(1), FinderResults.getInstance().getSelectedHotspot());
        // its directions open a maps app at the hotspot
        list.onClick(list.listView.getChildAt(1).findViewById(R.id.child_directions));
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The geo query starts with the selected hotspot's latitude, which for both sites begins
        // 40.000.
        assertTrue(directions.getDataString().startsWith("geo:0,0?q=40.000"));
    }


    /** The device reports a GPS fix there. */
    void fixAt(double lat, double lon) {
        ShadowLocationManager locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        // The provider must be enabled, or the simulated fix is not delivered.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The fix carries the current time rather than zero.
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        settle(100);
    }

    @Test
    public void nearMeMovesTheMapToTheUsersFixAndListsTheHotspotsThere() throws Exception {
        // the first screen shows no zoom warning
        assertEquals(android.view.View.INVISIBLE, activity.findViewById(R.id.max_zoom_toast).getVisibility());
        fixAt(40.0001, -75.0001);
        finder.obtainUserLocation(false);
        // Polls until the map centre is within 0.001 degree of the fix, about 110 m of latitude.
        waitFor(() -> Math.abs(finder.mapFragment.getCenter().latitude - 40.0001) <= 0.001);
        assertEquals(40.0001, finder.mapFragment.getCenter().latitude, 0.001);
        assertEquals(-75.0001, finder.mapFragment.getCenter().longitude, 0.001);
        // Moving to the fix also starts a search of the area, which finds sites 1 and 2.
        assertEquals(uids(1, 2), uids(awaitResults()));
    }

    @Test
    public void theCameraViewShowsTheHotspotsAroundTheUser() throws Exception {
        fixAt(40.0001, -75.0001);
        finder.openArView();
        Intent camera = null;
        // The camera screen is started after the location arrives, so the test polls for the next
        // started activity.
        for (int i = 0; i < 250 && camera == null; i++) {
            settle(20);
            Thread.sleep(20);
            camera = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the camera view", camera);
        assertEquals(AugmentedRealityActivity.class.getName(), camera.getComponent().getClassName());
        // The user's latitude is passed to the camera screen as an extra.
        assertEquals(40.0001, camera.getDoubleExtra("lat", 0), 1e-6);
        // The camera screen is built from that intent so it uses the same position.
        AugmentedRealityActivity view = Robolectric.buildActivity(AugmentedRealityActivity.class, camera).setup().get();
        // The world view is taken as the first child of the content view.
        WorldView world = (WorldView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        // the two hotspots within the range; the third is 140 km away
        assertEquals(2, world.getVisibleCount());
    }

    @Test
    public void belowTheZoomLimitTheMapIsNotSearched() throws Exception {

        // Zoom 12 is below the limit, so the search button does nothing.
        searchMapAt(12f, new LatLng(40.0001, -75.0001));
        // About 600 ms of polling is a window for any search to start; results stay null from the
        // reset in start.
        for (int i = 0; i < 20; i++) {
            settle(20);
            Thread.sleep(10);
        }
        assertNull(FinderResults.getInstance().getResults());
    }

    @Test
    public void onePlaceFoundMovesTheMapThereSeveralOpenTheChooserAndThePickReturns() throws Exception {
        // With a single matching place the search moves the map straight there.
        places.addPlace("Springfield, PA, USA", 40.0001, -75.0001);
        finder.performTextSearch("Springfield");
        waitFor(() -> Math.abs(finder.mapFragment.getCenter().latitude - 40.0001) <= 0.001);
        assertEquals(-75.0001, finder.mapFragment.getCenter().longitude, 0.001);

        // A second place of the same name makes the next search return two, which opens the
        // chooser instead.
        places.addPlace("Springfield, IL, USA", 39.7817, -89.6501);
        finder.performTextSearch("Springfield");
        Intent chooser = null;
        for (int i = 0; i < 250 && chooser == null; i++) {
            settle(20);
            Thread.sleep(20);
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the place chooser", chooser);
        assertEquals(MultiLocationsActivity.class.getName(), chooser.getComponent().getClassName());
        // Both places are kept in the shared results for the chooser to list.
        assertEquals(2, FinderResults.getInstance().getLocations().size());

        MultiLocationsActivity pick = Robolectric.buildActivity(MultiLocationsActivity.class, chooser).setup().get();
        settle(100);
        android.widget.ListView rows = (android.widget.ListView) pick.findViewById(R.id.base_list_view);
        // Picking row 1 chooses the second place, the Illinois one.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        settle(100);
        // The chooser ends with this result code, and the host below is handed the same code.
        assertEquals(999, shadowOf(pick).getResultCode());
        assertTrue(pick.isFinishing());
        // The pick is stored as the current location before the chooser closes.
        assertEquals(FinderResults.getInstance().getLocations().get(1), FinderResults.getInstance().getCurrentLocation());
        // the host hands the pick to the finder, which moves the map there
        shadowOf(activity).receiveResult(chooser, 999, new Intent());
        settle(500);
        // The map ends on the Illinois place's longitude.
        assertEquals(-89.6501, finder.mapFragment.getCenter().longitude, 0.001);
    }

    /** The places the search box lists, once its suggestions are back. */
    ArrayList<String> typeInTheSearchBox(String text) throws Exception {
        // Typing goes through the real search box, so its listener fetches suggestions as it would
        // for a user.
        android.widget.AutoCompleteTextView box = (android.widget.AutoCompleteTextView) activity.findViewById(R.id.search_src_text);
        box.setText(text);
        // Waits up to 100 rounds while the progress indicator is shown, then ten more rounds so
        // the adapter is filled.
        for (int i = 0; i < 100 && activity.findViewById(R.id.search_progress).getVisibility() == android.view.View.VISIBLE; i++) {
            settle(20);
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            settle(20);
        }
        ArrayList<String> shown = new ArrayList<>();
        // Each adapter item is read as a location item and reduced to its unique search string.
        for (int j = 0; j < box.getAdapter().getCount(); j++)
            shown.add(((SearchLocationItem) box.getAdapter().getItem(j)).getLocation().getUniqueSearchString());
        return shown;
    }

    @Test
    public void typedTextGetsPlaceSuggestions() throws Exception {
        PlaceSuggestionServer suggestions = new PlaceSuggestionServer(activity.getString(R.string.google_places_api_key));
        // The suggestions property is set before typing, since the box reads it to find the
        // server.
        System.setProperty("connect.endpoint.places", suggestions.url());
        try {
            suggestions.addPlace("Springfield, PA, USA");
            suggestions.addPlace("Springdale, AR, USA");
            suggestions.addPlace("Shelbyville, KY, USA");
            // The search box exists only once the search view is expanded.
            activity.expandSearch();
            // each keystroke lists the places for the text in the box, each once
            assertEquals(Arrays.asList("Springfield, PA, USA", "Springdale, AR, USA"), typeInTheSearchBox("Spr"));
            assertEquals(Arrays.asList("Springfield, PA, USA", "Springdale, AR, USA"), typeInTheSearchBox("Spri"));
        } finally {
            suggestions.stop();
            System.clearProperty("connect.endpoint.places");
        }
    }

    @Test
    public void noResultsBlameTheRefineOnlyWhenOneIsSet() throws Exception {
        // The toast text for empty results while a refine is active.
        String refineActive = activity.getString(R.string.toast_message_no_results_shown_refine_is_active);
        // the start's empty results, with no refine
        assertNotEquals(refineActive, ShadowToast.getTextOfLatestToast());
        // Setting a search term makes a refine active, so the next empty result set shows the
        // refine toast.
        RefineSelectionState.getInstance().setSearchTerm("library");
        FinderResults.getInstance().setResultSet(null, activity);
        settle(100);
        assertEquals(refineActive, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotspotSearchByNameFindsItOnline() throws Exception {

        // Only site 3 has donuts in its name.
        finder.searchHotspotsOnline("donuts");
        assertEquals(uids(3), uids(awaitResults()));
    }

    @Test
    public void detailsAndFavouritesOfAHotspot() throws Exception {
        searchMapAt(18.5f, new LatLng(40.0001, -75.0001));
        HSFHotspot cafe = null;
        // cafe stays null if uid 1 is missing from the results.
        for (HSFHotspot h : awaitResults()) if (h.getUID() == 1) cafe = h;

        finder.showHotspotDetails(cafe);
        // Showing details starts the details screen and marks the hotspot as focused in the shared
        // results.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotspotDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(cafe, FinderResults.getInstance().getFocusedHotspot());

        HotspotFavourites favourites = new HotspotFavourites(activity);
        // Toggling a hotspot that is not a favourite adds it.
        favourites.toggleFavourite(cafe);
        assertTrue(favourites.isFavourite(cafe));
        // Favourites are looked up through the online service, which returns site 1.
        ArrayList<HSFHotspot> listed = favourites.getFavouriteHotspots(activity, SearchSource.SSOnlineService);

        assertEquals(uids(1), uids(listed));
        // the favourites screen drops a favourite the service no longer returns
        favourites.addFavourite(999);
        activity.showFavourites();
        // Waits until the favourites screen has dropped the unknown id.
        waitFor(() -> favourites.getFavouriteIds().size() <= 1);
        assertEquals(Arrays.asList("1"), favourites.getFavouriteIds());
        favourites.toggleFavourite(cafe);
        // Toggling again removes the last favourite.
        assertTrue(favourites.getFavouriteIds().isEmpty());
    }

    @Test
    public void aTapOnTheBlankRowBelowTheFavouritesOpensNothing() throws Exception {
        new HotspotFavourites(activity).addFavourite(1);
        activity.showFavourites();
        settle(100);
        FavouriteFragment favourites = (FavouriteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The adapter is set only after the favourites are loaded in the background.
        waitFor(() -> favourites.listView.getAdapter() != null);
        // Cleared so an activity started earlier is not taken for one started by the tap.
        shadowOf(activity).clearNextStartedActivities();
        // The last position is the blank row below the single favourite.
        favourites.listView.performItemClick(null, favourites.listView.getCount() - 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** What the share of the list's selected hotspot sends, through the one app that takes text. */
    String shareFromTheList(SlidingExpandableListFragment list, int row) {
        // Expanding the row selects its hotspot, and the share then sends whichever hotspot is
        // selected.
        new ExpandableToggleListener(list).onExpand(null, row);
        list.loadShare();
        settle(100);
        // The share chooser shows a grid of apps; position 0 is the only app registered for text.
        android.widget.GridView apps = (android.widget.GridView) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.resolver_grid);
        apps.performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void eachShareFromTheListSendsTheHotspotSelectedThen() throws Exception {
        // Registers one app for plain-text sends, so the share chooser has a single entry to
        // click.
        android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        searchMapAt(18.5f, new LatLng(40.0001, -75.0001));
        ArrayList<HSFHotspot> results = awaitResults();
        finder.showList();
        settle(500);
        SlidingExpandableListFragment list = (SlidingExpandableListFragment) finder.listFragment;
        // Sharing row 0 and then row 1 must each send the name of the hotspot selected at that
        // moment.
        assertTrue(shareFromTheList(list, 0).contains(results.get(0).getName()));
        assertTrue(shareFromTheList(list, 1).contains(results.get(1).getName()));
    }

    void installSpringfield() throws Exception {
        // The server's metadata comes from the app's bundled metadata file, which the library
        // needs before it can install a dataset.
        server.setMetadata(new java.io.File("src/main/assets/metadata.sqlite"), "meta");
        HSFDataSet springfield = null;
        // Dataset 4 is the one added in start; it stays null if the server does not list it.
        for (HSFDataSet d : library.getOnlineDatasets()) if (d.getDatasetID().equals("4")) springfield = d;
        final CountDownLatch installed = new CountDownLatch(1);
        library.downloadDataset(springfield, new DatasetListener() {
            public void onDatasetStatus(DatasetStatus status, String id) {}
            public void onDatasetProgress(float pct, String id) {}
            public void onDatasetFinished(boolean ok, String id, Exception e) { installed.countDown(); }
        });
        // Fails if the download does not finish within 20 seconds; the listener counts down on
        // failure too.
        assertTrue(installed.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void aTypedSearchWithNoConnectionFindsThePlaceInTheInstalledData() throws Exception {
        installSpringfield();
        // Closing the gateway session makes the next connection check report offline.
        gateway.closeSession();
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(activity);
        check.startCheck();
        waitFor(() -> !check.isConnected());
        finder.performTextSearch("Springfield");
        // Offline, the text search falls back to the installed data, where all three sites are in
        // Springfield.
        assertEquals(uids(1, 2, 3), uids(awaitResults()));
    }

    @Test
    public void installedDataIsSearchedByNameAndItsUpdatesOfferedAndInstalled() throws Exception {
        installSpringfield();
        // the installed data answers a hotspot search by name
        finder.searchHotspotsInstalled("library");
        assertEquals(uids(2), uids(awaitResults()));


        // The changed dataset adds site 5 and removes site 3.
        server.changeDataset("4", 200, false, Arrays.asList(site(5, "Town Hall", 40.0001, -75.0001)), Arrays.asList(3L));
        // the main screen checks once when the finder shows
        SideMenuContainerActivity reopened = Robolectric.buildActivity(SideMenuContainerActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        CheckForUpdatesDialogFragment prompt = null;
        for (int i = 0; i < 250 && prompt == null; i++) {
            settle(20);
            Thread.sleep(20);
            prompt = (CheckForUpdatesDialogFragment) reopened.getSupportFragmentManager()
                    .findFragmentByTag("check_for_updates_completion_dialog");
        }
        assertNotNull("the update prompt", prompt);
        // The prompt carries a positive count of updates.
        assertTrue(prompt.getArguments().getInt("arg_upload_count") > 0);
        // The prompt's message gives the download size in MB.
        assertTrue(shadowOf((android.app.AlertDialog) prompt.getDialog()).getMessage().toString().contains(" MB "));

        // Install now is clicked directly through its listener.
        new InstallNowListener(prompt).onClick(prompt.getDialog(), 0);
        // Polls for up to about 20 seconds until the library reports no updates left.
        for (int i = 0; i < 500 && library.getUpdateInfo().getNumberOfUpdatesAvailable() > 0; i++) {
            settle(20);
            Thread.sleep(20);
        }
        // The installed data now holds sites 1, 2 and 5, and site 3 is gone.
        assertEquals(uids(1, 2, 5), uids(library.searchByTerm("springfield", SearchSource.SSInstalledDatasets).getResults()));
    }

    @Test
    public void refineByKeywordNarrowsTheResultsAndTheMapKeyOpens() throws Exception {
        searchMapAt(18.5f, new LatLng(40.0001, -75.0001));
        awaitResults();
        // The refine screen is built on its own and works on the shared results from the search
        // above.
        RefineActivity refine = Robolectric.buildActivity(RefineActivity.class).setup().get();
        settle(100);
        android.widget.ListView rows = (android.widget.ListView) refine.findViewById(R.id.refine_layout_parent);
        android.widget.EditText keyword = null;
        // The keyword field is found in whichever list row holds it.
        for (int i = 0; i < rows.getChildCount() && keyword == null; i++) {
            keyword = (android.widget.EditText) rows.getChildAt(i).findViewById(R.id.refine_keyword_text);
        }
        keyword.setText("library");
        // The done action applies the keyword to the shared results.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        settle(100);
        // Only site 2 matches library.
        assertEquals(uids(2), uids(FinderResults.getInstance().getResults()));

        // the main screen's menu shows the map key and opens it
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.action_map_key));
        // The menu item starts the map key screen, which is then built from that intent.
        shadowOf(activity).clickMenuItem(R.id.action_map_key);
        Intent key = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapKeyActivity.class.getName(), key.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MapKeyActivity.class, key).setup().get());
    }
}
