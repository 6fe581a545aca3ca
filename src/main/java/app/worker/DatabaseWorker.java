package app.worker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

// Single background thread that runs posted tasks on its own Looper
public class DatabaseWorker extends Thread {
	private static DatabaseWorker instance;

	private Handler handler;

	/**
	 * Synchronized so only one worker thread is ever created and started.
	 */
	public static synchronized DatabaseWorker getInstance() {
		if (instance == null) {
			instance = new DatabaseWorker();
			instance.start();
		}

		return instance;
	}

	/**
	 * The handler is assigned on the worker thread in run, so a post that arrives before the loop
	 * is set up waits for it.
	 */
	public synchronized void post(Runnable task) {
		while (handler == null) try { wait(); } catch (InterruptedException e) {}
		handler.post(new PostedTask(this, task));
	}

	@Override
	public void run() {

		try {
			// The Looper must be prepared before the Handler is created, because the Handler binds
			// to the current thread's Looper.
			Looper.prepare();
			synchronized (this) { handler = new Handler(); notifyAll(); }
			// Blocks here processing posted tasks until the loop quits.
			Looper.loop();
		} catch (Throwable t) {
			Log.e("DatabaseWorkerThread.Log", "TaskQueue halted due to an error", t);
		}
	}
}
