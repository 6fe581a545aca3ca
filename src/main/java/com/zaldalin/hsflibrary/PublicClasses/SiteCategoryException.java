/*
 * Thrown by getSiteCategories when loading the categories through the lookup fails.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class SiteCategoryException extends Exception{
    public SiteCategoryException(String message) {
        super(message);
    }
}
