/*
 * Declares an empty package-private class with no members.
 */
package com.zaldalin.fac.finder.views;

class EmptyFinderPlaceholderBe {
}
