/*
 * Gives the US address layout: the street lines, then a newline, then town, state and postcode.
 * The state comes from the county field, turned into a display name by ResourceNames using the
 * Context, and is left out when that lookup gives a blank name. The country is not used. For the
 * COMCAST brand, create returns the Xfinity subclass instead.
 */
package com.zaldalin.fac.utils.address;

import android.content.Context;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.Brand;
import com.zaldalin.fac.utils.lookup.ResourceNames;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class UsAddressFormatter extends AddressFormatter {

	public static AddressFormatter create() {
		// The brand is read on every call, so the subclass choice follows the current AppSettings
		// value.
		if(AppSettings.getBrand() == Brand.COMCAST) {
			return new XfinityAddressFormatter();
		}

		return new UsAddressFormatter();
	}
	
	@Override
	public String format(HSFHotspot hotspot, Context context){
        if (null == hotspot)
        {
            return null;
        }

		String text = "";
		
		// 1st paragraph
		if(!StringUtils.isBlank(hotspot.getAddress1())){
			text += hotspot.getAddress1();
		}
		if(!StringUtils.isBlank(hotspot.getAddress2())){
			text = appendComma(text) + hotspot.getAddress2();
		}
		
		// 2nd paragraph
		String text2 = "";
		if(!StringUtils.isBlank(hotspot.getTown())){
			text2 += hotspot.getTown();
		}
		if(!StringUtils.isBlank(hotspot.getCounty())){
			String stateResName = ResourceNames.resolveName(hotspot.getCounty(), context);
			if(!StringUtils.isBlank(stateResName)){
				text2 = appendComma(text2) + stateResName;
			}
		}
		if(!StringUtils.isBlank(hotspot.getPostcode())){
			// The separator depends on the raw county, not on the resolved name. Town "Austin", a
			// county resolving to "TX" and postcode "78701" give "Austin, TX 78701"; with no
			// county the result is "Austin, 78701". A county that resolves blank still makes a
			// space: "Austin 78701".
			if(!StringUtils.isBlank(hotspot.getCounty()))
				text2 = appendSpace(text2) + toNonBreaking(hotspot.getPostcode());
			else
				text2 = appendComma(text2) + toNonBreaking(hotspot.getPostcode());
		}
		
		// assemble 1st and 2nd paragraphs
		if(!StringUtils.isBlank(text)){
			if(!StringUtils.isBlank(text2))
				text = appendNewline(text) + text2;
		} else {
			if(!StringUtils.isBlank(text2))
				text = text2;
			else
				text = "";
		}
		
		text = (StringUtils.isBlank(text) ? null : text);
		return text;
	}
}
