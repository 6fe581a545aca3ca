/*
 * Task that takes the SearchManager.QUERY extra of a search intent and runs it as a text search on
 * the current fragment, which is cast to FinderFragment.
 */
package com.zaldalin.fac.sidemenu;

import android.app.SearchManager;
import android.content.Intent;

import com.zaldalin.fac.finder.views.FinderFragment;

class SearchIntentTask implements Runnable {

    final SideMenuContainerActivity activity;
    final Intent                    intent;

    SearchIntentTask(SideMenuContainerActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        final String query = intent.getStringExtra(SearchManager.QUERY);
        // With no query extra nothing happens; otherwise the query is stored, searched, focus
        // returns to the menu and isSearching is cleared.
        if (null != query) {
            activity.setRegistrationResult(query);
            ((FinderFragment) activity.currentFragment).performTextSearch(query);
            activity.focusMenu();
            activity.isSearching = false;
        }
    }
}
