/*
 * One shared SQLiteOpenHelper for "networks.sql" at version 1 that reads a stored registration and
 * decrypts its key. onCreate and onUpgrade do nothing, so the Registration_lcc table must already
 * exist in the file. loadRegistration runs its SELECT through queryRaw, builds a
 * RegistrationRecord, and then replaces the key using decrypt with the key from buildKey. Any
 * decryption failure makes it return null.
 */
package com.zaldalin.fac.connect.registration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import a.a.a.a.b.crypto.AesCrypto;

import java.io.UnsupportedEncodingException;

public class RegistrationDatabase extends SQLiteOpenHelper {
    private static RegistrationDatabase instance   = null;

    private String tag = "DatabaseAccessor";

    RegistrationDatabase(Context context) {
        super(context, "networks.sql", null, 1);
        Log.d(tag, "Getting access to the Registration database");
    }

    /**
     * Lazily creates the instance under a class lock. The Context passed on the first call is the
     * one the helper keeps.
     */
    public static synchronized RegistrationDatabase getInstance(Context context) {
        if(instance == null) instance = new RegistrationDatabase(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int ii) {

    }


    /**
     * The cursor is returned after the transaction has ended and the caller must close it.
     */
    private Cursor queryRaw(String q) {
        Cursor regs = null;
        getWritableDatabase().beginTransaction();
        SQLiteDatabase db = getWritableDatabase();
        try {
            regs = db.rawQuery(q, null);
            getWritableDatabase().setTransactionSuccessful();
        }
        finally{
            getWritableDatabase().endTransaction();
        }
        return regs;
    }

    public RegistrationRecord loadRegistration() {
        RegistrationRecord rec = null;
        Cursor records = queryRaw("SELECT * FROM Registration_lcc");
        // With several rows the last one wins. With no rows the result stays null.
        while(records.moveToNext()) {
            rec = new RegistrationRecord(records.getString(records.getColumnIndex("key")),
                    records.getString(records.getColumnIndex("uuid")),
                    records.getString(records.getColumnIndex("pin")));
        }
        records.close();
        if(rec != null) {
            //Try to decrypt the record
            try{
                String ckey = rec.getKey();
                String key = this.decrypt(ckey);
                rec.setKey(key);
            }
            catch(Exception e){
                // Discarding the record means callers get either a decrypted key or no record at
                // all.
                rec = null;
                Log.e(tag, "Failed to get Registration Records");
            }
        }

        return rec;
    }

    public String decrypt(String encryptedKey) throws Exception {
        // A null, empty or literal "null" key throws, and loadRegistration turns that into a null
        // record.
        if(encryptedKey==null || encryptedKey.equals("") || encryptedKey.equals("null")) throw new Exception();
        return AesCrypto.decrypt(buildKey(), encryptedKey);
    }

    /**
     * Base64-encodes the bytes of the two joined literals and returns them as a string. It returns
     * null on UnsupportedEncodingException.
     */
    public String buildKey() {
        String sKey;

        byte[] bKey = new StringBuilder()
                .append("locLongitude")
                .append("OS_VERSION").toString().getBytes();


        bKey = Base64.encode(bKey, Base64.DEFAULT);

        try {
            sKey = new String(bKey, "UTF_8");

        } catch (UnsupportedEncodingException e) {
            sKey = null;
        }

        return sKey;

    }



}
