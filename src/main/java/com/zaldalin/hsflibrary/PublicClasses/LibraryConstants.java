/*
 * Empty class that declares no constants, fields or methods at all.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class LibraryConstants {
}
