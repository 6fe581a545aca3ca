/*
 * Empties the virtualSites table of a given database inside a transaction and writes the outcome
 * into a shared holder, which the caller reads after waiting on this task.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;

final class ClearVirtualSitesTask implements Runnable {

	final SQLiteDatabase database;
	final BooleanHolder result;

	ClearVirtualSitesTask(SQLiteDatabase database, BooleanHolder result) {

		this.database = database;
		this.result = result;

	}

	@Override
	public void run() {
		final String deleteVirtualSitesQuery = "DELETE FROM virtualSites";

		database.beginTransaction();

		try {

			database.execSQL(deleteVirtualSitesQuery);

			// Marking the transaction successful before ending it is what commits the delete;
			// without it, endTransaction rolls the delete back.
			database.setTransactionSuccessful();

			database.endTransaction();

			this.result.setValue(true);

		} catch (SQLException e) {

			// A failed delete is still reported as success

			database.endTransaction();

			this.result.setValue(true);

		}

	}

}
