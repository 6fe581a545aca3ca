/*
 * Builds e-mail intents with ACTION_SEND and starts them from the activity given to the
 * constructor. buildDeviceReport gathers device details, app version, offline dataset IDs, the
 * dataset update date and, for the special brand, Connect registration into newline-separated
 * text. sendFeedback and sendSupportEmail put that report between "-----" lines below six blank
 * lines, which leaves room above it for the user's message. sendEmailTo sends only an address and
 * a subject. The report casts the activity to BaseActivity, so the activity passed in must be one
 * or a ClassCastException follows.
 */
package com.zaldalin.fac.utils.feedback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.fac.finder.HsfLibraryHolder;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.device.DeviceInfo;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFDataSet;
import com.cablevision.optimum.hsf.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Builds and sends feedback and support e-mails that carry a report about the device and the app.
 */
public class FeedbackSender {
    Handler handler;
    /**
     * Supplies the resources, package manager and settings for the report, and starts every intent
     * built here.
     */
    Activity activity;

    public FeedbackSender(Activity activity)
    {
        this.activity = activity;
        this.handler = new Handler();
    }
    
    
    /** for showing text about device info **/
    private String buildDeviceReport() {
		// Each line ends with "\n" except the Connect lines at the end; a step that throws only
		// drops its own line.
		StringBuilder builder = new StringBuilder();
		SettingsManager settingsManager = SettingsManager.getInstance(activity);
		boolean hasOfflineDatasets = false;
		
		builder.append("Device Manufacturer: " + DeviceInfo.getManufacturer());
		builder.append("\n");
		builder.append("Device Model: " + DeviceInfo.getModel());
		builder.append("\n");
		builder.append("Operating System: " + DeviceInfo.getOsName() + " " + DeviceInfo.getOsVersion());
		builder.append("\n");
		builder.append("Device Language: " + DeviceInfo.getLocale());
		builder.append("\n");
		builder.append("App Language: " + DeviceInfo.getLanguageCode(activity));
		builder.append("\n");
		
		// If the package info can't be found, the App Version line is left out and the report
		// carries on.
		try {
			builder.append("App Version: " + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
			builder.append("\n");
			
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// A LibraryNotReadyException drops the whole Offline Datasets line, including its newline,
		// and leaves hasOfflineDatasets false, so no Datasets Updated line follows either.
		try {
			ArrayList<HSFDataSet> datasets = HsfLibraryHolder.getInstance(activity, 
							(BaseActivity)activity).getLibrary().getOfflineDatasets();

			if ( (datasets != null) && (datasets.size() > 0) ) {
				hasOfflineDatasets = true;
				builder.append("Offline Datasets: ");
				
				// Each ID is followed by ", ". IDs 12 and 40 give "12, 40, " before the last two
				// characters are cut, leaving "12, 40".
				for ( HSFDataSet data : datasets )
					builder.append(data.getDatasetID() + ", ");
				
				// drop the trailing ", "
				builder.setLength(builder.length() - 2);
			} else {
				builder.append("Offline Datasets: No");
			}
			
			builder.append("\n");
		}
		catch (LibraryNotReadyException e) {
			e.printStackTrace();
		}
				
		
		// Written only when datasets were listed; a null date prints "Never", otherwise a
		// medium-style date in the UK locale.
		if ( hasOfflineDatasets ) {
			Date updateDate = settingsManager.getLastHsfUpdatedDate();
			builder.append("Datasets Updated: " + (updateDate == null ? "Never" : DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK).format(updateDate)));
	        builder.append("\n");
		}
		
		// These are the last lines, so no newline follows them; the Connect update date uses the
		// same format and "Never" rule as the datasets date.
		if (AppSettings.isSpecialBrand()) {
			boolean isLccRegistered = LccLibraryProvider.isRegistered(this.activity);
			
			builder.append("Connect Registered: " + (isLccRegistered ? "YES" : "NO"));
			
			if ( isLccRegistered ) {
				builder.append("\n");
				
				Date lccUpdateDate = settingsManager.getLastLccUpdateDate();
				builder.append("Connect Updated: " + (lccUpdateDate == null ? "Never" : DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK).format(lccUpdateDate)));
			}
		}
		
		return builder.toString();
	}
    
    
    /**
     * The recipient comes from a string resource; if the version lookup fails, the intent goes out
     * with no subject.
     */
    public void sendFeedback() {
		String emailTo = activity.getString(R.string.feedback_email_address);
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });
		
		try {
			String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_email_title_android_app_feedback_version, version));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n-----\n" + buildDeviceReport() + "\n-----");
		
		// An ActivityNotFoundException from startActivity is not caught here and reaches the
		// caller.
		activity.startActivity(emailIntent);
    }

    /**
     * Same body as sendFeedback, but the caller supplies the recipient and the subject uses the
     * support title template.
     */
    public void sendSupportEmail(String emailTo) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });

        try {
            String version = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0).versionName;
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    activity.getString(R.string.support_email_title_filler_android_app_support_version, version));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "\n\n\n\n\n\n-----\n" + buildDeviceReport() + "\n-----");

        activity.startActivity(emailIntent);
    }
    
    /**
     * Carries no body and no device report, only the recipient and the given subject.
     */
    public void sendEmailTo(String emailTo, String emailSubject) {
    	final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		
		activity.startActivity(emailIntent);
    }
    
}
