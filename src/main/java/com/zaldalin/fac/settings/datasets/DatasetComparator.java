package com.zaldalin.fac.settings.datasets;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;

import java.util.Comparator;

/**
 * Orders datasets by title, ignoring case.
 */
public class DatasetComparator implements Comparator<HSFDataSet> {

    @Override
    public int compare(HSFDataSet lhs, HSFDataSet rhs) {
        return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
    }
}
