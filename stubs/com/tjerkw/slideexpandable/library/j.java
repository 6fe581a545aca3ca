// Stand-in for the slide-expandable list adapter the app calls as
// com.tjerkw.slideexpandable.library.j (not served by a public registry): only the members the app
// calls. Expands without animation.
package com.tjerkw.slideexpandable.library;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a list adapter: a tap on a row's toggle view shows or hides the row's expandable view. One
 * row is open at a time.
 */
public class j extends BaseAdapter {
    public interface OnItemExpandCollapseListener {
        void onExpand(View itemView, int position);

        void onCollapse(View itemView, int position);
    }

    private final ListAdapter wrapped;
    private final int toggleId;
    private final int expandableId;
    private final OnItemExpandCollapseListener listener;
    private int openPosition = -1;

    public j(ListAdapter wrapped, int toggleButtonId, int expandableViewId, OnItemExpandCollapseListener listener) {
        this.wrapped = wrapped;
        this.toggleId = toggleButtonId;
        this.expandableId = expandableViewId;
        this.listener = listener;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Expands exactly that row; -1 collapses all. */
    public void a(int position) {
        openPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row = wrapped.getView(position, convertView, parent);
        View expandable = row.findViewById(expandableId);
        if (expandable != null) {
            expandable.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
        }
        View toggle = row.findViewById(toggleId);
        if (toggle != null) {
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openPosition == position) {
                        openPosition = -1;
                        listener.onCollapse(row, position);
                    } else {
                        openPosition = position;
                        listener.onExpand(row, position);
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return row;
    }
}
