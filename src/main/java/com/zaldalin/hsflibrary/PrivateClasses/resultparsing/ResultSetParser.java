/*
 * Base class for response parsers. Callers call parseResultSet, which each subclass overrides,
 * because this default only throws AbstractMethodError.
 */
package com.zaldalin.hsflibrary.PrivateClasses.resultparsing;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultSetParser {

	public ResultSetParser() {
		
	}
	
	public HSFResultSet parseResultSet(JSONObject jsonObject) throws JSONException {
		throw new AbstractMethodError("You must override resultSetFromJsonObject in a subclass");
	}
	
}
