/*
 * Keeps a single registration row in Registration_lcc. Its key column is encrypted with AesCrypto
 * under the key from getOsVersionKey. createRegistration first reads the table and inserts only
 * when no readable row exists, encrypting the key on the way in. getRegistration decrypts the key
 * on the way out and treats an empty result as an error. The encryption key is built from the same
 * fixed LocationKeys text as in CredentialsDao but with a different suffix, so the two tables use
 * different AES keys.
 */
package a.a.a.a.b.dao;

import app.wispr.api.AccessPointException;
import app.wispr.api.ChannelException;
import app.wispr.api.ClearException;
import app.wispr.api.DatabaseException;
import app.wispr.api.DeviceException;
import app.wispr.api.EventException;
import app.wispr.api.SettingsException;
import a.a.a.a.b.crypto.AesCrypto;
import app.session.task.DbGateway;
import a.a.a.a.b.location.LocationKeys;
import app.db.model.RegistrationRecord;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class RegistrationDao {

    DbGateway database;
    Context context;

    public RegistrationDao(Context context) throws DatabaseException {
        this.context = context;
        this.database = new DbGateway();
    }

    /**
     * Gets Registration Record from the database
     *
     * @return RegistrationRecord
     */
    public RegistrationRecord getRegistration() throws SettingsException, EventException {
        // Stays null when the table is empty, and then null is returned without an exception.
        RegistrationRecord registrationRecord = null;

        Cursor cursor;

        String sqlString = "SELECT * FROM Registration_lcc";

        // Get this at the database layer
        try {
            // If the query fails there is no cursor yet, so nothing needs closing before the
            // rethrow.
            cursor = database.query(sqlString);
        } catch (Exception e) {
            throw new SettingsException("Read Registration Record Failed at the database layer, " + e.toString());
        }
        // Check that we have results
        while (cursor.moveToNext()) {
            // Build out results to Registration
            registrationRecord = new RegistrationRecord(
                    cursor.getString(cursor.getColumnIndex("key"))
                    , cursor.getString(cursor.getColumnIndex("uuid"))
                    , cursor.getString(cursor.getColumnIndex("pin")));
        }
        // The loop keeps overwriting the record, so with several rows the last one read wins.
        cursor.close();

        // got the data from the DB let's decrypt it
        if (registrationRecord != null) {
            String temp = registrationRecord.getKey();
            try {
                // Only the key column is encrypted; uuid and pin are returned as stored.
                registrationRecord.setKey(decryptString(temp));
            } catch (Exception e) {
                e.printStackTrace();
                // Both a decryption failure and an empty decrypted key are reported as
                // EventException.
                throw new EventException("Registration KEY decryption error");
            }

            // check it worked
            if (registrationRecord.getKey() == null || registrationRecord.getKey().equals("")) {
                throw new EventException("Registration key decryption error");
            }
        }

        return registrationRecord;

    }

    public String encryptString(String clear) throws Exception {
        if (clear == null || clear.equals("") || clear.equals("null")) {
            throw new Exception();
        }
        // Uses the OS-version key, not the network key, so values from CredentialsDao cannot be
        // decrypted here.
        String ret = AesCrypto.encrypt(getOsVersionKey(), clear);

        return ret;
    }

    public boolean createRegistration(RegistrationRecord registrationRecord) throws AccessPointException, ChannelException, SettingsException, DeviceException {
        if (registrationRecord != null) {
            RegistrationRecord regReturn = null;
            try {
                // Every exception from getRegistration is ignored and treated as no row, including
                // a decryption failure on an existing row, which lets a second row be inserted.
                regReturn = getRegistration();
            } catch (Exception e) {
            }

            if (regReturn == null) {
                //Encrypt the registration KEY before inserting into database
                try {
                    // The caller's record is changed in place and holds ciphertext from here on.
                    registrationRecord.setKey(encryptString(registrationRecord.getKey()));
                } catch (Exception e) {
                    throw new DeviceException("Encryption on record KEY failed");
                }

                // make sure encryption succeeded
                if (registrationRecord.getKey() == null) {
                    throw new DeviceException("Could not create registration record, encryption error");
                } else {
                    try {
                        // Returns DbGateway's insert result; only a thrown exception becomes
                        // ChannelException.
                        return database.insert("Registration_lcc", registrationRecord.toContentValues());
                    } catch (Exception e) {
                        throw new ChannelException("Could not create registration record, " + e.toString());
                    }
                }
            } else {
                throw new AccessPointException("Could not create registration record as there is already one in the database.");
            }
        } else {
            throw new SettingsException("Supplied RegistrationRecord can not me null");
        }
    }

    //   **************************************************************************************
//   METHOD - decryptString
//   Decrypts the supplied string using the OS version key
//   **************************************************************************************

    public String decryptString(String clear) throws Exception {
        if (clear == null || clear.equals("") || clear.equals("null")) {
            throw new Exception();
        }
        // Rejects null, empty and the literal text "null" before decrypting, as encryptString
        // does.
        return AesCrypto.decrypt(getOsVersionKey(),clear);
    }

    public boolean deleteAll() throws ClearException {
        try {
            // Clears the table, after which createRegistration will accept a new record.
            return database.deleteAll("Registration_lcc");
        } catch (Exception e) {
            throw new ClearException("Delete All Network Records Failed at the database layer, " + e.toString());
        }
    }


//   **************************************************************************************
//   METHOD - getOsVersionKey
    //   This builds the key used to encrypt the registration key on the client
    //   and should always be the same for matching record
    //   **************************************************************************************

    public String getOsVersionKey() {

        // Key is the Base64 of the longitude key followed by OS_VERSION
        LocationKeys lk = new LocationKeys();
        String keyHeader = lk.getLongitudeKey(context);
        // With the fixed LocationKeys text this input is 22 bytes, so padKey receives 32 Base64
        // characters plus the trailing newline that Base64.DEFAULT adds.
        byte[] keyTemp = (keyHeader+ "OS_VERSION").getBytes();
        byte[] networkKey = Base64.encode(keyTemp, Base64.DEFAULT);
        String networkKeyString = null;
        try {
            // Every Java platform must support UTF-8, so the empty catch does not run in practice.
            networkKeyString = new String(networkKey, "UTF-8");
        } catch (UnsupportedEncodingException e) { /* do nothing */ }
        return networkKeyString;
    }

}
