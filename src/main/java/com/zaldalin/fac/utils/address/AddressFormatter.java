/*
 * Builds a one-line display address from a hotspot, joining each non-blank field with ", " and
 * returning null when nothing remains. Subclasses override format with their own field order and
 * line breaks, and reuse the append helpers and postcode conversion defined here.
 */
package com.zaldalin.fac.utils.address;

import android.content.Context;

import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class AddressFormatter {

	public String format(HSFHotspot hotspot, Context context){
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
		if(!StringUtils.isBlank(hotspot.getCountry())){
			text = appendComma(text) + hotspot.getCountry();
		}
		if(!StringUtils.isBlank(hotspot.getPostcode())){
			text = appendComma(text) + toNonBreaking(hotspot.getPostcode());
		}
		
		text = (StringUtils.isBlank(text) ? null : text);
		return text;
	}
	
	protected String appendSpace(String text){
		return !StringUtils.isBlank(text) ? text + " " : text;
	}

    protected String appendComma(String text){
        return !StringUtils.isBlank(text) ? text + ", " : text;
    }

	protected String appendNewline(String text){
		return !StringUtils.isBlank(text) ? text + "\n" : text;
	}

	public String toNonBreaking(String aText) {
		// Replaces ordinary spaces with non-breaking spaces so the value is not split across a
		// wrapped line.
		return aText.replace(' ', '\u00A0');
	}
}
