/*
 * Builds the About screen as a flat list of rows and reacts to taps on them. buildRows fills the
 * shared rows list with two header rows, each followed by its child rows. RowAdapter draws that
 * same list in the system two-line layout. Both listeners look up a row by its list position and
 * then act on its kind. A tap opens a dialog, an app or the dialer. A long press copies the row's
 * detail, or its title when there is no detail.
 */
package com.zaldalin.fac.about.views;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.connect.views.LCCSubmitLogs;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.feedback.ClipboardUtils;
import com.zaldalin.fac.utils.feedback.FeedbackSender;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.fac.utils.phone.PhoneDialer;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;

/**
 * About screen: app information (version, rating, feedback, connection logs) and the legal texts.
 * A long press copies a row's text.
 */
public class AboutFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Row kinds. HEADER rows are disabled by the adapter, and click dispatch ignores them through
     * the default branch. VERSION also has no click action and falls through to the default
     * branch.
     */
    static final int HEADER = 0, VERSION = 1, RATE = 2, FEEDBACK = 3, SUBMIT_LOGS = 4, COPYRIGHTS = 5,
            LICENCE = 6, PRIVACY = 7, SUPPORT = 8;

    /**
     * One row: its kind, title and the text shown under the title (may be null).
     */
    static class Row {
        final int kind;
        final int title;
        final String detail;

        Row(int kind, int title, String detail) {
            this.kind = kind;
            this.title = title;
            this.detail = detail;
        }
    }

    /**
     * The adapter is built over this same list, so list positions from the listeners index it
     * directly. It must be filled before the adapter is set.
     */
    final ArrayList<Row> rows = new ArrayList<Row>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.about_fragment_layout, container, false);
        // Must run before setAdapter, because the ArrayAdapter draws whatever rows holds.
        buildRows();
        list.setAdapter(new RowAdapter());
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
        return list;
    }

    void buildRows() {
        // onCreateView can run again on the same fragment instance, for example when it comes back
        // from the back stack; clearing first stops the rows from doubling.
        rows.clear();
        String version;
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version row still appears. Its detail is "" and not
            // null, so the second line stays visible but empty.
            version = "";
        }
        rows.add(new Row(HEADER, R.string.about_header_app_information, null));
        rows.add(new Row(VERSION, R.string.about_child_app_version, version));
        rows.add(new Row(RATE, R.string.about_child_rate_this_app, null));
        rows.add(new Row(FEEDBACK, R.string.about_child_send_us_feedback, null));
        // This optional row shifts every later row down by one position, which is why clicks are
        // dispatched on kind and not on position.
        if (AppSettings.isSpecialBrand()) {
            rows.add(new Row(SUBMIT_LOGS, R.string.about_child_submit_connection_logs, null));
        }
        rows.add(new Row(HEADER, R.string.about_header_legal, null));
        rows.add(new Row(COPYRIGHTS, R.string.about_child_copyrights, null));
        rows.add(new Row(LICENCE, R.string.about_child_licence_agreement, null));
        rows.add(new Row(PRIVACY, R.string.about_child_privacy_policy, null));
        String helpDesk = SettingsManager.getInstance(getActivity()).getLocalizedHelpDeskInfo();
        // A blank help-desk value becomes null. The support row then has no second line, and
        // tapping it opens the support text instead of the dialer.
        rows.add(new Row(SUPPORT, R.string.about_child_support, StringUtils.isBlank(helpDesk) ? null : helpDesk));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Row row = rows.get(position);
        // Only RATE, FEEDBACK, SUBMIT_LOGS and the three legal kinds plus SUPPORT act; HEADER and
        // VERSION reach the default branch.
        switch (row.kind) {
            case RATE:
                ((SideMenuContainerActivity) getActivity()).showRateDialog();
                break;
            case FEEDBACK:
                try {
                    new FeedbackSender(getActivity()).sendFeedback();
                } catch (ActivityNotFoundException e) {
                    // Shown when no installed app can take the feedback intent, so the user can
                    // still see the feedback address in a long toast.
                    Toaster.getInstance().show(getActivity(), getString(R.string.feedback_email_address), Toast.LENGTH_LONG);
                }
                break;
            case SUBMIT_LOGS:
                new LCCSubmitLogs().show(getFragmentManager(), "LCCSubmitLogs");
                break;
            case COPYRIGHTS:
                showText(row.title, R.string.legal_copyrights_text);
                break;
            case LICENCE:
                showText(row.title, R.string.legal_licence_agreement_text);
                break;
            case PRIVACY:
                showText(row.title, R.string.legal_privacy_policy_text);
                break;
            case SUPPORT:
                // For example, a help-desk detail holding a phone number is handed to the dialer,
                // while a row whose detail was blank, and so null, shows the support text in a
                // dialog.
                if (row.detail != null) {
                    PhoneDialer.dial(row.detail, getActivity());
                } else {
                    showText(row.title, R.string.legal_support_text);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Row row = rows.get(position);
        // For the version row this copies the version string, and for rows without detail it
        // copies the resolved title. Returning true consumes the press, so no click follows it.
        ClipboardUtils.copyToClipboard(row.detail != null ? row.detail : getString(row.title), getActivity());
        return true;
    }

    private void showText(int title, int text) {
        // Passing null as the OK listener makes the button simply dismiss the dialog.
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    class RowAdapter extends ArrayAdapter<Row> {
        RowAdapter() {
            // Backed by the fragment's own rows list, so getItem(position) returns the same Row as
            // rows.get(position).
            super(getActivity(), android.R.layout.simple_list_item_2, rows);
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers cannot be clicked or selected; every other kind can.
            return getItem(position).kind != HEADER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = getItem(position);
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            TextView title = (TextView) view.findViewById(android.R.id.text1);
            TextView detail = (TextView) view.findViewById(android.R.id.text2);
            // Header titles are upper-cased with the default locale; child titles are shown as the
            // resource stands.
            title.setText(row.kind == HEADER ? getString(row.title).toUpperCase() : getString(row.title));
            detail.setText(row.detail);
            // Visibility must be reset each time, or a recycled view from a row without detail
            // would keep its second line GONE.
            detail.setVisibility(row.detail == null ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
