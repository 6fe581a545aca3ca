/*
 * Map display styles, stored by ordinal, so reordering changes what saved choices mean.
 */
package com.zaldalin.fac.settings;

public enum MapType {
	MAP, SATELLITE, HYBRID
}
