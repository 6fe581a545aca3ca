package com.zaldalin.fac.sidemenu;

/**
 * Code callback typically attached to a menu item.
 */
public interface MenuActionCallback {

  /**
   * Execute the code linked to this callback.
   */
  void execute();
}
