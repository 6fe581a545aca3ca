/*
 * Hosts the connect flow's child screens in a single frame: a registration screen and the connect
 * screen. On tablets, network selection and device management also appear here as dialog
 * fragments; on phones they open as activities. Flow flags are copied to ConnectSession in onPause
 * and read back in onResume, which then posts a ConnectFragmentSwitcher to pick the child screen,
 * so the flow state outlives this fragment's view. Other code reports progress through
 * showConnecting, onConnectFinished, registerCredentials and setUpgradeInProgress. These update
 * fields and ConnectSession at once, but change the overlay or the child screens only while the
 * fragment is active, and they post that UI work to the UI thread.
 */
package com.zaldalin.fac.connect.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.connect.ActionCallback;
import com.zaldalin.fac.connect.ConnectSession;
import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.fac.connect.StatusCallbacks;
import com.zaldalin.fac.connect.UpgradeManager;
import com.zaldalin.fac.connect.LCCDeviceManagementActivity;
import com.zaldalin.fac.connect.LCCNetworkSelectionActivity;
import com.zaldalin.fac.help.HelpDialogLauncher;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.thirdparty.progresswheel.ProgressWheel;
import com.cablevision.optimum.hsf.R;
import app.wisp.model.WisprLibrary;

import java.lang.reflect.Field;

