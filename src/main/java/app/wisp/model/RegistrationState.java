/*
 * Two-valued flag telling whether the device is registered or not.
 */
package app.wisp.model;

public enum RegistrationState {
    RSRegistered,
    RSNotRegistered
};
