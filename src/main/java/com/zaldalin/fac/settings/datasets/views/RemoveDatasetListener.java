package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;

/**
 * Handles a click in the uninstall dialog by asking the owner's parent fragment to remove the
 * parent's dataset; the button pressed (which) is ignored.
 */
class RemoveDatasetListener implements DialogInterface.OnClickListener{

	final UninstallOfflineDialog owner;
	RemoveDatasetListener(UninstallOfflineDialog uninstallOfflineDialog){
		owner = uninstallOfflineDialog; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.parent.fragment.removeDataset(owner.parent.dataset);
	}
}
