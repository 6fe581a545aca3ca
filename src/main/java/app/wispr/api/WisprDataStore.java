package app.wispr.api;

import a.a.a.a.b.dao.CredentialsDao;
import a.a.a.a.b.dao.LibraryVersionDao;
import a.a.a.a.b.dao.NetworksDao;
import a.a.a.a.b.dao.PoliciesDao;
import a.a.a.a.b.dao.RegistrationDao;
import a.a.a.a.b.dao.ReportsDao;
import a.a.a.a.b.dao.SessionStore;
import app.db.helper.DatabaseAccess;
import app.db.helper.NetworksDatabaseHelper;
import app.db.model.CredentialsRecord;
import app.db.model.LibraryVersionRecord;
import app.db.model.NetworkRecord;
import app.db.model.PolicyRecord;
import app.db.model.RegistrationRecord;
import app.db.model.ReportRecord;
import app.db.model.SessionRecord;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Facade over the DAO classes; each call builds a fresh DAO and forwards the request.
 */
public class WisprDataStore
{
    /**
     * Kept for the life of the single instance. The registration and credentials DAOs and the
     * database helper are given it; the other DAOs take none.
     */
    Context context;

     static WisprDataStore instance;

    /**
     * The database layer is set up once, when the single instance is made.
     */
    WisprDataStore ( Context context )
    {
        this.context = context;
        // This runs only here, so the database layer is initialised exactly when a store is built.
        DatabaseAccess.init( this.context );
    }

    /**
     * Only the context of the first call is kept; later contexts are ignored.
     */
    public static WisprDataStore getInstance( Context context )
    {
        // Unlocked fast path: once the instance exists, callers skip the lock.
        if ( instance == null )
        {
            // Double-checked creation; the field is not volatile, so the locking alone limits
            // duplicate builds.
            synchronized ( WisprDataStore.class )
            {
                // Checked again under the lock so that two threads that both saw null build one
                // store, not two.
                if ( instance == null )
                    instance = new WisprDataStore( context );
            }
        }

        return instance;
    }

    public LibraryVersionRecord
        loadSummary() throws DatabaseException, ProfileLoadException
    {
        LibraryVersionDao versionDao = new LibraryVersionDao();
        return versionDao.getLibraryVersion();
    }

    public RegistrationRecord
        loadSettings() throws DatabaseException, SettingsException, EventException
    {
        // Settings are the registration record; WisprManager reads the installation id from it.
        RegistrationDao settingsDao = new RegistrationDao( context );
        return settingsDao.getRegistration();
    }

    public ArrayList<ReportRecord>
        loadChannels() throws DatabaseException, ChannelsLoadException, ChannelLoadException
    {
        ReportsDao channelsDao = new ReportsDao();
        return channelsDao.getAllReports();
    }

    public boolean
        saveChannel ( ReportRecord ch ) throws DatabaseException, ProfileException
    {
        ReportsDao channelsDao = new ReportsDao();
        // WisprManager stores one report here after each successful login. The result is the
        // DAO's.
        return channelsDao.createReport( ch );
    }

    /**
     * Deletes all stored reports.
     */
    public boolean
        hasChannels () throws DatabaseException, ChannelListException
    {
        // Nothing is read, so the return value reports the delete and not whether reports existed.
        ReportsDao reports = new ReportsDao();
        return reports.deleteAll();
    }

    /**
     * Returns networks stored for the given SSID.
     * @param ssid network SSID.
     * @return list of networks.
     */
    public ArrayList<NetworkRecord>
        loadProfiles ( final String ssid ) throws DatabaseException, ProfileQueryException, WriteException
    {
        NetworksDao profileDao = new NetworksDao();
        return profileDao.getNetworksBySsid(ssid);
    }

    public boolean
        saveProfile ( NetworkRecord p ) throws DatabaseException, EventLoadException, ProfileSaveException
    {
        NetworksDao profileDao = new NetworksDao();
        return profileDao.createNetwork(p);
    }

    public NetworkRecord
        loadProfile () throws DatabaseException, ProfileQueryException
    {
        NetworksDao profileDao = new NetworksDao();
        // Returns the single network the DAO picks as last updated, not a list.
        return profileDao.getLastUpdatedNetwork();
    }

    /**
     * Deletes all stored networks.
     */
    public boolean
        deleteProfiles () throws DatabaseException, ConnectionException
    {
        NetworksDao profileDao = new NetworksDao();
        return profileDao.deleteAll();
    }

    public boolean
        deleteProfile ( NetworkRecord p ) throws DatabaseException, SettingsLoadException
    {
        NetworksDao profilesDao = new NetworksDao();
        return profilesDao.deleteNetwork( p );
    }

    public boolean
        updateProfile ( NetworkRecord p ) throws DatabaseException, AccessPointUpdateException
    {
        NetworksDao profilesDao = new NetworksDao();
        return profilesDao.updateNetwork(p);
    }

    /**
     * The mode value is passed as an operator uid to the policies query.
     */
    public ArrayList<PolicyRecord> loadEvents ( int mode )
        throws DatabaseException, ReadException, SettingsQueryException
    {
        PoliciesDao policiesDao = new PoliciesDao();
        return policiesDao.getPoliciesByOperatorUid( mode );
    }

