/*
 * Picks an address formatter from a country name, matched case-insensitively against "united
 * states" and "germany". A blank or unmatched name falls back to the default formatter, so a
 * formatter is always returned.
 */
package com.zaldalin.fac.utils.address;

import com.zaldalin.fac.utils.lookup.StringUtils;

import java.util.Locale;

public class AddressFormatterFactory {

    public static AddressFormatter getFormatter(String countryName) {
        AddressFormatter formatter = null;

        if (!StringUtils.isBlank(countryName)) {
            // Lower-casing with a fixed English locale keeps the comparison the same whatever the
            // device locale's case rules are.
            if(countryName.toLowerCase(Locale.ENGLISH).equals("united states")) {
                formatter = UsAddressFormatter.create();
            } else if (countryName.toLowerCase(Locale.ENGLISH).equals("germany")) {
                formatter = GermanyAddressFormatter.create();
            }
        }

        // fallback: default formatter
        if (null == formatter)
        {
            formatter = DefaultAddressFormatter.create();
        }

        return formatter;
    }
}
