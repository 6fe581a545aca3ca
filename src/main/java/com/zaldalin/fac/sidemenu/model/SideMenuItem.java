/*
 * Holds one side menu row: its type, its title, icon and menu resource ids, and the action run
 * when the row is picked. All these values are fixed by the constructor and only read back.
 * performAction runs the action, and does nothing when the action is null.
 */
package com.zaldalin.fac.sidemenu.model;

/**
 * One row of the side menu. Resource ids of -1 mean none.
 */
public class SideMenuItem {

  private final SideMenuItemType type;
  private final int title;
  private final int icon;
  private final int menuResource;
  private final Runnable action;
  private final int statusIcon = -1;

  public SideMenuItem(SideMenuItemType type, int title, int icon, int menuResource, Runnable action) {
    this.type = type;
    this.title = title;
    this.icon = icon;
    this.menuResource = menuResource;
    this.action = action;
  }

  public SideMenuItemType getType() {
    return type;
  }

  public int getTitle() {
    return title;
  }

  public int getIcon() {
    return icon;
  }

  public int getMenuResource() {
    return menuResource;
  }

  public int getStatusIcon() {
    return statusIcon;
  }

  /**
   * Runs the row's action; headers have none.
   */
  public void performAction() {
    if (action != null) {
      action.run();
    }
  }
}
