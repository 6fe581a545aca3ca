/*
 * Turns the SQL built by SiteQueryBuilder into results. query runs the SQL on the meta database.
 * runSiteQuery maps each row to an HSFHotspot through readHotspot and sets the result type.
 * searchGeoLocations reduces address rows to distinct place strings. applyUpdates works on a
 * database supplied by the caller and changes it inside one transaction. The only state is the
 * constant column list, so a caller can share one instance.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata.engine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PrivateClasses.query.SiteQueryBuilder;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet.HSFResultType;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the SiteQueryBuilder queries on the meta database with the datasets attached to it, and
 * applies delta updates (rows of the sites table) to one dataset database.
 */
public class OfflineSearchEngine {

    /**
     * Columns of a dataset's sites table that a delta row may set; create and update rows are
     * objects keyed by these names, delete rows are siteUIDs.
     */
    static final String[] SITE_COLUMNS = {"siteUID", "siteTypeUID", "siteCategory", "siteName", "address1", "address2",
            "town", "county", "postcode", "countryUID", "latitude", "longitude", "siteDescription", "siteWebsite",
            "sitePhone", "ssid", "serviceProviderBrand", "operatorUID", "additionalSearchTerms"};

    public HSFResultSet searchWithinCoords(Location neLocation, Location swLocation, Context context) throws LibraryException {
        return runSiteQuery(SiteQueryBuilder.getInstance(context).buildBoundingBoxQuery(neLocation, swLocation), context);
    }

    public HSFResultSet searchByTerm(String term, Context context) throws LibraryException {
        return runSiteQuery(SiteQueryBuilder.getInstance(context).buildFullTextQuery(term), context);
    }

    public HSFResultSet searchByIdentifiers(ArrayList<String> identifiers, Context context) throws LibraryException {
        ArrayList<String> ids = new ArrayList<String>();
        // Each id is trimmed and kept only if it is all digits. For example, " 12", "a3", null and
        // "7" become "12" and "7".
        for (String id : identifiers) {
            // The ids go into the IN list as they are, so only numbers are taken.
            if (id != null && id.trim().matches("[0-9]+"))
                ids.add(id.trim());
        }
        // When no numeric id is left, an empty query goes to runSiteQuery in place of a built id
        // list.
        if (ids.isEmpty())
            return runSiteQuery("", context);
        return runSiteQuery(SiteQueryBuilder.getInstance(context).buildSiteIdsQuery(ids), context);
    }

    /**
     * One result per town, county and country of the sites whose address matches the term.
     */
    public ArrayList<HSFGeoLocation> searchGeoLocations(String term, Context context) throws LibraryException {
        ArrayList<HSFGeoLocation> locations = new ArrayList<HSFGeoLocation>();
        String sql = SiteQueryBuilder.getInstance(context).buildAddressQuery(term);
        if (BlankStrings.isAnyBlank(sql))
            return locations;

        // The set drops repeated place strings and keeps them in the order they were first seen.
        // Each distinct place yields one HSFGeoLocation.
        LinkedHashSet<String> places = new LinkedHashSet<String>();
        Cursor cursor = query(sql, context);
        try {
            while (cursor.moveToNext()) {
                StringBuilder place = new StringBuilder();
                // The first three columns are joined, skipping blank parts and separating the rest
                // with ", ". For example, "Leeds", blank and "UK" give "Leeds, UK". A row with all
                // three parts blank adds nothing.
                for (int i = 0; i < 3; i++) {
                    String part = cursor.getString(i);
                    if (!BlankStrings.isAnyBlank(part))
                        place.append(place.length() == 0 ? "" : ", ").append(part.trim());
                }
                if (place.length() > 0)
                    places.add(place.toString());
            }
        } finally {
            cursor.close();
        }

        for (String place : places) {
            HSFGeoLocation location = new HSFGeoLocation();
            location.setType(HSFGeoLocationType.GLTSearchString);
            location.setUniqueSearchString(place);
            locations.add(location);
        }
        return locations;
    }

