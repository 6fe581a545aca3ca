/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zaldalin.fac.connect;

class EmptyMarker {

}
