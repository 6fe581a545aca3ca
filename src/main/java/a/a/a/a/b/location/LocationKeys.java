/*
 * Returns fixed text, which both DAO key builders put at the start of their key.
 */
package a.a.a.a.b.location;

import android.content.Context;

public class LocationKeys {

    public LocationKeys() {
    }

    public String getLongitudeKey(Context context) {

        return "locLongitude";
    }


}
