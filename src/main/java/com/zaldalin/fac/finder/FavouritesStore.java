/*
 * Stores favourite IDs as keys in a private SharedPreferences file, each with the value true, so
 * the set of keys is the favourite list.
 */
package com.zaldalin.fac.finder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public class FavouritesStore {
    
    Context context;
    SharedPreferences prefs;
    String prefsTag = "favTag";
    
    public FavouritesStore(Context context) {
        this.context = context;
        try {
          // If this throws, prefs stays null until getFavouriteIds creates it.
          this.prefs = this.context.getSharedPreferences("UserFavouritesFile", Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
    }
    
    public ArrayList<String> getFavouriteIds() {
      if (this.prefs == null) {
          this.prefs = this.context.getSharedPreferences("UserFavouritesFile", Context.MODE_PRIVATE);
      }

      Map<String, ?> jsonMap = prefs.getAll();
      // Returns keys only; their order is whatever the map's key set yields.
      return new ArrayList<String>(jsonMap.keySet());
    }
    
    public void addFavourite(String favouriteItemId) {
        // commit writes synchronously; adding an ID that already exists just rewrites true.
        prefs.edit().putBoolean(favouriteItemId, true).commit();
    }
    
    public void clear() {
      prefs.edit().clear().commit();
    }
    
    public void removeFavourite(String favouriteItemId) {
        prefs.edit().remove(favouriteItemId).commit();
    }
}
