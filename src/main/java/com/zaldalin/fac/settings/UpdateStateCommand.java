/*
 * When run, forwards the inherited checked value to the presenter's fragment through
 * onUpdateStateChanged.
 */
package com.zaldalin.fac.settings;

public class UpdateStateCommand extends SettingsCommand {

	final SettingsPresenter presenter;
	
	public UpdateStateCommand(SettingsPresenter presenter) {
		
		super(presenter);
		this.presenter = presenter;
	}

	@Override
	public void run() {

		this.presenter.fragment.onUpdateStateChanged(checked);
	}
}
