package com.zaldalin.fac.finder;

import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.ArrayList;
import java.util.Locale;

class HotspotMatcher implements ItemMatcher<HSFHotspot>{
	
	final FinderResults finderResults;	
	
	
	HotspotMatcher(FinderResults finderResults){
		this.finderResults = finderResults;
	}
	
	/**
	 * <p>Used by {@link FinderResults} to determine if a
	 * hotspot satisfies the user's filter criteria.
	 * 
	 * </p>
	 * @param hotspot The item to be checked by this matched
	 * @param searchString The search String to filter by
	 * 
	 * @return True if the hotspot matches the filter criteria, false otherwise
	 */
	
	@Override
	public boolean matches(HSFHotspot hotspot, ArrayList<String> siteTypeUIDs, ArrayList<String> siteCategoryUIDs, String searchString) {
		boolean result = true;
		
		// An empty UID list means no restriction for that criterion.
		boolean typeMatch = (siteTypeUIDs.size() == 0 ? true : siteTypeUIDs.contains(hotspot.getTypeUID()));
		boolean categoryMatch = (siteCategoryUIDs.size() == 0 ? true : siteCategoryUIDs.contains(hotspot.getCategoryUID()));
		
		boolean searchMatch = true;
		if(!(StringUtils.isBlank(searchString))){
			// Every space-separated term must appear in the name, case-insensitively. For example,
			// "cafe main" matches "Main St Cafe" but not "Cafe".
			String[] terms = searchString.split(" ");
			
			for(int i = 0; i < terms.length; i++){
				// A fixed locale keeps case folding the same on every device.
				if(!(hotspot.getName().toLowerCase(Locale.UK).contains(terms[i].toLowerCase(Locale.UK)))){
					searchMatch = false;
					break;
				}
			}
			
		}
		
		result = (typeMatch && categoryMatch && searchMatch);
		
		return result;
	}


}
