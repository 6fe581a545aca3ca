/*
 * Results of UpdateManager.getUpdateStatus: normal, full update needed, or update still running.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update;

public enum UpdateStatus {

  DSNormal,
  DSPerformFullUpdate,
  DSUpdateInProgress

}
