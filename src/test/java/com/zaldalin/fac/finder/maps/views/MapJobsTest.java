/*
 * Drives the finder map inside a fully built main activity, with the connection check, the hotspot
 * data service and the tile layer counts answered by local test servers. Setup points the endpoint
 * system properties at those servers, starts the library behind the test key, adds one dataset of
 * two sites a few metres apart, waits for the connection check, and only then builds the activity
 * so the finder opens on the map. Teardown stops the servers and clears the properties. Each test
 * moves the camera, runs the main looper through the polling helpers shared from FinderJobsTest,
 * and checks markers, overlays, key rows or the saved map type.
 */
package com.zaldalin.fac.finder.maps.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zaldalin.fac.finder.views.FinderJobsTest.settle;
import static com.zaldalin.fac.finder.views.FinderJobsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.FinderState;
import com.zaldalin.fac.finder.details.MultiHotspotActivity;
import com.zaldalin.fac.finder.maps.MapKeyBuilder;
import com.zaldalin.fac.finder.maps.list.ListItem;
import com.zaldalin.fac.finder.maps.list.RowEntry;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.finder.views.FinderViewMode;
import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.LibraryTestHelper;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import stubs.connect.CaptivePortalGateway;
import stubs.finder.FinderDataServer;
import stubs.finder.FinderDataServer.Site;
import stubs.finderscreens.LayerCountServer;

