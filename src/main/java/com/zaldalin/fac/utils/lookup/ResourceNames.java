/*
 * Turns a display name into a string-resource lookup: the name is normalised to a field name, that
 * field's int value is read by reflection from StringResources and used as a resource id, and the
 * original name is returned whenever the lookup fails or the resource is blank.
 */
package com.zaldalin.fac.utils.lookup;

import android.content.Context;

import com.zaldalin.fac.StringResources;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Resolves names to string resources looked up by field name, falling back to the given name.
 */
public class ResourceNames {
	
	private static int lookupResourceId(String name, Context context, Class<?> type) {	  
	  try {
      Field theField = type.getDeclaredField(name);
      return theField.getInt(theField);
    } catch (Exception e) {
      return -1;
    }	  
	}

	public static String resolveName(String name, Context context) {

		int retId;
		String retString = name;
    // For example "Coffee Shop" becomes "coffee_shop"; Locale.US keeps the lowercasing independent
    // of the device language.
    String localName = name.toLowerCase(Locale.US).replaceAll(" ", "_");

    try {
      retId = lookupResourceId(localName, context, StringResources.class);
      if( retId != -1)
      {
        retString = context.getString(retId);
        if (StringUtils.isBlank(retString))
          retString = name;
      }
    } catch (Throwable t) {
    }
		
		return retString;
	}	

}
