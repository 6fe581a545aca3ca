package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

import java.util.HashMap;

/**
 * @brief   The data structure that holds the data HSFSiteType
 *
 * @details The HSFSiteType Class contains a description and an identifier
 *          that belongs to the datapoint type
 */
public class HSFSiteType 
{
    private String description;
    private String identifier;
    
    /**
     * Creates a HSFSiteType Object
     * @param des   The description to be used
     * @param ident The identifier to be used
     */
    public HSFSiteType(String des, String ident)
    {
        setDescription(des);
        setIdentifier(ident);
    }
    
    /**
     * Creates a HSFSiteType Object
     * @param data  The HashMap<String, String> data to be used
     */
    public HSFSiteType(HashMap<String, String> data)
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
