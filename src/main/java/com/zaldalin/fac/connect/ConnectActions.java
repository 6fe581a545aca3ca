/*
 * Reacts to Wi-Fi broadcasts passed to handleIntent, which hands each one to a new thread running
 * WifiEventTask; that task calls checkConnection, handleWifiDisabled or scanForNetworks depending
 * on the action. When a supported network is joined, the handler either starts a login
 * (startConnecting, then ConnectRunnable, then connectNetwork, then ConnectCallback) or posts a
 * tap-to-connect notification. In the background, scanning posts an availability notification when
 * any supported network is in range. Two notification ids are used: one for the availability
 * notification, and one shared by the connecting, connected, failed and tap-to-connect
 * notifications, so posting any of those replaces the one before it. The connected and connecting
 * flags and connectedSsid are shared state written from worker threads and callbacks, and a Timer
 * clears the connect notification a few seconds after it is posted.
 */
package com.zaldalin.fac.connect;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.wisp.model.NotRegisteredException;
import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.SplashScreen;
import com.zaldalin.fac.connect.models.ConnectButtonState;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.ListenerRegistry;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.cablevision.optimum.hsf.R;

import java.util.List;
import java.util.Timer;

/**
 * Responsible for handling notifications and AutoConnect, based on Intents from
 * WifiManager.
 */
public class ConnectActions {

    /**
     * Non-final copies of the launch actions; the notification builders below read these fields,
     * and they hold the same text as ACTION_CONNECT_LIST, ACTION_OPEN_FROM_NOTIFICATION and
     * ACTION_CONNECT.
     */
    public static String networkSelectionAction = "launchNetworkSelectionView";
    public static String defaultViewAction      = "launchDefaultView";
    public static String connectViewAction      = "launchConnectView";

    /**
     * Names the other screens use for the same launch actions, and the splash screen's direct
     * launch actions.
     */
    public static final String ACTION_CONNECT                = "launchConnectView";
    /**
     * ACTION_PRIMARY and ACTION_SECONDARY are aliases, so they compare equal to the connect and
     * network-selection actions.
     */
    public static final String ACTION_PRIMARY                = ACTION_CONNECT;
    public static final String ACTION_CONNECT_LIST           = "launchNetworkSelectionView";
    public static final String ACTION_SECONDARY              = ACTION_CONNECT_LIST;
    public static final String ACTION_OPEN_FROM_NOTIFICATION = "launchDefaultView";
    public static final String DIRECT_LAUNCH_ACTION          = "directLaunchAction";
    public static final String DIRECT_RELAUNCH_ACTION        = "directRelaunchAction";
    public static final String STARTUP_LAUNCH_ACTION         = "startupLaunchAction";

    /**
     * Key under which showSupportedNetworkNotification puts the SSID into the intent that opens
     * SplashScreen.
     */
    public static String ssidExtraKey           = "ssidToConnectToo";

    Context              context;
    /**
     * Created once by getInstance; the brand-specific subclass keeps its own separate static
     * instance.
     */
    private static ConnectActions instance;

    /**
     * Two distinct notification ids, so the availability notification and the connect notification
     * can be posted and cancelled independently.
     */
    int                  supportedNotificationId;
    int                  connectNotificationId;

    public String                 logTag                 = "NotificationHandler";

    /**
     * Kept so scheduleClear can cancel the previous Timer; each Timer runs its tasks on its own
     * background thread.
     */
    Timer                timer;
    ClearNotificationTask clearTask;

    WisprLibrary         connectionManager;

    /**
     * Last supported SSID seen by checkConnection. clearConnectNotification sets it to null in the
     * background, so it can hold "", null or an SSID.
     */
    String                        connectedSsid          = "";

    /**
     * connected is reset at the start of checkConnection and set only by ConnectionStateListener.
     * connecting stays true from connectNetwork until ConnectCallback finishes, and while it is
     * true startConnecting starts no new attempt.
     */
    boolean                       connected              = false;
    boolean                       connecting             = false;

