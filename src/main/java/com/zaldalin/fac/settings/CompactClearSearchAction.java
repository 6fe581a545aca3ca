/*
 * Click action for the compact list's clear-search-history row; running it calls
 * clearSearchHistory on the fragment held by the owning compact builder.
 */
package com.zaldalin.fac.settings;

class CompactClearSearchAction implements Runnable {
    final CompactSettingsListBuilder owner;

    CompactClearSearchAction(CompactSettingsListBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.clearSearchHistory();
    }
}
