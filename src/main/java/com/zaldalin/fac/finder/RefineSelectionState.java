/*
 * Holds the user's refine choices for the whole process: selected site type IDs, selected category
 * IDs and a search term. Selections are kept as identifier strings, so matching uses getIdentifier
 * equality, not object identity. hasRefinements checks the stored IDs against the library's
 * current site types and categories, so an ID counts only while the library still lists it.
 */
package com.zaldalin.fac.finder;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;

import java.util.ArrayList;

public class RefineSelectionState {

    private static RefineSelectionState instance;
    /**
     * Both lists act as sets: the setters add an ID only when it is absent.
     */
    private ArrayList<String> selectedSiteTypeIds = new ArrayList<String>();
    private ArrayList<String> selectedCategoryIds = new ArrayList<String>();
    /**
     * Null until setSearchTerm or reset is called; reset makes it empty rather than null.
     */
    private String searchTerm;

    public static RefineSelectionState getInstance() {
        if (instance == null) {
            instance = new RefineSelectionState();
        }
        return instance;
    }

    public ArrayList<HSFSiteType> filterSiteTypes(ArrayList<HSFSiteType> forTypes) {

        ArrayList<HSFSiteType> filteredSiteTypes = new ArrayList<HSFSiteType>();

        // A null input yields an empty list rather than an error.
        if (forTypes != null) {
            for (HSFSiteType type : forTypes) {
                if (this.isSiteTypeSelected(type)) {
                    filteredSiteTypes.add(type);
                }
            }
        }

        return filteredSiteTypes;
    }

    public void setCategorySelected(HSFSiteCategory category, boolean selected) {
        String cid = category.getIdentifier();
        if (selected == false) {
            if (this.selectedCategoryIds.contains(cid)) {
                // Removes by value, not by index, because the argument is a String.
                this.selectedCategoryIds.remove(cid);
            }
        }
        else {
            if (this.selectedCategoryIds.contains(cid) == false) {
                this.selectedCategoryIds.add(cid);
            }
        }
    }

    public void setSiteTypeSelected(HSFSiteType type, boolean selected) {
        String tid = type.getIdentifier();
        if (selected == false) {
            if (this.selectedSiteTypeIds.contains(tid)) {
                this.selectedSiteTypeIds.remove(tid);
            }
        }
        else {
            if (this.selectedSiteTypeIds.contains(tid) == false) {
                this.selectedSiteTypeIds.add(tid);
            }
        }
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public boolean hasRefinements(BaseActivity activity) {

        ArrayList<HSFSiteType> siteTypes = null;
        ArrayList<HSFSiteCategory> categories = null;

        // Any failure reading site types makes the method report no refinements, even if a search
        // term is set.
        try {
            siteTypes = activity.getPublicClasses().getSiteTypes();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Checks run in order (types, then categories, then search term) and return on the first
        // hit, so later library calls are skipped.
        ArrayList<HSFSiteType> typesToUse = this.filterSiteTypes(siteTypes);
        if (typesToUse.isEmpty() == false) {
          return true;
        }

        try {
            categories = activity.getPublicClasses().getSiteCategories();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        ArrayList<HSFSiteCategory> catsToUse = this.filterCategories(categories);
        if (catsToUse.isEmpty() == false) {
            return true;
        }

        // isBlank receives a one-element array holding the term, which may be null.
        if (StringUtils.isBlank(new String[]{this.getSearchTerm()}) == false) {
          return true;
        }

        return false;
    }

    public boolean hasNoRefinements(BaseActivity activity) {
        return !hasRefinements(activity);
    }

    public boolean isCategorySelected(HSFSiteCategory category) {

        return this.selectedCategoryIds.contains(category.getIdentifier());
    }

    public boolean isSiteTypeSelected(HSFSiteType type) {
        return this.selectedSiteTypeIds.contains(type.getIdentifier());
    }

    public ArrayList<HSFSiteCategory> filterCategories(ArrayList<HSFSiteCategory> categories) {
        ArrayList<HSFSiteCategory> filtered = new ArrayList<HSFSiteCategory>();

        // Unlike filterSiteTypes, a null list here throws NullPointerException.
        for (HSFSiteCategory category : categories) {
            if (this.isCategorySelected(category)) {
                filtered.add(category);
            }
        }

        return filtered;
    }

    public void reset() {
        this.searchTerm = "";
        this.selectedSiteTypeIds.clear();
        this.selectedCategoryIds.clear();
    }

    public String getSearchTerm() {
        return searchTerm;
    }
}
