// Stand-in for the augmented-reality library behind com.vellelin.android.world (not served by a
// public registry). Draws plainly: no camera, no sensors; objects are placed by bearing and distance.
package com.vellelin.android.world.module;

/** A module attached to a world object. */
public interface VellelinObjectModule extends VellelinModule {
}
