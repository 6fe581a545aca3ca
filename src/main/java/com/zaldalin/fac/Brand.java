/*
 * Brand constants that AppSettings switches on to derive per-brand behaviour.
 */
package com.zaldalin.fac;

public enum Brand {
	DEFAULT,
	BSG,
	CABLEVISION,
	COMCAST,
	DTAG,
	DTAG_FAC,
	VODAFONE,
	BHN,
	TELUS,
	SHAW
}
