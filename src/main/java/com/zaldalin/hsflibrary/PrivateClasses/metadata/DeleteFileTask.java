/*
 * Deletes the file at a path and stores whether the deletion succeeded in a shared holder; a
 * missing file leaves the holder's earlier value untouched.
 */
package com.zaldalin.hsflibrary.PrivateClasses.metadata;

import java.io.File;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;

final class DeleteFileTask implements Runnable {

	final String path;
	final BooleanHolder result;

	DeleteFileTask(String path, BooleanHolder result) {

		this.path = path;
		this.result = result;

	}

	@Override
	public void run() {

		File file = new File(path);

		if (file.exists()) {

			this.result.setValue(file.delete());

		}

	}

}
