/*
 * Formats a hotspot as up to two lines: the street lines joined by commas, then a newline, then
 * the postcode, town and country. The county is not used. The two parts are built separately so
 * the newline is added only when both are non-blank, and an empty result becomes null.
 */
package com.zaldalin.fac.utils.address;

import android.content.Context;

import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class GermanyAddressFormatter extends AddressFormatter {

    public static AddressFormatter create() {
        return new GermanyAddressFormatter();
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

		String text2 = "";
		if(!StringUtils.isBlank(hotspot.getPostcode())){
            text2 += toNonBreaking(hotspot.getPostcode());
		}
		if(!StringUtils.isBlank(hotspot.getTown())){
            // The postcode and town are joined by a space, not a comma: "10115" and "Berlin" give
            // "10115 Berlin". With no postcode, the town starts the line with no leading space.
            text2 = appendSpace(text2) + hotspot.getTown();
		}
		if(!StringUtils.isBlank(hotspot.getCountry())){
            text2 = appendComma(text2) + toNonBreaking(hotspot.getCountry());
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
