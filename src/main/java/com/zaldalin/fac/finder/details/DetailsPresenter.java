/*
 * Turns one hotspot into the ordered rows of its details screen. Each value is checked with
 * StringUtils.isBlank and left out when blank; the phone and website rows carry a Runnable run on
 * tap. The phone row is also kept in the protected phoneItem field.
 */
package com.zaldalin.fac.finder.details;

import android.content.Intent;
import android.net.Uri;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.SiteIconResolver;
import com.zaldalin.fac.finder.details.items.DetailItem;
import com.zaldalin.fac.finder.details.items.DetailItemType;
import com.zaldalin.fac.finder.details.views.DetailsFragment;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.fac.utils.lookup.SiteTypeNames;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.phone.PhoneDialer;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Builds the rows of the details screen from a hotspot: address, phone (tap dials), website (tap
 * opens it), site type, category, network name and provider. Empty values get no row.
 */
public class DetailsPresenter {

	protected final BaseActivity activity;
	protected final DetailsFragment fragment;
	/**
	 * Set only when a built hotspot has a phone number; buildItems never clears it, so it keeps
	 * the earlier row otherwise.
	 */
	protected DetailItem phoneItem;

	public DetailsPresenter(BaseActivity activity, DetailsFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public ArrayList<DetailItem> buildItems(HSFHotspot hotspot) throws Exception {
		if (hotspot == null) {
			// A null hotspot is reported as a checked Exception, so callers must catch it rather
			// than get an empty list.
			throw new Exception("HSFHotspot is null");
		}
		ArrayList<DetailItem> items = new ArrayList<DetailItem>();

		// The address formatter is chosen by the hotspot's country value.
		String address = AddressFormatterFactory.getFormatter(hotspot.getCountry()).format(hotspot, activity);
		if (!StringUtils.isBlank(address)) {
			items.add(new DetailItem(R.drawable.details_icon_address, address, null));
		}

		final String phone = hotspot.getPhoneNumber();
		if (!StringUtils.isBlank(phone)) {
			phoneItem = new DetailItem(R.drawable.details_icon_phone, phone, new Runnable() {
				public void run() {
					PhoneDialer.dial(phone, activity);
				}
			}, DetailItemType.PHONE_NUMBER);
			items.add(phoneItem);
		}

		final String website = hotspot.getWebsite();
		if (!StringUtils.isBlank(website)) {
			items.add(new DetailItem(R.drawable.details_icon_web, website, new Runnable() {
				public void run() {
					String url = website.startsWith("http") ? website : "http://" + website;
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}, DetailItemType.WEB_ADDRESS));
		}

		// The activity serves as both the context and the BaseActivity argument of the lookup.
		String typeName = SiteTypeNames.getSiteTypeName(hotspot.getTypeUID(), activity, activity);
		if (!StringUtils.isBlank(typeName)) {
			items.add(new DetailItem(SiteIconResolver.getIconResource(hotspot.getTypeUID(), false, activity), typeName, null));
		}

		// Category, SSID and provider follow in that order, each with the generic info icon.
		addInfo(items, hotspot.getCategoryDescription());
		addInfo(items, hotspot.getSSID());
		addInfo(items, hotspot.getServiceProviderName());
		return items;
	}

	private void addInfo(ArrayList<DetailItem> items, String text) {
		if (!StringUtils.isBlank(text)) {
			items.add(new DetailItem(R.drawable.lcc_icon_info, text, null));
		}
	}
}
