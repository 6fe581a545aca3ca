package com.zaldalin.fac.settings.datasets.model;

/**
 * Kind of a row in the dataset management list.
 */
public enum DatasetRowType {
    HEADER,
    DATASET
}
