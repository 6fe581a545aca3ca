package app.db.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Single background thread with its own looper that runs database work in posting order.
 */
public final class DatabaseThread extends Thread {

  private static DatabaseThread instance = null;

  private Handler handler;

  public static DatabaseThread getInstance()
  {
    if( instance == null )
    {
      // Double-checked creation so only one thread is ever started; the field is not volatile.
      synchronized ( DatabaseThread.class )
      {
        if( instance == null )
        {
          instance = new DatabaseThread();
          //start the thread
          instance.start();
        }
      }
    }
    return instance;
  }


  /**
   * handler is set inside run, so a post right after start waits until run has made it.
   */
  public synchronized void post( Runnable r )
  {
    while( handler == null ) try { wait(); } catch( InterruptedException e ) {}
    //this thread will handle the application database access
    handler.post( new ThreadSyncRunnable( this , r ) );
  }


  @Override
  public void run()
    {
      try
      {
        //the handler is bound to this thread's looper
        Looper.prepare();
        // Created after Looper.prepare so it posts onto this thread's queue.
        synchronized( this ) { handler = new Handler(); notifyAll(); }
        // Blocks for the life of the thread, processing posted runnables.
        Looper.loop();
      }
      catch(Throwable t)
      {}
    }
}
