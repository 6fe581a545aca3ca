/*
 * Runs in the background for each connectivity broadcast. It copies the current state from the
 * fragment's connection checker and marks a reconnect as pending, which ReconnectTimerTask later
 * acts on, and does nothing while no checker is set.
 */
package com.zaldalin.fac.connect.views;

class ConnectivityUpdateTask implements Runnable
{
  final ConnectivityReceiver receiver;
  
  ConnectivityUpdateTask(ConnectivityReceiver receiver)
  {
    this.receiver = receiver;
  }
  
  @Override
  public void run()
  {
    if (receiver.connectFragment.connectionChecker != null)
    {
      receiver.connectFragment.connectionStateInfo = receiver.connectFragment.connectionChecker.getState();
      receiver.connectFragment.reconnectPending = true;
    }
  }
}
