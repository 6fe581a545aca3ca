package com.zaldalin.hsflibrary.PublicClasses;

/**
 * Selects the source used by the search methods
 *
 */
public enum SearchSource {

    /**
     * Causes the search method to use the online search service
     */
    SSOnlineService,

    /**
     * Causes the search method to search only the installed datasets
     */
    SSInstalledDatasets,

    /**
     * Causes the search method to use the combined search
     */
    SSCombined
}
