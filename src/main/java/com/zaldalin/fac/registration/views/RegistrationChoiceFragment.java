/*
 * Shows a three-button dialog and sends every click through one listener, onClick, which tells the
 * buttons apart by comparing view IDs. onCreateView inflates the layout, fills the three button
 * fields, makes this fragment their click listener and records a screen view. onClick reads those
 * fields, so it depends on onCreateView having run first. The already-registered path sets a
 * registered flag on the shared settings instance and saves it.
 */
package com.zaldalin.fac.registration.views;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaldalin.fac.BaseDialogFragment;
import com.zaldalin.fac.registration.RegistrationLauncher;
import com.zaldalin.fac.registration.RegistrationLauncherFactory;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.cablevision.optimum.hsf.R;

/**
 * Dialog offering three registration choices; every button path ends by calling dismiss(), and only the
 * register-now path starts registration.
 */
public class RegistrationChoiceFragment extends BaseDialogFragment implements View.OnClickListener {
    private String logTag = "RegChoiceFragment";
    
    Button registerNowButton;
    Button registerLaterButton;
    Button alreadyRegisteredButton;

    @Override
    public void onClick(View v) {
        // A click from a view whose ID matches none of the three buttons passes every branch and
        // leaves the dialog open.
        if(v.getId() == registerNowButton.getId()){
            Log.d(logTag, "RegisterNowButton pressed");            
            // The factory may return null, in which case no registration starts but the dialog
            // still proceeds to dismiss().
            RegistrationLauncher launcher = RegistrationLauncherFactory.create(getBaseActivity());
            if (launcher != null) {
                launcher.startRegistration();
            } 

            dismiss();

        } else if (v.getId() == registerLaterButton.getId()){
            Log.d(logTag, "RegisterLaterButton pressed");
            dismiss();
          
        } else if (v.getId() == alreadyRegisteredButton.getId()){
            Log.d(logTag, "alreadyRegisteredButton pressed");
            
            // The flag is set on the shared instance before saveUserSettings runs, so the save
            // includes it.
            SettingsManager appSettingsMgr = SettingsManager.getInstance(getActivity());
            appSettingsMgr.setCustomerRegistered(true);
            appSettingsMgr.saveUserSettings(getActivity());

            dismiss();
        }
    }  

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
        
        // With a null parent, the layout_* attributes on the layout's root element are not
        // applied.
        View rootView = inflater.inflate(R.layout.registration_choice_layout, null);       
        
        Log.d(logTag,"Setting up RegistrationChoice fragment");
        
        registerNowButton = (Button)rootView.findViewById(R.id.register_now_button);
        registerLaterButton = (Button)rootView.findViewById(R.id.register_later_button);
        alreadyRegisteredButton = (Button)rootView.findViewById(R.id.already_registered_button);
        
        // All three buttons share this one listener, which is why onClick has to dispatch on the
        // view ID.
        registerNowButton.setOnClickListener(this);
        registerLaterButton.setOnClickListener(this);
        alreadyRegisteredButton.setOnClickListener(this);     
        
        AnalyticsLogger.getInstance(getActivity()).trackScreenView("Registration Choice");
        
        return rootView;
    }
}
