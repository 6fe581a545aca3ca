package com.zaldalin.hsflibrary.PublicClasses.listeners;

/**
 * Stages of a dataset download reported through DatasetListener.onDatasetStatus.
 */
public enum DatasetStatus {
    DSDownloading,
    DSInstalling
}
