/*
 * Kinds of entry a FilterItem can represent in the refine list.
 */
package com.zaldalin.fac.finder.display;

public enum FilterItemType {
	HEADER,
	SITETYPE,
	SITECATEGORY,
	KEYWORDSEARCH;
}
