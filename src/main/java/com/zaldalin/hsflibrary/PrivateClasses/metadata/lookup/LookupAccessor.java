/*
 * Loads the lookup lists of site categories and site types. Each load hands a read task to the
 * secondary executor and blocks on its future. Any text the task wrote into the error builder is
 * then turned into a LibraryException.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata.lookup;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class LookupAccessor {

	/**
	 * Exceptions from the wait itself are swallowed, so the text in the error builder alone
	 * decides between returning the list and throwing.
	 */
	public ArrayList<HSFSiteCategory> loadCategories(Context context) throws LibraryException {

		ArrayList<HSFSiteCategory> output = new ArrayList<HSFSiteCategory>();

		StringBuilder error = new StringBuilder();

		Future<?> future = TaskExecutor.getInstance().submitToSecondary(
				new CategoryReadTask(this, context, output, error));

		try {

			future.get();

		} catch (InterruptedException | ExecutionException e) {

			// Errors are collected in the error builder

		}

		// The task's appended text follows the prefix, so a message such as no such table yields
		// "Get All Categories Database Error: no such table".
		if (!BlankStrings.isAnyBlank(error.toString())) {

			throw new LibraryException(
					ErrorCode.META_ACCESSOR_READ_ERROR,
					"Get All Categories Database Error: "
							+ error);

		}

		return output;

	}

	/**
	 * Same flow as loadCategories, with SiteTypeReadTask filling the list of site types.
	 */
	public ArrayList<HSFSiteType> loadSiteTypes(Context context) throws LibraryException {

		ArrayList<HSFSiteType> output = new ArrayList<HSFSiteType>();

		StringBuilder error = new StringBuilder();

		Future<?> future = TaskExecutor.getInstance().submitToSecondary(
				new SiteTypeReadTask(this, context, output, error));

		try {

			future.get();

		} catch (InterruptedException | ExecutionException e) {

			// Errors are collected in the error builder

		}

		if (!BlankStrings.isAnyBlank(error.toString())) {

			throw new LibraryException(
					ErrorCode.META_ACCESSOR_READ_ERROR,
					"Get All Site Types Database Error: "
							+ error);

		}

		return output;

	}

}
