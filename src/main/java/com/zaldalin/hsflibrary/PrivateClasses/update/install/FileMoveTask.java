/*
 * Moves a dataset's installed file to a given path and records whether File.renameTo worked in the
 * shared moved flag, which DatasetUpdateInstaller.downloadUpdate reads after waiting on this task.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update.install;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BooleanHolder;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;

class FileMoveTask implements Runnable {
    final DatasetUpdateInstaller installer;
    final String backupPath;
    final HSFDataSet dataset;
    final BooleanHolder moved;

    FileMoveTask(DatasetUpdateInstaller installer, HSFDataSet dataset, String backupPath, BooleanHolder moved) {
        this.installer = installer;
        this.dataset = dataset;
        this.backupPath = backupPath;
        this.moved = moved;
    }

    @Override
    public void run() {
        // Move the installed dataset file to the given path, replacing any file already there
        File installed = new File(dataset.getInstalledPath());
        // If no installed file exists, moved keeps its initial value, which downloadUpdate sets to
        // false.
        if (installed.exists()) {
            File download = new File(backupPath);
            // Clears the target first, because how File.renameTo treats an existing destination
            // depends on the platform.
            if (download.exists()) {
                download.delete();
            }

            moved.setValue(new File(dataset.getInstalledPath()).renameTo(new File(backupPath)));
        }
    }
}