@SuppressLint({"NewApi", "RtlHardcoded"})
public class ConnectContainerFragment extends BaseFragment implements DialogInterface.OnKeyListener,
View.OnClickListener{

	// Stays null when Fragment has no field of that name; onDetach then leaves the child manager
	// untouched.
	private static final Field childFragmentManagerField;
	
	Bundle savedState;

	public ConnectContainerFragment(){
	}

	LCCDeviceManagementUsernamePasswordFragment usernamePasswordFragment;
	FrameLayout connectFrameLayout;

	LCCConnectFragment connectFragment;
	LCCNetworkSelectionFragment networkSelectionFragment;
	LCCRegistrationFragment registrationFragment;
	LCCSubmitLogs submitLogsFragment;

	SettingsManager settings;

	// Working copies of the flow flags. networkSelectionShown, registrationPending, unregistering,
	// reconnectFlag and registering go to ConnectSession in onPause and come back in onResume.
	// connecting is written to ConnectSession whenever it changes. active is true only between
	// onResume and onPause and gates every child transaction and overlay update.
	boolean registered = false, active = false, connecting = false, networkSelectionShown = false, registrationPending = false, unregistering = false, reconnectFlag = false, registering = false;

	// Set on the first onResume and never cleared by this class.
	public boolean everResumed = false;

	// connectShown: the connect screen is the child shown; sessionActive: a registration or update
	// was running when this container resumed; upgradeRunning: the forced data update runs.
	boolean connectShown = false, clearRegistrationOnShow = false, sessionActive = false, upgradeRunning = false;

	// Whether the data update after the last registration succeeded.
	boolean registrationUpdated = true;


	// One listener instance, given to UpgradeManager both when startDownload begins a download and
	// when showUpgradeDialog finds one already running.
	StatusCallbacks connectListener = new UpgradeListener(this);

	// Application context captured only in startDownload; dismissUpgradeDialog passes it to
	// SettingsManager, so it is still null if this instance never started a download.
	Context context;

	RelativeLayout progressFrame;
	ProgressWheel progressWheel;
	BaseActivity baseActivity;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.base_connect_fragment_layout, null);		
		connectFrameLayout = (FrameLayout) rootView.findViewById(R.id.connect_frame_layout_container);
		progressFrame = (RelativeLayout) rootView.findViewById(R.id.progframe);
		progressWheel = (ProgressWheel) progressFrame.findViewById(R.id.pw_spinner);

		settings = SettingsManager.getInstance(getActivity());

        // The outer frame is looked up inside a try, so a layout without it does not fail here.
        // Clickable frames consume taps instead of letting them reach views behind the container.
        try {
            rootView.findViewById(R.id.outerframe).setClickable(true);
        } catch (Exception e) {}
		connectFrameLayout.setClickable(true);
		progressFrame.setClickable(true);

		return rootView;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	
		// commitAllowingStateLoss is used because onDestroyView can run after the state has been
		// saved, where a plain commit would throw IllegalStateException. References are dropped so
		// later screens build new fragments.
		if(connectFragment!=null) {
			getChildFragmentManager().beginTransaction().remove(connectFragment).commitAllowingStateLoss();
			connectFragment = null;
		}
		
		if(registrationFragment!=null) {
			getChildFragmentManager().beginTransaction().remove(registrationFragment).commitAllowingStateLoss();
			registrationFragment = null;
		}
		
		if(usernamePasswordFragment!=null) {
			getChildFragmentManager().beginTransaction().remove(usernamePasswordFragment).commitAllowingStateLoss();
			usernamePasswordFragment = null;
		}
		

	}
	
	@Override
	public void onDetach() {
		super.onDetach();

		// Resets the private child manager field reflectively when detaching; any failure is only
		// logged.
		if (childFragmentManagerField != null) {
			try {
				childFragmentManagerField.set(this, null);
			} catch (Exception e) {
				Log.e("ParentConnectFragment", "Error setting mChildFragmentManager field", e);
			}
		}

		// The callback goes with the activity, so methods that call unregisterListener.execute()
		// need the fragment to be attached.
		unregisterListener = null;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement ActionCallback; showRegistration and onConnectionResult
		// call it. Any other activity fails here with a ClassCastException naming it.
		super.onAttach(activity);
		try {
			unregisterListener = (ActionCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnUnregisterDeviceListener");
		}

	}

	@Override
	public void onPause() {


		// The spinner and overlay are always hidden on pause. The connecting state itself is
		// already stored in ConnectSession by showConnecting and onConnectFinished.
		progressWheel.stopSpinning();
		progressFrame.setVisibility(View.GONE);

		active = false;

		if(connectFragment!=null) {
			connectFragment.onPause();
		}

		// Persist the flow flags so the next onResume can restore them.
		ConnectSession.setNetworkSelectionShown(networkSelectionShown);
		ConnectSession.setRegistrationPending(registrationPending);
		ConnectSession.setUnregistering(unregistering);
		ConnectSession.setReconnectFlag(reconnectFlag);
		ConnectSession.setRegistering(registering);

		super.onPause();
	}

	@Override
	public void onResume() {		

		// active must be true before the rest of resume, because overlay posts and child
		// transactions in this class check it.
		everResumed = true;
		active = true;

		super.onResume();

		UpgradeManager.getInstance().setFragment(this);

		// Registration is re-read from the library on each resume rather than trusted from the
		// field.
		registered = LccLibraryProvider.isRegistered(getActivity());

		networkSelectionShown = ConnectSession.isNetworkSelectionShown();
		registrationPending = ConnectSession.isRegistrationPending();
		reconnectFlag = ConnectSession.isReconnectFlag();
		registering = ConnectSession.isRegistering();
		unregistering = ConnectSession.isUnregistering();

		// if device not supported, reset flags
		if(!isLccSupported()) {
			// isLccSupported is the tablet check, so this reset runs on phones, where network
			// selection is a separate activity.
			networkSelectionShown = false;
			registrationPending = false;
		}

		connecting = ConnectSession.isConnecting();

		// The child screen is chosen 10 ms later by ConnectFragmentSwitcher, after all flags above
		// have been restored and onResume has returned.
		new Handler().postDelayed(new ConnectFragmentSwitcher(this), 10);

		if(settings.isShouldForceLccUpdate()) {
			showUpgradeDialog();
		}


		// The anonymous usage prompt appears only when checkVersionUpgrade returns false and the
		// setting still asks for it. The casts require a SideMenuContainerActivity host.
		if(! ((SideMenuContainerActivity) getActivity()).checkVersionUpgrade()) {

			SettingsManager manager = SettingsManager.getInstance(getActivity());
			if(manager.isAskAnonymousUsage()){

				((SideMenuContainerActivity) getActivity()).showAnonymousUsageDialog();
			}
		}


	}

	AlertDialog upgradeDialog;
	// If a download is already running, only connectListener is reattached so progress keeps
	// reaching this instance. Otherwise a dialog is built only when none is showing, so repeated
	// resumes do not stack dialogs.
	private void showUpgradeDialog() {
		if(ConnectSession.isDownloading()) {
			UpgradeManager.getInstance().setCallbacks(connectListener);
		} else {

			if(upgradeDialog==null || !upgradeDialog.isShowing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setCancelable(true);
				builder.setTitle(R.string.upgrade);
				builder.setMessage(R.string.upgraded_must_update);
				builder.setPositiveButton(R.string.upgrade, new RetryClickListener(this));
				builder.setOnCancelListener(new ContainerCancelListener(this));
				upgradeDialog = builder.create();
				upgradeDialog.show();
			}

		}

	}

	// The download flag is set in ConnectSession before the download starts and the overlay shows
	// the downloading text. dismissUpgradeDialog depends on the context captured here.
	final void startDownload() {
		setUpgradeInProgress(true);

		this.context = getActivity().getApplicationContext();
		this.baseActivity = (BaseActivity) getActivity();

		showConnecting(getActivity().getString(R.string.downloading_data));

		UpgradeManager.getInstance().download(getActivity(), getDeviceSettings(), connectListener);

	}

	// Unless an unregistration is already running, posts MaxDevicesDialogRunnable to the UI thread
	// and immediately calls the activity's callback.
	public void onConnectionResult(String message, String messageTitle) {

		if(!unregistering) {

			getActivity().runOnUiThread(new MaxDevicesDialogRunnable(this));
			unregisterListener.execute();
		}


	}

	// Needs registrationFragment to be non-null; any device management dialog is closed before
	// registration is submitted again.
	public void onRegistrationSuccess(String message, String messageTitle) {
		dismissDeviceManagement();
		registrationFragment.submitRegistration();
	}

	// Must be called before registerCredentials. The value is read only when the posted runnable
	// runs, then passed through onConnectionReady to the new connect screen.
	public void setRegistered(boolean updated) {
		registrationUpdated = updated;
	}

	/**
	 * Registration done: keeps the credentials and shows the connect screen.
	 */
	public void registerCredentials(String username, String password) {
		ConnectSession.setSavedUsername(username);
		ConnectSession.setSavedPassword(password);
		// When detached, the credentials are still stored but no connect screen is shown.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onConnectionReady(registrationUpdated);
				}
			});
		}
	}

	/**
	 * Device management at registration closed after a device was removed: register again.
	 */
	public void continueWithCredentials(String username, String password) {
		// Goes through onRegistrationSuccess, which closes the dialog and resubmits the
		// registration.
		onRegistrationSuccess(null, null);
	}

	public void continueWithoutCredentials() {
		dismissDeviceManagement();
	}

	/**
	 * Ends whatever the container shows as running (the device is no longer authorised).
	 */
	public void stop() {
		registering = false;
		ConnectSession.setRegistering(false);
		ConnectSession.setDownloading(false);
		ConnectSession.setInProgress(false);
		onConnectFinished(false);
	}

	public void showHome() {
		if (registered) {
			showConnectScreen();
		} else {
			showRegistration();
		}
	}

	// Ending the upgrade also hides the overlay as an unsuccessful finish; starting it leaves
	// showing the overlay to the caller, as startDownload does.
	void setUpgradeInProgress(boolean running) {
		upgradeRunning = running;
		ConnectSession.setDownloading(running);
		if (!running) {
			onConnectFinished(false);
		}
	}

	// The connecting flags are cleared even while inactive, so the next onResume reads false from
	// ConnectSession; only the overlay update waits for active.
	public void onConnectFinished(boolean success) {

		connecting = false;

		ConnectSession.setConnecting(false);

		if(active) {
			getActivity().runOnUiThread(new HideProgressRunnable(this, success));

		}

	}

	// Mirror of onConnectFinished: the state is recorded at once, and the overlay with the message
	// is posted only while active.
	public void showConnecting(String message) {

		connecting = true;

		ConnectSession.setConnecting(true);

		if(active) {
			getActivity().runOnUiThread(new ShowProgressRunnable(this, message));
		}

	}

	// Ends the registering state and replaces the child with a new connect screen that is told
	// whether the data update succeeded; showConnectFragment does nothing while inactive.
	public void onConnectionReady(boolean success) {

		registered = LccLibraryProvider.isRegistered(getActivity());

		registering = false;

		ConnectSession.setRegistering(false);

		showConnectFragment(success);
	}

	// Also clears the forced-update setting, so later resumes stop showing the upgrade dialog.
	public void dismissUpgradeDialog() {
		if(upgradeDialog!=null)
			upgradeDialog.dismiss();

		settings.setShouldForceLccUpdate(context, false);
	}

	// Calls the activity's callback first, then swaps in the registration screen and removes the
	// connect and device management children.
	public void showRegistration(){

		unregisterListener.execute();

		try{

			registering = false;
			registered = false;
			connectShown = false;

			FragmentTransaction ft = getChildFragmentManager().beginTransaction();

			// The registration fragment is created once and retained; the first time it replaces
			// the current child on the back stack, afterwards it is only re-attached.
			if(registrationFragment == null) {
				registrationFragment = new LCCRegistrationFragment();
				registrationFragment.setRetainInstance(true);

			}			

			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

			// add to back stack
			if(!registrationFragment.isAdded()) {
				ft.replace(R.id.connect_frame_layout_container, registrationFragment, "LCCRegistrationFragment").attach(registrationFragment).addToBackStack(null);
			} else {
				ft.attach(registrationFragment);				
			}


			if(connectFragment!=null)
				ft.remove(connectFragment);

			if(usernamePasswordFragment!=null) {
				ft.remove(usernamePasswordFragment);
			}

			// When inactive the transaction is never committed, yet the flags and references below
			// are still reset.
			if(active)
				ft.commit();


			networkSelectionShown = false;
			registrationPending = false;

			usernamePasswordFragment = null;
			networkSelectionFragment = null;
			updateUi();

		} catch(Exception e) {

		}

	}

	// if back button pressed then we should perform custom back
	public boolean handleBackPress() {

		// A true result consumes the back press. Back is always consumed while downloading, and it
		// is consumed after leaving network selection for the connect screen. Otherwise the
		// registration child decides. LCCConnectFragment.isConnectedDevice always returns false,
		// so with the connect screen up the press is not consumed.
		if(ConnectSession.isDownloading()) {

			// if downloading, must wait for download to finish
			return true;

		} else {
			// if the network selection screen is visible, we'll go back to connect screen here
			if(networkSelectionShown) {

				showConnectScreen();

			} else if(registrationFragment != null && !connectShown) {
				// if registration is up, then let it handle the back press

				return registrationFragment.canGoBack();

			} else {
				if(connectFragment!=null) {
					return connectFragment.isConnectedDevice();
				} else {
					return false;
				}
			}
		}		

		return true;
	}

	// check if a single press of back should suffice
	public boolean canGoBack() {
		// True only when registered and not registering, with neither network selection nor a
		// pending registration up, and with a connect fragment present; every other case,
		// unregistering included, gives false.
		boolean canGoBack = false;

		if(registered && !registering) {
			if(!networkSelectionShown && !registrationPending && connectFragment != null) {
				canGoBack = true;
			}
		} else if(unregistering) {			
		}

		return canGoBack;
	}

	public void updateUi() {
		// Uses the inherited activity reference; when it is null, nothing is posted.
		if(activity!=null)
			activity.runOnUiThread(new UpdateConnectionRunnable(this));
	}

	public void startRegistering() {
		registering = true;

		ConnectSession.setRegistering(true);
		showConnecting(getActivity().getString(R.string.registering_device));
	}

	// Always builds a fresh connect fragment, marked as attached to the container, and replaces
	// the current child with it on the back stack. connectShown is set only when this transaction
	// is made.
	private void showConnectFragment(boolean registrationSuccessful) {
		if(active) {
			connectFragment = new LCCConnectFragment();
			connectFragment.setRetainInstance(true);
			connectFragment.attachedToContainer = true;
			connectFragment.setRegistrationSucceeded(registrationSuccessful);
			
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			ft.replace(R.id.connect_frame_layout_container, connectFragment, "LCCConnectFragment")
			.attach(connectFragment).addToBackStack(null);
			ft.commit();
			connectShown = true;
			updateUi();
		}
		
	}

	// Unlike showConnectFragment, this reuses an existing connect fragment, and remembers whether
	// it did so in hide.
	public void showConnectScreen() {

		boolean hide = false;

		if(connectFragment == null) {
			connectFragment = new LCCConnectFragment();
			connectFragment.setRetainInstance(true);
		} else {

			hide = true;

		}

		FragmentTransaction ft = getChildFragmentManager().beginTransaction();

		ft.setCustomAnimations(R.anim.bow_in_from_left, R.anim.slide_right_out_accelldecell);

		// hide network sel to show connect view

		if(networkSelectionShown && networkSelectionFragment!=null) {
			ft.remove(networkSelectionFragment);
			ft.hide(networkSelectionFragment);
		}

		// Added, not replaced, so other children in the frame stay; it is then shown in case it
		// had been hidden.
		if(!connectFragment.isAdded()) {
			ft.add(R.id.connect_frame_layout_container, connectFragment, "LCCConnectFragment").attach(connectFragment).addToBackStack(null);
		} 

		ft.show(connectFragment);
		ft.commit();

		if(hide) {
			try {
				// A reused connect fragment gets onResume called directly so its checks restart;
				// errors from that call are swallowed.
				connectFragment.onResume();
			} catch(Exception e) {
			}
		}

		networkSelectionShown = false;
		connectShown = true;

		updateUi();

		try {
			// Clears the isPaused mark that handleConnectAction sets when network selection is
			// opened while not connected.
			connectFragment.isPaused = false;
		} catch(Exception e) {

		}

	}

	// On tablets, a retained dialog fragment is shown with ResumeListener as its dismiss listener.
	public void openNetworkSelection() {
		if(isLccSupported())

		{
			// tablet
			if(networkSelectionFragment==null) {
				networkSelectionFragment = new LCCNetworkSelectionFragment();
				networkSelectionFragment.setRetainInstance(true);
			}

			networkSelectionFragment.setDismissListener(new ResumeListener(this));
			networkSelectionFragment.show(getChildFragmentManager(), "LCCNetworkSelectionFragment");

		} else {
			// On phones, networkSelectionShown keeps a second activity from starting until
			// onResume or showConnectScreen clears it.
			if(!networkSelectionShown) {

				networkSelectionShown = true;

				Intent intent = new Intent(getActivity(), LCCNetworkSelectionActivity.class);
				startActivity(intent);

			}
		}

	}

	public void refreshConnectScreen() {
		if(connectFragment!=null) {
			connectFragment.showProductExpiryDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Answer from the device management activity started with request code 100. Result code
		// 8235 resubmits registration when a registration screen exists. Any result ends the
		// unregistering state here and in ConnectSession.
		if(requestCode == 100){

			if(resultCode == 8235 && registrationFragment != null) {
				registrationFragment.submitRegistration();
			}

			ConnectSession.setUnregistering(false);
			unregistering = false;

		}
	}

	public void openDeviceManagement() {
		if(isLccSupported()) {

			if(active) {

				// The dialog is shown only when none exists; dismissDeviceManagement drops the
				// reference so a later call can show it again.
				if(usernamePasswordFragment == null) {
					usernamePasswordFragment = new LCCDeviceManagementUsernamePasswordFragment();
					usernamePasswordFragment.setDismissListener(new ContainerSideMenuListener(this));
					usernamePasswordFragment.show(getChildFragmentManager(), "LCCDevMgmtUsrnameFrag");

				}

			}

		} else {
			// phone - start activity

			Intent intent = new Intent(getActivity(), LCCDeviceManagementActivity.class);
			// The activity's answer arrives in onActivityResult under request code 100.
			intent.putExtra("USERNAME", true);
			startActivityForResult(intent, 100);
		}

	}

	public void dismissDeviceManagement() {

		unregistering = false;

		if(usernamePasswordFragment!=null) {

			getChildFragmentManager().beginTransaction().remove(usernamePasswordFragment).commitAllowingStateLoss();
			usernamePasswordFragment = null;

		}

	}

	// Support is decided only by whether the device is a tablet.
	public boolean isLccSupported() {
		return ScreenOrientation.isTablet(getActivity());
	}

	public WisprLibrary getDeviceSettings() {
		return LccLibraryProvider.getClient(getActivity());
	}

	// backPressed alternates on each back key event. The first event runs handleBackPress and
	// returns its answer; the next only resets the flag and returns false, so of two consecutive
	// back events only the first is handled.
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(backPressed){

				backPressed = false;

			} else {
				backPressed = true;
				return handleBackPress();
			}
		}
		return false;
	} 

	boolean backPressed = false;

	private ActionCallback unregisterListener;

	private static final String TAG = "ParentConnectFragment";

	static {
		// Reflective handle on the child fragment manager, cleared again in onDetach
		Field field = null;
		try {
			field = Fragment.class.getDeclaredField("mChildFragmentManager");
			field.setAccessible(true);
		} catch (NoSuchFieldException e) {
			Log.e(TAG, "Error getting mChildFragmentManager field", e);
		}
		childFragmentManagerField = field;

	}




	@Override
	public void onClick(View v) {

		// Only the contextual help button is handled; clicks from other views are ignored.
		if(v.getId() == R.id.contextual_help_button)
			showHelp();

	}

	public void showHelp() {

		// Uses the fragment manager this container belongs to, not its child manager.
		HelpDialogLauncher.show(R.string.connect_faq_question_1, 
				R.string.connect_faq_answer_1, 
				getFragmentManager(), 
				getActivity(), 
				false);

	}


}
