/*
 * When run, forwards the inherited checked value to the presenter's fragment through
 * onToggleChanged.
 */
package com.zaldalin.fac.settings;

public class ToggleCommand extends SettingsCommand {

	final SettingsPresenter presenter;
	
	public ToggleCommand(SettingsPresenter presenter) {
		
		super(presenter);
		this.presenter = presenter;
	}

	@Override
	public void run() {

		this.presenter.fragment.onToggleChanged(checked);
	}
}
