/*
 * Fills in display data for datasets and stores their titles, both keyed by dataset ID through the
 * OfflineDatasetCache singleton. applyTitles sets the cached title and the size of the installed
 * file on each dataset. It returns a new list holding the same, now changed, objects in their
 * original order. saveTitles writes each dataset's current title under its ID.
 */
package com.zaldalin.fac.settings;

import android.content.Context;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.io.File;
import java.util.ArrayList;

public class DatasetTitles {

    public static ArrayList<HSFDataSet> applyTitles(ArrayList<HSFDataSet> datasets, Context context) {
        OfflineDatasetCache helper = OfflineDatasetCache.getInstance(context);
        ArrayList<HSFDataSet> listWithTitles = new ArrayList<HSFDataSet>();
        for (HSFDataSet set : datasets) {
            String title = helper.getTitle(set.getDatasetID());
            set.setTitle(title);
            // File.length returns 0 when nothing exists at the installed path, so a missing file
            // shows as size 0.
            set.setFileSize(new File(set.getInstalledPath()).length());
            listWithTitles.add(set);
        }
        return listWithTitles;

    }

    public static void saveTitles(ArrayList<HSFDataSet> datasets, Context context) {
        OfflineDatasetCache helper = OfflineDatasetCache.getInstance(context);
        for (HSFDataSet set : datasets) {
            helper.saveTitle(set.getTitle(), set.getDatasetID());
        }
    }
}
