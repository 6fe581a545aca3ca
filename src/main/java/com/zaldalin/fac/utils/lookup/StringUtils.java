/*
 * Small string helpers for the lookup and networking code: a byte-count formatter, a quote
 * stripper used on SSIDs and a blank test.
 */
package com.zaldalin.fac.utils.lookup;

import java.text.DecimalFormat;
import java.util.Random;

public class StringUtils {
    static Random random = new Random(System.currentTimeMillis());

    public static String formatSize(long size) {
        if (size <= 0)
            return "0";

        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // Picks the 1024-based unit: 1536 gives log10(1536)/log10(1024) ≈ 1.06, truncated to 1, so
        // the result is 1536/1024 shown as "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat format = new DecimalFormat("#,##0.#");

        return format.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String unquote(String givenString) {
        if (!(givenString == null || givenString.equals(""))) {
            if (givenString.startsWith("\"") && givenString.endsWith("\""))
                return givenString.substring(1, givenString.length() - 1);
            return givenString;
        }
        return null;
    }

    public static boolean isBlank(String ... args) {
        for (String s : args) {
            // Returns true as soon as any argument is null, only whitespace, or "0x" after
            // trimming; with no arguments it returns false.
            if (s == null || s.trim().equals("") || s.trim().equals("0x"))
                return true;
        }
        return false;
    }
}
