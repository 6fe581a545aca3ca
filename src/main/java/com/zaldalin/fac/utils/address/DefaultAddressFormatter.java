/*
 * Formats a hotspot as one comma-separated line, like the base formatter, but puts the postcode
 * before the country and returns null for a null hotspot.
 */
package com.zaldalin.fac.utils.address;

import android.content.Context;

import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class DefaultAddressFormatter extends AddressFormatter {

	public static AddressFormatter create() {
		return new DefaultAddressFormatter();
	}
	
	@Override
	public String format(HSFHotspot hotspot, Context context){
        if (null == hotspot)
        {
            return null;
        }

		String text = "";
		if(!StringUtils.isBlank(hotspot.getAddress1())){
			text += hotspot.getAddress1();
		}
		if(!StringUtils.isBlank(hotspot.getAddress2())){
            text = appendComma(text) + hotspot.getAddress2();
		}
		if(!StringUtils.isBlank(hotspot.getTown())){
            text = appendComma(text) + hotspot.getTown();
		}
		if(!StringUtils.isBlank(hotspot.getCounty())){
            text = appendComma(text) + hotspot.getCounty();
		}
		if(!StringUtils.isBlank(hotspot.getPostcode())){
            text = appendComma(text) + toNonBreaking(hotspot.getPostcode());
		}
		if(!StringUtils.isBlank(hotspot.getCountry())){
            text = appendComma(text) + toNonBreaking(hotspot.getCountry());
		}
		
		// A hotspot whose fields are all blank yields null rather than an empty string.
		text = (StringUtils.isBlank(text) ? null : text);
		return text;
	}
}
