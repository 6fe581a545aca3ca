/*
 * Produces a display name for a site type identifier. getSiteTypeName first tries a string
 * resource named "sitetype_" plus the identifier, resolved by reflecting on StringResources; if
 * that is missing or blank it calls getSiteTypeDescription, which searches the library's site type
 * list through BaseActivity. A library failure or an identifier with no match yields the
 * default_category_misc string.
 */
package com.zaldalin.fac.utils.lookup;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.StringResources;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.hsflibrary.PublicClasses.HSFTransferException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.cablevision.optimum.hsf.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SiteTypeNames {

    private static int lookupResourceId(String name, Context context, Class<?> type) {
        try {
            Field theField = type.getDeclaredField(name);
            return theField.getInt(theField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }
    
    private static String findTypeName(String identifier, Context context) {
        String name = "sitetype_" + identifier;
        int id = lookupResourceId(name, context, StringResources.class);

        try {
            // An id of -1 from a missing field makes getString throw, and the catch turns that
            // into a null result.
            String realName = context.getString(id);
            if (!StringUtils.isBlank(realName))
                return realName;
        }
        catch (Throwable t) {
        }
        return null;

    }

    public static String getSiteTypeName(String identifier, Context context, BaseActivity baseActivity) {
        String name = findTypeName(identifier, context);
        // Unlike the category lookup, the resource is tried before the library list, so a resource
        // name is used even for types the library does not report.
        if (StringUtils.isBlank(name))
            name = getSiteTypeDescription(identifier, context, baseActivity);

        return name;
    }
    
    public static String getSiteTypeDescription(String identifier, Context context, BaseActivity baseActivity) {

        ArrayList<HSFSiteType> types = null;
        try {
            types = baseActivity.getPublicClasses().getSiteTypes();
        } catch (HSFTransferException e) {
            e.printStackTrace();
            return context.getString(R.string.default_category_misc);
        } catch (LibraryNotReadyException e) {
            e.printStackTrace();
            return context.getString(R.string.default_category_misc);
        }
        for (HSFSiteType type : types) {
            if (type.getIdentifier().equals(identifier))
                return type.getDescription();
        }

        return context.getString(R.string.default_category_misc);
    }

}
