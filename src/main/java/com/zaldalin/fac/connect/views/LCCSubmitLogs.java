/*
 * Dialog form for sending logs with an email address, a location and a description. A click on the
 * submit view hides the keyboard and validates the three fields in order, showing a message for
 * the first one that fails. When all three pass, a SendLogsTask is started with the values. The
 * submitting flag blocks a second task until showSubmittedDialog runs, which clears the form,
 * marks it submitted and shows a confirmation that cannot be cancelled.
 */
package com.zaldalin.fac.connect.views;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaldalin.fac.utils.analytics.AnalyticsLogger;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.keyboard.ActivityHelper;
import com.cablevision.optimum.hsf.R;

public class LCCSubmitLogs
  extends BaseConnectDialogFragment
  implements View.OnClickListener
{
  EditText descriptionBox;
  ImageView descriptionClear;
  EditText emailBox;
  ImageView emailClear;
  EditText locationBox;
  ImageView locationClear;
  boolean submitting;
  boolean submitted;

  final boolean isSubmitted()
  {
    return submitted;
  }

  /**
   * Empties the form for another report.
   */
  final void resetForm()
  {
    submitted = false;
    emailBox.setText("");
    locationBox.setText("");
    descriptionBox.setText("");
  }
  
  public static boolean isValidEmail(String email)
  {
    // Matches the whole string against the platform's EMAIL_ADDRESS pattern. The matcher throws on
    // null, so isEmailValid checks for a blank value first.
    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }
  
  /**
   * Fields are checked as email, then location, then description, and only the first failure is
   * reported. For example, a valid email with an empty location and an empty description shows
   * only the location message.
   */
  final void validateAndSubmit()
  {
    if (!isEmailValid()) {
      activity.showMessage(getActivity().getString(R.string.logs_enter_a_valid_email));
    } else if (!isLocationFilled()) {
      activity.showMessage(getActivity().getString(R.string.logs_enter_a_location));
    } else if (!isDescriptionFilled()) {
      activity.showMessage(getActivity().getString(R.string.logs_enter_a_description));
    } else {
      submitLogs();
    }
  }
  
  private void submitLogs()
  {
    String desc = descriptionBox.getText().toString();
    String loc = locationBox.getText().toString();
    String mail = emailBox.getText().toString();
    // A second submit while a task is running does nothing.
    if (!submitting)
    {
      submitting = true;
      new SendLogsTask(this, desc, mail, loc).execute(new Void[] { null, null });
    }
  }
  
  final void showSubmittedDialog()
  {
    // Clearing submitting allows a new report, and submitted records that this one went through.
    submitting = false;
    submitted = true;
    emailBox.setText("");
    locationBox.setText("");
    descriptionBox.setText("");
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // Not cancellable, so only the OK button, handled by SubmitLogsDialogListener, closes it.
    builder.setCancelable(false);
    builder.setMessage(R.string.logs_have_been_successfully_submitted_to_our_servers_);
    builder.setPositiveButton(getString(android.R.string.ok), new SubmitLogsDialogListener(this));

    builder.create().show();
  }
  
  private boolean isDescriptionFilled()
  {
    return !StringUtils.isBlank(new String[] { descriptionBox.getText().toString() });
  }
  
  private boolean isLocationFilled()
  {
    return !StringUtils.isBlank(new String[] { locationBox.getText().toString() });
  }
  
  private boolean isEmailValid()
  {
    String str = emailBox.getText().toString();
    if (StringUtils.isBlank(new String[] { str })) {
      return false;
    }
    return isValidEmail(str);
  }
  
  @Override
  public void onClick(View view)
  {
    ActivityHelper.hideKeyboard(getActivity());
    validateAndSubmit();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated without a parent, so no layout params from the container are applied.
    View view = inflater.inflate(R.layout.lcc_submit_logs_form, null);
    emailBox = ((EditText)view.findViewById(R.id.submit_logs_email));
    locationBox = ((EditText)view.findViewById(R.id.submit_logs_location));
    descriptionBox = ((EditText)view.findViewById(R.id.submit_logs_description));
    descriptionBox.setOnEditorActionListener(new LogsEditorActionListener(this));
    
    emailBox.addTextChangedListener(new EmailTextWatcher(this));
    locationBox.addTextChangedListener(new LocationTextWatcher(this));
    descriptionBox.addTextChangedListener(new DescriptionTextWatcher(this));
    
    // The submit view is the only view that uses this fragment as its click listener, so onClick
    // always means a submit.
    view.findViewById(R.id.submit_logs).setOnClickListener(this);
    
    emailClear = ((ImageView)view.findViewById(R.id.email_clear_text));
    emailClear.setOnClickListener(new ClearFirstFieldListener(this));
    
    locationClear = ((ImageView)view.findViewById(R.id.location_clear_text));
    locationClear.setOnClickListener(new ClearSecondFieldListener(this));
    
    descriptionClear = ((ImageView)view.findViewById(R.id.description_clear_text));
    descriptionClear.setOnClickListener(new ClearThirdFieldListener(this));
    
    AnalyticsLogger.getInstance(getActivity()).trackScreenView("Submit Logs");

    return view;
  }
}
