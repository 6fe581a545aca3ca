/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zaldalin.fac.settings;

class EmptyMarker {}