    /**
     * Inserts the created rows, replaces the updated ones and deletes the listed siteUIDs in one
     * transaction; on any failure nothing is changed and a LibraryException is thrown.
     */
    public boolean applyUpdates(SQLiteDatabase database, JSONArray create, JSONArray update, JSONArray delete) throws LibraryException {
        // Steps run in a fixed order: creates, then updates, then deletes. A null array skips its
        // step. endTransaction in finally commits only if setTransactionSuccessful was reached.
        // Any exception, including ones not caught here, rolls back every row.
        database.beginTransaction();
        try {
            for (int i = 0; create != null && i < create.length(); i++)
                database.insertOrThrow("sites", null, siteValues(create.getJSONObject(i)));
            for (int i = 0; update != null && i < update.length(); i++) {
                ContentValues values = siteValues(update.getJSONObject(i));
                // The row is matched on its own siteUID. If no row matches, nothing changes and no
                // error is raised, because the affected count is not checked.
                database.update("sites", values, "siteUID = ?", new String[]{values.getAsString("siteUID")});
            }
            for (int i = 0; delete != null && i < delete.length(); i++)
                database.delete("sites", "siteUID = ?", new String[]{delete.getString(i)});
            // Reached only after every row applied without throwing. insertOrThrow raises
            // SQLException on a constraint failure, which undoes the whole batch.
            database.setTransactionSuccessful();
            return true;
        } catch (JSONException e) {
            throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER, "Update rows could not be read: " + e.getMessage());
        } catch (SQLException e) {
            throw new LibraryException(ErrorCode.DATASET_ATTACH_ERROR, "Update rows could not be applied: " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    private ContentValues siteValues(JSONObject row) throws JSONException {
        // A missing siteUID and a JSON null siteUID both fail here. That makes the whole batch a
        // JSONException, which surfaces as a LibraryException.
        if (row.isNull("siteUID"))
            throw new JSONException("row without siteUID");
        ContentValues values = new ContentValues();
        // Only keys present in the row are put, so an update leaves absent columns unchanged,
        // while a present null writes NULL. Values are stored as strings, so latitude 51.5 becomes
        // "51.5". Keys outside SITE_COLUMNS are ignored.
        for (String column : SITE_COLUMNS) {
            if (row.has(column))
                values.put(column, row.isNull(column) ? null : row.getString(column));
        }
        return values;
    }

    private Cursor query(String sql, Context context) throws LibraryException {
        SQLiteDatabase database = MetaDatabaseHelper.getInstance(context).getDatabase();
        // No meta database means no datasets are installed, which is reported as a distinct error
        // code. The caller owns the returned cursor and must close it.
        if (database == null)
            throw new LibraryException(ErrorCode.OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL, "No Offline Datasets are installed");
        try {
            return database.rawQuery(sql, null);
        } catch (SQLException e) {
            throw new LibraryException(ErrorCode.META_DATABASE_ACCESS_ERROR, "Offline search failed: " + e.getMessage());
        }
    }

    private HSFResultSet runSiteQuery(String sql, Context context) throws LibraryException {
        HSFResultSet resultSet = new HSFResultSet();
        if (!BlankStrings.isAnyBlank(sql)) {
            Cursor cursor = query(sql, context);
            CursorWrapper row = new CursorWrapper(cursor);
            try {
                while (row.moveToNext())
                    resultSet.getResults().add(readHotspot(row));
            } finally {
                row.close();
            }
        }
        // An empty result, including one from a blank query, is typed RTNone. Any rows make it
        // RTFull.
        resultSet.setResultsType(resultSet.getCount() == 0 ? HSFResultType.RTNone : HSFResultType.RTFull);
        return resultSet;
    }

    private HSFHotspot readHotspot(CursorWrapper row) {
        HSFHotspot hotspot = new HSFHotspot();
        hotspot.setUID(row.getString("siteUID"));
        hotspot.setTypeUID(row.getString("siteTypeUID"));
        hotspot.setCategoryUID(row.getString("siteCategory"));
        hotspot.setCategoryDescription(row.getString("categoryName"));
        hotspot.setLat(row.getDouble("latitude"));
        hotspot.setLon(row.getDouble("longitude"));
        hotspot.setPhoneNumber(row.getString("sitePhone"));
        hotspot.setWebsite(row.getString("siteWebsite"));
        String provider = row.getString("serviceProviderBrand");
        // A blank service provider brand falls back to the operator name.
        hotspot.setServiceProviderName(BlankStrings.isAnyBlank(provider) ? row.getString("operatorName") : provider);
        // The char-array setters do not take null.
        String value;
        if ((value = row.getString("siteName")) != null) hotspot.setName(value);
        if ((value = row.getString("address1")) != null) hotspot.setAddress1(value);
        if ((value = row.getString("address2")) != null) hotspot.setAddress2(value);
        if ((value = row.getString("town")) != null) hotspot.setTown(value);
        if ((value = row.getString("county")) != null) hotspot.setCounty(value);
        if ((value = row.getString("postcode")) != null) hotspot.setPostcode(value);
        if ((value = row.getString("countryName")) != null) hotspot.setCountry(value);
        if ((value = row.getString("ssid")) != null) hotspot.setSSID(value);
        return hotspot;
    }
}
