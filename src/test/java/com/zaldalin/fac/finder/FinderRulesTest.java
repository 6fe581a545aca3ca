/*
 * Tests two finder rules against a stub data server. Refining filters the shown results by site
 * type and keyword until reset, and favourites are fetched in batches and merged. Before each test
 * the server starts with the shared key in a temporary folder, its origin is published through a
 * system property, and the library starts behind the same key check. After each test the server is
 * stopped and the property cleared.
 */
package com.zaldalin.fac.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.location.Location;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;
import com.zaldalin.hsflibrary.PublicClasses.LibraryTestHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.SearchSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.TreeSet;

import stubs.finder.FinderDataServer;
import stubs.finder.FinderDataServer.Site;

/**
 * The rules the finder's results rest on: refine filters on the shown results, and favourites
 * looked up in batches and merged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinderRulesTest {

    /**
     * The same key goes to the server and to the library's key check, so the library accepts this
     * server.
     */
    static final String KEY = "test-server-key";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    FinderDataServer server;
    HSFLibrary library;
    BaseActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(BaseActivity.class).get();
        server = new FinderDataServer(KEY, tmp.newFolder());
        // The property points the library's finder requests at the stub, so it is set before the
        // library starts and cleared in stop.
        System.setProperty("connect.endpoint.finder", server.origin());
        library = LibraryTestHelper.startBehindKeyCheck(activity.getApplicationContext(), KEY);
        // The listener always reports a connection, so online searches are attempted.
        library.setConnectivityListener(() -> true);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("connect.endpoint.finder");
    }

    /**
     * Every site shares the town and longitude; only uid, name, type and latitude vary, which is
     * what the searches and filters look at.
     */
    static Site site(long uid, String name, int type, double lat) {
        Site s = new Site(uid, name, "Springfield", lat, -75.00);
        s.typeUID = type;
        return s;
    }

    static Location location(double lat, double lon) {
        Location l = new Location("test");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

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

    @Test
    public void refineKeepsTheChosenSiteTypesAndKeywordsUntilCleared() throws Exception {
        // Three sites of types 1, 2 and 1 lie between latitudes 40.00 and 40.02, inside the search
        // box from 39.9 to 40.1, so all three come back.
        server.addDataset("4", "Springfield", "springfield.sqlite", 100,
                site(1, "Joe's Cafe", 1, 40.00), site(2, "City Library", 2, 40.01), site(3, "Library Cafe", 1, 40.02));
        FinderResults results = FinderResults.getInstance();
        results.setResultSet(library.searchWithinCoords(location(40.1, -74.9), location(39.9, -75.1), SearchSource.SSOnlineService), activity);
        assertEquals(uids(1, 2, 3), uids(results.getResults()));

        RefineSelectionState refine = RefineSelectionState.getInstance();
        for (HSFSiteType type : library.getSiteTypes()) {
            // Selecting only type "1" keeps sites 1 and 3. getResultCount still gives 3, the count
            // of the whole result set rather than the filtered list.
            if (type.getIdentifier().equals("1")) refine.setSiteTypeSelected(type, true);
        }
        results.refreshResults(activity);
        assertEquals(uids(1, 3), uids(results.getResults()));
        assertEquals(3, results.getResultCount());

        // The keyword narrows the type-filtered list: of sites 1 and 3 only "Library Cafe" matches
        // "library", so matching ignores case.
        refine.setSearchTerm("library");
        results.refreshResults(activity);
        assertEquals(uids(3), uids(results.getResults()));

        refine.reset();
        results.refreshResults(activity);
        assertEquals(uids(1, 2, 3), uids(results.getResults()));
    }

    @Test
    public void theRefineScreenOpensWhileTheLibraryIsNotReady() throws Exception {
        // the state a start leaves when the library refuses its key
        HsfLibraryHolder.library = null;
        // With no library set, building the refine screen must still give its list an adapter
        // instead of failing.
        RefineActivity refine = Robolectric.buildActivity(RefineActivity.class).setup().get();
        assertNotNull(((android.widget.ListView) refine.findViewById(com.cablevision.optimum.hsf.R.id.refine_layout_parent)).getAdapter());
    }

    @Test
    public void favouritesAreLookedUpInBatchesOfFiftyAndMerged() throws Exception {
        // 120 sites with latitudes 40.000 to 40.119. With the server capped at 50 results,
        // fetching all favourites needs at least three batches, for example 50, 50 and 20.
        Site[] sites = new Site[120];
        for (int i = 0; i < sites.length; i++) sites[i] = site(i + 1, "Site " + i, 1, 40 + i * 0.001);
        server.addDataset("4", "Springfield", "springfield.sqlite", 100, sites);
        // More than 50 ids in one search would be refused as too many results.
        server.setMaxResults(50);

        HotspotFavourites favourites = new HotspotFavourites(activity);
        for (Site s : sites) favourites.addFavourite(s.uid);
        // An id the server does not know is also stored as a favourite; it is absent from the
        // results, so 120 are found out of 121 ids.
        favourites.addFavourite(999);

        ArrayList<HSFHotspot> found = favourites.getFavouriteHotspots(activity, SearchSource.SSOnlineService);
        assertEquals(120, found.size());
        // Counting distinct ids shows that no site came back twice across the batches.
        assertEquals(120, uids(found).size());

        favourites.removeFavourite(5);
        // Removing id 5 leaves 120 stored ids, 999 included, and 119 hotspots found.
        assertEquals(120, favourites.getFavouriteIds().size());
        assertEquals(119, favourites.getFavouriteHotspots(activity, SearchSource.SSOnlineService).size());
    }
}
