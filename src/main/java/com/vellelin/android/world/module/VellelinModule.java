package com.vellelin.android.world.module;

/**
 * This is a interface for all the future modules.
 * 
 * 
 */
public interface VellelinModule {

    /**
     * Check whether the module is attached to an object.
     * 
     * @return true if the module is attached to an object, false otherwise.
     */
    public boolean isAttached();

    /**
     * This method is called when the module is going to be detached from an object.
     */
    public void onDetached();

}
