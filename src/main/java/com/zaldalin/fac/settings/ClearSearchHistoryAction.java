/*
 * Click action for the clear-search-history row; running it tells the owning builder's fragment to
 * clear the search history.
 */
package com.zaldalin.fac.settings;

class ClearSearchHistoryAction implements Runnable {
    final SettingsListBuilder owner;

    ClearSearchHistoryAction(SettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.clearSearchHistory();
    }
}
