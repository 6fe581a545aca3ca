/*
 * Runnable whose only job is calling the library's local unregistration.
 */
package app.wisp.model;

class UnregisterTask implements Runnable
{
	final WisprLibrary library;
	
	UnregisterTask(WisprLibrary library) {
		this.library = library;
	}
	
	@Override
	public void run()
	{
		library.unregisterLocally();
	}
	
}
