/*
 * Two-valued state telling whether the device is authorised or not.
 */
package app.wisp.model;

public enum AuthorisationState {
	ASAuthorised,
    ASNotAuthorised
};
