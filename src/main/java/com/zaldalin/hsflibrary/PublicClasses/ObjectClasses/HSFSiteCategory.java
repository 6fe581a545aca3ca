package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

import java.util.HashMap;

/**
 * @brief   The data structure that holds the Category Data
 *
 * @details The HSFSiteCategory Class contains a description and an identifier
 *          that belongs to the data point category
 */
public class HSFSiteCategory
{
    private String description;

    private String identifier;
    
    /**
     * Creates a HSFSiteCategory Object
     * @param des   The description to be used
     * @param ident The identifier to be used
     */
    public HSFSiteCategory(String des, String ident)
    {
        setDescription(des);
        setIdentifier(ident);
    }
    
    /**
     * Creates a HSFSiteCategory Object
     * @param data  The HashMap<String, String> data to be used
     */
    public HSFSiteCategory(HashMap<String, String> data)
    {
        // Missing keys give null fields; a null map throws NullPointerException.
        setDescription(data.get("description"));
        setIdentifier(data.get("identifier"));
    }

    public String getDescription() {
        return description;
    }
    
    public String getIdentifier() {
        return identifier;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
