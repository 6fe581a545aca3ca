/*
 * ArrayAdapter for the refine list with one view type per FilterItemType, so the list only hands a
 * row back to rows of the same kind. getView binds one of three things: a header label, the
 * keyword box, or a labelled checkbox that is ticked when the item's site type or category is
 * among the selected ones. updateFilters replaces those selections and redraws. The keyword box
 * writes its text and editor actions back to RefineFragment.
 */
package com.zaldalin.fac.finder.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalin.fac.finder.display.FilterItem;
import com.zaldalin.fac.finder.display.FilterItemType;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteCategory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * Refine rows, each in the layout its item names: headers, the keyword box, and site types and
 * categories ticked while selected.
 */
class RefineAdapter extends ArrayAdapter<FilterItem> {

    final RefineFragment fragment;
    /**
     * Never null after construction, because updateFilters swaps a null argument for an empty
     * list.
     */
    private ArrayList<HSFSiteType> selectedTypes;
    private ArrayList<HSFSiteCategory> selectedCategories;

    RefineAdapter(Context context, int resource, ArrayList<FilterItem> items, RefineFragment fragment,
                  ArrayList<HSFSiteType> selectedTypes, ArrayList<HSFSiteCategory> selectedCategories) {
        super(context, resource, items);
        this.fragment = fragment;
        // Called from the constructor so both selection lists are set before any getView.
        updateFilters(selectedTypes, selectedCategories);
    }

    void updateFilters(ArrayList<HSFSiteType> types, ArrayList<HSFSiteCategory> categories) {
        selectedTypes = types != null ? types : new ArrayList<HSFSiteType>();
        selectedCategories = categories != null ? categories : new ArrayList<HSFSiteCategory>();
        // Redraws the rows so every checkbox follows the new selection.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // One type per enum constant. getItemViewType returns an ordinal, which always lies in
        // 0..count-1 as ListView requires.
        return FilterItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterItem item = getItem(position);
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(item.getItemId(), parent, false);
        switch (item.getType()) {
            case HEADER:
                ((TextView) row.findViewById(R.id.refine_header_text)).setText(item.getLabel());
                break;
            case KEYWORDSEARCH:
                // Whether convertView was null tells bindKeyword if this box is new and still
                // needs its listeners.
                bindKeyword((EditText) row.findViewById(R.id.refine_keyword_text), convertView == null);
                break;
            // Every type other than HEADER and KEYWORDSEARCH uses the checkbox row.
            default:
                ((TextView) row.findViewById(R.id.refine_row_text)).setText(item.getLabel());
                ((CheckBox) row.findViewById(R.id.refine_row_checkbox)).setChecked(isSelected(item));
                break;
        }
        return row;
    }

    private boolean isSelected(FilterItem item) {
        if (item.getType() == FilterItemType.SITETYPE) {
            for (HSFSiteType type : selectedTypes) {
                // Compared by identifier, not by reference, so an equal type from another list
                // still counts as selected.
                if (type.getIdentifier().equals(item.getSiteType().getIdentifier())) {
                    return true;
                }
            }
        } else {
            // Any item that is not SITETYPE is read as a category.
            for (HSFSiteCategory category : selectedCategories) {
                if (category.getIdentifier().equals(item.getSiteCategory().getIdentifier())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void bindKeyword(EditText keyword, boolean fresh) {
        // A reused box already has its listeners. Returning here keeps it from getting a second
        // TextWatcher and leaves its text as it is.
        if (!fresh) {
            return;
        }
        if (fragment.searchText != null) {
            // The text is set before the watcher is added, so restoring it does not call back into
            // setSearchText.
            keyword.setText(fragment.searchText);
        }
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                fragment.handleSearchAction(v, actionId);
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box clears the search instead of storing empty text.
                if (s.length() == 0) {
                    fragment.clearSearchText();
                } else {
                    fragment.setSearchText(s);
                }
            }
        });
    }
}