/**
 * The finder map: pins joined into clusters with their circles, a pin's info window and the list
 * behind it, the tile overlay shown while its layer count is over the limit, its map key row, and
 * the map type.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * One key serves both the data server and the library's key check, so the library accepts the
     * server's answers.
     */
    static final String KEY = "test-server-key";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Created with the test instance and stopped in stop, so each test gets its own gateway.
     */
    final CaptivePortalGateway gateway = new CaptivePortalGateway();
    FinderDataServer server;
    SideMenuContainerActivity activity;
    FinderFragment finder;
    GoogleMapFragment map;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingsManager settings = SettingsManager.getInstance(context);
        settings.setAppVersionCode(context, 1);
        settings.setAskAnonymousUsage(false);
        // The endpoint properties must be set before the connection check and library start, since
        // those read them to find the local servers.
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        gateway.openSession();
        server = new FinderDataServer(KEY, tmp.newFolder());
        System.setProperty("connect.endpoint.finder", server.origin());
        LibraryTestHelper.startBehindKeyCheck(context, KEY);
        // The two sites are 0.0001 degree apart in each axis, roughly 14 m, close enough to be
        // joined into one cluster at the zoom the tests use.
        server.addDataset("4", "Springfield", "springfield.sqlite", 100,
                new Site(1, "Joe's Cafe", "Springfield", 40.0000, -75.0000),
                new Site(2, "City Library", "Springfield", 40.0001, -75.0001));
        AsyncConnectionCheck check = AsyncConnectionCheck.getInstance(context);
        check.startCheck();
        // waitFor gives up silently after about five seconds; the later assertions are what fail
        // if the check never connects.
        waitFor(() -> check.isConnected());
        // The finder state is process-wide, so it is set before the activity is built to make the
        // finder open on the map.
        FinderState.getInstance().setView(FinderViewMode.SHOWING_MAP);
        activity = Robolectric.buildActivity(SideMenuContainerActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Two seconds of main-looper time lets the activity's fragments and the map finish setting
        // up.
        settle(2000);
        finder = (FinderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The map fragment is a child of the finder fragment; if none is found, map stays null and
        // every test fails on its first use.
        for (Fragment child : finder.getChildFragmentManager().getFragments()) {
            if (child instanceof GoogleMapFragment) map = (GoogleMapFragment) child;
        }
    }

    @After
    public void stop() {
        server.stop();
        gateway.stop();
        // Clearing the properties keeps later tests from reaching servers that are already
        // stopped.
        System.clearProperty("connect.endpoint.check");
        System.clearProperty("connect.endpoint.finder");
    }

    @Test
    public void nearbyPinsJoinInOneClusterWhoseInfoWindowListsThem() throws Exception {
        // Zoom 18.5 centred on the second site keeps both sites in view.
        map.showBearing(18.5f, new LatLng(40.0001, -75.0001));
        settle(100);
        activity.findViewById(R.id.item_map_search_clicked).performClick();
        // the results reach the map through the result-set broadcast
        waitFor(() -> !map.googleMap.getMarkers().isEmpty());
        // Two hotspots come back but the map holds one marker, because they are clustered.
        assertEquals(2, FinderResults.getInstance().getResults().size());
        assertEquals(1, map.googleMap.getMarkers().size());
        assertEquals(2, map.clusterManager.e().get(0).e());
        // with the coverage setting on, the cluster's circle comes with its pin
        assertEquals(1, map.googleMap.getGroundOverlays().size());

        Marker pin = map.googleMap.getMarkers().get(0);
        // Clicking the cluster's marker opens its info window and selects a hotspot in the shared
        // results.
        map.googleMap.performMarkerClick(pin);
        settle(100);
        assertEquals(pin, map.googleMap.getInfoWindowMarker());
        assertNotNull(FinderResults.getInstance().getSelectedHotspot());

        // Clicking the info window of a cluster starts the multi-hotspot list, which sees both
        // hotspots sorted.
        map.googleMap.performInfoWindowClick();
        settle(100);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiHotspotActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, FinderResults.getInstance().getSortedHotspots().size());
    }

    @Test
    public void theTileOverlayShowsWhileItsLayerCountIsOverTheLimit() throws Exception {
        // Stopped in the finally block so a failed assertion does not leave its server running.
        LayerCountServer counts = new LayerCountServer();
        try {
            // the layer name the overlay resource gives
            waitFor(() -> !map.tileManager.getOverlays().isEmpty());
            // Waits for the map's first tile overlay and takes its URL as the layer name the count
            // server is keyed by.
            String name = map.tileManager.getOverlays().get(0).getUrl();
            // Three points are placed at the camera centre used next, so the count there is three.
            for (int i = 0; i < 3; i++) counts.addPoint(name, 40.0001, -75.0001);
            ListItem layer = new ListItem("http://127.0.0.1:1/tiles", counts.countUrl(), name, 0, 21, 2, null, null, null);
            // Starts hidden so the task has to decide to show it.
            layer.visible = false;
            map.showBearing(18.5f, new LatLng(40.0001, -75.0001));
            settle(100);
            HomeHotspotVisibilityTask task = new HomeHotspotVisibilityTask(map, layer);
            task.execute();
            // The task runs off the main thread, so the test polls until it reports FINISHED
            // before checking the overlay.
            waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            assertNotNull(layer.overlay);
            assertTrue(map.googleMap.getTileOverlays().contains(layer.overlay));

            // two points are not over the limit of 2
            map.showBearing(18.5f, new LatLng(41.0, -76.0));
            settle(100);
            HomeHotspotVisibilityTask second = new HomeHotspotVisibilityTask(map, layer);
            second.execute();
            waitFor(() -> second.getStatus() == AsyncTask.Status.FINISHED);
            assertTrue(!map.googleMap.getTileOverlays().contains(layer.overlay));
            // The layer is marked hidden again as well as taken off the map.
            assertTrue(!layer.visible);
        } finally {
            counts.stop();
        }
    }

    @Test
    public void theMapKeyListsTheOverlayOnceAfterTheMapIsMadeAgain() throws Exception {
        // Builds a second main activity so the map is made again over the same process-wide state.
        Robolectric.buildActivity(SideMenuContainerActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Polls up to 50 rounds of about 40 ms until the first map's tile manager lists two
        // overlays.
        for (int i = 0; i < 50 && map.tileManager.getOverlays().size() < 2; i++) {
            settle(20);
            Thread.sleep(20);
        }
        int rows = 0;
        for (RowEntry row : new MapKeyBuilder(activity).getKeyItems()) {
            // Counts key rows labelled with the coverage key name; more than one would mean the
            // remade map added its overlay to the key again.
            if (activity.getString(R.string.home_hub_coverage_key_name).equals(row.getLabel())) rows++;
        }
        assertEquals(1, rows);
    }

    @Test
    public void theMapTypeChosenInTheOptionsIsSavedAndShown() throws Exception {
        finder.showMapOptions();
        settle(100);
        // Picks position 1 in the map options list, which the assertions expect to be satellite.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        settle(500);
        // The choice is both saved in the settings and applied to the map.
        assertEquals(MapType.SATELLITE, SettingsManager.getInstance(activity).getMapType());
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.googleMap.d());
    }
}
