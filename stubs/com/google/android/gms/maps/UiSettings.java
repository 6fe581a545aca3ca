// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps;

/** The map's gesture and control switches, kept under the letters the app sets them by. */
public final class UiSettings {
    /**
     * Only stored here; gestures and controls ignore them.
     */
    public final boolean[] flags = new boolean[8];

    public void a(boolean v) { flags[0] = v; }
    public void b(boolean v) { flags[1] = v; }
    public void c(boolean v) { flags[2] = v; }
    public void d(boolean v) { flags[3] = v; }
    public void e(boolean v) { flags[4] = v; }
    public void f(boolean v) { flags[5] = v; }
    public void g(boolean v) { flags[6] = v; }
    public void h(boolean v) { flags[7] = v; }
}
