// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

/** Clustering progress listener; the app implements no callback of it. */
public interface w {
}
