package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.finder.augmentedreality.AugmentedRealityChecker;
import com.zaldalin.fac.sidemenu.model.SideMenuItem;
import com.zaldalin.fac.sidemenu.model.SideMenuItemType;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Class that builds the base menu for the side menu. Children classes may add
 * other items to the list returned by super.buildItems().
 */
public class BaseSideMenuBuilder {

  /** Activity container of the side menu. */
  protected SideMenuContainerActivity activity;

  /**
   * Create Basic side menu builder.
   * 
   * @param activity
   *          Activity container of the side menu.
   */
  public BaseSideMenuBuilder(SideMenuContainerActivity activity) {
    // Actions created by this builder reach the activity through this field.
    this.activity = activity;
  }

  /**
   * Creates a header item with specified text
   * 
   * @param title
   *          Item header and title using resource id
   * 
   * @return Side Menu item header
   */
  protected SideMenuItem createHeader(int title) {
    // Headers take no icon, no menu resource and no action; -1 marks an absent resource.
    return new SideMenuItem(SideMenuItemType.HEADER, title, -1, -1, null);
  }

  /**
   * Builds the base menu items.
   */
  public ArrayList<SideMenuItem> buildItems() {
    // The item order here is the list order, and list positions are what the activity stores as
    // tab indexes.
    ArrayList<SideMenuItem> sideMenuItems = new ArrayList<SideMenuItem>();
    sideMenuItems.add(createHeader(R.string.side_menu_header_hotspot_finder));

    // The Finder child sits at position 1, right after the header; this is the tab chosen by
    // default when no tab was selected before.
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_finder,
        R.drawable.side_menu_icon_find_hotspots_selector, R.menu.finder_menu, new HotspotFinderAction(this)));
    // If AR is available acrivate it
    if (AugmentedRealityChecker.isAvailable(activity)) {
      // Added only on devices where AR is available, so the positions of every later item shift by
      // one with it.
      sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_augmented_reality,
          R.drawable.side_menu_icon_augmented_reality_selector, R.menu.finder_menu,
          new AugmentedRealityAction(this)));
    }

    // A menu resource of -1 means this item brings no options menu of its own.
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_favourite,
        R.drawable.side_menu_icon_favourites_selector, -1, new FavouritesAction(this)));

    // General menu options
    sideMenuItems.add(createHeader(R.string.side_menu_header_general));
    // Settings, Help and About bring no options menu either.
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_settings,
        R.drawable.side_menu_icon_settings_selector, -1, new SettingsAction(this)));
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_help,
        R.drawable.side_menu_icon_help_selector, -1, new HelpAction(this)));
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_about,
        R.drawable.side_menu_icon_about_selector, -1, new AboutAction(this)));
    // End general options
    return sideMenuItems;
  }
}
