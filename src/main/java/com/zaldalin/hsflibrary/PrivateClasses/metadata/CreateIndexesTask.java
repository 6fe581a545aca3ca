/*
 * Adds an ascending latitude and longitude index to the sites table in a transaction and records
 * the outcome in a shared holder. It then closes the database on every path, so it has to be the
 * last task given that handle.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;

final class CreateIndexesTask implements Runnable {

	final SQLiteDatabase database;
	final BooleanHolder result;

	CreateIndexesTask(SQLiteDatabase database, BooleanHolder result) {

		this.database = database;
		this.result = result;

	}

	@Override
	public void run() {
		// IF NOT EXISTS lets a rerun skip an existing idxLatLon instead of failing.
		final String createIndexQuery = "CREATE INDEX IF NOT EXISTS 'idxLatLon' ON 'sites' ("
				+ "'latitude' ASC, 'longitude' ASC)";

		database.beginTransaction();

		try {

			database.execSQL(createIndexQuery);

			database.setTransactionSuccessful();

			database.endTransaction();

			this.result.setValue(true);

		} catch (SQLException e) {

			database.endTransaction();

			this.result.setValue(false);

		}

		database.close();

	}

}
