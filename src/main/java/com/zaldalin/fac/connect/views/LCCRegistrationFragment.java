/*
 * Registration form inside the connect container: it collects a username and password, passes them
 * to the connect session, and reacts to the session's callbacks. While the view is visible the
 * values live in the text boxes. Across pause and resume they are kept in ConnectSession's static
 * username and password, and onResume reloads them and rebinds every listener through setupViews.
 * The submitting flag blocks a second submission until a result callback, returnToConnect or
 * resetRegistration clears it. On success the credentials go to the container, and on failure they
 * are wiped here and in the session.
 */
package com.zaldalin.fac.connect.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.DeauthorisationHandler;
import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.keyboard.ActivityHelper;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.cablevision.optimum.hsf.R;

public class LCCRegistrationFragment
  extends BaseConnectFragment
  implements TextView.OnEditorActionListener
{
  EditText passwordBox;
  View passwordClear;
  RelativeLayout passwordLayout;
  EditText usernameBox;
  View usernameClear;
  RelativeLayout usernameLayout;
  boolean viewCreated;
  boolean submitting = false;
  boolean retryPending = false;
  String username;
  String password;
  TextView registerText;
  
  /**
   * A blank value, as judged by StringUtils.isBlank, empties the box and hides its clear button.
   * Any other value is shown with the clear button visible. The clear view may be null.
   */
  private void bindValue(String value, View clearView, EditText box)
  {
    if (StringUtils.isBlank(new String[] { value }))
    {
      if (clearView != null) {
        clearView.setVisibility(View.INVISIBLE);
      }
      box.setText("");
    }
    else
    {
      box.setText(value);
      if (clearView != null) {
        clearView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  /**
   * Reruns setupViews so the emptied value is written back into the box and its clear button is
   * hidden.
   */
  final void clearUsername()
  {
    username = "";
    setupViews();
  }
  
  final void clearPassword()
  {
    password = "";
    setupViews();
  }
  
  /**
   * Needs the views found in onCreateView, so it can only run after the view exists. IME Next on
   * the username box moves to the password box, and Done on the password box submits through
   * onEditorAction.
   */
  private void setupViews()
  {
    usernameBox.addTextChangedListener(new SecondaryFieldTextWatcher(this));
    usernameBox.setHint(R.string.username);
    usernameBox.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    usernameBox.setOnEditorActionListener(this);
    passwordBox.addTextChangedListener(new PrimaryFieldTextWatcher(this));
    passwordBox.setHint(R.string.password);
    passwordBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
    passwordBox.setOnEditorActionListener(this);
    
    passwordBox.setOnFocusChangeListener(new RegistrationFocusListener(this));
    
    passwordClear.setOnClickListener(new RegistrationActionClickListener(this));
    usernameClear.setOnClickListener(new RegistrationCancelClickListener(this));
    
    // Values are bound after the watchers are attached, so the watchers also see these setText
    // calls.
    bindValue(username, usernameClear, usernameBox);
    bindValue(password, passwordClear, passwordBox);
    
    registerText.setText(R.string.register);
    
    registerText.setOnClickListener(new RegistrationSubmitClickListener(this));
  }
  
  private void hideKeyboard()
  {
    ActivityHelper.hideKeyboard(getActivity());
  }
  
  @Override
  public ConnectContainerFragment getConnectContainer()
  {
    return (ConnectContainerFragment)getParentFragment();
  }
  
  public boolean canGoBack()
  {
    return false;
  }
  
  public void submitRegistration()
  {
    // Blocks a repeat submission while a request is in flight.
    if (!submitting)
    {
      submitting = true;
      hideKeyboard();
      // The container is told registration is starting before the request is sent. The typed
      // values are copied into the fields so that onRegistrationSuccess can pass the same pair on.
      getConnectContainer().startRegistering();
      username = usernameBox.getText().toString();
      password = passwordBox.getText().toString();
      usernameBox.clearFocus();
      passwordBox.clearFocus();
      ConnectSession.getInstance().register(this, getConnectContainer(), username, password);
    }
  }
  
  public void showRegistrationFailed()
  {
    submitting = false;
    activity.showMessage(getActivity().getString(R.string.registration_failed));
    // A failed registration also wipes the stored credentials, both here and in ConnectSession.
    clearCredentials();
  }
  
  public void onRegistrationSuccess()
  {
    submitting = false;
    // Passes the values captured at submit time, not the current box contents.
    getConnectContainer().registerCredentials(username, password);
  }
  
  public void onRegistrationFinished()
  {
    submitting = false;
    // Posted with runOnUiThread so the follow-up view work runs on the main thread, whichever
    // thread calls this.
    getActivity().runOnUiThread(new RegistrationFailureDelayRunnable(this));
  }
  
  public void onNoInternet()
  {
    submitting = false;
    activity.showMessage(getActivity().getString(R.string.internet_conenction_unavailable));
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated without a parent, so no layout params from the container are applied to the root.
    View view = inflater.inflate(R.layout.lcc_registration_fragment_layout, null);
    usernameLayout = ((RelativeLayout)view.findViewById(R.id.username));
    passwordLayout = ((RelativeLayout)view.findViewById(R.id.password));
    passwordBox = ((EditText)view.findViewById(R.id.password_text_box));
    passwordBox.setTypeface(Typeface.DEFAULT);
    passwordBox.setTransformationMethod(new PasswordTransformationMethod());
    passwordClear = view.findViewById(R.id.password_clear_text);
    usernameBox = ((EditText)view.findViewById(R.id.username_text_box));
    usernameClear = view.findViewById(R.id.username_clear_text);
    registerText = ((TextView)view.findViewById(R.id.register_text));
    usernameBox.requestFocus();
    // Set once the view fields are assigned.
    viewCreated = true;
    AnalyticsLogger.getInstance(getActivity()).trackScreenView("LCC Registration");

    return view;
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
      passwordBox.requestFocus();
    }
    if (actionId == EditorInfo.IME_ACTION_DONE)
    {
      submitRegistration();
      registerText.requestFocus();
    }
    // Returning false lets the default IME handling run as well.
    return false;
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Typed values are saved to ConnectSession on pause and reloaded in onResume, so they survive
    // the view being rebuilt.
    username = usernameBox.getText().toString();
    password = passwordBox.getText().toString();
    ConnectSession.setPassword(password);
    ConnectSession.setUsername(username);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    username = ConnectSession.getUsername();
    password = ConnectSession.getPassword();
    setupViews();
    // RegistrationMessageRunnable runs 150 ms later, after the views have been set up.
    new Handler().postDelayed(new RegistrationMessageRunnable(this), 150L);
  }
  
  public void returnToConnect()
  {
    submitting = false;
    DeauthorisationHandler.showDeauthorisedDialog((BaseActivity) getActivity(), this);
  }
  
  /**
   * Box contents are cleared on the UI thread, while the stored values are emptied at once. Fields
   * here become null, and the session values become empty strings.
   */
  public void clearCredentials()
  {
    getActivity().runOnUiThread(new ClearFieldsRunnable(this));
    username = null;
    password = null;
    ConnectSession.setPassword("");
    ConnectSession.setUsername("");
  }
  
  /**
   * Does the same wipe as clearCredentials, and also clears submitting. It skips the UI post when
   * no activity is attached, so the container can call it before this fragment is shown.
   */
  public void resetRegistration()
  {
    submitting = false;
    if (getActivity() != null) {
      getActivity().runOnUiThread(new DelayedClearRunnable(this));
    }
    username = null;
    password = null;
    ConnectSession.setPassword("");
    ConnectSession.setUsername("");
  }
}
