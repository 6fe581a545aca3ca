package com.zaldalin.fac.finder;

import java.util.ArrayList;

/**
 * <p>Used to determine if an item of type T is consistent with some set of parameters.</p>
 *
 */
public interface ItemMatcher<T> {
	/**
	 * An empty UID list or a blank search string places no restriction on that criterion.
	 */
	public boolean matches(T t, ArrayList<String> siteTypeUIDs, ArrayList<String> siteCategoryUIDs, String SearchString);
}
