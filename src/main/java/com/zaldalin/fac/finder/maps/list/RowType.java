/*
 * Kinds of list row: a header or one of two row variants.
 */
package com.zaldalin.fac.finder.maps.list;

public enum RowType
{
	HEADER, ROW, ROW_URL_RESOURCE_ICON
}
