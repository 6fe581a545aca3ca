/*
 * Enumerates seven result values: SUCCESS and six FAILURE_ kinds, each naming a cause.
 */
package com.zaldalin.fac.connect.models;

public enum ConnectResult {

    SUCCESS,

    FAILURE_GENERIC,

    FAILURE_NO_NETWORK,

    FAILURE_BAD_CREDENTIALS,

    FAILURE_MAX_DEVICES_EXCEEDED,

    FAILURE_DEVICE_NOT_AUTHORISED,

    FAILURE_DATABASE_UPDATE
}
