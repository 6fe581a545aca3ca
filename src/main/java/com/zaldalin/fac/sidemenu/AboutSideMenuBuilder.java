/*
 * Builds the side menu for the About screen from the base items of BaseSideMenuBuilder plus one
 * more header and three children for support, privacy policy and licence agreement. Each child
 * runs an action bound to this builder, and that action reaches the container activity through the
 * builder's activity field.
 */
package com.zaldalin.fac.sidemenu;

import com.zaldalin.fac.sidemenu.model.SideMenuItem;
import com.zaldalin.fac.sidemenu.model.SideMenuItemType;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Menu builder for the About scenario.
 */
public class AboutSideMenuBuilder extends BaseSideMenuBuilder {

  /**
   * Build navigation menu for About view.
   * 
   * @param activity
   *          Container activity that holds the side menu
   */
  public AboutSideMenuBuilder(SideMenuContainerActivity activity) {
    super(activity);
  }

  @Override
  public ArrayList<SideMenuItem> buildItems() {
    // Starting from the base list keeps the finder and general items in front of the About
    // section.
    ArrayList<SideMenuItem> sideMenuItems = super.buildItems();

    sideMenuItems.add(createHeader(R.string.about_header_other));

    // All three About children use the finder menu resource.
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.about_child_support,
        R.drawable.side_menu_icon_support_selector, R.menu.finder_menu, new SupportAction(this)));
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.about_child_privacy_policy,
        R.drawable.side_menu_icon_privacy_selector, R.menu.finder_menu, new PrivacyPolicyAction(this)));
    sideMenuItems.add(new SideMenuItem(SideMenuItemType.CHILD, R.string.about_child_licence_agreement,
        R.drawable.side_menu_icon_license_selector, R.menu.finder_menu, new LicenseAgreementAction(this)));
    return sideMenuItems;
  }

}
