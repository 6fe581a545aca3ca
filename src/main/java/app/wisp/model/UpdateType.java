/*
 * Two kinds of update: a full one or a delta.
 */
package app.wisp.model;

public enum UpdateType {
    DUFull,
    DUDelta
};
