/*
 * Base class for the app's dialog fragments. It keeps a typed reference to the hosting
 * BaseActivity between attach and detach, and sizes and dims the dialog window on tablets each
 * time it resumes. It runs an optional callback when dismissed, and shows an inline progress
 * spinner inflated from a stub in the subclass layout.
 */
package com.zaldalin.fac;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldalin.fac.sidemenu.MenuActionCallback;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.thirdparty.progresswheel.ProgressWheel;
import com.cablevision.optimum.hsf.R;

public class BaseDialogFragment extends DialogFragment {
	/**
	 * Non-null only between onAttach and onDetach, and only when the host is a BaseActivity.
	 */
	public BaseActivity activity = null;
	private View progressView;
	private ProgressWheel progressWheel;

	/**
	 * Runs in onDismiss before the framework's own handling; when null, nothing extra runs.
	 */
	protected MenuActionCallback dismissListener;

	private static final String TAG = BaseDialogFragment.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set style
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppThemeNoActionBarShadow);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof BaseActivity) {
			this.activity = (BaseActivity) activity;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		hideProgress();
	}

	@Override
	public void onDestroyView() {

        // For retained fragments the dialog's dismiss message is cleared, so destroying the view
        // does not fire onDismiss and the dismiss listener.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);

		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		this.activity = null;
	}

	@Override
	public void onDismiss(final DialogInterface di) {
		if (dismissListener != null) {
			dismissListener.execute();
		}
		super.onDismiss(di);
	}

	/**
	 * On tablets this sizes the window from the screen: 4/5 of the short side tall and 4/7 of the
	 * long side wide, in either orientation. For example, 1920x1200 gives 960 by 1097, and
	 * 1200x1920 gives the same. Phones keep the theme's layout. Any exception is logged and
	 * ignored.
	 */
	protected void applyDialogLayout() {

		try{
			if (isTablet()) {

				getDialog().getWindow().setGravity(Gravity.CENTER);

				WindowManager.LayoutParams window = getDialog().getWindow().getAttributes();

				DisplayMetrics displaymetrics = getActivity().getResources().getDisplayMetrics();

				if (displaymetrics.heightPixels < displaymetrics.widthPixels) {
					window.height = (displaymetrics.heightPixels * 4) / 5;
					window.width = (displaymetrics.widthPixels * 4) / 7;
				} else {
					window.height = (displaymetrics.widthPixels * 4) / 5;
					window.width = (displaymetrics.heightPixels * 4) / 7;
				}

				window.alpha = 1f;
				window.dimAmount = 0.5f;

				getDialog().setCanceledOnTouchOutside(true);

				getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				getDialog().getWindow().setAttributes(window);
			}
		}catch(Exception e){

			Log.d(getTag(), "Layout error");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The animation style is set on the window attributes before super runs.
		if (isTablet()) {
			getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {

		super.onResume();
		// Re-applied on every resume, so the size follows rotation.
		applyDialogLayout();
	}

	public void onLayoutReady() {
		return;
	}

	public void setDismissListener(final MenuActionCallback listener) {
		dismissListener = listener;
	}

	/**
	 * progressView is cached because inflating a ViewStub replaces it, so the stub id would not be
	 * found a second time. If the layout has no stub, the method logs and shows nothing.
	 */
	public void showProgress(final String status) {
		if (progressView == null) {
			if (getView().findViewById(R.id.progress_stub) == null) {
				Log.d(TAG, "No progress dialog layout stub found in dialog layout!!");
				return;
			}
			progressView = ((ViewStub) getView().findViewById(R.id.progress_stub)).inflate();

			progressWheel = (ProgressWheel) progressView.findViewById(R.id.pw_spinner);
		}

		progressView.setVisibility(View.VISIBLE);
		// Avoids restarting a spinner that is already running when the status text changes.
		if (!progressWheel.isSpinning()) {
			progressWheel.spin();
		}

		((TextView) progressView.findViewById(R.id.progress_text)).setText(status);
	}

	public boolean isTablet() {
		return ScreenOrientation.isTablet(getActivity());
	}

	/**
	 * Does nothing if progress was never shown. onPause calls it, so the spinner stops when the
	 * dialog leaves the foreground.
	 */
	public void hideProgress() {
		if (progressView != null) {
			progressWheel.stopSpinning();
			progressView.setVisibility(View.GONE);
		}
	}

	/**
	 * Truncates toward zero. For example, 10 dp at density 1.5 gives 15 px, and 3 dp at density
	 * 1.5 gives 4.5, which becomes 4.
	 */
	public int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getActivity()
				.getResources().getDisplayMetrics());
	}

	public BaseActivity getBaseActivity() {
		return activity;
	}

}
