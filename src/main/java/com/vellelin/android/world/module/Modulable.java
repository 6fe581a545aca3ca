package com.vellelin.android.world.module;

import java.util.List;

/**
 * This is an interface for the objects that can have items related to it. For example lets say
 * that we have an object called "Bar" that can contain items called "Drinks". So here the object
 * "Bar" will implement the "Modulable" interface and the "Drinks" will implement the
 * VellelinModule interface.
 * 
 * 
 */
public interface Modulable<T extends VellelinModule> {

    /**
     * Add a new VellelinModule to the object.
     * 
     * @param module {@link VellelinModule}
     */
    public void addModule(T module);

    /**
     * Get the first {@link VellelinModule} that matches the given class.
     * 
     * @return {@link VellelinModule}
     */
    public T getFirstModule(Class<? extends T> clss);

    /**
     * Get a list with all the {@link VellelinModule} that the object currently have.
     * 
     * @return List with all the {@link VellelinModule}
     */
    public List<T> getAllModules();

    /**
     * Get a list with all the {@link VellelinModule} that matches the given class
     * 
     * @return List with the {@link VellelinModule} that matches the given class
     */
    public List<T> getAllModules(Class<? extends T> clss);

    /**
     * Get a list with all the {@link VellelinModule} that matches the given class. The matches
     * {@link VellelinModule} will be added to the received list.
     * 
     * @param list A list where to add the {@link VellelinModule}
     * @return List with the {@link VellelinModule} that matches the given class
     */
    public List<T> getAllModules(Class<? extends T> clss, List<T> list);

    /**
     * Verify if the given {@link VellelinModule} is added to the object.
     * 
     * @return true if the VellelinModule is already added to this object, false otherwise.
     */
    public boolean containsModule(T module);

    /**
     * Verify if any of the given {@link VellelinModule} is added to the object.
     * 
     * @return true any VellelinModule that matches with the given class is already added to this
     *         object, false otherwise.
     */
    public boolean containsAnyModule(Class<? extends T> clss);

    /**
     * Remove the given {@link VellelinModule}
     * 
     * @return true if the {@link VellelinModule} was removed, false otherwise.
     */
    public boolean removeModule(T module);

    /**
     * Remove All the {@link VellelinModule}.
     */
    public void cleanModules();

}
