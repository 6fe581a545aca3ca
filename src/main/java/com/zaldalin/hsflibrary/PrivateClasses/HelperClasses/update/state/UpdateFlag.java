/*
 * Keeps a process-wide, in-memory update-in-progress flag in one lazily created instance; it is
 * false in each new process until set.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.update.state;

public class UpdateFlag {

  static UpdateFlag instance;
  boolean inProgress;

  public synchronized static UpdateFlag getInstance()
  {
    if(instance == null)
    {
      instance = new UpdateFlag();
    }

    return instance;
  }


  public void setInProgress (boolean inProgress)
  {
    this.inProgress = inProgress;
  }

  public boolean isInProgress()
  {
    return this.inProgress;
  }
}
