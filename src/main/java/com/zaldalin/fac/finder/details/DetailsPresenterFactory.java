/*
 * Picks the details presenter for the current brand: BHN and TELUS get the carrier variant that
 * drops the phone row, COMCAST gets its own, and every other brand gets the base presenter, all
 * with the same activity and fragment.
 */
package com.zaldalin.fac.finder.details;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.details.views.DetailsFragment;

public class DetailsPresenterFactory {
	
	public static DetailsPresenter createPresenter(BaseActivity activity, DetailsFragment context) {
		
		DetailsPresenter presenter;
		
		switch(AppSettings.getBrand()) {
		case BHN:
			presenter = new CarrierDetailsPresenter(activity, context);
			break;
		case TELUS:
			presenter = new CarrierDetailsPresenter(activity, context);
			break;
		case COMCAST:
			presenter = new ComcastDetailsPresenter(activity, context);
			break;
			
		default:
			presenter = new DetailsPresenter(activity, context);
		}
		
		return presenter;
	}

	
	
	
	
}
