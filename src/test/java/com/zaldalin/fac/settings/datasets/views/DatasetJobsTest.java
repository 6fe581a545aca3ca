/*
 * Exercises the offline-data screen against a FinderDataServer holding three datasets and a
 * CaptivePortalGateway whose session decides whether connection checks succeed. Both endpoints
 * reach the code through system properties set in start() and cleared in stop(). Downloads run on
 * real threads while the Robolectric main looper is paused, so await() alternates advancing the
 * looper with real sleeps until a condition holds. Helpers read the fragment's rows as text and
 * force list layout before finding a row's view; goOffline() cuts both endpoints and waits until
 * both connection checks agree the device is offline.
 */
package com.zaldalin.fac.settings.datasets.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.datasets.DatasetCache;
import com.zaldalin.fac.settings.datasets.DatasetDetailsActivity;
import com.zaldalin.fac.settings.datasets.DatasetInstallActivity;
import com.zaldalin.fac.settings.datasets.DatasetManager;
import com.zaldalin.fac.settings.datasets.model.DatasetDetailRow;
import com.zaldalin.fac.settings.datasets.model.DatasetItem;
import com.zaldalin.fac.settings.datasets.model.DatasetRowType;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.ConnectionCheck.ConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.LibraryTestHelper;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;
import com.cablevision.optimum.hsf.R;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.connect.CaptivePortalGateway;
import stubs.finder.FinderDataServer;
import stubs.finder.FinderDataServer.Site;

/**
 * The offline-data screen on datasets the stand-in data server holds: the list, downloads with
 * progress, removal (also offline) and a dataset's details.
 */
@RunWith(RobolectricTestRunner.class)
public class DatasetJobsTest {

    /**
     * Shared by the data server and the library's key check in start().
     */
    static final String KEY = "test-server-key";

    /**
     * A fresh folder per test holds the server's dataset files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final CaptivePortalGateway gateway = new CaptivePortalGateway();
    FinderDataServer server;
    Context context;
    ActivityController<DatasetInstallActivity> controller;
    DatasetInstallActivity activity;
    DownloadAllDatasetManagementFragment fragment;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SettingsManager.getInstance(context).setAppVersionCode(context, 1);
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        // An open session lets the connection check report online; goOffline() closes it again.
        gateway.openSession();
        server = new FinderDataServer(KEY, tmp.newFolder());
        System.setProperty("connect.endpoint.finder", server.origin());
        LibraryTestHelper.startBehindKeyCheck(context, KEY);
        // Three datasets with ids 4, 7 and 9; the tests refer to rows by these ids.
        server.addDataset("4", "Springfield", "springfield.sqlite", 100, site(1, "Joe's Cafe"), site(2, "City Library"));
        server.addDataset("7", "albany", "albany.sqlite", 100, site(3, "Lard Lad Donuts"));
        server.addDataset("9", "Chester", "chester.sqlite", 100, site(4, "Town Hall"));
        AsyncConnectionCheck.getInstance(context).startCheck();
        // the lists a closed screen cached in this process
        DatasetCache.getInstance().setDownloadableDatasets(null);
        // Gives the started connection check 200 ms of main-looper time before any screen opens.
        settle(200);
    }

    @After
    public void stop() {
        server.stop();
        gateway.stop();
        System.clearProperty("connect.endpoint.check");
        System.clearProperty("connect.endpoint.finder");
    }

    /**
     * Latitude grows by a thousandth per uid, e.g. uid 3 gives 40.003, so the sites differ in
     * position; longitude is fixed.
     */
    static Site site(long uid, String name) {
        return new Site(uid, name, "Springfield", 40.0 + uid / 1000.0, -75.0);
    }

