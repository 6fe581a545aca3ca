/*
 * Attaches the SQLite file at a given path to an open database as schema meta, and records in a
 * shared holder true on success or false on an SQLException.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;

final class AttachMetaTask implements Runnable {

	final String path;
	final SQLiteDatabase database;
	final BooleanHolder result;

	AttachMetaTask(String path, SQLiteDatabase database, BooleanHolder result) {

		this.path = path;
		this.database = database;
		this.result = result;

	}

	@Override
	public void run() {
		final String attachMetaQuery = "ATTACH DATABASE ? as meta";

		try {

			// The path is bound as an argument, not spliced into the SQL text.
			database.execSQL(attachMetaQuery, new Object[] { path });

			this.result.setValue(true);

		} catch (SQLException e) {

			this.result.setValue(false);

		}

	}

}
