/*
 * Feeds the share dialog's grid with one cell for each app that ShareHelper found. Each cell shows
 * the app's label and icon, loaded through the activity's package manager. The position doubles as
 * the item ID.
 */
package com.zaldalin.fac.utils.feedback;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cablevision.optimum.hsf.R;

/**
 * Reads resolveInfos and inflater straight from the ShareHelper, so it only works after showShareOptions has
 * set them.
 */
public class ShareAdapter extends BaseAdapter {
	final ShareHelper dialog;
	
	public ShareAdapter(ShareHelper dialog) {
		this.dialog = dialog;
	}
	
    /**
     * The cell layout must hold views with the ids android.R.id.text1 and android.R.id.icon, or
     * the casts and setters fail.
     */
    private void bindView(View view, ResolveInfo info) {
        TextView text = (TextView)view.findViewById(android.R.id.text1);
        ImageView icon = (ImageView)view.findViewById(android.R.id.icon);
        text.setText(info.activityInfo.applicationInfo.loadLabel(dialog.activity.getPackageManager()).toString());
        icon.setImageDrawable(info.activityInfo.applicationInfo.loadIcon(dialog.activity.getPackageManager()));
    }
    
    /**
     * position indexes dialog.resolveInfos directly, so a value outside the list throws.
     */
    public ResolveInfo getResolveInfo(int position) {
        return dialog.resolveInfos.get(position);
    }

	@Override
	public int getCount() {
		// Before showShareOptions has run, the grid shows no items.
		return (dialog.resolveInfos != null) ? dialog.resolveInfos.size() : 0;	
	}

	@Override
	public Object getItem(int position) {
		return getResolveInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid passes one and inflates griditem_share_us only
        // otherwise.
        View v = (convertView == null)
                ? dialog.inflater.inflate(R.layout.griditem_share_us, parent, false)
                : convertView;
            bindView(v, dialog.resolveInfos.get(position));
            return v;
	}

}
