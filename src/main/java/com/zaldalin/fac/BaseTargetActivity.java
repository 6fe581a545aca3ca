/*
 * A BaseActivity subclass that adds nothing and inherits all its behaviour.
 */
package com.zaldalin.fac;

public class BaseTargetActivity extends BaseActivity {

}
