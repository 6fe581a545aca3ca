package com.zaldalin.fac.settings.datasets.views;

import android.content.DialogInterface;

/**
 * When the no-internet dialog is cancelled, closes the dataset screen: on tablets it dismisses the
 * fragment's dialog, otherwise it finishes the host activity if one still exists.
 */
class NoInternetCancelListener implements DialogInterface.OnCancelListener{

	final DatasetLoader loader;
	
	NoInternetCancelListener(DatasetLoader loader){
		this.loader = loader;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if(loader.fragment.isTablet())
			loader.fragment.dismiss();
        else if(loader.fragment.activity != null)
            loader.fragment.activity.finish();
	}
}
