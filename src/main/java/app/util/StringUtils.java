/*
 * String checks used to validate inputs, such as the device id fallback in DeviceInfo.
 */
package app.util;

import java.util.Random;

public class StringUtils {
	public static boolean isEmpty(String s) {
		if (s == null)
			return true;
		else if (s.equals(""))
			return true;
		else
			return false;
	}

	/**
	 * Returns true at the first value that is null, blank after trimming, or "0x", so " 0x "
	 * counts as empty. Called with no arguments, it returns false.
	 */
	public static boolean isAnyEmpty(String... vals) {
		boolean isEmpty = false;
		for (String val : vals) {			
			if(val == null||val.trim().equals("") || val.trim().equals("0x"))
			{
				return true;
			}
		}
		return isEmpty;
	}

	static Random random = new Random(System.currentTimeMillis());

	public static String stripQuotes(String originalString) {
		if (originalString == null || originalString.equals("")) {
			originalString = null;
		} else if (originalString.startsWith("\"")
				&& originalString.endsWith("\"")) {
			originalString = originalString.substring(1,
					originalString.length() - 1);
		}
		return originalString;
	}	
}
