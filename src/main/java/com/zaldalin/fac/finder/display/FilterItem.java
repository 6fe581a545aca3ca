/*
 * Holds one refine-list entry: its label, its kind, a numeric id and, for site type or category
 * entries, the library object it stands for.
 */
package com.zaldalin.fac.finder.display;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

/**
 * <p>An entry of the refine list: a header, a site type, a site category or a keyword search.</p>
 */
public class FilterItem {

	private String label;
	private FilterItemType type;
	
	private HSFSiteType siteType;
	private HSFSiteCategory siteCategory;
	
	private int itemId;
	
	/**
	 * Leaves both siteType and siteCategory null.
	 */
	public FilterItem(String label, FilterItemType type, int itemId){
		this.label = label;
		this.type = type;
		this.itemId = itemId;
	}
	
	public FilterItem(String label, FilterItemType type, int itemId, HSFSiteType siteType, HSFSiteCategory siteCategory){
		this.label = label;
		this.type = type;
		this.itemId = itemId;
		// Keeps only the object matching the kind: SITETYPE stores siteType, and any other kind
		// stores siteCategory, so the other getter returns null.
		if(type == FilterItemType.SITETYPE){
			this.siteType = siteType;
		}else{
			this.siteCategory = siteCategory;
		}
		
	}
	
	public String getLabel(){
		return label;
	}
	
	public HSFSiteType getSiteType(){
		return siteType;
	}
	
	public HSFSiteCategory getSiteCategory(){
		return siteCategory;
	}
	
	public FilterItemType getType(){
		return type;
	}
	
	public int getItemId(){
		return itemId;
	}
}
