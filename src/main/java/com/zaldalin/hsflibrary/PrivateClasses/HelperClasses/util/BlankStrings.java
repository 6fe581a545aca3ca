/*
 * Checks a group of strings for blank entries.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

import java.util.Random;

public class BlankStrings {
	
	static Random random = new Random(System.currentTimeMillis());
	/**
	 * True if any argument is null, whitespace only, or "0x" once trimmed; with no arguments it
	 * returns false.
	 */
	public static boolean isAnyBlank(String... values) {
        for (String string : values)
            if (string == null || string.trim().equals("")
                    || string.trim().equals("0x"))
                return true;

        return false;
    }
}
