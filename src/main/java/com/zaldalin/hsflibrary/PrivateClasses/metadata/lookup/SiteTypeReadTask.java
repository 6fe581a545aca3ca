/*
 * Reads every row of siteTypes from the meta database into a list supplied by the caller, as site
 * type objects. Any exception's message goes into a builder supplied by the caller, which
 * LookupAccessor inspects once this task ends.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata.lookup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.ArrayList;

class SiteTypeReadTask implements Runnable {

	final LookupAccessor owner;
	final Context context;
	/**
	 * Raw type; filled with one HSFSiteType per row, made from the siteTypeName and siteTypeUID
	 * columns.
	 */
	final ArrayList siteTypes;
	final StringBuilder errors;

	SiteTypeReadTask(LookupAccessor owner, Context context, ArrayList siteTypes, StringBuilder errors) {

		this.owner = owner;
		this.context = context;
		this.siteTypes = siteTypes;
		this.errors = errors;

	}

	@Override
	public void run() {

		final String getAllSiteTypesSQL = "SELECT * FROM siteTypes";

		SQLiteDatabase metaReadDatabase = MetaDatabaseHelper.getInstance(
				context).openMetaDatabase();
		CursorWrapper cursor;

		try {

			metaReadDatabase.beginTransaction();

			cursor = new CursorWrapper(
					metaReadDatabase.rawQuery(getAllSiteTypesSQL, null));

			while (cursor.moveToNext()) {

				HSFSiteType siteTypeObject = new HSFSiteType(
						cursor.getString("siteTypeName"), cursor.getString("siteTypeUID"));

				siteTypes.add(siteTypeObject);

			}

			metaReadDatabase.setTransactionSuccessful();

			cursor.close();

		} catch (Exception e) {

			errors.append(e.getLocalizedMessage());

		}

		// Reached on both paths: the read is committed only when the loop completed, and the
		// handle opened above is closed in every case.
		metaReadDatabase.endTransaction();

		metaReadDatabase.close();

	}
}
