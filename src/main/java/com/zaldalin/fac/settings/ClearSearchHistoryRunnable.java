/*
 * Defers clearing the search history: run() calls clearSearchHistory on the presenter's fragment.
 */
package com.zaldalin.fac.settings;

class ClearSearchHistoryRunnable implements Runnable
{
	final SettingsPresenter presenter;
	
	ClearSearchHistoryRunnable(final SettingsPresenter presenter)	{
		
		super();
		this.presenter = presenter;
	}
	
	@Override
	public void run()	{
		
		this.presenter.fragment.clearSearchHistory();
	}
}
