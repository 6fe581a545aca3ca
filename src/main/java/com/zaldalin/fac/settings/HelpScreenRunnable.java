/*
 * Defers opening the help screen: run() calls openHelpScreen on the presenter's fragment.
 */
package com.zaldalin.fac.settings;

class HelpScreenRunnable implements Runnable
{
	final SettingsPresenter presenter;
	
	HelpScreenRunnable(final SettingsPresenter presenter)	{
		
		super();
		this.presenter = presenter;
	}
	
	@Override
	public void run()	{
		
		this.presenter.fragment.openHelpScreen();
	}
}
