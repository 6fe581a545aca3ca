/*
 * Builds the ordered rows for the refine screen: a keyword header and keyword row, then a
 * categories section, then a site types section, each with its own header. Each FilterItem pairs
 * display text with an item type and a row layout. Category and site type rows also carry their
 * library object, in different constructor slots. The context must be a BaseActivity, because the
 * name lookups cast it.
 */
package com.zaldalin.fac.finder;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.display.FilterItem;
import com.zaldalin.fac.finder.display.FilterItemType;
import com.zaldalin.fac.finder.views.RefineFragment;
import com.zaldalin.fac.utils.lookup.SiteCategoryNames;
import com.zaldalin.fac.utils.lookup.SiteTypeNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.Locale;

public class RefineItemsBuilder {

    Context context;

    public RefineItemsBuilder(Context context) {
        this.context = context;
    }

    private FilterItem keywordSearchItem() {
        // Keyword row has empty text and carries no site type or category.
        return new FilterItem("",
                FilterItemType.KEYWORDSEARCH,
                R.layout.base_refine_keyword_row);
    }

    private FilterItem siteCategoryItem(HSFSiteCategory category) {
        // Display text comes from a lookup by identifier; the cast throws ClassCastException if
        // the context is not a BaseActivity.
        String tagText = SiteCategoryNames.getCategoryDescription(category.getIdentifier(), this.context, (BaseActivity) this.context);
        return new FilterItem(tagText,
                FilterItemType.SITECATEGORY,
                R.layout.base_refine_item_row,
                null,
                category);
    }

    private FilterItem siteTypeItem(HSFSiteType siteType) {
        String tagText = SiteTypeNames.getSiteTypeName(siteType.getIdentifier(), this.context, (BaseActivity) this.context);
        // The site type goes in the slot before the category, the reverse of siteCategoryItem.
        return new FilterItem(tagText,
                FilterItemType.SITETYPE,
                R.layout.base_refine_item_row,
                siteType,
                null);
    }

    private FilterItem headerItem(String headerText) {
        // Header text is upper-cased using UK locale rules.
        headerText = headerText.toUpperCase(Locale.UK);
        return new FilterItem(headerText,
                FilterItemType.HEADER,
                R.layout.base_refine_header_row);
    }

    public ArrayList<FilterItem> buildItems(RefineFragment disableOn, ArrayList<HSFSiteType> siteTypes, ArrayList<HSFSiteCategory> siteCategories) {
        ArrayList<FilterItem> refineItems = new ArrayList<FilterItem>();
        refineItems.add(this.headerItem(this.context.getString(R.string.refine_header_keyword_search)));
        refineItems.add(this.keywordSearchItem());
        String headerText;

        // A section appears only with two or more entries; one category, or none, adds no header
        // and no rows.
        if (siteCategories != null && siteCategories.size() > 1) {
            // Create the Categories UI elements
            headerText = this.context.getString(R.string.refine_header_site_categories);
            refineItems.add(this.headerItem(headerText));
            for (HSFSiteCategory category : siteCategories) {
                refineItems.add(this.siteCategoryItem(category));
            }
        }

        // The same two-entry rule applies to site types, and their section always follows
        // categories.
        if (siteTypes != null && siteTypes.size() > 1) {
            // Create the Site Types UI elements
            headerText = this.context.getString(R.string.refine_header_site_types);
            refineItems.add(this.headerItem(headerText));
            for (HSFSiteType type : siteTypes) {
                refineItems.add(this.siteTypeItem(type));
            }
        }
        return refineItems;
    }
}
