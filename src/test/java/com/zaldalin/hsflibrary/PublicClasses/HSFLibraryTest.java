/*
 * Drives the finder library end to end through HSFLibrary against a local data server and a local
 * Places server, covering dataset listing, download, validation, removal, search, place lookup and
 * updates. Each test starts from start(), which points the connect.endpoint properties at both
 * servers, starts a library with the accepted key and publishes two datasets; stop() shuts both
 * servers down and clears the properties. Downloads and update runs report back on listener
 * callbacks, so the Recorder and UpdateRecorder classes collect those reports and block until a
 * run ends. The connected field is read through the connectivity listener, so flipping it makes
 * the library see the network as gone or back.
 */
package com.zaldalin.hsflibrary.PublicClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.UpdateManager;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.UpdateStatus;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateListener;
import com.zaldalin.hsflibrary.PrivateClasses.update.UpdateState;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetListener;
import com.zaldalin.hsflibrary.PublicClasses.listeners.DatasetStatus;
import com.zaldalin.mapping.TownLookup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.finder.FinderDataServer;
import stubs.finder.FinderDataServer.Site;
import stubs.finder.PlacesServer;

/**
 * The finder library's jobs through HSFLibrary, against the data server and Places stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HSFLibraryTest {

    /**
     * The server accepts SERVER_KEY for dataset calls and the Places server accepts PLACES_KEY;
     * the tests also use keys outside these to reach the refusal paths.
     */
    static final String SERVER_KEY = "test-server-key";
    static final String PLACES_KEY = "test-places-key";

    /**
     * Gives each test a fresh folder for the data server's files, so nothing served carries over
     * between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Context context;
    FinderDataServer server;
    PlacesServer places;
    HSFLibrary library;
    /**
     * Read through the lambda passed to setConnectivityListener on each check, so a test can set
     * it to false to make the library see no network.
     */
    boolean connected = true;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new FinderDataServer(SERVER_KEY, tmp.newFolder());
        places = new PlacesServer(PLACES_KEY);
        // Both endpoint properties are set before the library starts and cleared in stop(), so no
        // test leaves them pointing at a server that has been stopped.
        System.setProperty("connect.endpoint.finder", server.origin());
        System.setProperty("connect.endpoint.googleapis", places.origin());
        library = LibraryTestHelper.startBehindKeyCheck(context, SERVER_KEY);
        library.setConnectivityListener(() -> connected);
        // Dataset 4 holds sites 1 and 2 and dataset 7 holds site 3, all within about 0.02 degrees
        // of 40, -75; the search tests' bounding boxes rely on these coordinates.
        server.addDataset("4", "Springfield", "springfield.sqlite", 100,
                site(1, "Joe's Cafe", "Springfield", 40.00, -75.00), site(2, "City Library", "Springfield", 40.01, -75.01));
        server.addDataset("7", "Shelbyville", "shelbyville.sqlite", 100, site(3, "Lard Lad Donuts", "Shelbyville", 40.02, -75.02));
    }

    @After
    public void stop() {
        server.stop();
        places.stop();
        System.clearProperty("connect.endpoint.finder");
        System.clearProperty("connect.endpoint.googleapis");
    }

    /**
     * Sets county to "PA" on every site; the offline place search later expects this to appear as
     * "Springfield, PA, US".
     */
    static Site site(long uid, String name, String town, double lat, double lon) {
        Site s = new Site(uid, name, town, lat, lon);
        s.county = "PA";
        return s;
    }

    static Location location(double lat, double lon) {
        Location l = new Location("test");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    /**
     * Gathers result UIDs into a sorted set so comparisons ignore order; duplicate UIDs collapse,
     * which is why the combined search also checks getCount.
     */
    static TreeSet<Long> uids(HSFResultSet results) {
        TreeSet<Long> uids = new TreeSet<>();
        for (HSFHotspot h : results.getResults()) uids.add(h.getUID());
        return uids;
    }

    static TreeSet<Long> uids(long... values) {
        TreeSet<Long> uids = new TreeSet<>();
        for (long v : values) uids.add(v);
        return uids;
    }

    /** Records what downloadDataset reports. */
    static class Recorder implements DatasetListener {
        /**
         * Counted down once, in onDatasetFinished, so download() can wait for the end of the run.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<DatasetStatus> statuses = Collections.synchronizedList(new ArrayList<>());
        /**
         * Callbacks can arrive on a thread other than the test's, so the status list is
         * synchronized and these two fields are volatile for the test to read them.
         */
        volatile float progress;
        volatile boolean success;

        public void onDatasetStatus(DatasetStatus status, String id) { statuses.add(status); }
        public void onDatasetProgress(float pct, String id) { progress = pct; }
        public void onDatasetFinished(boolean ok, String id, Exception e) {
            success = ok;
            done.countDown();
        }
    }

    /**
     * Looks the dataset up in the server's current list, starts the download, and waits up to 20
     * seconds for the finished callback; an id that is not listed fails the test.
     */
    Recorder download(String id) throws Exception {
        for (HSFDataSet d : library.getOnlineDatasets()) {
            if (d.getDatasetID().equals(id)) {
                Recorder r = new Recorder();
                assertTrue(library.downloadDataset(d, r));
                assertTrue("download of " + id + " finished", r.done.await(20, TimeUnit.SECONDS));
                return r;
            }
        }
        throw new AssertionError("dataset " + id + " not listed");
    }

    /** Records what updateOfflineDatasets reports, dataset by dataset. */
    static class UpdateRecorder implements UpdateListener {
        /**
         * Holds one entry per dataset id, with the last reported success winning, so the map's
         * size counts how many datasets have reported a result.
         */
        final Map<String, Boolean> finished = new ConcurrentHashMap<>();
        final List<UpdateState> states = Collections.synchronizedList(new ArrayList<>());
        final List<UpdateStatus> flags = Collections.synchronizedList(new ArrayList<>());

        public void onDownloadPercentage(float pct, String id) {}
        public void onStatusChanged(UpdateState state, String id) {
            states.add(state);
            // Captures the update flag at each state change, which lets a test check that the flag
            // never returns to DSNormal in the middle of a run.
            flags.add(UpdateManager.getInstance(RuntimeEnvironment.getApplication()).getUpdateStatus());
        }
        public void onInstallFinished(boolean ok, boolean complete, String id, Exception e) { finished.put(id, ok); }

        /** Until count datasets reported a result and the library cleared its update flag. */
        void await(int count, Context context) throws InterruptedException {
            // Polls every 100 ms for at most 200 rounds, about 20 seconds, and stops early once
            // count results are in and the flag reads DSNormal; only the result count is asserted
            // afterwards.
            for (int i = 0; i < 200 && (finished.size() < count
                    || UpdateManager.getInstance(context).getUpdateStatus() != UpdateStatus.DSNormal); i++) Thread.sleep(100);
            assertEquals(finished.toString(), count, finished.size());
        }
    }

    // ---- the jobs

    @Test
    public void libraryStartsOnlyBehindTheKeyCheck() throws Exception {
        // The constructor must throw HSFLocationException for a key outside the accepted set; the
        // instance built in start() must still have a metadata file, no offline datasets, and no
        // interrupted update.
        try {
            new HSFLibrary("not-a-licensed-key", 35, context);
            fail("an unknown key must stop the library");
        } catch (HSFLocationException expected) {
        }
        assertTrue(new File(MetaDatabaseHelper.getInstance(context).getMetadataPath()).exists());
        assertTrue(library.getOfflineDatasets().isEmpty());
        assertTrue(library.checkUpdateInterrupted());
    }

    @Test
    public void siteTypesAndCategoriesComeFromTheMetadata() throws Exception {
        boolean cafe = false;
        // Expects a site type with identifier "1" described as "Café", plus exactly nine
        // categories.
        for (HSFSiteType t : library.getSiteTypes()) cafe |= t.getIdentifier().equals("1") && t.getDescription().equals("Café");
        assertTrue(cafe);
        ArrayList<HSFSiteCategory> categories = library.getSiteCategories();
        assertEquals(9, categories.size());
    }

    @Test
    public void datasetsAreListedDownloadedValidatedAndRemoved() throws Exception {
        // Publishes the bundled metadata under the id "meta" so the server matches what the
        // library installed.
        server.setMetadata(new File("src/main/assets/metadata.sqlite"), "meta");
        assertEquals(2, library.getOnlineDatasets().size());

        Recorder r = download("4");
        assertTrue(r.success);
        // A successful download reports DSDownloading, then DSInstalling, in that order, and ends
        // at 100 percent progress.
        assertEquals(Arrays.asList(DatasetStatus.DSDownloading, DatasetStatus.DSInstalling), r.statuses);
        assertEquals(100f, r.progress, 0.01f);
        assertTrue(download("7").success);
        assertEquals(2, library.getOfflineDatasets().size());

        // After the server drops dataset 7, validateOfflineDatasets returns exactly that dataset,
        // and only dataset 4 stays installed.
        server.removeDataset("7");
        ArrayList<HSFDataSet> removed = library.validateOfflineDatasets();
        assertEquals(1, removed.size());
        assertEquals("7", removed.get(0).getDatasetID());

        ArrayList<HSFDataSet> left = library.getOfflineDatasets();
        assertEquals("4", left.get(0).getDatasetID());
        assertTrue(library.removeDataset(left.get(0)));
        assertTrue(library.getOfflineDatasets().isEmpty());
    }

    @Test
    public void hotspotsAreFoundInstalledOnlineAndCombined() throws Exception {
        download("4");
        // The box from 39.9 to 40.1 latitude and -75.1 to -74.9 longitude holds all three sites.
        // With only dataset 4 installed, the installed search finds 1 and 2 and the online search
        // finds 1, 2 and 3.
        Location ne = location(40.1, -74.9), sw = location(39.9, -75.1);

        assertEquals(uids(1, 2), uids(library.searchWithinCoords(ne, sw, SearchSource.SSInstalledDatasets)));
        assertEquals(uids(1, 2, 3), uids(library.searchWithinCoords(ne, sw, SearchSource.SSOnlineService)));
        HSFResultSet combined = library.searchWithinCoords(ne, sw, SearchSource.SSCombined);
        // Sites 1 and 2 come back from both sources, yet the combined count is 3, not 5, so each
        // duplicate is counted once.
        assertEquals(3, combined.getCount());
        assertEquals(uids(1, 2, 3), uids(combined));

        assertEquals(uids(2), uids(library.searchByTerm("library", SearchSource.SSInstalledDatasets)));
        assertEquals(uids(2), uids(library.searchByTerm("city library", SearchSource.SSOnlineService)));
        // Site 1 is in the installed and online data, while site 3 is online only; the combined
        // lookup by identifier must still return both.
        assertEquals(uids(1, 3), uids(library.searchByIdentifiers(new ArrayList<>(Arrays.asList("1", "3")), SearchSource.SSCombined)));
        assertEquals("Springfield", library.searchByIdentifiers(new ArrayList<>(Arrays.asList("2")), SearchSource.SSInstalledDatasets).getResults().get(0).getTown());
    }

    @Test
    public void placesAreFoundOnlineAndOffline() throws Exception {
        places.addPlace("Springfield, IL, USA", 39.78, -89.65);
        places.addPlace("Shelbyville, KY, USA", 38.21, -85.22);
        ArrayList<HSFGeoLocation> online = library.searchGeoLocations("springfield il", null, SearchSource.SSOnlineService, PLACES_KEY, "en");
        assertEquals(1, online.size());
        assertEquals(39.78, online.get(0).getPlacemark().getLatitude(), 1e-6);
        // a refused Places key falls through to the geocoding service
        assertEquals("Shelbyville, KY, USA", library.searchGeoLocations("shelbyville", null, SearchSource.SSOnlineService, "no-such-key", null).get(0).getUniqueSearchString());

        download("4");
        // The trailing asterisk matches town names by prefix in the installed data, and the
        // returned place string can then be fed back into searchByTerm to find that town's sites.
        ArrayList<HSFGeoLocation> offline = library.searchGeoLocations("springf*", null, SearchSource.SSInstalledDatasets, null, null);
        assertEquals(1, offline.size());
        String place = offline.get(0).getUniqueSearchString();
        assertEquals("Springfield, PA, US", place);
        assertEquals(uids(1, 2), uids(library.searchByTerm(place, SearchSource.SSInstalledDatasets)));

        // TownLookup must map the name "NYC" to a list that contains "New York".
        assertTrue(TownLookup.getInstance(context).findTownNames("NYC").contains("New York"));
    }

    @Test
    public void updatesAreCountedAndInstalledDatasetByDataset() throws Exception {
        server.setMetadata(new File("src/main/assets/metadata.sqlite"), "meta");
        download("4");
        download("7");
        Site renamed = site(1, "Joe's Coffee", "Springfield", 40.00, -75.00);
        // Dataset 4 renames site 1, adds site 5 and deletes site 2; dataset 7 adds site 6. Before
        // the run, the update info must report five updates in all.
        server.changeDataset("4", 200, true, Arrays.asList(renamed, site(5, "Town Hall", "Springfield", 40.03, -75.03)), Arrays.asList(2L));
        server.changeDataset("7", 300, false, Arrays.asList(site(6, "Kwik Mart", "Shelbyville", 40.04, -75.04)), Arrays.asList());

        assertEquals(3 + 2, library.getUpdateInfo().getNumberOfUpdatesAvailable());

        UpdateRecorder run = new UpdateRecorder();
        library.updateOfflineDatasets(run);
        run.await(3, context);
        // The metadata and both datasets must each report success, as "meta", "4" and "7".
        assertEquals("{4=true, 7=true, meta=true}", new java.util.TreeMap<>(run.finished).toString());
        assertTrue(run.states.contains(UpdateState.DSDownloadingUpdates));
        // the run stays marked in progress past the metadata update, through the datasets' own
        assertFalse(run.flags.contains(UpdateStatus.DSNormal));

        // After the run, the Springfield results change from 1 and 2 to 1 and 5, the renamed site
        // matches "coffee", and dataset 7 keeps site 3 while gaining site 6.
        assertEquals(uids(1, 5), uids(library.searchByTerm("springfield", SearchSource.SSInstalledDatasets)));
        assertEquals(uids(1), uids(library.searchByTerm("coffee", SearchSource.SSInstalledDatasets)));
        assertEquals(uids(3, 6), uids(library.searchByTerm("shelbyville", SearchSource.SSInstalledDatasets)));
        assertEquals(0, library.getUpdateInfo().getNumberOfUpdatesAvailable());

        // A second run with nothing left to fetch still reports three results but never enters
        // DSDownloadingUpdates.
        UpdateRecorder again = new UpdateRecorder();
        library.updateOfflineDatasets(again);
        again.await(3, context);
        assertFalse(again.states.contains(UpdateState.DSDownloadingUpdates));
    }

    @Test
    public void anOlderInstalledMetadataIsReplacedByTheBundledOne() throws Exception {
        download("4");
        // Returns false while the installed metadata matches the bundled copy.
        assertFalse(library.updateMetaDatabase());

        String path = MetaDatabaseHelper.getInstance(context).getMetadataPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, 0);
        // Setting lastModified to 0 makes the installed metadata look older than the bundled one,
        // so the next updateMetaDatabase call must replace it. That replacement also leaves no
        // installed datasets, and the lastModified read back afterwards is 1.
        db.execSQL("UPDATE databaseVersion SET lastModified = 0");
        db.close();
        assertTrue(library.updateMetaDatabase());
        assertTrue(library.getOfflineDatasets().isEmpty());
        assertEquals(1, MetaDatabaseHelper.getInstance(context).getLastModified(path));
    }

    // ---- rules and error paths

    @Test
    public void searchErrorsAreReportedByKind() throws Exception {
        Location ne = location(40.1, -74.9), sw = location(39.9, -75.1);
        // Each failure maps to its own exception type. No installed datasets raises
        // HSFSiteException; more online results than the server's limit of 2 raises
        // HSFDownloadException; no connectivity raises HSFDataException; a refused key raises
        // DiscoveryException; an unreachable server raises HSFCategoryException.
        try {
            library.searchByTerm("cafe", SearchSource.SSInstalledDatasets);
            fail();
        } catch (HSFSiteException noDatasets) {
        }
        server.setMaxResults(2);
        try {
            library.searchWithinCoords(ne, sw, SearchSource.SSOnlineService);
            fail();
        } catch (HSFDownloadException tooMany) {
        }
        connected = false;
        try {
            library.searchByTerm("cafe", SearchSource.SSOnlineService);
            fail();
        } catch (HSFDataException offline) {
        }
        connected = true;
        // The new instance is discarded, yet the earlier library must now be refused. The key from
        // the latest start therefore governs instances started before it.
        LibraryTestHelper.startBehindKeyCheck(context, "a-key-the-server-refuses");
        try {
            library.getOnlineDatasets();
            fail();
        } catch (DiscoveryException refused) {
        }
        server.stop();
        try {
            library.searchByTerm("cafe", SearchSource.SSOnlineService);
            fail();
        } catch (HSFCategoryException unreachable) {
        }
    }

    @Test
    public void aCorruptDownloadIsNotInstalled() throws Exception {
        // The corrupted file must end the download with failure and leave nothing installed.
        server.corruptFile("4");
        Recorder r = download("4");
        assertFalse(r.success);
        assertTrue(library.getOfflineDatasets().isEmpty());
    }

    @Test
    public void aSiteWithoutPostcodeIsFoundInItsInstalledDataset() throws Exception {
        Site noPostcode = site(9, "Corner Shop", "Ogdenville", 40.05, -75.05);
        // A null postcode must not stop the site from being installed and found by its town.
        noPostcode.postcode = null;
        server.addDataset("9", "Ogdenville", "ogdenville.sqlite", 100, noPostcode);
        download("9");
        assertEquals(uids(9), uids(library.searchByTerm("ogdenville", SearchSource.SSInstalledDatasets)));
    }

    @Test
    public void anOfflineDownloadFailsAndStartsNothing() throws Exception {
        HSFDataSet dataset = library.getOnlineDatasets().get(0);
        // With connectivity off, downloadDataset must return false right away, and the listener
        // must never report success.
        connected = false;
        Recorder r = new Recorder();
        assertFalse(library.downloadDataset(dataset, r));
        assertFalse(r.success);
    }

    @Test
    public void anEleventhDatasetCannotBeAttached() throws Exception {
        // Publishes eleven datasets, 10 through 20, each with one site at 41, -75 with UIDs 110 to
        // 120. The first ten downloads succeed, the eleventh fails, and the search box around 41,
        // -75 finds exactly ten sites, both before and after a restart.
        for (int i = 10; i <= 20; i++) {
            server.addDataset(String.valueOf(i), "Set " + i, "set" + i + ".sqlite", 100, site(100 + i, "Site " + i, "Town", 41, -75));
        }
        for (int i = 10; i < 20; i++) assertTrue(download(String.valueOf(i)).success);
        assertFalse(download("20").success);
        assertEquals(10, library.searchWithinCoords(location(41.1, -74.9), location(40.9, -75.1), SearchSource.SSInstalledDatasets).getCount());
        HSFLibrary restarted = LibraryTestHelper.startBehindKeyCheck(context, SERVER_KEY);
        assertEquals(10, restarted.searchWithinCoords(location(41.1, -74.9), location(40.9, -75.1), SearchSource.SSInstalledDatasets).getCount());
    }

    @Test
    public void anUpdateCutShortIsReportedAtTheNextStart() throws Exception {
        // Leaving the in-progress flag set imitates a run that stopped early, so the next library
        // start must have checkUpdateInterrupted throw InterruptedUpdateException.
        UpdateManager.getInstance(context).setUpdateInProgress(true);
        HSFLibrary restarted = LibraryTestHelper.startBehindKeyCheck(context, SERVER_KEY);
        try {
            restarted.checkUpdateInterrupted();
            fail();
        } catch (InterruptedUpdateException expected) {
        }
    }

    @Test
    public void everyDatasetGetsAnUpdateResultEvenWhenTheServerFails() throws Exception {
        server.setMetadata(new File("src/main/assets/metadata.sqlite"), "meta");
        download("4");
        download("7");
        // Dataset 7 is gone from the server and dataset 4's new file is corrupt, so both must
        // report false while the metadata still reports true.
        server.removeDataset("7");
        server.changeDataset("4", 200, false, Arrays.asList(site(8, "Diner", "Springfield", 40, -75)), Arrays.asList());
        server.corruptFile("4");
        UpdateRecorder run = new UpdateRecorder();
        library.updateOfflineDatasets(run);
        run.await(3, context);
        assertEquals("{4=false, 7=false, meta=true}", new java.util.TreeMap<>(run.finished).toString());
        // The failed update must leave dataset 4's installed sites 1 and 2 as they were.
        assertEquals(uids(1, 2), uids(library.searchByTerm("springfield", SearchSource.SSInstalledDatasets)));
    }
}
