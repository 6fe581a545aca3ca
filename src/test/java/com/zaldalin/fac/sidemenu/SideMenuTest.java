/*
 * Drives SideMenuContainerActivity with the connection check pointed at a CaptivePortalGateway
 * whose session is never opened. Settings are reset so the what's-new and usage dialogs stay away
 * unless a test turns them back on. tap() finds a side-menu row by its title resource and clicks
 * it, idle() runs pending main-looper tasks, and awaitDialog() polls for the latest alert dialog.
 * Tests cover navigation and the highlighted tab, the search box with its saved history, help
 * filtering, the first-start dialogs, and the About rows that copy, rate, mail and dial.
 */
package com.zaldalin.fac.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalin.fac.about.views.AboutFragment;
import com.zaldalin.fac.finder.views.FavouriteFragment;
import com.zaldalin.fac.finder.views.FinderFragment;
import com.zaldalin.fac.finder.views.SearchLocationItem;
import com.zaldalin.fac.help.contextual.views.HelpContextualFragment;
import com.zaldalin.fac.help.views.AnonymousUsageDialogFragment;
import com.zaldalin.fac.help.views.FAQFragment;
import com.zaldalin.fac.help.views.WhatsNewDialogFragment;
import com.zaldalin.fac.settings.SettingsActivity;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;
import com.cablevision.optimum.hsf.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import stubs.connect.CaptivePortalGateway;

