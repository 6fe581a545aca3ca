/*
 * Orders site types alphabetically, ignoring case, by the name SiteTypeNames resolves for each
 * identifier with the given context and activity.
 */
package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.lookup.SiteTypeNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.Comparator;

/**
 * Site types in the order of their shown names.
 */
public class SiteTypeComparator implements Comparator<HSFSiteType> {

	private final Context context;
	private final BaseActivity activity;

	public SiteTypeComparator(Context context, BaseActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int compare(HSFSiteType a, HSFSiteType b) {
		// Names are looked up again on every comparison, so sorting n types does on the order of n
		// log n lookups.
		String nameA = SiteTypeNames.getSiteTypeName(a.getIdentifier(), context, activity);
		String nameB = SiteTypeNames.getSiteTypeName(b.getIdentifier(), context, activity);
		return String.valueOf(nameA).compareToIgnoreCase(String.valueOf(nameB));
	}
}
