/*
 * Lazily created singleton. On first use it copies the bundled town-name database into app storage
 * if absent, then answers full-text searches against it.
 */
package com.zaldalin.mapping;

import android.content.Context;

import com.zaldalin.mapping.sqlite.MappingDatabase;

import java.util.ArrayList;

public class TownLookup {
    private MappingDatabase database;
    private static TownLookup instance;

    private TownLookup(Context context){
        database = new MappingDatabase(context);
        database.ensureDatabaseCopied();
    }

    public static TownLookup getInstance(Context context){
        if (instance == null){
            instance = new TownLookup(context);
        }
        return instance;
    }

    public ArrayList findTownNames (String address) {
        ArrayList foundNames;
        try {
            foundNames = database.searchTownNames(address);
        } catch (Exception e){
            // Any failure from the search propagates unchanged. A null result means no row
            // matched.
            throw e;
        }
        return foundNames;
    }
}
