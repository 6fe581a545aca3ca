/*
 * The value starts false when the no-argument constructor is used and changes only through
 * setValue.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

/**
 * Holds a boolean value.
 */
public class BooleanHolder {
	private boolean value;
	
	public BooleanHolder() {
		
	}
	
	public BooleanHolder(boolean value) {
		this.value = value;
	}
	
	public void setValue(boolean value) {
		this.value = value;
	}
	
	public boolean getValue() {
		return value;
	}
}
