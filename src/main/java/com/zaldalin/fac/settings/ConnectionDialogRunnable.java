/*
 * Defers opening the connection dialog: run() calls openConnectionDialog on the presenter's
 * fragment.
 */
package com.zaldalin.fac.settings;

class ConnectionDialogRunnable implements Runnable
{
	final SettingsPresenter presenter;
	
	ConnectionDialogRunnable(final SettingsPresenter presenter)	{
		
		super();
		this.presenter = presenter;
	}
	
	@Override
	public void run()	{
		
		this.presenter.fragment.openConnectionDialog();
	}
}
