/*
 * Base for list fragments nested in a FinderFragment: it keeps the list's scroll position across
 * clicks and pause/resume, and gives subclasses empty hooks to override. onPause and onClick
 * record the first visible row and its pixel offset. onResume runs onPrepareData and onShowAgain
 * before restoring them, so a subclass can refill the list before the scroll is reapplied.
 */
package com.zaldalin.fac.finder.views;

import android.view.View;
import android.widget.ListView;

import com.zaldalin.fac.BaseFragment;

public class BaseListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only position is changed, by setPosition; defaultPosition shares the declaration and starts
     * at 0.
     */
    protected int position, defaultPosition = 0;
    private int savedFirstVisible = 0;
    private int savedTopOffset = 0;

    protected ListView listView;

    private void saveScrollPosition() {
        savedFirstVisible = listView.getFirstVisiblePosition();
        View view = listView.getChildAt(0);
        // Pixel top of the first child, negative when that row is partly scrolled off; 0 when the
        // list has no children yet.
        savedTopOffset = view == null ? 0 : view.getTop();
    }

    private void restoreScrollPosition() {
        listView.setSelectionFromTop(savedFirstVisible, savedTopOffset);
    }

    /**
     * The list shows no searching state of its own.
     */
    public void setSearchMode(boolean searchMode) {
    }

    public void setPosition(int positionIn) {

        position = positionIn;
    }

    public void onVisibilityChanged(boolean visibleIn) {

    }

    public void onHide() {

    }

    public int getPosition() {
        return position;
    }

    public void onShowAgain() {

    }

    protected FinderFragment getFinderFragment() {
        // The cast requires the parent fragment to be a FinderFragment, otherwise a
        // ClassCastException is thrown.
        return (FinderFragment) getParentFragment();
    }

    public void onPrepareData() {

    }

    public void onDataChanged() {

    }

    public void loadShare() {

    }

    public void onRefresh() {

    }

    public void onReset() {
    }

    @Override
    public void onClick(View view) {
        saveScrollPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPrepareData();
        onShowAgain();
        restoreScrollPosition();
    }
}
