/*
 * Defers opening the about screen: run() calls openAboutScreen on the presenter's fragment.
 */
package com.zaldalin.fac.settings;

class AboutScreenRunnable implements Runnable
{
	final SettingsPresenter presenter;
	
	AboutScreenRunnable(final SettingsPresenter presenter)	{
		
		super();
		this.presenter = presenter;
	}
	
	@Override
	public void run()	{
		
		this.presenter.fragment.openAboutScreen();
	}
}
