/*
 * Orders site categories by the description each identifier resolves to, ignoring case, so lists
 * read alphabetically as shown to the user.
 */
package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.lookup.SiteCategoryNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;

import java.util.Comparator;

/**
 * Site categories in the order of their shown descriptions.
 */
public class SiteCategoryComparator implements Comparator<HSFSiteCategory> {

	private final Context context;
	private final BaseActivity activity;

	public SiteCategoryComparator(Context context, BaseActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int compare(HSFSiteCategory a, HSFSiteCategory b) {
		String nameA = SiteCategoryNames.getCategoryDescription(a.getIdentifier(), context, activity);
		String nameB = SiteCategoryNames.getCategoryDescription(b.getIdentifier(), context, activity);
		// String.valueOf turns a missing description into the text "null", so such entries sort
		// among the n's instead of throwing.
		return String.valueOf(nameA).compareToIgnoreCase(String.valueOf(nameB));
	}
}
