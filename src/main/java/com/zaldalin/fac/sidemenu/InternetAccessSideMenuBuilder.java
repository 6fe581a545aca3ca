/*
 * Builds the side menu for the Internet-Access scenario from scratch instead of from the base
 * list. The launch mode chooses which section comes first, finder items or connect items. In both
 * cases the general header follows with settings, help and about. Every child action is bound to
 * this builder and reaches the container activity through its activity field.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.LaunchMode;
import com.zaldalin.fac.finder.augmentedreality.AugmentedRealityChecker;
import com.zaldalin.fac.sidemenu.model.SideMenuItem;
import com.zaldalin.fac.sidemenu.model.SideMenuItemType;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Menu builder for the Internet-Access scenario.
 */
public class InternetAccessSideMenuBuilder extends BaseSideMenuBuilder {

  /**
   * Build navigation menu for Internet-Access view.
   * 
   * @param activity
   *          Container activity that holds the side menu
   */
  public InternetAccessSideMenuBuilder(SideMenuContainerActivity activity) {
    super(activity);
  }
  /**
   * Adds the finder header, the finder item, the augmented-reality item when the device supports
   * it, and favourites.
   */
  private void addFinderItems(ArrayList<SideMenuItem> sideMenuItems) {
    sideMenuItems.add(createHeader(R.string.side_menu_header_hotspot_finder));
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_finder,
            R.drawable.side_menu_icon_find_hotspots_selector, R.menu.finder_menu, new HotspotFinderAction(
            this)));

    if (AugmentedRealityChecker.isAvailable(activity)) {
      sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_augmented_reality,
              R.drawable.side_menu_icon_augmented_reality_selector, R.menu.finder_menu,
              new AugmentedRealityAction(this)));
    }

    // In landscape favourites shares the finder menu resource; in portrait it gets its own
    // favourites menu.
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_favourite,
            R.drawable.side_menu_icon_favourites_selector,
            ScreenOrientation.isLandscape(activity) ? R.menu.finder_menu : R.menu.favourites_menu,
            new FavouritesAction(this)));
  }

  /**
   * Adds the internet-access header and its single connect item with the connect menu resource.
   */
  private void addConnectItems(ArrayList<SideMenuItem> sideMenuItems) {
    // Internet Access options
    sideMenuItems.add(createHeader(R.string.side_menu_header_title_internet_access));
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_connect,
            R.drawable.side_menu_icon_connect_selector, R.menu.connect_menu, new ConnectAction(
            this)));
  }
  @Override
  public ArrayList<SideMenuItem> buildItems() {
    // A fresh list rather than super.buildItems(), since the base list would add a second finder
    // section.
    ArrayList<SideMenuItem> sideMenuItems = new ArrayList<>();

    // Example: in LAUNCH_MODE_FIND the order is finder header, finder children, connect header,
    // connect; any other mode puts the connect section first.
    if (AppSettings.getLaunchMode() == LaunchMode.LAUNCH_MODE_FIND) {
      addFinderItems(sideMenuItems);
      addConnectItems(sideMenuItems);
    } else {
      addConnectItems(sideMenuItems);
      addFinderItems(sideMenuItems);
    }

    // General menu options
    sideMenuItems.add(createHeader(R.string.side_menu_header_general));
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_settings,
        R.drawable.side_menu_icon_settings_selector, -1, new SettingsAction(this)));
    // Unlike the base builder, help here carries the help menu resource instead of -1.
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_help,
        R.drawable.side_menu_icon_help_selector, R.menu.help_menu, new HelpAction(this)));
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.side_menu_child_about,
        R.drawable.side_menu_icon_about_selector, -1, new AboutAction(this)));
    // End general options

    return sideMenuItems;
  }
}
