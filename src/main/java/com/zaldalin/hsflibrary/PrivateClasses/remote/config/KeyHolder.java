/*
 * Holds two static values: a fixed ping URL, and a key computed once at class initialisation from
 * a constant string by UpdateResultReader.getUpdateResult.
 */
package com.zaldalin.hsflibrary.PrivateClasses.remote.config;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.results.UpdateResultReader;

public class KeyHolder
{
    public static final String connectionCheckUrl = "http://feeds.hotspotdata.example/ajax/finderDataService/ping.php";

    public static final String key = UpdateResultReader.getUpdateResult("M0VGMEY2NEE2RENFODIyODYwOUU4MDM0NDA0QTdBNzU5MTYyRkNEMDgwOUYxRTBBRUNCRUE5RDcwN0U4N0QzRjU1NDcwRjU5ODVDRTk0OTk5REQwNDE5MUM4RjhGQjNC");
}
