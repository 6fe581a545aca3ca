package app.db.helper;

/** the runnable that runs via the database thread!! */
class ThreadSyncRunnable implements Runnable {
  /**
   * The task that is actually run on the database thread.
   */
  final Runnable runnable;
  final DatabaseThread  thread;

  ThreadSyncRunnable(DatabaseThread thread, Runnable runnale) {
      this.thread = thread; this.runnable = runnale;
    }

  //run the requested runnable threadSynced 
  @Override
  public void run() {
    try {
      runnable.run();
    } finally {
      // Briefly takes the thread's monitor after the task, even when the task threw.
      synchronized(thread) {
      }
    }
  }
}