    public boolean saveSettings ( RegistrationRecord settings )
        throws AccessPointException, ChannelException, DatabaseException, DeviceException, SettingsException
    {
        RegistrationDao settingsDao = new RegistrationDao( context );
        return settingsDao.createRegistration( settings );
    }

    public boolean clearSettings ()
        throws DatabaseException, ClearException
    {
        RegistrationDao settingsDao = new RegistrationDao( context );
        return settingsDao.deleteAll();
    }

    public boolean saveTrack ( SessionRecord track ) throws DatabaseException, TrackException
    {
        SessionStore trackDao = new SessionStore();
        return trackDao.insertSession( track );
    }

    public ArrayList<SessionRecord> loadTracks ( final String ssid )
        throws DatabaseException, TrackQueryException
    {
        SessionStore tracksDao = new SessionStore();
        // WisprManager.deauthenticate logs off every session this returns for the SSID.
        return tracksDao.getSessionsForSsid( ssid );
    }

    public boolean deleteTrack ( SessionRecord track )
        throws DatabaseException, TrackSaveException
    {
        SessionStore trackDao = new SessionStore();
        // WisprManager calls this once a logoff ends. A false result leaves the session to be
        // found again.
        return trackDao.deleteSession( track );
    }

    /**
     * Deletes all stored sessions.
     */
    public boolean hasTracks ()
        throws DatabaseException, TrackLoadException
    {
        SessionStore trackDao = new SessionStore();
        return trackDao.deleteAllSessions();
    }

    public boolean importProfiles ( JSONArray array )
        throws DatabaseException, ImportException
    {
        NetworksDao profileDao = new NetworksDao();
        // The whole array goes to one DAO call, which returns a single result for the batch.
        return profileDao.createNetworks( array );
    }

    public ArrayList<CredentialsRecord>
        loadAccessPoints ( int profileUid ) throws AccessPointLoadException, DatabaseException, EventException, ReportException
    {
        CredentialsDao accessPointsDao = new CredentialsDao( context );
        // The argument is used as a credential set id.
        return accessPointsDao.getCredentialsBySetId( profileUid );
    }

    public boolean saveAccessPoint ( CredentialsRecord ap )
        throws AccessPointSaveException, DatabaseException, DeviceException
    {
        CredentialsDao accessPointsDao = new CredentialsDao( context );
        return accessPointsDao.createCredential( ap );
    }

    /**
     * Checks that database exists.
     *
     * @return true if ready otherwise false.
     */
    public boolean isReady ()
    {
        // Only an existence check; hasConnection is the call that builds the database.
        return NetworksDatabaseHelper.getInstance( context ).databaseExists();
    }

    /**
     * Builds the database and checks that it exists.
     *
     * @return true if there is a database ready for requests, otherwise false.
     */
    public boolean hasConnection ()
    {
        // False unless the build succeeds and the database then exists.
        boolean truth = false;

        // isReady runs only after the build reports success, so a failed build never reaches the
        // existence check.
        if ( NetworksDatabaseHelper.getInstance( context ).buildDatabase( context ) )
            truth = isReady();

        return truth;
    }

    /**
     * Runs VACUUM on the database.
     *
     * @return true if finished successfully otherwise false.
     */
    public boolean vacuum ()
    {
        // Rebuilds the database file; it can take a while on large data.
        return NetworksDatabaseHelper.getInstance( context ).execRawSql( "VACUUM" );
    }


    /**
     * Deletes all stored policies.
     */
    public boolean deleteEvents() throws DatabaseException, EventQueryException
    {
        PoliciesDao events = new PoliciesDao();
        return events.deleteAll();
    }

    public boolean importEvents ( JSONArray array )
        throws DatabaseException, ImportEventException
    {
        PoliciesDao policiesDao = new PoliciesDao();
        return policiesDao.createPolicies( array );
    }

    public boolean saveEvent ( PolicyRecord event )
        throws DatabaseException, DeleteException, DeleteTrackException
    {
        PoliciesDao policiesDao = new PoliciesDao();
        return policiesDao.createPolicy( event );
    }

    /**
     * Deletes all stored credentials.
     */
    public boolean deleteAccessPoints()
        throws TransactionException, DatabaseException
    {
        CredentialsDao accessPointsDao = new CredentialsDao( context );
        return accessPointsDao.deleteAll();
    }

    /**
     * The static instance is closed, not this object. A null instance throws inside the try and is
     * ignored.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Closes the shared database through the static instance; any error is ignored so
            // finalization goes on.
            WisprDataStore.instance.close();
        }
        catch ( Exception ex )
        {
        }

        // Reached whatever the close did, so the superclass finalizer always runs.
        super.finalize();
    }

    /**
     * The static instance is not cleared, so getInstance keeps returning this store afterwards and
     * DatabaseAccess.init is not run again.
     */
    public void close()
    {
        try
        {
            // Close errors are swallowed; callers get no sign of failure.
            DatabaseAccess.getDatabase().close();
        }
        catch ( Exception ex )
        {
        }
    }
}
