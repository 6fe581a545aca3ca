/*
 * Re-enables the registering task's fragment when run; RegistrationTask posts it to run 300 ms
 * after registration finishes.
 */
package com.zaldalin.fac.connect;

class DelayedEnableRunnable implements Runnable {
	
	final RegistrationTask task;
	
	DelayedEnableRunnable(RegistrationTask task) {
		this.task = task;
	}
					

	@Override
	public void run() {
		task.owner.getFragment().setEnabled(true);

	}
}
