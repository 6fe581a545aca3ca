package com.zaldalin.fac.connect;

import android.app.Activity;
import android.content.Context;

import app.wisp.model.WisprLibrary;

/**
 * Owner of a registration, data update or data download task: holds what the task reads (context,
 * credentials, callbacks) and the screens it reports to. Only one such task runs at a time.
 */
public abstract class ConnectOwner {

	/**
	 * Static and shared by every owner subclass, so a settings update and an upgrade download
	 * exclude each other. Read and write it only through the synchronized accessors below.
	 */
	private static boolean busy = false;

	Context context;
	String tag = "ConnectOwner";
	String username;
	String password;
	StatusCallbacks callbacks;

	/**
	 * Screen that shows a data download started from the settings.
	 */
	public interface DownloadScreen {
		public WisprLibrary getLibrary();
		public void showMessage(String message);
		public String getString(int resId);
		public void showSuccess();
		public void showFailure();
		public void showSkipped();
		public void hideProgress();
	}

	/**
	 * Container that shows the progress of a registration.
	 */
	public interface Host {
		public WisprLibrary getLibrary();
		public void setRegistered(boolean registered);
		public void showProgress(String message);
		public void setEnabled(boolean enabled);
		public Activity getActivity();
		public String getString(int resId);
	}

	/**
	 * Form that shows the result of a registration.
	 */
	public interface Screen {
		public void showFailure();
		public void showRegistrationError();
		public void showConnectionError();
		public void showDeviceLimit();
		public void finishRegistration();
		public void showNotAuthorised();
	}

	public static synchronized void setBusy(boolean b) {
		busy = b;
	}

	public static synchronized boolean isBusy() {
		return busy;
	}

	/**
	 * These return null here. A subclass overrides the ones it drives, and the task reports
	 * nothing to a screen that comes back null.
	 */
	DownloadScreen getDownloadScreen() {
		return null;
	}

	Host getFragment() {
		return null;
	}

	Screen getScreen() {
		return null;
	}
}
