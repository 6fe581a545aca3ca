/*
 * Menu item action that calls onFavouritesClicked on the container activity reached through its
 * builder.
 */
package com.zaldalin.fac.sidemenu;

// Menu item that starts favourites actions
class FavouritesAction implements Runnable {

    final BaseSideMenuBuilder builder;

    FavouritesAction(BaseSideMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.activity.onFavouritesClicked();
    }

}
