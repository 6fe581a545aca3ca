/*
 * Update stages reported to UpdateListener.onStatusChanged along with a dataset id.
 */
package com.zaldalin.hsflibrary.PrivateClasses.update;

public enum UpdateState {
    DSRequestingUpdates,
    DSDownloadingUpdates,
    DSInstallingUpdates
}
