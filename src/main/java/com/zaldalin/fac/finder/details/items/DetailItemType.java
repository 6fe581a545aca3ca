/*
 * Kinds of details row; the plain DetailItem constructor assigns DEFAULT.
 */
package com.zaldalin.fac.finder.details.items;

public enum DetailItemType {
	DEFAULT,
	WEB_ADDRESS,
	PHONE_NUMBER;

}
