/*
 * The constructor builds all the texts once from the hotspot: one subject, a short text (opening
 * line plus URL) and a detailed text (opening line, address, URL). showShareOptions queries the
 * apps that accept text/plain, records which of them also accept text/html, and shows a GridView
 * dialog backed by ShareAdapter. ShareAdapter reads resolveInfos and inflater from this object.
 * onItemClick sends an explicit ACTION_SEND to the chosen app, picks the text from its package
 * name, logs analytics and closes the dialog.
 */
package com.zaldalin.fac.utils.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.Brand;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows a grid of apps that accept text via ACTION_SEND, then sends the picked app a hotspot
 * message chosen by its package. showShareOptions builds a dialog, so call it from the UI thread.
 */
public class ShareHelper implements android.widget.AdapterView.OnItemClickListener
{  

    private ShareAdapter adapter;
    /**
     * Package names of apps that also handle text/html. showShareOptions fills this set, and
     * onItemClick reads it to choose the generic text.
     */
    private Set<String> installedPackages;
    private Dialog dialog;
    /**
     * Built from email_subject with the app name, and sent as both EXTRA_TITLE and EXTRA_SUBJECT.
     */
    private String subject;
    private String defaultText;
    private CharSequence genericText;
    private String twitterText;
    private String facebookText;
    private static final String TAG = ShareHelper.class.getSimpleName();

    /**
     * These three fields are package-private because ShareAdapter reads them; resolveInfos and
     * inflater stay null until showShareOptions runs.
     */
    Activity activity;
    List<ResolveInfo> resolveInfos;
    LayoutInflater inflater;
    
    
    /**
     * The texts are built once from the hotspot here, so later changes to the hotspot do not reach
     * the shared message.
     */
    public ShareHelper( Activity activity, HSFHotspot hotspot)
    {
    	 this.activity = activity;
    	 
          // Build Complete Subject Text
         subject = this.activity.getString(R.string.email_subject, 
        		 this.activity.getString(R.string.app_name));
         
         // Build Complete Sharing Text
         defaultText = this.buildDetailedText(hotspot);
              
         // Build Share Text
         genericText = this.buildDetailedText(hotspot);
         // genericText and defaultText hold identical detailed text, while twitterText and
         // facebookText hold identical short text.
         twitterText = this.buildShareText(hotspot);
         facebookText = this.buildShareText(hotspot);

    }
 
    
    private String getShareUrl(Context context)
    {
        return context.getString(R.string.share_url);
    }
    
    /**
     * Returns share_text_i_just_found, filled with the hotspot name and the app name, followed by
     * a newline and the share URL.
     */
    private String buildShareText(HSFHotspot hotspot)
    {
        return activity.getString(
            R.string.share_text_i_just_found,
            hotspot.getName(),
            activity.getString(R.string.app_name)
        ) + "\n" + getShareUrl(activity);
    }
    