    /**
     * Protected so the brand-specific subclass can call it; the notification ids are fixed here
     * for every instance.
     */
    protected  ConnectActions(Context context, WisprLibrary connectionManager) {
        this.context = context;
        this.supportedNotificationId = 83750;
        this.connectNotificationId = 83752;
        this.connectionManager = connectionManager;
    }

    /**
     * Creates the instance on the first call; later calls return it and ignore the context and
     * connection manager they pass.
     */
    public static ConnectActions getInstance(Context context, WisprLibrary connectionManager){
        if(instance == null)
            instance = new ConnectActions(context, connectionManager);
        return instance;
    }

    /**
     * Wi-Fi state broadcasts arrive for enabling as well as disabling, so the notifications are
     * removed only when Wi-Fi is actually off.
     */
    protected void handleWifiDisabled(){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);;
        if(!wifiManager.isWifiEnabled()){
            cancelSupportedNotification();
            clearConnectNotification();
        }
    }

    /**
     * Cancelling the old Timer drops any clear still pending, so only the latest schedule runs.
     * The time is in milliseconds: 5000 clears the connect notification about 5 s later, on the
     * new Timer's thread.
     */
    protected void scheduleClear(long time){
        if(timer!=null)
            timer.cancel();
        timer = new Timer();
        clearTask = new ClearNotificationTask(this);
        timer.schedule(clearTask, time);
    }

    /**
     * Moves each event off the caller's thread, because checkConnection can sleep for up to about
     * 10 s while it polls.
     */
    public void handleIntent( final Intent intent) {

        new Thread(new WifiEventTask(this,intent)).start();

    }



    /**
     * The availability notification is cancelled even when an attempt is already running; only a
     * second attempt is skipped.
     */
    protected void startConnecting(String ssid){

        cancelSupportedNotification();

        if(!connecting) {
            showConnectingNotification(ssid);
            new Thread(new ConnectRunnable(this,ssid)).start();
        }
    }

    /**
     * In the foreground the user gets a short toast. In the background, if connect notifications
     * are enabled, the user gets an ongoing notification that can't be swiped away, which is why a
     * clear is scheduled 5 s after it is posted.
     */
    protected void showConnectingNotification(String ssid){

        SettingsManager settings = SettingsManager.getInstance(context);

        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.connecting_sound);

        if(isAppForeground()){

            final String ssidToDisplay = ssid;
            // This runs on a worker thread, so the toast is posted to the main looper, which owns
            // the UI.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post( new ConnectingToastRunnable(this,ssidToDisplay) );


        } else if(settings.isConnectNotifications()){
            NotificationCompat.Builder notityBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notification_bar_icon)
                    .setContentTitle(context.getString(R.string.notification_connecting_to_dots))
                    .setContentText(ssid)
                    .setOnlyAlertOnce(false)
                    .setAutoCancel(false)
                    .setLocalOnly(true)
                    .setTicker(context.getString(R.string.notification_connecting_to_, ssid))
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis())
                    .setSound(sound);

            Intent notificationIntent = new Intent(context, SplashScreen.class);
            notificationIntent.setAction(connectViewAction);
            // Intents with the same component, action and request code 0 resolve to one
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with those of the newest
            // intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notityBuilder.setContentIntent(pendingIntent);

            // Dismissing the notification sends a broadcast to LCCNotificationClearReceiver.
            Intent deleteIntent = new Intent(context, LCCNotificationClearReceiver.class);
            PendingIntent piDelete = PendingIntent.getBroadcast(context.getApplicationContext(), 0,  deleteIntent , 0 );
            notityBuilder.setDeleteIntent(piDelete);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.notify(connectNotificationId, notityBuilder.build());
            scheduleClear(5000);
        }
    }

    /**
     * Reads the time the user last dismissed a notification; Long.MIN_VALUE means none is stored.
     * Integer division truncates, so 59 min 59 s ago gives 59 and returns true, while exactly 60
     * min gives 60 and returns false.
     */
    protected boolean isRecentConnection(){
        SettingsManager settings = SettingsManager.getInstance(context);
        long connectTime = settings.getUserDismissedNotificationTime();

        if(connectTime != Long.MIN_VALUE){
            long minutes = (System.currentTimeMillis()-connectTime)/60000L;
            if(minutes<60){
                return true;
            }
        }

        return false;
    }

    /**
     * Runs on the event thread. It confirms that the Wi-Fi link is complete, waits for the
     * connection manager to report a session state, and then acts on the SSID: it logs in, offers
     * to connect, or clears the notification.
     */
    protected void checkConnection(){

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        connected = false;
        // COMPLETED means association and authentication at the Wi-Fi layer have finished; for any
        // other supplicant state the method does nothing after resetting connected.
        if(wifiManager.getConnectionInfo().getSupplicantState()==SupplicantState.COMPLETED){

            clearConnectNotification();

            // Poll the session state up to 20 times, 500 ms apart
            for(int i =0; i < 20; i++){
                Log.d(logTag, "isConnected call made.");
                // ConnectionStateListener sets connected for any state other than disconnected or
                // unavailable. The flag is checked after each request, so if no such state comes
                // the loop gives up after 20 × 500 ms = 10 s.
                connectionManager.checkConnection(new ConnectionStateListener(this));
                if(connected) {
                    break;
                }else{
                    try{
                        Thread.sleep(500);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
            if(connected){
                // The platform reports the SSID in double quotes, so it is unquoted before the
                // blank check and the lookup.
                String ssid = StringUtils.unquote(wifiManager.getConnectionInfo().getSSID());

                if(StringUtils.isBlank(ssid)){
                    clearConnectNotification();
                    return;
                }

                boolean isSupported = false;

                try{
                    isSupported = connectionManager.isSupportedNetwork(ssid);
                } catch (NotRegisteredException e) {
                    // treated as not supported
                }

                if(isSupported){

                    // When the supported SSID differs from the one recorded before, the old
                    // network's notification is removed before connectedSsid is replaced.
                    if(!StringUtils.isBlank(connectedSsid) && !connectedSsid.equals(ssid)){
                        clearConnectNotification();
                    }
                    connectedSsid = ssid;

                    SettingsManager settings = SettingsManager.getInstance(context);

                    // With auto-connect on, login starts at once. Otherwise a tap-to-connect
                    // notification is posted only in the background and cleared after 15 s.
                    if(settings.isLccAutoConnect()){
                        startConnecting(connectedSsid);
                    } else {
                        if(!isAppForeground()){
                            showSupportedNetworkNotification(connectedSsid);
                            scheduleClear(15000);
                        }
                    }
                } else {
                    clearConnectNotification();
                }
            }
        }
    }

    /**
     * Runs on the thread started by startConnecting. The button shows CONNECTING until
     * ConnectCallback sets it back to LOADING and clears connecting.
     */
    protected void connectNetwork(String ssid){
        connecting = true;
        ConnectSession.setButtonState(ConnectButtonState.CONNECTING);
        ConnectionAuthenticator authenticator = ConnectionAuthenticator.getInstance(context.getApplicationContext());
        authenticator.authenticate(ssid, false, new ConnectCallback(this,ssid));
    }

    /**
     * Both notifications are removed first, so nothing stale stays. In the foreground nothing more
     * is shown, and there is no toast for a failure.
     */
    protected void showConnectionFailedNotification(){

        SettingsManager settings = SettingsManager.getInstance(context);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.connection_failed_sound);

        clearConnectNotification();
        cancelSupportedNotification();

        // The failure notification can be swiped away and auto-cancels on tap; it is also cleared
        // 5 s after posting.
        if(!isAppForeground() && settings.isConnectNotifications()){
            NotificationCompat.Builder notityBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification_bar_icon)
            .setContentTitle(context.getString(R.string.notification_connection_attempt_failed))
            .setContentText(context.getString(R.string.notification_tap_to_attempt_manual_connection))
            .setOnlyAlertOnce(false)
            .setAutoCancel(true)
            .setLocalOnly(true)
            .setOngoing(false)
            .setTicker(context.getString(R.string.notification_connection_attempt_failed))
            .setWhen(System.currentTimeMillis())
            .setSound(sound);

            Intent notificationIntent = new Intent(context, SplashScreen.class);
            notificationIntent.setAction(connectViewAction);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notityBuilder.setContentIntent(pendingIntent);

            Intent deleteIntent = new Intent(context, LCCNotificationClearReceiver.class);
            PendingIntent piDelete = PendingIntent.getBroadcast(context.getApplicationContext(), 0,  deleteIntent , 0 );
            notityBuilder.setDeleteIntent(piDelete);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.notify(connectNotificationId, notityBuilder.build());
            scheduleClear(5000);
        }
    }

    /**
     * Replaces the connecting notification with a toast in the foreground, or with an
     * auto-cancelling notification in the background that is cleared after 5 s.
     */
    protected void showConnectedNotification(String ssid){

        SettingsManager settings = SettingsManager.getInstance(context);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.connected_sound);

        clearConnectNotification();
        cancelSupportedNotification();

        if(isAppForeground()){

            final String ssidToDisplay = ssid;
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post( new ConnectedToastRunnable(this,ssidToDisplay) );

        } else if(settings.isConnectNotifications()){

            NotificationCompat.Builder notityBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification_bar_icon)
            .setContentTitle(context.getString(R.string.notification_connected_to_dots))
            .setContentText(ssid)
            .setOnlyAlertOnce(false)
            .setAutoCancel(true)
            .setLocalOnly(true)
            .setOngoing(false)
            .setTicker(context.getString(R.string.notification_connected_to_, ssid))
            .setWhen(System.currentTimeMillis())
            .setSound(sound);

            Intent notificationIntent = new Intent(context, SplashScreen.class);
            notificationIntent.setAction(connectViewAction);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notityBuilder.setContentIntent(pendingIntent);

            Intent deleteIntent = new Intent(context, LCCNotificationClearReceiver.class);
            PendingIntent piDelete = PendingIntent.getBroadcast(context.getApplicationContext(), 0,deleteIntent , 0);
            notityBuilder.setDeleteIntent(piDelete);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.notify(connectNotificationId, notityBuilder.build());
            scheduleClear(5000);

        }
    }

    /**
     * Only acts in the background. A non-blank SSID (other than the platform's "<unknown ssid>"
     * placeholder) or the ASSOCIATING state means a network is already in use, so the availability
     * notification is cancelled instead.
     */
    protected void scanForNetworks(){

        if(isAppForeground()){

            return;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Both values come from the same connection info, read twice.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        SupplicantState state = wifiManager.getConnectionInfo().getSupplicantState();

        if((!StringUtils.isBlank(ssid) && !"<unknown ssid>".equals(ssid)) || state == SupplicantState.ASSOCIATING){

            cancelSupportedNotification();
            return;
        }

        // getScanResults can return null; then no network counts as supported.
        List<ScanResult> scanResults = wifiManager.getScanResults();

        boolean isSupported = false;

        if(scanResults != null){

            // Stops at the first supported SSID. A NotRegisteredException also ends the loop, and
            // isSupported is then false, because an earlier true would already have ended the
            // loop.
            for(ScanResult result : scanResults){

                try {
                    isSupported = connectionManager.isSupportedNetwork(StringUtils.unquote(result.SSID));
                    if(isSupported){
                        break;
                    }
                } catch (NotRegisteredException e) {
                    break;
                }
            }
        }

        // With no supported network in range, both the availability and the connect notifications
        // are removed.
        if(isSupported){

            showNetworksAvailableNotification();

        } else {

            cancelSupportedNotification();
            clearConnectNotification();
        }
    }

    /**
     * Posts under the connect id, so it replaces any connecting, connected or failed notification.
     * Its text uses connectedSsid while the intent extra uses the parameter; checkConnection
     * passes connectedSsid, so the two match there. The 15 s clear is scheduled by the caller, not
     * here.
     */
    protected void showSupportedNetworkNotification(String ssid){


        SettingsManager settings = SettingsManager.getInstance(context);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.connecting_sound);

        if(settings.isConnectNotifications()){

            cancelSupportedNotification();
            NotificationCompat.Builder notityBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification_bar_icon)
            .setContentTitle(context.getString(R.string.notification_supported_network))
            .setContentText(context.getString(R.string.notification_tap_to_connect_, connectedSsid))
            .setOnlyAlertOnce(false)
            .setAutoCancel(true)
            .setLocalOnly(true)
            .setTicker(context.getString(R.string.notification_supported_network_tap_to_connect))
            .setOngoing(false)
            .setWhen(System.currentTimeMillis())
            .setSound(sound);

            Intent notificationIntent = new Intent(context, SplashScreen.class);
            notificationIntent.setAction(connectViewAction);
            // Carries the SSID to SplashScreen along with the connect action.
            notificationIntent.putExtra(ssidExtraKey, ssid);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notityBuilder.setContentIntent(pendingIntent);

            Intent deleteIntent = new Intent(context, LCCNotificationClearReceiver.class);
            PendingIntent piDelete = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                    deleteIntent , 0);
            notityBuilder.setDeleteIntent(piDelete);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.notify(connectNotificationId, notityBuilder.build());
        }
    }

    /**
     * In the foreground nothing is cancelled and connectedSsid keeps its value.
     */
    protected void clearConnectNotification(){
        if(!isAppForeground()){
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.cancel(connectNotificationId);
            connectedSsid = null;
        }
    }

    /**
     * Posted under the availability id. The connect notification is cleared first, so the two
     * don't show at once; scanForNetworks calls this only in the background, where that clear
     * takes effect.
     */
    protected void showNetworksAvailableNotification(){

        SettingsManager settings = SettingsManager.getInstance(context);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.connecting_sound);

        if(settings.isConnectNotifications()){
            clearConnectNotification();
            NotificationCompat.Builder notityBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_bar_icon)
                .setContentTitle(context.getString(R.string.notification_supported_networks_available))
                .setContentText(context.getString(R.string.notification_tap_to_launch))
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
                .setLocalOnly(true)
                .setTicker(context.getString(R.string.notification_supported_networks_available))
                .setSound(sound);


            Intent notificationIntent = new Intent(context, SplashScreen.class);
            // Tapping opens the network selection view rather than the connect view.
            notificationIntent.setAction(networkSelectionAction);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notityBuilder.setContentIntent(pendingIntent);

            Intent deleteIntent = new Intent(context, LCCNotificationClearReceiver.class);
            PendingIntent piDelete = PendingIntent.getBroadcast(context.getApplicationContext(), 0,deleteIntent , 0);
            notityBuilder.setDeleteIntent(piDelete);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            notificationManager.notify(supportedNotificationId, notityBuilder.build());
        }
    }

    /**
     * Unlike clearConnectNotification, this cancels whether or not the app is in the foreground.
     */
    protected void cancelSupportedNotification(){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notificationManager.cancel(supportedNotificationId);
    }

    /**
     * If the registry throws IllegalStateException because it is not set up, the app counts as
     * being in the background, so notifications are posted instead of toasts.
     */
    protected boolean isAppForeground() {

        boolean isForeground = false;
        try {
            isForeground = ListenerRegistry.getInstance().isForeground();
        } catch (IllegalStateException e){
            Log.e(logTag, "ForegroundMonitor class not initialised!");
        }

        return isForeground;
    }
}
