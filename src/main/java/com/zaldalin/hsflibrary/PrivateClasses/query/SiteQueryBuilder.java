/*
 * Builds SQL text for site lookups that cover every dataset currently attached through
 * MetaDatabaseHelper. Each template marks the dataset schema with %@ placeholders. A build method
 * substitutes each attached dataset name, appends a condition after the trailing WHERE, and joins
 * the per-dataset queries with UNION ALL, so rows from all datasets come back in one result. The
 * builder is a lazily created singleton that keeps the first Context passed to it. Search text is
 * quoted through DatabaseUtils before it is placed into MATCH clauses.
 */
package com.zaldalin.hsflibrary.PrivateClasses.query;

import android.content.Context;
import android.database.DatabaseUtils;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SiteQueryBuilder {
    /**
     * Created once; later getInstance calls ignore their Context argument.
     */
    private static SiteQueryBuilder instance;
    private Context context;
    /**
     * Each template ends in WHERE, so every caller must append a condition. Only sites is
     * qualified by the dataset schema; operators, countries, siteTypes and siteCategories are
     * unqualified and are resolved by SQLite's usual name lookup. The LEFT JOIN keeps sites that
     * have no category, with categoryName null.
     */
    static String siteDetailsQuery = "SELECT s.siteUID, s.siteTypeUID, s.siteCategory, s.siteName, s.address1, s.address2, s.town, s.county, s.postcode, s.latitude, s.longitude, s.siteDescription, s.siteWebsite, s.sitePhone, s.ssid, s.serviceProviderBrand, o.operatorName, o.operatorUID, c.countryName, t.siteTypeName, ca.categoryName FROM %@.sites s INNER JOIN operators o ON s.operatorUID = o.operatorUID INNER JOIN countries c ON s.countryUID = c.countryUID INNER JOIN siteTypes t ON s.siteTypeUID = t.siteTypeUID LEFT JOIN siteCategories ca ON s.siteCategory = ca.categoryUID WHERE";
    static String siteIdQuery = "SELECT s.siteUID FROM %@.sites s WHERE";
    /**
     * Adds an inner join to the dataset's virtualSites table, so only sites that have a
     * virtualSites row are returned; it holds two placeholders.
     */
    static String siteDetailsVirtualQuery = "SELECT s.siteUID, s.siteTypeUID, s.siteCategory, s.siteName, s.address1, s.address2, s.town, s.county, s.postcode, s.latitude, s.longitude, s.siteDescription, s.siteWebsite, s.sitePhone, s.ssid, s.serviceProviderBrand, o.operatorName, o.operatorUID, c.countryName, t.siteTypeName, ca.categoryName FROM %@.sites s INNER JOIN operators o ON s.operatorUID = o.operatorUID INNER JOIN countries c ON s.countryUID = c.countryUID INNER JOIN siteTypes t ON s.siteTypeUID = t.siteTypeUID INNER JOIN %@.virtualSites vs ON vs.siteUID = s.siteUID LEFT JOIN siteCategories ca ON s.siteCategory = ca.categoryUID WHERE";
    /**
     * DISTINCT collapses many sites in the same town, county and country into one row.
     */
    static String addressSearchQuery = "SELECT DISTINCT s.town, s.county, c.countryAbbreviation FROM %@.sites s INNER JOIN countries c ON s.countryUID = c.countryUID INNER JOIN %@.virtualSites vs ON vs.siteUID = s.siteUID WHERE";


    private SiteQueryBuilder(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SiteQueryBuilder getInstance(Context context) {
        if (SiteQueryBuilder.instance == null) {
            SiteQueryBuilder.instance = new SiteQueryBuilder(context);
        }
        return SiteQueryBuilder.instance;
    }

    /**
     * For ["A","B","C"] this gives "A UNION ALL B UNION ALL C"; with no attached datasets the list
     * is empty and the result is an empty string.
     */
    private String unionAll(List<String> queryList) {
        String outQuery = "";
        for (int index = 0; index < queryList.size(); index++) {
            if (index == 0) {
                outQuery = outQuery.concat(queryList.get(index));
            } else {
                outQuery = outQuery.concat(" UNION ALL " + queryList.get(index));
            }
        }
        return outQuery;
    }

    /**
     * SQL BETWEEN matches only when the first bound is not greater than the second, so bottomRight
     * must supply the lower values; for example, latitudes of 51.0 and 52.0 give "s.latitude
     * BETWEEN 51.0 AND 52.0".
     */
    public String buildBoundingBoxQuery(Location topLeft, Location bottomRight) {
        List<String> preparedQueries = new ArrayList<>();
        List<String> attachedDatasets = MetaDatabaseHelper.getInstance(context)
                .getAttachedDatasets();
        //For each dataset substitute the %@ with the tag and append boundaries
        for (String dataset : attachedDatasets) {
            String options = "";
            String query = SiteQueryBuilder.siteDetailsQuery.replace("%@", dataset);
            options = options.concat(" s.latitude BETWEEN " + bottomRight.getLatitude() + " AND "
                    + topLeft.getLatitude());
            options = options.concat(" AND s.longitude BETWEEN "
                    + bottomRight.getLongitude() + " AND " + topLeft.getLongitude());

            preparedQueries.add(query.concat(options));
        }
        return unionAll(preparedQueries);
    }

    public String buildFullTextQuery(String unEscapedSearchString) {
        String searchString = escapeString(unEscapedSearchString);
        List<String> preparedQueries = new ArrayList<>();
        List<String> attachedDatasets = MetaDatabaseHelper.getInstance(context)
                .getAttachedDatasets();
        //For each dataset substitute the %@ with the tag and append search string
        for (String dataset : attachedDatasets) {
            // Both placeholders, in the FROM clause and in the virtualSites join, receive the same
            // dataset name.
            String query = SiteQueryBuilder.siteDetailsVirtualQuery.replaceAll("%@", dataset);
            String options = "";
            // Searching "cafe" appends " virtualSites MATCH 'cafe'", because escapeString has
            // already added the quotes.
            options = options.concat(" virtualSites MATCH " + searchString);
            preparedQueries.add(query.concat(options));
        }

        return unionAll(preparedQueries);
    }

    /**
     * The siteIDs list must not be empty: an empty list leaves siteIdsString empty, and
     * substring(0, -1) throws.
     */
    public String buildSiteIdsQuery(List<String> siteIDs) {
        List<String> preparedQueries = new ArrayList<>();
        List<String> attachedDatasets = MetaDatabaseHelper.getInstance(context)
                .getAttachedDatasets();

        String siteIdsString = "";
        for (String id : siteIDs) {
            siteIdsString = siteIdsString.concat(id + ",");
        }
        // Drops the trailing comma, so ["12","40"] becomes "12,40" and the condition reads
        // "s.siteUID IN (12,40)".
        siteIdsString = siteIdsString.substring(0, siteIdsString.length() - 1);
        //For each dataset substitute the %@ with the tag and append the ID list
        for (String dataset : attachedDatasets) {
            String query = SiteQueryBuilder.siteDetailsQuery.replaceAll("%@", dataset);
            String options = "";
            options = options.concat(" s.siteUID IN (" + siteIdsString + ")");
            preparedQueries.add(query.concat(options));
        }

        return unionAll(preparedQueries);
    }

    /**
     * Uses the same bounds rule as buildBoundingBoxQuery but returns only siteUID, with no joins.
     */
    public String buildSiteIdBoundingBoxQuery(Location topLeft, Location bottomRight) {
        List<String> preparedQueries = new ArrayList<>();
        List<String> attachedDatasets = MetaDatabaseHelper.getInstance(context)
                .getAttachedDatasets();
        //For each dataset substitute the %@ with the tag and append boundaries
        for (String dataset : attachedDatasets) {
            String options = "";
            String query = siteIdQuery.replace("%@", dataset);
            options = options.concat(" s.latitude BETWEEN " + bottomRight.getLatitude() + " AND "
                    + topLeft.getLatitude());
            options = options.concat(" AND s.longitude BETWEEN "
                    + bottomRight.getLongitude() + " AND " + topLeft.getLongitude());

            preparedQueries.add(query.concat(options));
        }
        return unionAll(preparedQueries);
    }


    /**
     * Returns distinct town, county and country rows whose addressText matches the quoted search
     * text, across all attached datasets.
     */
    public String buildAddressQuery(String unEscapedSearchString) {
        String searchString = escapeString(unEscapedSearchString);
        List<String> preparedQueries = new ArrayList<>();
        List<String> attachedDatasets = MetaDatabaseHelper.getInstance(context)
                .getAttachedDatasets();
        for (String dataset : attachedDatasets) {
            String query = addressSearchQuery.replaceAll("%@", dataset);
            String options = "";
            options = options.concat(" vs.addressText MATCH " + searchString);

            preparedQueries.add(query.concat(options));
        }
        return unionAll(preparedQueries);
    }

    /**
     * Wraps the text in single quotes and doubles any quote inside it, so O'Neil becomes
     * 'O''Neil'.
     */
    public String escapeString(String query) {
        return DatabaseUtils.sqlEscapeString(query);
    }
}
