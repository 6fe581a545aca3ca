/*
 * Builds the carrier-brand detail rows by taking the base presenter's list and removing its phone
 * row. A null hotspot is rejected with an exception before anything is built.
 */
package com.zaldalin.fac.finder.details;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.details.items.DetailItem;
import com.zaldalin.fac.finder.details.views.DetailsFragment;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;

public class CarrierDetailsPresenter extends DetailsPresenter{

	public CarrierDetailsPresenter(BaseActivity activity,
			DetailsFragment fragment) {
		super(activity, fragment);
	}

	@Override
	public ArrayList<DetailItem> buildItems(HSFHotspot hotspot) throws Exception {
		
		if(hotspot == null) {
			throw new Exception("HSFHotspot is null");
		}
		
		ArrayList<DetailItem> itemList = new ArrayList<DetailItem>();
		
		itemList = super.buildItems(hotspot);
		
		// ArrayList.remove matches by equality; if the base list lacks phoneItem the list is
		// returned unchanged.
		itemList.remove(phoneItem);

		return itemList;
	}

}
