/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaldalin.fac.connect.models;

public class ConnectionStub {
}
