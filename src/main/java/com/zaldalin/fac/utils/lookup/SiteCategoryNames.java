/*
 * Produces a display label for a site category identifier. getCategoryDescription first checks the
 * identifier against the category list the library exposes through BaseActivity; for a match it
 * prefers a string resource named "sitecategory_" plus the identifier, found by reflecting on
 * StringResources, and falls back to the category's own description. A library failure or an
 * unknown identifier yields the default_category_misc string.
 */
package com.zaldalin.fac.utils.lookup;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.StringResources;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.SiteCategoryException;
import com.cablevision.optimum.hsf.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SiteCategoryNames {

    private static int lookupResourceId(String name, Context context, Class<?> type) {
        try {
            Field theField = type.getDeclaredField(name);
            return theField.getInt(theField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }
    
    private static String findCategoryName(String identifier, Context context) {
        String name = "sitecategory_" + identifier;
        int id = lookupResourceId(name, context, StringResources.class);

        try {
            // An id of -1 from a missing field makes getString throw, which is caught here, so a
            // missing resource yields null just like a blank one.
            String realName = context.getString(id);
            if (!StringUtils.isBlank(realName))
                return realName;
        }
        catch (Throwable t) {
        }
        return null;

    }

    public static String getCategoryDescription(String identifier, Context context, BaseActivity baseActivity) {
        String description;

        ArrayList<HSFSiteCategory> categories = null;
        try {
            categories = baseActivity.getPublicClasses().getSiteCategories();
        } catch (LibraryNotReadyException e) {
        } catch (SiteCategoryException e) {
            e.printStackTrace();
        }
        // Categories stay null if the library is not ready or the category fetch fails, and both
        // cases show the default label.
        if (categories == null)
            return context.getString(R.string.default_category_misc);
        for (HSFSiteCategory category : categories) {
            if (category.getIdentifier().equals(identifier)) {
                
                description = findCategoryName(identifier, context);
                if (!StringUtils.isBlank(description))
                   return description;
                else
                    return category.getDescription();

            }
        }
        return context.getString(R.string.default_category_misc);
    }

    
}
