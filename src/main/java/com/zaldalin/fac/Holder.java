/*
 * Final class with no members; it holds no state or behaviour.
 */
package com.zaldalin.fac;

public final class Holder {

}
