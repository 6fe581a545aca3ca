package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.StreamUtils;
import com.zaldalin.hsflibrary.PrivateClasses.datasets.DatasetFileStore;
import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PublicClasses.InvalidDatasetException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DatasetInstaller {

	/**
	 * Attempts to combine site details in the indicated dataset into the main hsf meta-database for use internally.  If the combination fails, (eg. insufficient space on device,
	 * corrupt dataset file, etc), an exception is thrown.
	 * @param datasetPath - a string representation of the absolute path to the dataset file.
	 * @param context - an application context
	 * @return boolean - true once the dataset has been installed
	 * @throws LibraryException if any installation step fails
	 */
	public static boolean installDataset(String datasetPath, Context context) throws LibraryException {

		// The file name is the last path segment; its stem up to the first dot names the working
		// copy, so "uk.v2.sqlite" gives "uk_meta.sqlite". A name with no dot makes indexOf return
		// -1 and substring throw.
		String[] pathElements = datasetPath.split("/");
		String filename = pathElements[pathElements.length - 1];
		String tempMetaName = filename.substring(0, filename.indexOf(".")).concat("_meta.sqlite");
		// The live meta-database is never attached directly; a copy in the download directory is
		// attached instead, so a failed install leaves the live file untouched.
		String currentMetaPath = MetaDatabaseHelper.getInstance(context).getMetadataPath();
		String tempMetaPath = new DatasetFileStore(context).getDownloadDirectory().concat(tempMetaName);

		File tempMetaFile = new File(tempMetaPath);
		// A copy left over from an earlier run is discarded so the copy below starts fresh.
		if (tempMetaFile.exists()) tempMetaFile.delete();

		try {

			StreamUtils.copyFile(new File(currentMetaPath), tempMetaFile);

		} catch (IOException e) {

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not create temporary meta database file");

		}

		// All four database steps run on this one handle, submitted in order to a single-thread
		// executor, so each runs only after the previous one has finished.
		SQLiteDatabase dataset = MetaDatabaseHelper.getInstance(context).openDatabase(
				datasetPath);
		ExecutorService executor = TaskExecutor.getInstance().newSingleThreadExecutor();

		// The later steps use the "meta" schema alias that this attach creates, so it must succeed
		// first.
		if (!attachMetaDatabase(tempMetaPath, dataset, context, executor)) {

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not attach to temporary meta database file");

		}

		// The table is emptied before it is filled, so repeated installs do not add rows twice.
		// The checks stop at the first failing step.
		if (!clearVirtualSites(dataset, executor)) {

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not empty virtual sites table");

		} else if (!populateVirtualSites(dataset, executor)) {

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not populate virtual sites table");

		} else if (!createIndexes(dataset, executor)) {

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not create indexes");

		}

		// The dataset is closed here and the temporary copy deleted before the file is moved and
		// re-attached.
		dataset.close();

		executor.shutdown();

		if (!tempMetaFile.delete()) {

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not delete temporary meta database file");

		}

		// The installed file keeps the same name it had in the download directory.
		String newName = pathElements[pathElements.length - 1];

		String newPath = new DatasetFileStore(context).getDataDirectory().concat(newName);
		File newFile = new File(newPath);

		// An installed dataset with the same name is replaced.
		if (newFile.exists()) newFile.delete();

		if (!new File(datasetPath).renameTo(newFile)) {

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not move processed dataset file to installed directory");

		}

		boolean reattachSuccess = false;

		try {

			// This re-attaches every installed dataset, including the one just moved in. Both an
			// exception and a false result are reported with the same error.
			reattachSuccess = MetaDatabaseHelper.getInstance(context).reattachDatasets();

		} catch (LibraryException e) {

			e.printStackTrace();

			// The file that could not be attached leaves the data folder, and the installed ones are
			// attached again without it.
			newFile.delete();
			MetaDatabaseHelper.getInstance(context).reattachDatasets();

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not create reattach databases to main meta database");

		}

		if (!reattachSuccess) {

			throw new LibraryException(
					ErrorCode.DATASET_INSTALLATION_ERROR,
					"Dataset Installation Failed: Could not create reattach databases to main meta database");

		}

		return true;

	}

	/**
	 * Each step helper blocks until its task finishes. An interrupt or task exception is not
	 * rethrown; the helper returns whatever the holder holds.
	 */
	private static boolean createIndexes(SQLiteDatabase dataset, ExecutorService executor) {

		BooleanHolder holder = new BooleanHolder();

		Future<?> future = executor.submit(new CreateIndexesTask(dataset, holder));

		try {

			future.get();

		} catch (InterruptedException | ExecutionException e) {

			// The holder's value reports the outcome

		}

		return holder.getValue();

	}

	private static boolean attachMetaDatabase(String metaPath, SQLiteDatabase dataset, Context context, ExecutorService executor) {

		BooleanHolder holder = new BooleanHolder();

		Future<?> future = executor.submit(new AttachMetaTask(metaPath, dataset, holder));

		try {

			future.get();

		} catch (InterruptedException | ExecutionException e) {

			// The holder's value reports the outcome

		}

		return holder.getValue();

	}

	private static boolean clearVirtualSites(SQLiteDatabase dataset, ExecutorService executor) {

		BooleanHolder holder = new BooleanHolder();

		Future<?> future = executor.submit(new ClearVirtualSitesTask(dataset, holder));

		try {

			future.get();

		} catch (InterruptedException | ExecutionException e) {

			// The holder's value reports the outcome

		}

		return holder.getValue();

	}

	private static boolean populateVirtualSites(SQLiteDatabase dataset, ExecutorService executor) {

		BooleanHolder holder = new BooleanHolder();

		Future<?> future = executor.submit(new PopulateVirtualSitesTask(dataset, holder));

		try {

			future.get();

		} catch (InterruptedException | ExecutionException e) {

			// The holder's value reports the outcome

		}

		return holder.getValue();

	}

	/**
	 * Deletes the indicated dataset file and re-attaches all datasets on the file structure to the main hsf meta-database.
	 * @param filename - a string representation of the path to the dataset database file.
	 * @param context - an application context
	 * @return boolean - true if the file was deleted successfully and the datasets reattached, false otherwise.
	 * @throws InvalidDatasetException if the file was deleted but the remaining datasets could not be re-attached
	 */
	public static boolean removeDataset(String filename, Context context) throws InvalidDatasetException {

		BooleanHolder holder = new BooleanHolder(false);

		Future<?> future = TaskExecutor.getInstance().submitToSecondary(new DeleteFileTask(filename, holder));

		try {

			future.get();

		} catch (InterruptedException | ExecutionException e) {

			// The holder's value reports the outcome

		}

		if (holder.getValue()) {

			try {

				// If re-attaching returns false, this method returns false even though the file is
				// already gone.
				if (MetaDatabaseHelper.getInstance(context).reattachDatasets()) { return true; }

			} catch (LibraryException e) {

				throw new InvalidDatasetException(
						"Dataset file was removed, but remaining datasets could not be re-attached to the main database");

			}

		}

		return false;

	}

}
