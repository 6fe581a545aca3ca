package com.zaldalin.hsflibrary.PrivateClasses;

/**
 * Internal failure categories carried by LibraryException. NO_INTERNAL_ERROR is the non-failure
 * case, so code that switches on these values must handle it separately.
 */
public enum ErrorCode {

    //No error.
    NO_INTERNAL_ERROR,

    //Attaching a dataset failed.
    DATASET_ATTACH_ERROR,

    //Problem reading data from the META database.
    META_DATABASE_ACCESS_ERROR,

    //Problem installing the META database.
    META_DATABASE_INSTALL_ERROR,

    //META database missing.
    META_DATABASE_NOT_FOUND,

    //Problem updating the META database.
    META_DATABASE_UPDATE_ERROR,

    //Problem reading data from Sites database.
    SITES_ACCESSOR_READ_ERROR,

    //Problem reading data from META database.
    META_ACCESSOR_READ_ERROR,

    //The Server returned JSON, but the success status was false
    JSON_RETURNED_SUCCESS_FALSE,

    //The response from the server was invalid.
    INVALID_RESPONSE_FROM_SERVER,

    //No response from server.
    NO_RESPONSE_FROM_SERVER,

    //Error fetching data from a URL
    URL_DATA_FETCH_ERROR,

    //Server returned an error
    SERVER_RETURNED_ERROR,

    //No internet connection available
    INTERNET_CONNECTION_UNAVALIABLE,

    //Internal error while installing a delta update
    DELTA_UPDATE_INSTALLATION_ERROR,

    //Internal error while installing a new dataset
    DATASET_INSTALLATION_ERROR,

    //Too many results returned.
    TOO_MANY_RESULTS_INTERNAL,

    //The offline datasets are not installed.
    OFFLINE_DATASETS_NOT_INSTALLED_INTERNAL,

    //Geocoding service failed.
    GEOCODING_SERVICE_FAILED,

    //Dataset lookup table is null.
    DATASET_LUT_NULL
}
