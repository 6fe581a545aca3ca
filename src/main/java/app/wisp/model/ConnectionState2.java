/*
 * Connection outcomes a check can report; only CSConnected stops a login attempt early.
 */
package app.wisp.model;

public enum ConnectionState2 {
    CSConnected,
    CSDisconnected,
    CSCaptivePortal,
    CSUnavailable
};
