/*
 * Reads every row of siteCategories from the meta database into a list supplied by the caller, as
 * category objects. It appends any exception's message to a builder supplied by the caller, which
 * LookupAccessor checks after waiting on this task.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata.lookup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.CursorWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.metadata.MetaDatabaseHelper;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;

import java.util.ArrayList;

class CategoryReadTask implements Runnable {

	final LookupAccessor owner;
	final Context context;
	/**
	 * Raw type; the loop adds one HSFSiteCategory per row, built from the categoryName and
	 * categoryUID columns.
	 */
	final ArrayList categories;
	final StringBuilder errors;

	CategoryReadTask(LookupAccessor owner, Context context, ArrayList categories, StringBuilder errors) {

		this.owner = owner;
		this.context = context;
		this.categories = categories;
		this.errors = errors;

	}

	@Override
	public void run() {

		final String getAllCategoriesSQL = "SELECT * FROM siteCategories";

		SQLiteDatabase metaReadDatabase = MetaDatabaseHelper.getInstance(
				context).openMetaDatabase();
		CursorWrapper cursor;

		try {

			metaReadDatabase.beginTransaction();

			cursor = new CursorWrapper(
					metaReadDatabase.rawQuery(getAllCategoriesSQL, null));

			while (cursor.moveToNext()) {

				HSFSiteCategory categoryObject = new HSFSiteCategory(
						cursor.getString("categoryName"), cursor.getString("categoryUID"));

				categories.add(categoryObject);

			}

			metaReadDatabase.setTransactionSuccessful();

			cursor.close();

		} catch (Exception e) {

			errors.append(e.getLocalizedMessage());

		}

		// Runs after both success and failure. The transaction is committed only if the loop
		// finished, and the database handle is closed either way.
		metaReadDatabase.endTransaction();

		metaReadDatabase.close();

	}
}
