/*
 * Startup registration screen. The user enters a username and password and presses register, which
 * runs a RegistrationTask with both values while a progress message is shown. Failures come back
 * through showRegistrationError, which maps each ConnectResult to a message. Touch handling
 * remembers the last touched text box in focusedField, and a global layout listener is given the
 * fragment and its main view. The host activity must implement ConnectContainerActions, which
 * onAttach checks. The instance is retained across configuration changes, while context,
 * connectManager and every view field are set again in each onCreateView.
 */
package com.zaldalin.fac.connect.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.fac.connect.models.ConnectResult;
import com.zaldalin.fac.utils.MessageDisplayer;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.keyboard.ActivityHelper;
import com.cablevision.optimum.hsf.R;

public class LCCRegistrationStartupFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener
{

    EditText passwordBox;
    View passwordClear;
    EditText usernameBox;
    TextView forgotPasswordText;
    View usernameClear;
    ScrollView scrollView;
    String logTag = "LCCRegStartupFragment";
    WisprLibrary connectManager;
    ConnectContainerActions listener;
    Button registerButton;
    /**
     * Set when the username or password box is touched, and cleared when another view is touched
     * or a registration task starts.
     */
    EditText focusedField;
    Context context;
    /**
     * Holds the most recent task, and a new one is created for each valid submit.
     */
    RegistrationTask registrationTask;

    private void showProgress(String message)
    {
        // Casts context to BaseActivity, and context is only set in onCreateView, so the progress
        // helpers work only after the view has been created.
        MessageDisplayer.getInstance(context).showProgress(message, (BaseActivity) context);
    }

    final void showActivityProgress(String message)
    {
        MessageDisplayer.getInstance(context).showActivityProgress(message, (Activity) context);
    }

    public static LCCRegistrationStartupFragment newInstance()
    {
        return new LCCRegistrationStartupFragment();
    }

    final void dismissProgress()
    {
        MessageDisplayer.getInstance(context).dismissProgress();
    }

    /**
     * The empty check uses isEmpty, so whitespace-only input still reaches the task. For example,
     * username "a" with an empty password shows the incorrect-password message and starts no task.
     * The keyboard is hidden in either case.
     */
    final void startRegistration()
    {
        String userName = usernameBox.getText().toString();
        String password = passwordBox.getText().toString();

        if (userName.isEmpty() || password.isEmpty())
        {
            activity.showMessage(context.getString(R.string.incorrect_password));
        }
        else
        {
            Log.d(logTag, "Start Registration task");
            showProgress(getString(R.string.registering));
            registrationTask = new RegistrationTask(this, context);
            registrationTask.execute(new String[]{userName, password});
            focusedField = null;
        }
        ActivityHelper.hideKeyboard((BaseActivity) context);
    }

    /**
     * Each result has its own check, and the first six values each show a message. Bad credentials
     * and an unauthorised device both show the incorrect-password text, and any other result shows
     * nothing.
     */
    public void showRegistrationError(ConnectResult result)
    {
        if (result == ConnectResult.FAILURE_GENERIC)
        {
            activity.showMessage(context.getString(R.string.registration_failed));
        }
        if (result == ConnectResult.FAILURE_BAD_CREDENTIALS)
        {
            activity.showMessage(context.getString(R.string.incorrect_password));
        }
        if (result == ConnectResult.FAILURE_NO_NETWORK)
        {
            activity.showMessage(context.getString(R.string.error_message_no_internet_connection_available));
        }
        if (result == ConnectResult.FAILURE_MAX_DEVICES_EXCEEDED)
        {
            activity.showMessage(context.getString(R.string.max_devices_registered));
        }
        if (result == ConnectResult.FAILURE_DATABASE_UPDATE)
        {
            activity.showMessage(context.getString(R.string.registered_but_update_failed));
        }
        if (result == ConnectResult.FAILURE_DEVICE_NOT_AUTHORISED)
        {
            activity.showMessage(context.getString(R.string.incorrect_password));
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // A host activity that does not implement ConnectContainerActions fails the cast,
            // which is rethrown with the activity's text in the message.
            listener = (ConnectContainerActions) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentSubmitListener");
        }
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id, and the first matching branch wins. Clicks on the text boxes
        // themselves match no branch and do nothing.
        if (v.getId() == passwordClear.getId())
        {
            // Clearing focuses the box, empties it and sets its hint again.
            passwordBox.requestFocus();
            passwordBox.setText("");
            passwordBox.setHint(R.string.password);
        }
        else if (v.getId() == usernameClear.getId())
        {
            usernameBox.requestFocus();
            usernameBox.setText("");
            usernameBox.setHint(R.string.username);
        }
        else if (v.getId() == registerButton.getId())
        {
            Log.d(logTag, "RegisterButton pressed");
            startRegistration();
        }
        else if (v.getId() == forgotPasswordText.getId())
        {
            // Only logged; no other action is taken.
            Log.d(logTag, "Forgotten the password");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retained, so fields such as registrationTask survive a rotation while the views are
        // rebuilt.
        setRetainInstance(true);
        Log.d(logTag, "onCreate called");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d(logTag, "onCreateView called");
        // The host activity, captured here for the progress helpers, the messages and the library
        // client.
        context = getActivity();
        connectManager = LccLibraryProvider.getClient(context);
        View v = inflater.inflate(R.layout.registration_startup_fragment, container, false);
        passwordBox = ((EditText) v.findViewById(R.id.password_text_box));
        passwordBox.setHint(R.string.password);
        passwordClear = v.findViewById(R.id.password_clear_text);

        forgotPasswordText = ((TextView) v.findViewById(R.id.forgot_password));

        usernameBox = ((EditText) v.findViewById(R.id.username_text_box));
        usernameBox.setHint(R.string.username);
        usernameClear = v.findViewById(R.id.username_clear_text);

        registerButton = ((Button) v.findViewById(R.id.register_button));

        scrollView = ((ScrollView) v.findViewById(R.id.reg_scrollView));

        usernameBox.setOnClickListener(this);
        passwordBox.setOnClickListener(this);
        passwordClear.setOnClickListener(this);
        usernameClear.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);

        // Touch listeners record the last touched box, while clicks go through onClick.
        usernameBox.setOnTouchListener(this);
        passwordBox.setOnTouchListener(this);

        usernameBox.addTextChangedListener(new UsernameTextWatcher(this));
        passwordBox.addTextChangedListener(new PasswordTextWatcher(this));

        usernameBox.setOnEditorActionListener(new FocusNextEditorActionListener(this));
        passwordBox.setOnEditorActionListener(new SubmitEditorActionListener(this));
        passwordBox.setOnFocusChangeListener(new ClearOnFocusListener(this));

        View mainView = v.findViewById(R.id.registration_fragment);
        mainView.getViewTreeObserver().

                addOnGlobalLayoutListener(new KeyboardScrollLayoutListener(this, mainView));

        AnalyticsLogger.getInstance(getActivity()).trackScreenView("Startup Registration");


        return v;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Dropping the listener means this retained fragment keeps no reference to a detached
        // activity.
        listener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if ((v.getId() == passwordBox.getId()) || (v.getId() == usernameBox.getId()))
            {
                Log.d(logTag, "storing last editText on touch");
                focusedField = ((EditText) v);
            }
            else
            {
                focusedField = null;
            }
        }
        // Returning false lets the touch go on to normal handling, including focus and the click
        // listener.
        return false;
    }
}
