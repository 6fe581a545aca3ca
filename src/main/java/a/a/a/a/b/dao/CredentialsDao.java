/*
 * Saves credential rows to Credentials_lcc and reads them back through DbGateway. Username and
 * password are encrypted with AesCrypto on the way in and decrypted on the way out. Both
 * directions use the key from getNetworkKey, which is built from fixed text, so every call gets
 * the same key. Rows written under that key can only be read back while the key text stays the
 * same. Each database or crypto failure is wrapped in one of the declared exceptions.
 */
package a.a.a.a.b.dao;

import app.wispr.api.AccessPointLoadException;
import app.wispr.api.AccessPointSaveException;
import app.wispr.api.DatabaseException;
import app.wispr.api.DeviceException;
import app.wispr.api.EventException;
import app.wispr.api.ReportException;
import app.wispr.api.TransactionException;
import a.a.a.a.b.crypto.AesCrypto;
import app.session.task.DbGateway;
import a.a.a.a.b.location.LocationKeys;
import app.db.model.CredentialsRecord;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CredentialsDao {

    /**
     * Set once in the constructor and shared by all queries of this DAO.
     */
    DbGateway database;
    Context context;

    public CredentialsDao(Context context) throws DatabaseException {
        this.context = context;
        this.database = new DbGateway();
    }

    public String encryptString(String clear) throws Exception {
        // Null, empty and the literal text "null" are all refused with a bare Exception; callers
        // wrap this, so a credential with an empty password cannot be stored.
        if (clear == null || clear.equals("") || clear.equals("null")) {
            throw new Exception();
        }

        String ret = AesCrypto.encrypt(getNetworkKey(), clear);

        return ret;
    }

    /**
     * Gets Credential Record(s) for the given credential_set_id from the database
     *
     * @param id int
     * @return ArrayList <CredentialsRecord>
     */
    public ArrayList<CredentialsRecord> getCredentialsBySetId(int id) throws AccessPointLoadException, EventException, ReportException {
        ArrayList<CredentialsRecord> credentialSets = new ArrayList<>();
        // The id is an int, so only digits reach the SQL text.
        String sqlString = "SELECT * FROM Credentials_lcc WHERE credential_set_id = '" + id + "'";
        Cursor cursor;
        // Get this at the database layer
        try {
            // If the query fails there is no cursor yet, so nothing needs closing before the
            // rethrow.
            cursor = database.query(sqlString);
        } catch (Exception e) {
            throw new AccessPointLoadException("Get Credential Record By Credential Set UID Failed at the database layer, " + e.toString());
        }

        // Check that we have results
        while (cursor.moveToNext()) {
            // Build out Credential Record(s)
            CredentialsRecord credentialsRecords = new CredentialsRecord(
                    cursor.getInt(cursor.getColumnIndex("credential_set_id"))
                    , cursor.getInt(cursor.getColumnIndex("last_modified"))
                    , cursor.getString(cursor.getColumnIndex("domain"))
                    , cursor.getString(cursor.getColumnIndex("password"))
                    , cursor.getString(cursor.getColumnIndex("username"))
                    , cursor.getString(cursor.getColumnIndex("type")));


            // Then decrypt them
            try {
                // Username and password are decrypted in place on the record that was just built;
                // if either fails, the cursor is closed and every record collected so far is
                // dropped.
                credentialsRecords.setUsername(decryptString(credentialsRecords.getUsername()));
                credentialsRecords.setPassword(decryptString(credentialsRecords.getPassword()));
            } catch (Exception e) {
                cursor.close();
                throw new EventException("Get Credential Record By Credential Set UID Failed, Decryption Error");
            }

            // Add to Credentials collection
            credentialSets.add(credentialsRecords);
        }
        // When no row matches, the cursor is closed before the ReportException is thrown.
        cursor.close();

        // Have we got results, return credentialSets otherwise throw Error
        if (credentialSets.size() != 0)
            return credentialSets;
        else
            throw new ReportException("No Credential Records for the given Credential Set UID");
    }

    public boolean deleteAll() throws TransactionException {
        try {
            return database.deleteAll(CredentialsRecord.tableName);
        } catch (Exception e) {
            throw new TransactionException("Delete All Credential Records Failed at the database layer, " + e.toString());
        }
    }

    public boolean createCredential(CredentialsRecord credentialsRecord) throws AccessPointSaveException, DeviceException {

        //Encrypt the Credentials details before inserting into database
        try {
            // The caller's record is changed in place: after this it holds ciphertext. If the
            // password fails to encrypt, the username has already been replaced.
            credentialsRecord.setUsername(encryptString(credentialsRecord.getUsername()));
            credentialsRecord.setPassword(encryptString(credentialsRecord.getPassword()));
        } catch (Exception e) {
            throw new DeviceException("Encryption failed in CredentialsDAO, " + e.toString());
        }

        try {
            // Returns DbGateway's insert result; only a thrown exception is turned into
            // AccessPointSaveException.
            return database.insert(CredentialsRecord.tableName, credentialsRecord.toContentValues());
        } catch (Exception e) {
            throw new AccessPointSaveException("Create Credential Record Failed at the database layer, " + e.toString());
        }
    }

    //   **************************************************************************************
//   METHOD - getNetworkKey
    //   This builds the key used to encrypt the stored credentials on the client
    //   and should always be the same for matching record
    //   **************************************************************************************

    public String getNetworkKey() {

        // Key is the Base64 of the longitude key followed by NETWORK_TS
        LocationKeys lk = new LocationKeys();
        String keyHeader = lk.getLongitudeKey(context);
        // With the fixed text from LocationKeys, this input is 22 bytes. The Base64 text is then
        // 32 characters plus the trailing newline that Base64.DEFAULT adds, so padKey receives 33
        // characters.
        byte[] keyTemp = (keyHeader + "NETWORK_TS").getBytes();
        byte[] networkKey = Base64.encode(keyTemp, Base64.DEFAULT);
        String networkKeyString = null;
        try {
            // Every Java platform must support UTF-8, so the empty catch does not run in practice.
            networkKeyString = new String(networkKey, "UTF-8");
        } catch (UnsupportedEncodingException e) { /* do nothing */ }
        return networkKeyString;
    }

    /**
     * Uses the same guard as encryptString, so a stored column holding "null" or an empty string
     * counts as a decryption failure.
     */
    public String decryptString(String clear) throws Exception {
        if (clear == null || clear.equals("") || clear.equals("null")) {
            throw new Exception();
        }
        return AesCrypto.decrypt(getNetworkKey(),clear);
    }

}
