/*
 * Lays out addresses like UsAddressFormatter: the street lines, a newline, then town, state and
 * postcode. The difference is that address2 is left out for hotspots whose service provider name
 * is "Xfinity" and whose category UID is "3". Instances come from UsAddressFormatter.create, since
 * this class has no create method of its own.
 */
package com.zaldalin.fac.utils.address;

import android.content.Context;

import com.zaldalin.fac.utils.lookup.ResourceNames;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

public class XfinityAddressFormatter extends AddressFormatter {

	@Override
	public String format(HSFHotspot hotspot, Context context){
        if (null == hotspot)
            return null;
		String text="";
		if(!StringUtils.isBlank(hotspot.getAddress1())){
			text += hotspot.getAddress1();
		}
		// Because && short-circuits, the provider name and category UID are only read when
		// address2 is non-blank. In that case both must be non-null, or equals throws.
		if(!StringUtils.isBlank(hotspot.getAddress2())	&&	!(hotspot.getServiceProviderName().equals("Xfinity") && hotspot.getCategoryUID().equals("3"))){
			text = appendComma(text) + hotspot.getAddress2();
		}
		
		String text2 = "";
		if(!StringUtils.isBlank(hotspot.getTown())){
			text2 += hotspot.getTown();
		}
		if(!StringUtils.isBlank(hotspot.getCounty())){
			String stateResName = ResourceNames.resolveName(hotspot.getCounty(), context);
			if(!StringUtils.isBlank(stateResName))
				text2 = appendComma(text2) + stateResName;
		}
		if(!StringUtils.isBlank(hotspot.getPostcode())){
			// As in the US layout, a set county puts a space before the postcode; without a county
			// a comma is used.
			if(!StringUtils.isBlank(hotspot.getCounty()))
				text2 = appendSpace(text2) + toNonBreaking(hotspot.getPostcode());
			else
				text2 = appendComma(text2) + toNonBreaking(hotspot.getPostcode());
		}
		
		// assemble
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
