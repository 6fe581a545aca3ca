package app.worker;

/**
 * Wraps each posted task so the worker's lock is acquired once the task finishes, even if it
 * throws.
 */
class PostedTask implements Runnable {

	final DatabaseWorker owner;
	final Runnable task;

	PostedTask(DatabaseWorker owner, Runnable task) {
		this.owner = owner;
		this.task = task;
	}

	public void run() {
		try {
			task.run();
		} finally {
			// passes through the worker's lock after each task
			synchronized (owner) {		
			}
		}
	}
}
