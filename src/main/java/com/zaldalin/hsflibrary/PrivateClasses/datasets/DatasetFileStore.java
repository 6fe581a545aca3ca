/*
 * Finds the library's folders under the app's data area and lists the installed .sqlite datasets
 * stored there. listSqliteFiles feeds both findMetadataDataset, which picks the file ending in
 * metadata.sqlite, and listDatasets, which takes all the others. Each file is read by a task,
 * MetadataUpdater or DatasetInfoCollector, submitted to TaskExecutor's secondary queue. The caller
 * blocks on each Future, so the tasks run one after another and have finished before the method
 * returns. The tasks reach the Context through the package-visible field.
 */
package com.zaldalin.hsflibrary.PrivateClasses.datasets;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.executor.TaskExecutor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class DatasetFileStore {

    Context context;

    public DatasetFileStore(Context context) {
        this.context = context;
    }

    /**
     * Returns the text after the last slash, so "/d/HSFLibrary/a.sqlite" gives "a.sqlite"; a path
     * with no slash has lastIndexOf of -1 and is returned whole.
     */
    private String baseName(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    /**
     * Lists only the direct children of the folder, not their contents, in the unspecified order
     * returned by listFiles.
     */
    private List<String> listFilePaths(File folder) {
        List<String> list = new ArrayList<>();
        File[] filesArray = folder.listFiles();

        for (File file : filesArray) {
            list.add(file.getPath());
        }
        return list;
    }

    public String getDataDirectory() {
        // The app's data folder; each call creates the folder when absent.
        String path = context.getFilesDir().getParent() + "/HSFLibrary/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public String getDownloadDirectory() {
        String path = this.getDataDirectory() + "Downloads/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Only files directly in the data directory are checked, with a case-sensitive suffix test, so
     * "a.SQLITE" and the Downloads folder are both excluded.
     */
    public List<String> listSqliteFiles() {
        List<String> allSqlitePaths = this.listFilePaths(new File(this.getDataDirectory()));
        List<String> sqlitePaths = new ArrayList<>();

        for (String path : allSqlitePaths) {
            if (path.endsWith(".sqlite")) {
                sqlitePaths.add(path);
            }
        }

        return sqlitePaths;
    }

    public HSFDataSet findMetadataDataset() {
        List<String> sqlitePaths = this.listSqliteFiles();
        String metaDBPath = null;

        for (String path : sqlitePaths) {
            // The first path ending in "metadata.sqlite" wins; a name such as "oldmetadata.sqlite"
            // also matches this suffix.
            if (path.endsWith("metadata.sqlite")) {
                metaDBPath = path;
                break;
            }
        }

        HSFDataSet metaDataset = null;
        // When no metadata file exists, the method returns null instead of an empty dataset.
        if (metaDBPath != null && !metaDBPath.equals("")) {
            metaDataset = new HSFDataSet();
            metaDataset.setInstalledPath(metaDBPath);
            metaDataset.setIsMetaDataset(true);

            Future<?> future = TaskExecutor.getInstance().submitToSecondary(new MetadataUpdater(this,
                    metaDBPath, metaDataset));
            try {
                // Waits for the task to fill in the ID and the last-updated time before the
                // dataset is returned.
                future.get();
            } catch (InterruptedException | ExecutionException e) {
            }
        }
        return metaDataset;
    }

    public ArrayList<HSFDataSet> listDatasets() {
        List<String> sqlitePaths = this.listSqliteFiles();
        String metaDBPath = null;

        for (String path : sqlitePaths) {
            if (path.endsWith("metadata.sqlite")) {
                metaDBPath = path;
                break;
            }
        }
        // Removing null when no metadata file was found does nothing; otherwise the metadata file
        // is kept out of the ordinary dataset list.
        sqlitePaths.remove(metaDBPath);

        ArrayList<HSFDataSet> datasets = new ArrayList<>();

        for (String path : sqlitePaths) {
            HSFDataSet set = new HSFDataSet();
            set.setInstalledPath(path);
            set.setFileName(this.baseName(path));

            // The collector appends the set to datasets itself; waiting on each future keeps the
            // appends one at a time, in the order of sqlitePaths.
            Future<?> future = TaskExecutor.getInstance().submitToSecondary(new DatasetInfoCollector(
                    this, path, set, datasets));
            try {
                future.get();
            } catch (InterruptedException | ExecutionException e) {
            }
        }
        return datasets;
    }
}
