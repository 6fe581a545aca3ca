/*
 * Device management screen that swaps in username/password variants of the load and deregister
 * tasks. It picks where to go when finished from credentialsRequired and isTablet. On tablets the
 * ConnectContainerFragment continues either with the stored username and password or without them.
 * On phones the activity finishes with result 8235 or 1. Any key event on a view it listens to
 * goes through finishIfNotPending.
 */
package com.zaldalin.fac.connect.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.wisp.model.LoginInfo;
import com.zaldalin.fac.connect.LCCNotificationService;

public class LCCDeviceManagementUsernamePasswordFragment extends LCCDeviceManagementFragment implements View.OnKeyListener {
	String username;
	String password;

	boolean credentialsRequired = false;

	 @Override
	 protected void fetchModelDetail(LoginInfo productModel) {
	        new UsernamePasswordDeregisterTask( this, productModel ).execute( null, null );
	 }


	 @Override
	 public void onDone() {
		 // Unlike the base onDone, this keeps the saved credentials and does not check
		 // finishPending; finishIfNotPending supplies that check.
		 stopLccNotificationService();

		 if (credentialsRequired) {
			 if (isTablet()) {
				 getConnectContainer().continueWithCredentials(username, password);
			 }
			 else {
				 getActivity().setResult(8235);
				 getActivity().finish();
			 }
		 } else {
			 if (isTablet()) {
				 getConnectContainer().continueWithoutCredentials();
			 }
			 else {
				 getActivity().setResult(1);
				 getActivity().finish();
			 }
		 }
	 }

	@Override
	protected void startLoading() {
        // Replaces the base DeviceListLoadTask with UsernamePasswordLoadTask.
        new UsernamePasswordLoadTask(this).execute( null, null );
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
	  	super.onCreate( savedInstanceState );
    }
    
	 @Override
	 public boolean onKey( View view, int keyCode, KeyEvent event ) {
		 finishIfNotPending();
	     // Returning true consumes every key event, so the view handles no other keys itself.
	     return true;
	 }
	 
	 public void finishIfNotPending() {
		 if ( !finishPending ) {
			 onDone();
		 }
	 }

	private void stopLccNotificationService() {
		Intent intent = new Intent(getActivity(), LCCNotificationService.class);
		getActivity().stopService(intent);
	}
}