/**
 * The main screen: side-menu navigation, the search box and its history, help, what's new, the
 * usage question and About.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    final CaptivePortalGateway gateway = new CaptivePortalGateway();
    Context context;
    SettingsManager settings;

    @Before
    public void start() {
        // the connection check asks the stand-in gateway (offline: no session)
        System.setProperty("connect.endpoint.check", gateway.url("/check"));
        context = RuntimeEnvironment.getApplication();
        settings = SettingsManager.getInstance(context);
        // Version code 1 counts as already seen, so no what's-new dialog appears; the upgrade test
        // sets 0 to bring it up.
        settings.setAppVersionCode(context, 1);
        settings.setAskAnonymousUsage(false);
        // Clears the location history so each test starts with none.
        settings.clearLocations();
    }

    @After
    public void stop() {
        gateway.stop();
        System.clearProperty("connect.endpoint.check");
    }

    static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SideMenuContainerActivity open() {
        SideMenuContainerActivity activity = Robolectric.buildActivity(SideMenuContainerActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        return activity;
    }

    static void tap(SideMenuContainerActivity activity, int title) {
        for (int i = 0; i < activity.menuItems.size(); i++) {
            // Titles are string resource ids, so == compares ints; the click passes the index as
            // both position and id, with no view.
            if (activity.menuItems.get(i).getTitle() == title) {
                activity.menuList.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no side menu row " + activity.getString(title));
    }

    /**
     * A location of search-string type, the kind onLocationSaved stores as history.
     */
    static HSFGeoLocation place(String text) {
        HSFGeoLocation location = new HSFGeoLocation();
        location.setType(HSFGeoLocationType.GLTSearchString);
        location.setUniqueSearchString(text);
        return location;
    }

    static AlertDialog awaitDialog() throws InterruptedException {
        // Up to 100 rounds with 20 ms real sleeps, about 2 seconds. It returns the latest dialog
        // of the run, which can be an older one unless ShadowAlertDialog.reset() cleared it.
        for (int i = 0; i < 100; i++) {
            idle();
            if (ShadowAlertDialog.getLatestAlertDialog() != null) {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog");
    }

    @Test
    public void sideMenuNavigation() throws Exception {
        SideMenuContainerActivity activity = open();
        assertTrue(activity.currentFragment instanceof FinderFragment);
        // The row count on the finder screen, compared at the end once About has been left.
        int rows = activity.menuItems.size();

        tap(activity, R.string.side_menu_child_favourite);
        assertTrue(activity.currentFragment instanceof FavouriteFragment);
        shadowOf(activity).clickMenuItem(R.id.action_remove_all_favourites);
        assertEquals(activity.getString(R.string.favourites_alert_clear_all_message),
                shadowOf(awaitDialog()).getMessage().toString());
        // Clears the recorded dialog so the next awaitDialog() cannot return the favourites one.
        ShadowAlertDialog.reset();

        // Settings opens a separate activity, so the selected tab stays on favourites.
        int favouritesTab = activity.currentTab;
        tap(activity, R.string.side_menu_child_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(favouritesTab, activity.currentTab);

        tap(activity, R.string.side_menu_child_help);
        assertTrue(activity.currentFragment instanceof HelpContextualFragment);
        // a header tap leaves the highlight on Help
        tap(activity, R.string.side_menu_header_general);
        assertEquals(activity.currentTab, activity.menuList.getCheckedItemPosition());

        tap(activity, R.string.side_menu_child_about);
        assertTrue(activity.currentFragment instanceof AboutFragment);
        tap(activity, R.string.about_child_privacy_policy);
        AlertDialog policy = awaitDialog();
        assertEquals(activity.getString(R.string.legal_privacy_policy_text),
                shadowOf(policy).getMessage().toString());
        assertTrue(activity.isMenuActionAllowed());

        tap(activity, R.string.side_menu_child_finder);
        assertTrue(activity.currentFragment instanceof FinderFragment);
        // the About rows are gone
        assertEquals(rows, activity.menuItems.size());
    }

    @Test
    public void searchBoxSuggestsHistoryAndRunsTheSearch() {
        SideMenuContainerActivity activity = open();
        // Saves the location into the history the suggestions draw from.
        activity.onLocationSaved(place("Springfield, IL"));

        activity.expandSearch();
        // Typing without submitting adds a search worker fragment carrying the typed text.
        activity.searchView.setQuery("spr", false);
        idle();
        Fragment worker = activity.getSupportFragmentManager().findFragmentByTag(SideMenuContainerActivity.LOCATION_SEARCH_TAG);
        assertEquals("spr", worker.getArguments().getString("search_string"));

        // Filtering the adapter matches the saved entry, marked as coming from history.
        activity.locationAdapter.getFilter().filter("spr");
        idle();
        assertEquals(1, activity.locationAdapter.getCount());
        SearchLocationItem item = activity.locationAdapter.getItem(0);
        assertTrue(item.isFromHistory());
        assertEquals("Springfield, IL", item.getLocation().getUniqueSearchString());

        // Submitting runs the search; afterwards getRegistrationResult returns the submitted text
        // and searching has ended.
        activity.searchView.setQuery("Shelbyville", true);
        idle();
        assertEquals("Shelbyville", activity.getRegistrationResult());
        assertFalse(activity.isSearching);
    }

    @Test
    public void historyIgnoresCaseDuplicatesAndKeepsTheNewest100() {
        SideMenuContainerActivity activity = open();
        activity.onLocationSaved(place("Springfield"));
        // Entries differing only in case count as duplicates, so the history keeps one.
        activity.onLocationSaved(place("SPRINGFIELD"));
        assertEquals(1, settings.getLocations().size());

        // 100 more names make 101 distinct entries; the list keeps 100, dropping the oldest, so
        // index 0 is Town 1 and index 99 is Town 100.
        for (int i = 1; i <= 100; i++) {
            activity.onLocationSaved(place("Town " + i));
        }
        ArrayList<HSFGeoLocation> history = settings.getLocations();
        assertEquals(100, history.size());
        assertEquals("Town 1", history.get(0).getUniqueSearchString());
        assertEquals("Town 100", history.get(99).getUniqueSearchString());
    }

    @Test
    public void helpFiltersQuestionsAndShowsTheAnswer() {
        SideMenuContainerActivity activity = open();
        tap(activity, R.string.side_menu_child_help);
        HelpContextualFragment help = (HelpContextualFragment) activity.currentFragment;
        ListView questions = (ListView) help.getView().findViewById(R.id.help_question_list);
        // Ten questions unfiltered; setting the keyword filter narrows them, and the count is read
        // right away without idling.
        assertEquals(10, questions.getAdapter().getCount());

        ((EditText) help.getView().findViewById(R.id.help_keyword_filter)).setText("offline");
        assertEquals(1, questions.getAdapter().getCount());
        // Clicking the one remaining question opens the FAQ fragment with the matching answer
        // resource in its arguments.
        questions.performItemClick(null, 0, 0);
        idle();
        FAQFragment faq = (FAQFragment) activity.getSupportFragmentManager().findFragmentByTag("FAQFragment");
        assertEquals(R.string.faq_answer_4, faq.getArguments().getInt("faqAnswerTag"));
    }

    @Test
    public void whatsNewAfterAnUpgradeThenTheUsageQuestionOnce() {
        // Version code 0 makes this start an upgrade that shows what's new; the usage question is
        // turned back on as well.
        settings.setAppVersionCode(context, 0);
        settings.setAskAnonymousUsage(true);
        SideMenuContainerActivity activity = open();
        WhatsNewDialogFragment whatsNew = (WhatsNewDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("WhatsNewDialogFragment");
        assertEquals(5, ((GridView) whatsNew.getView().findViewById(R.id.feature_grid)).getAdapter().getCount());
        // Get started records version code 1, so checkVersionUpgrade reports no upgrade
        // afterwards.
        whatsNew.getView().findViewById(R.id.get_started_button).performClick();
        idle();
        assertEquals(1, settings.getAppVersionCode());
        assertFalse(activity.checkVersionUpgrade());

        // the next start asks about anonymous usage, once
        activity = open();
        AnonymousUsageDialogFragment question = (AnonymousUsageDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AnonymousUsageDialogFragment");
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(settings.isShowAnonymousUsage());
        assertFalse(settings.isAskAnonymousUsage());
        activity = open();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AnonymousUsageDialogFragment"));
    }

    @Test
    public void aboutRatesMailsCopiesAndDials() throws Exception {
        // Set before the screen opens, so the dial row uses this number.
        settings.setLocalizedHelpDeskInfo("555 0100");
        SideMenuContainerActivity activity = open();
        tap(activity, R.string.side_menu_child_about);
        AboutFragment about = (AboutFragment) activity.currentFragment;
        ListView rows = (ListView) about.getView();

        // Row 1 shows the version; a long press on it copies that text to the clipboard.
        TextView version = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(android.R.id.text2);
        assertEquals("1.0", version.getText().toString());
        AdapterView.OnItemLongClickListener copy = rows.getOnItemLongClickListener();
        copy.onItemLongClick(rows, null, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1.0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Row 2 asks first; accepting starts a market intent for this package.
        rows.performItemClick(null, 2, 2);
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        // Row 3 starts a send intent to the feedback address with the app version in its body.
        rows.performItemClick(null, 3, 3);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(activity.getString(R.string.feedback_email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));

        // The last row dials the localized help-desk number set at the start.
        rows.performItemClick(null, rows.getCount() - 1, rows.getCount() - 1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals("tel:555 0100", dial.getDataString());
    }
}