    /**
     * The opening line is the same as in buildShareText, but the address is set off by blank lines
     * before the URL; the address formatter is chosen by the hotspot's country.
     */
    private String buildDetailedText(HSFHotspot hotspot)
    {
        String address;
        

            // For CABLEVISION only the formatted address is used; other brands put the hotspot
            // name on its own line above it.
            if(AppSettings.getBrand() == Brand.CABLEVISION)
            {
            	address = AddressFormatterFactory.getFormatter(hotspot.getCountry())
    					.format(hotspot, activity);
            }
        	
        	else
            {
            	address = hotspot.getName() + "\n" + AddressFormatterFactory.getFormatter(hotspot.getCountry())
    					.format(hotspot, activity);
            }
            
        
        return activity.getString(
            R.string.share_text_i_just_found,
            hotspot.getName(),
            activity.getString(R.string.app_name)
        ) + "\n\n" + address + "\n\n" + getShareUrl(activity);
    }
    

    
    /**
     * Each call queries the apps again and replaces the adapter and the dialog, so a dialog from
     * an earlier call is no longer reachable through dismiss.
     */
    public void showShareOptions()
    {
    	
    	 
    	inflater = LayoutInflater.from(activity);
        
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // This text/plain query decides both whether the dialog opens and which apps fill the
        // grid.
        resolveInfos = activity.getPackageManager().queryIntentActivities(share, 0);
        if (resolveInfos.size() > 0) {
            installedPackages = new HashSet<String>();
            // The same intent is queried again with the type switched to text/html; the packages
            // it returns later receive genericText.
            share.setType("text/html");
            List<ResolveInfo> list = activity.getPackageManager().
                queryIntentActivities(share, 0);
            for (ResolveInfo resolveInfo : list) {
                installedPackages.add(resolveInfo.activityInfo.packageName);
            }
            adapter = new ShareAdapter(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View contentView;

            // Tablets use share_dialog_layout with no title, other devices use
            // dialog_share_us_chooser with a title; both layouts must contain resolver_grid.
            if (ScreenOrientation.isTablet(activity)) {
                contentView = inflater.inflate(R.layout.share_dialog_layout, null);
            }else{
                contentView = inflater.inflate(R.layout.dialog_share_us_chooser, null);
                builder.setTitle(R.string.share_via_dialog_title);
            }

            GridView grid = (GridView) contentView.findViewById(R.id.resolver_grid);

            grid.setAdapter(adapter);
            grid.setOnItemClickListener(this);

            // Caps the columns at the resource maximum. With a maximum of 4, two apps give 2
            // columns and seven apps give 4.
            int columnCount = activity.getResources().getInteger(R.integer.maxResolverActivityColumns);
            grid.setNumColumns(Math.min(resolveInfos.size(), columnCount));

            builder.setView(contentView);
            this.dialog = builder.create();

            if (ScreenOrientation.isTablet(activity)) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; // animation
            }

            dialog.setCanceledOnTouchOutside(true);
            this.dialog.show();
            // Counts the dialog being shown, not an app being picked; the pick is tracked in
            // onItemClick.
            AnalyticsLogger.getInstance(activity).trackShare();
        } else {
            // When no app accepts text/plain, only a toast appears and no dialog is built, so
            // dismiss does nothing afterwards.
            Toast.makeText(activity,
                R.string.sorry_share_failed,
                Toast.LENGTH_LONG).show();
        }
    
    	
    }
    
    /**
     * Does nothing if showShareOptions never built a dialog or the dialog is already closed.
     */
    public void dismiss()
    {
    	if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

        
        // Dialog AdapterView Click Listener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Setting the class name makes the intent explicit, so it goes straight to the picked
            // app with no system chooser.
            ResolveInfo info = adapter.getResolveInfo(position);
            
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_TITLE, subject);
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            
            // The checks are substring tests in this order, so a package name containing both
            // "facebook" and "twitter" gets the Facebook text; a null text just leaves EXTRA_TEXT
            // out.
            if (info.activityInfo.packageName.contains("facebook")) {
                if (facebookText != null) {
                    i.putExtra(android.content.Intent.EXTRA_TEXT, facebookText);
                }
            } else if (info.activityInfo.packageName.contains("twitter")) {
                if (twitterText != null) {
                    i.putExtra(android.content.Intent.EXTRA_TEXT, twitterText);
                }
            } else if (installedPackages.contains(info.activityInfo.packageName)){
                if (genericText != null) {
                    i.putExtra(android.content.Intent.EXTRA_TEXT, genericText);
                }
            } else {
                if (defaultText != null) {
                    i.putExtra(android.content.Intent.EXTRA_TEXT, defaultText);
                }
            }
            
            Log.d(TAG, info.activityInfo.packageName );
            activity.startActivity(i);
            AnalyticsLogger.getInstance(activity).trackHotspotShared();
            // Closes the dialog after the intent is started and the share has been tracked.
            dialog.dismiss();
    }

}
