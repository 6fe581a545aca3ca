/*
 * Empty abstract base with no members; FragmentFactory extends it.
 */
package com.zaldalin.fac.utils.fragments;

public abstract class BaseFragmentFactory
{
	/* No implementation */
}
