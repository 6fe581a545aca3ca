/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zaldalin.fac.connect.models;

class ConnectionPlaceholder {
}
