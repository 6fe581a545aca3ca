package com.zaldalin.fac.sidemenu.model;

/**
 * Kind of a side menu row: a section header or a selectable child.
 */
public enum SideMenuItemType {
  HEADER, CHILD
}
