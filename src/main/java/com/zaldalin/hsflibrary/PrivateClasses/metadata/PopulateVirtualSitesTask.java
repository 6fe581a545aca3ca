/*
 * Fills the virtualSites table from the sites and countries tables inside one transaction, and
 * records success or an SQLException in a shared holder.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;

final class PopulateVirtualSitesTask implements Runnable {

	final SQLiteDatabase database;
	final BooleanHolder result;

	PopulateVirtualSitesTask(SQLiteDatabase database, BooleanHolder result) {

		this.database = database;
		this.result = result;

	}

	@Override
	public void run() {
		// IFNULL turns each null field into empty text while the single-space separators stay, so
		// town Leeds and postcode LS1 with no county or country give "Leeds  LS1 ". The LEFT JOIN
		// keeps sites that have no matching country.
		final String populateVirtualSitesQuery = "INSERT INTO virtualSites (siteUID, addressText, keywordText) "
				+ "SELECT s.siteUID, " + "(IFNULL(s.town, \'\') || \' \' || IFNULL(s.county, \'\') || \' \' || IFNULL(s.postcode, \'\') || \' \' || IFNULL(c.countryAbbreviation, \'\')) AS addressText, "
				+ "(IFNULL(s.siteName, \'\') || \' \' || IFNULL(s.additionalSearchTerms, \'\')) AS keywordText FROM sites s LEFT JOIN countries c ON s.countryUID = c.countryUID";

		database.beginTransaction();

		try {

			database.execSQL(populateVirtualSitesQuery);

			database.setTransactionSuccessful();

			this.result.setValue(true);

		} catch (SQLException e) {

			this.result.setValue(false);

		} finally {

			// Commits only if setTransactionSuccessful ran; after an SQLException the insert is
			// rolled back.
			database.endTransaction();

		}

	}

}
