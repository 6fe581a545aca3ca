/*
 * Mutable holder for a registration's key, uuid and pin, whose constructor goes through the
 * setters. Only the key has a getter, and RegistrationDatabase swaps it for the decrypted value
 * with setKey.
 */
package com.zaldalin.fac.connect.registration;

public class RegistrationRecord {
    private String key;
    private String uuid;
    private String pin;

    public RegistrationRecord(String key, String uuid, String pin) {
        this.setKey(key);
        this.setUuid(uuid);
        this.setPin(pin);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }



}
