/*
 * Turns DatasetDetailRow items into list row views according to each row's type. Header rows use
 * the header layout with the title. DETAIL_LONG rows show the title plus the size formatted by
 * StringUtils.formatSize. DETAIL_STRING rows show only the detail text and blank out the second
 * text view. Inflation goes through the owning fragment's activity, so the fragment must be
 * attached while the list is drawn.
 */
package com.zaldalin.fac.settings.datasets.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldalin.fac.settings.datasets.model.DatasetDetailRow;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

class DatasetDetailsAdapter extends ArrayAdapter<DatasetDetailRow> {
	final DatasetDetailsFragment fragment;
	
    /**
     * The first argument only supplies the activity used for inflating; textViewResourceId is
     * passed to ArrayAdapter, but the overridden getView never uses it.
     */
    public DatasetDetailsAdapter(DatasetDetailsFragment context, Context context2, int textViewResourceId, ArrayList<DatasetDetailRow> objects) {
		super(context2, textViewResourceId, objects);
		fragment = context;
	}
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Every call inflates a new row; convertView is not reused.
        View v = null;
        DatasetDetailRow drb = getItem(pos);
        switch (drb.getType()) {

        case HEADER:
            v = createHeaderRow(drb);
            break;
        case DETAIL_LONG:
            v = createDetailRow(drb);
            break;
            
        case DETAIL_STRING:
            v = createStringDetailRow(drb);
            break;
                
        }
        
        return v;
    }
    
    private View createDetailRow(DatasetDetailRow drb) {
        LayoutInflater inf = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View section = inf.inflate(R.layout.dataset_details_row, null);

        TextView dsTextView = (TextView) section.findViewById(R.id.detail_text);
        dsTextView.setText(drb.getTitle());
        
        TextView detailText = (TextView) section.findViewById(R.id.dataset_details_row_text);
        
        // The row's long size value is turned into display text by StringUtils.formatSize.
        String text = StringUtils.formatSize(drb.getSize());

        detailText.setText(text);

        return section;
    }
    
    private View createStringDetailRow(DatasetDetailRow drb) {
        LayoutInflater inf = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View section = inf.inflate(R.layout.dataset_details_row, null);

        TextView dsTextView = (TextView) section.findViewById(R.id.detail_text);
        
        dsTextView.setText(drb.getDetail());
        
        TextView detailText = (TextView) section.findViewById(R.id.dataset_details_row_text);
        // Cleared so that a string row shows only its detail text in the first view.
        detailText.setText("");

        return section;
    }
    
    private View createHeaderRow(DatasetDetailRow drb) {
    	LayoutInflater inf = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Headers use their own layout, whose text view is title_text rather than detail_text.
        View section = inf.inflate(R.layout.dataset_management_row_header_v2, null);
        
        TextView dsTextView = (TextView) section.findViewById(R.id.title_text);
        dsTextView.setText(drb.getTitle());

        return section;
    }
}
