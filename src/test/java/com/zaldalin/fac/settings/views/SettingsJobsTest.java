/*
 * Drives the settings screen row by row under Robolectric, against a local finder data server and
 * captive portal gateway. Setup points the library's check and finder endpoints at those servers
 * through system properties, opens a gateway session and adds one dataset with one site. It then
 * starts the library through the test helper, starts a connection check and builds the activity.
 * Tests find rows through the fragment's rowViews map by id and read each row's status text. Work
 * that runs on background threads is waited for by looping settle with a real sleep, because
 * results are posted back to the main looper.
 */
package com.zaldalin.fac.settings.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldalin.fac.connect.LCCDeviceManagementActivity;
import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.finder.views.CheckForUpdatesDialogFragment;
import com.zaldalin.fac.settings.ConnectionStatusMode;
import com.zaldalin.fac.settings.DistanceUnits;
import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.SettingsActivity;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.datasets.DatasetInstallActivity;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.LibraryTestHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.analytics.GoogleAnalytics;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.connect.CaptivePortalGateway;
import stubs.finder.FinderDataServer;
import stubs.finder.FinderDataServer.Site;

/**
 * The settings screen row by row, on datasets the stand-in data server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    static final String KEY = "test-server-key";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final CaptivePortalGateway gateway = new CaptivePortalGateway();
    FinderDataServer server;
    HSFLibrary library;
    Context context;
    SettingsManager settings;
    ActivityController<SettingsActivity> controller;
    SettingsActivity activity;
    SettingsFragment fragment;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        settings = SettingsManager.getInstance(context);
        // The app version code is set before the activity is built, so the screen starts with that
        // version already stored.
        settings.setAppVersionCode(context, 1);
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        gateway.openSession();
        server = new FinderDataServer(KEY, tmp.newFolder());
        System.setProperty("connect.endpoint.finder", server.origin());
        library = LibraryTestHelper.startBehindKeyCheck(context, KEY);
        server.addDataset("4", "Springfield", "springfield.sqlite", 100,
                new Site(1, "Joe's Cafe", "Springfield", 40.0000, -75.0000));
        AsyncConnectionCheck.getInstance(context).startCheck();
        controller = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup();
        activity = controller.get();
        // Idles the main looper so that tasks posted during setup run before the fragment is
        // looked up.
        settle(500);
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
    }

    @After
    public void stop() {
        // settings keeps one fragment for the process: the screen closes before the next opens
        controller.pause().stop().destroy();
        server.stop();
        gateway.stop();
        // The endpoint properties are process-wide, so they are cleared here to keep them from
        // reaching the next test.
        System.clearProperty("connect.endpoint.check");
        System.clearProperty("connect.endpoint.finder");
    }

    static void settle(long millis) {
        // Moves the paused main looper's clock forward, running every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    View row(int id) {
        return fragment.rowViews.get(id);
    }

    String status(int id) {
        return ((TextView) row(id).findViewById(R.id.settings_row_status)).getText().toString();
    }

    /**
     * Finds the dataset with the given ID among the server's online datasets and downloads it. If
     * no ID matches, null is passed on.
     */
    void install(String id) throws Exception {
        HSFDataSet dataset = null;
        for (HSFDataSet d : library.getOnlineDatasets()) if (d.getDatasetID().equals(id)) dataset = d;
        final CountDownLatch installed = new CountDownLatch(1);
        library.downloadDataset(dataset, new DatasetListener() {
            public void onDatasetStatus(DatasetStatus status, String id) {}
            public void onDatasetProgress(float pct, String id) {}
            // The latch is released on any finish, whatever the ok flag says, so callers judge
            // success by the rows afterwards.
            public void onDatasetFinished(boolean ok, String id, Exception e) { installed.countDown(); }
        });
        // Waits up to 20 seconds for the download to finish.
        assertTrue(installed.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void onlyTheRowsOfThisBrandShowAndUpdatesNeedADataset() throws Exception {
        for (int id : new int[]{1, 2, 5, 6, 7, 15}) assertEquals(View.VISIBLE, row(id).getVisibility());
        // the connect rows belong to the connect brands
        for (int id : new int[]{3, 8, 9, 10, 11, 13, 14}) assertEquals(View.GONE, row(id).getVisibility());
        // no dataset installed: nothing to update
        assertFalse(row(2).isClickable());
        // A disabled row is shown at half opacity; the assert allows a difference of 0.01.
        assertEquals(0.5f, row(2).findViewById(R.id.settings_row_container).getAlpha(), 0.01f);
        assertEquals(activity.getString(R.string.settings_no_datasets_installed), status(2));

        install("4");
        // The fragment does not redraw by itself after an install, so rows are refreshed before
        // they are checked again.
        fragment.refreshAllRows();
        assertTrue(row(2).isClickable());
        assertNotEquals(activity.getString(R.string.settings_no_datasets_installed), status(2));
    }

    @Test
    public void offlineDataRowOpensTheDatasetScreen() {
        // The started activity is read from the activity's shadow, which records intents instead
        // of launching them.
        row(1).performClick();
        assertEquals(DatasetInstallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConnectRowsReachTheConnectCode() {
        // as the rows of a connect brand would call them
        activity.onItemSelected(14);
        assertEquals(LCCDeviceManagementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Item 11 opens a chooser. Clicking ALWAYS by its ordinal works only while the dialog
        // lists the modes in enum order.
        activity.onItemSelected(11);
        settle(100);
        SingleChoiceDialogFragment chooser = (SingleChoiceDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConnectionIndSelection");
        shadowOf((AlertDialog) chooser.getDialog()).clickOnItem(ConnectionStatusMode.ALWAYS.ordinal());
        settle(100);
        assertEquals(ConnectionStatusMode.ALWAYS, settings.getConnectionStatusMode());
    }

    @Test
    public void checkForUpdatesOffersThemAndStoresTheDateOfTheUpdate() throws Exception {
        // Metadata is served from the app's assets file, so the check reports a metadata update
        // alongside the dataset's.
        server.setMetadata(new java.io.File("src/main/assets/metadata.sqlite"), "meta");
        install("4");
        // Dataset 4 moves to size 200 with one added site and an empty list of Long, which gives
        // the update check something to offer.
        server.changeDataset("4", 200, false, Arrays.asList(new Site(5, "Town Hall", "Springfield", 40.0001, -75.0001)),
                Arrays.<Long>asList());
        fragment.refreshAllRows();

        row(2).performClick();
        CheckForUpdatesDialogFragment prompt = null;
        // Polls up to 250 times, about 10 seconds counting both looper time and real sleep, for
        // the completion prompt to appear.
        for (int i = 0; i < 250 && prompt == null; i++) {
            settle(20);
            Thread.sleep(20);
            prompt = (CheckForUpdatesDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("check_for_updates_completion_dialog");
        }
        assertNotNull("the update prompt", prompt);
        assertTrue(prompt.getArguments().getInt("arg_upload_count") > 0);

        activity.onUpdatePromptResult(true);
        // Long.MIN_VALUE is what the loop treats as "never updated"; it waits up to about 20
        // seconds for a real date to be stored.
        for (int i = 0; i < 500 && settings.getLastHsfUpdatedDate().getTime() == Long.MIN_VALUE; i++) {
            settle(20);
            Thread.sleep(20);
        }
        fragment.refreshAllRows();
        // The update row's status then shows the stored date in the medium date format of the
        // default locale.
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()), status(2));
        // the metadata update comes first and alone: the run ends once, after the dataset's update
        for (int i = 0; i < 500 && library.getUpdateInfo().getNumberOfUpdatesAvailable() > 0; i++) {
            settle(20);
            Thread.sleep(20);
        }
        // The extra idle lets the final dialog show before the shown dialogs are counted.
        settle(500);
        String done = activity.getString(R.string.updates_successfully_finished);
        int shown = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Only alert dialogs whose message equals the success text are counted, and exactly
            // one is expected.
            if (d instanceof AlertDialog && done.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void mapTypeAndUnitsRowsOpenTheirOwnChoosers() {
        row(5).performClick();
        settle(100);
        SingleChoiceDialogFragment chooser = (SingleChoiceDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("MapTypeSelection");
        // The chooser carries the row ID as its setting key, which lets one dialog class serve
        // several rows.
        assertEquals(5, chooser.settingKey);
        shadowOf((AlertDialog) chooser.getDialog()).clickOnItem(MapType.SATELLITE.ordinal());
        settle(100);
        assertEquals(MapType.SATELLITE, settings.getMapType());
        assertEquals(activity.getString(R.string.settings_map_type_satellite), status(5));

        // units change how the finder shows a distance
        LatLng a = new LatLng(40.0, -75.0), b = new LatLng(40.01, -75.0);
        String before = DistanceCalculator.calculateDistance(a, b, context).formatWithAbbreviation(context);
        // The other unit is chosen from the current setting, so the test does not depend on the
        // default.
        DistanceUnits other = settings.getUnits() == DistanceUnits.METRIC ? DistanceUnits.IMPERIAL : DistanceUnits.METRIC;
        row(6).performClick();
        settle(100);
        chooser = (SingleChoiceDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnitsSelection");
        assertEquals(6, chooser.settingKey);
        shadowOf((AlertDialog) chooser.getDialog()).clickOnItem(other.ordinal());
        settle(100);
        assertEquals(other, settings.getUnits());
        assertNotEquals(before, DistanceCalculator.calculateDistance(a, b, context).formatWithAbbreviation(context));
    }

    @Test
    public void clearSearchHistoryAndSendInformationToggle() {
        HSFGeoLocation place = new HSFGeoLocation();
        place.setType(HSFGeoLocation.HSFGeoLocationType.GLTSearchString);
        place.setUniqueSearchString("Springfield");
        // A search-string location is added so there is history for row 7 to clear.
        settings.addLocation(place);
        row(7).performClick();
        assertTrue(settings.getLocations().isEmpty());
        assertEquals(activity.getString(R.string.search_history_cleared), ShadowToast.getTextOfLatestToast());

        boolean shown = settings.isShowAnonymousUsage();
        // Row 15 flips the setting and its checkbox; the second click must flip the setting back.
        row(15).performClick();
        assertEquals(!shown, settings.isShowAnonymousUsage());
        assertEquals(!shown, ((CheckBox) row(15).findViewById(R.id.settings_row_checkbox)).isChecked());
        assertEquals(shown, GoogleAnalytics.a(context).getAppOptOut());
        row(15).performClick();
        assertEquals(shown, settings.isShowAnonymousUsage());
    }
}