    /**
     * Advances the paused main looper's clock by the given time, running every task that falls
     * due.
     */
    static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 500 times. Each round runs 20 ms of looper time, checks the condition, then
     * sleeps 20 ms of real time so background work can go on, giving about 10 seconds before it
     * throws an AssertionError naming what it waited for.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            settle(20);
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("waited for " + what);
    }

    void open() throws InterruptedException {
        // setup() takes the activity through create, start and resume; the list fragment sits in
        // the fragment1 container.
        controller = Robolectric.buildActivity(DatasetInstallActivity.class, new Intent()).setup();
        activity = controller.get();
        fragment = (DownloadAllDatasetManagementFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
        // Waits for both rows and an adapter, since the list fills in later and rowView() needs
        // the adapter.
        await("the list", () -> fragment.rows.size() > 0 && fragment.listView.getAdapter() != null);
    }

    /** The screen's rows as text: headers as they are, datasets as title:state. */
    ArrayList<String> rows() {
        ArrayList<String> list = new ArrayList<>();
        for (DatasetItem item : fragment.rows) {
            // Installed is checked before downloading, so a row with both flags reads as
            // installed.
            list.add(item.getRowType() == DatasetRowType.HEADER ? item.getTitle()
                    : item.getTitle() + (item.isInstalled() ? ":installed" : item.isDownloading() ? ":downloading" : ":available"));
        }
        return list;
    }

    View rowView(String id) {
        ListView list = fragment.listView;
        // Measures and lays out the list at 480 by 2000 pixels so it creates its child views
        // before findRowView looks one up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return fragment.findRowView(id);
    }

    void goOffline() throws InterruptedException {
        // Closing the session and stopping the server cut both endpoints. The restarted check and
        // the connectivity broadcast make the app look again, and the wait requires both checks to
        // report disconnected.
        gateway.closeSession();
        server.stop();
        AsyncConnectionCheck.getInstance(context).startCheck();
        context.sendBroadcast(new Intent("InternalConnectivityAction"));
        await("offline", () -> !AsyncConnectionCheck.getInstance(context).isStateConnected()
                && !ConnectionCheck.getInstance(context).isConnected());
    }

    boolean installed(String... ids) {
        // Uses containsAll, so this is true only when every given id is installed, and true when
        // no ids are given.
        return DatasetManager.getInstance().getInstalledDatasetIds().containsAll(Arrays.asList(ids));
    }

    @Test
    public void downloadOneWithProgressThenRemoveIt() throws Exception {
        open();
        String available = activity.getString(R.string.available_datasets_caps);
        // Available rows follow their header in alphabetical order regardless of case, which puts
        // albany before Chester.
        assertEquals(Arrays.asList(available, "albany:available", "Chester:available", "Springfield:available"), rows());

        View albany = rowView("7");
        // The row shows the dataset's transfer size formatted the same way StringUtils does.
        assertEquals(StringUtils.formatSize(fragment.findRow("7").getDataset().getTransferSize()),
                ((TextView) albany.findViewById(R.id.transfer_size)).getText().toString());
        albany.findViewById(R.id.download_button).performClick();
        // The installing layout is visible right after the click, before the download finishes.
        assertEquals(View.VISIBLE, albany.findViewById(R.id.installing_layout).getVisibility());
        // Both conditions are needed: the id counts as installed and no download is still tracked.
        await("the install", () -> installed("7") && DatasetManager.getInstance().getDownloadingIds().isEmpty());
        await("the redraw", () -> rows().contains("albany:installed"));
        // Once installed, an installed header and the row move above the available section.
        assertEquals(Arrays.asList(activity.getString(R.string.installed_datasets_caps), "albany:installed",
                available, "Chester:available", "Springfield:available"), rows());

        rowView("7").findViewById(R.id.uninstall_button).performClick();
        await("the removal", () -> rows().contains("albany:available"));
        assertFalse(installed("7"));
    }

    @Test
    public void downloadAllThenRemoveAll() throws Exception {
        open();
        // The options button opens a dialog whose positive button downloads every dataset.
        activity.findViewById(R.id.dataset_details_dataset_options).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("all installed", () -> installed("4", "7", "9") && DatasetManager.getInstance().getDownloadingIds().isEmpty());
        await("the redraw", () -> !rows().contains(activity.getString(R.string.available_datasets_caps)));

        activity.findViewById(R.id.dataset_details_dataset_options).performClick();
        options = ShadowAlertDialog.getLatestAlertDialog();
        // all are installed: only removal is offered
        assertEquals(View.GONE, options.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The negative button removes all installed datasets.
        options.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await("all removed", () -> DatasetManager.getInstance().getInstalledDatasetIds().isEmpty());
    }

    @Test
    public void detailsShowTheSizesOfADataset() throws Exception {
        open();
        rowView("9").performClick();
        // A row tap starts the details activity; the started intent is then used to build that
        // screen.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DatasetDetailsActivity.class.getName(), details.getComponent().getClassName());
        DatasetDetailsActivity screen = Robolectric.buildActivity(DatasetDetailsActivity.class, details).setup().get();
        assertEquals("Chester", screen.getTitle().toString());
        DatasetDetailsFragment detailsFragment = (DatasetDetailsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment1);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < detailsFragment.list.getAdapter().getCount(); i++) {
            Object item = detailsFragment.list.getAdapter().getItem(i);
            if (item instanceof DatasetDetailRow) {
                DatasetDetailRow r = (DatasetDetailRow) item;
                // Size rows read as title plus formatted size, string rows as their detail, and
                // any other row as its title.
                shown.add(r.getType() == DatasetDetailRow.Type.DETAIL_LONG ? r.getTitle() + " " + StringUtils.formatSize(r.getSize())
                        : r.getType() == DatasetDetailRow.Type.DETAIL_STRING ? r.getDetail() : r.getTitle());
            }
        }
        // not installed: the description and the download size only
        long transfer = details.getBundleExtra("Bundle").getLong(DatasetDetailsFragment.downloadSizeKey);
        // The download size comes from the intent's bundle, the same value the details screen
        // formats.
        assertTrue(transfer > 0);
        assertEquals(Arrays.asList(activity.getString(R.string.dataset_details_caps),
                details.getBundleExtra("Bundle").getString(DatasetDetailsFragment.detailsKey),
                activity.getString(R.string.dataset_size_caps),
                activity.getString(R.string.dataset_details_download_size) + " " + StringUtils.formatSize(transfer)), shown);
    }

    @Test
    public void progressOfSeveralDownloadsReachesEachOwnRow() throws Exception {
        open();
        DatasetItem albany = fragment.findRow("7"), chester = fragment.findRow("9");
        // Marks both rows as downloading by hand and redraws, so their views show progress before
        // the listener is driven directly.
        albany.setDownloading(true);
        chester.setDownloading(true);
        fragment.progressCallback.notifyDataSetChanged();
        settle(200);
        DatasetDownloadListener listener = new DatasetDownloadListener(fragment);
        View albanyView = rowView("7"), chesterView = rowView("9");
        listener.onProgress(42.6f, "7");
        listener.onProgress(10f, "9");
        settle(50);
        // The fractional 42.6 percent is stored rounded to 43.
        assertEquals(43, albany.getProgress());
        assertEquals(10, chester.getProgress());
        assertEquals("43%", ((TextView) albanyView.findViewById(R.id.progress_text)).getText().toString());
        assertEquals("10%", ((TextView) chesterView.findViewById(R.id.progress_text)).getText().toString());
        // installing one leaves the other's progress
        listener.onStatusChanged(DatasetStatus.DSInstalling, "7");
        settle(50);
        // The installing status replaces the numeric progress with the INSTALLING marker.
        assertEquals(DatasetItem.INSTALLING, albany.getProgress());
        assertEquals(View.VISIBLE, fragment.findRowView("7").findViewById(R.id.installing_layout).getVisibility());
        assertEquals(10, chester.getProgress());
    }

    @Test
    public void offlineOnlyInstalledDatasetsAreListedAndRemovingTheLastEndsTheScreen() throws Exception {
        open();
        rowView("7").findViewById(R.id.download_button).performClick();
        await("the install", () -> installed("7") && DatasetManager.getInstance().getDownloadingIds().isEmpty());
        // The first screen is destroyed before going offline, so the next open() builds a fresh
        // one that loads in offline mode.
        controller.pause().stop().destroy();
        goOffline();
        open();
        assertEquals(Arrays.asList(activity.getString(R.string.installed_datasets_caps), "albany:installed"), rows());

        rowView("7").findViewById(R.id.uninstall_button).performClick();
        settle(50);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Removing a dataset while offline asks for confirmation first.
        assertEquals(activity.getString(R.string.removing_offline_dataset_in_offline_mode), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a dialog newer than the confirmation to appear.
        await("the last removal", () -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        assertEquals(activity.getString(R.string.all_datasets_removed_in_offline_mode),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the last removal the fragment holds no datasets, and confirming the final message
        // finishes the activity.
        assertTrue(fragment.downloadableDatasets.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineWithNothingInstalledTheScreenSaysSoAndCloses() throws Exception {
        // Going offline before any screen opens means nothing is installed, so the screen shows
        // the no-connection warning.
        goOffline();
        activity = Robolectric.buildActivity(DatasetInstallActivity.class, new Intent()).setup().get();
        String warning = activity.getString(R.string.error_message_dataset_management_no_internet_connection);
        await("the warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && warning.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        assertTrue(activity.isFinishing());
    }
}
