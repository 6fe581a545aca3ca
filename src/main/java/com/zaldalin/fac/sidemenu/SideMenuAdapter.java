package com.zaldalin.fac.sidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldalin.fac.sidemenu.model.SideMenuItem;
import com.zaldalin.fac.sidemenu.model.SideMenuItemType;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ListView adapter used in the side menu.
 */
public class SideMenuAdapter extends ArrayAdapter<SideMenuItem> {

  /** Activity container of the side menu. */
  final SideMenuContainerActivity activity;

  /**
   * Create the Side Menu adapter.
   * 
   * @param activity
   *          Activity container of the side menu.
   * @param context
   *          context of the adapter
   * @param resource
   *          text-view layout resource
   * @param objects
   *          objects to represent in the ListView
   */
  public SideMenuAdapter(SideMenuContainerActivity activity, Context context, int resource,
      ArrayList<SideMenuItem> objects) {
    super(context, resource, objects);
    this.activity = activity;
  }

  /**
   * False, since header rows are never enabled.
   */
  @Override
  public boolean areAllItemsEnabled() {
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    // Headers can't be tapped; all other rows follow the default.
    if (getItem(position).getType() == SideMenuItemType.HEADER) {
      return false;
    } else {
      return super.isEnabled(position);
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Header items show an upper-case title; child items show an icon,
    // a title and an optional status icon.
    SideMenuItem item = getItem(position);
    View view;
    if (item.getType() == SideMenuItemType.HEADER) {
      // Views are inflated anew on every call and convertView is never reused, because header and
      // child rows use different layouts.
      view = activity.getLayoutInflater().inflate(R.layout.side_menu_header_item, null);
      TextView textView = (TextView) view.findViewById(R.id.title_text_view);
      // The header title is upper-cased in the device locale.
      textView.setText(activity.getString(item.getTitle()).toUpperCase(Locale.getDefault()));
    } else {
      view = activity.getLayoutInflater().inflate(R.layout.side_menu_child_item, null);
      ((ImageView) view.findViewById(R.id.title_image)).setImageResource(item.getIcon());
      ((TextView) view.findViewById(R.id.title_text_view)).setText(item.getTitle());
      ImageView imageStatus = (ImageView) view.findViewById(R.id.status_image);
      // A status icon of -1 means none, so the image is hidden; layouts without a status image are
      // skipped.
      if (imageStatus != null && item.getStatusIcon() != -1) {
        imageStatus.setImageResource(item.getStatusIcon());
        imageStatus.setVisibility(View.VISIBLE);
      } else if (imageStatus != null) {
        imageStatus.setVisibility(View.GONE);
      }
    }
    return view;
  }
}
