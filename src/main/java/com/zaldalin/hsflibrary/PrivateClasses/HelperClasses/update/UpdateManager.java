/*
 * Tells whether a dataset update was interrupted by combining two flags. One is a persisted
 * updateInProgress preference, which survives process restarts. The other is the in-memory
 * UpdateFlag singleton, which starts false in each new process. setUpdateInProgress writes both
 * together, so a persisted true paired with a false in-memory flag means the update began in an
 * earlier process.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.prefs.PreferenceStore;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.state.UpdateFlag;

public class UpdateManager {

  /**
   * Set once by getInstance; a later call with a different Context still returns the instance
   * holding the first one.
   */
  static UpdateManager instance;
  Context context;

  public UpdateManager(Context context)
  {
    this.context = context;
  }

  public synchronized static UpdateManager getInstance(Context context)
  {
    if(instance == null)
    {
      instance = new UpdateManager(context);
    }

    return instance;
  }

  public UpdateStatus getUpdateStatus()
  {
    PreferenceStore preferenceStore = new PreferenceStore(context);
    // A missing key reads as "false" from PreferenceStore, which leads to DSNormal.
    boolean recoveryNeeded = Boolean.parseBoolean(preferenceStore.getString("updateInProgress"));
    if(recoveryNeeded)
    {
      UpdateFlag updateFlag = UpdateFlag.getInstance();
      if(updateFlag.isInProgress())
      {
        return  UpdateStatus.DSUpdateInProgress;
      }
      else
      {
        return  UpdateStatus.DSPerformFullUpdate;
      }
    }
    return  UpdateStatus.DSNormal;
  }

  public void setUpdateInProgress (boolean updateInProgress)
  {
    UpdateFlag updateFlag = UpdateFlag.getInstance();
    updateFlag.setInProgress(updateInProgress);
    PreferenceStore preferenceStore = new PreferenceStore(context);
    // Arguments are value, then key; the boolean is stored as the text "true" or "false".
    preferenceStore.putString(updateInProgress+"","updateInProgress");
  }
}
