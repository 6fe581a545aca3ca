/*
 * Holds nine string values that are each computed once, when the interface is first initialized,
 * by passing a fixed encoded argument to UpdateResultReader.readUpdateResult. Interface fields are
 * implicitly public, static and final, so a value is computed only once per class loader and can't
 * be reassigned. EventReportTask reads ENCODED_VALUE_8 and passes it to Endpoints.address to build
 * the reports URL. If readUpdateResult throws during initialization, the first access to any of
 * these fields fails with ExceptionInInitializerError.
 */
package app.constants;

import app.update2.UpdateResultReader;

public interface EncodedConstants {

	/**
	 * Values 1 to 5, 8 and 9 share a long common leading segment in their arguments. Values 6 and
	 * 7 share a different, shorter one.
	 */
	static String ENCODED_VALUE_1 = UpdateResultReader                        
			.readUpdateResult("M0I5NkQ4NzAzMjc4REQ3QjYxMTc0NEFDRjMxRjk3RUEyRTQ2OTIxMTU5MTY1MDc4MkE0OUExQTlGRURDMDk0NUEyOEZDRUNENDk4NTY4QTI4Q0FEQzNCQUJERTU3ODkzQ0FGNTA4ODdFOUExNTI0QzZGNkUzNzYzODc5OENCNzQ=");
	static String ENCODED_VALUE_2 = UpdateResultReader                        
			.readUpdateResult("M0I5NkQ4NzAzMjc4REQ3QjYxMTc0NEFDRjMxRjk3RUEyRTQ2OTIxMTU5MTY1MDc4MkE0OUExQTlGRURDMDk0NThGODYyMDk0ODI0OTYwMjZDMzJBNDY3MTE4NkVBNEI3REZEMUM0MjEyQzY0MTA5QjAwQkQ0MUQ0Njg3RTQ2RTM=");
	/**
	 * ENCODED_VALUE_3 and ENCODED_VALUE_4 are built from identical arguments, so changing one
	 * argument leaves the other field as it was.
	 */
	static String ENCODED_VALUE_3 = UpdateResultReader                        
			.readUpdateResult("M0I5NkQ4NzAzMjc4REQ3QjYxMTc0NEFDRjMxRjk3RUEyRTQ2OTIxMTU5MTY1MDc4MkE0OUExQTlGRURDMDk0NUQyNjQ2QUNERUZBM0EzRjFDMUQ1ODI3MjBCQzMyM0E3RDEwNDgzNjU4RjE0RDQyM0U2NzBCNjc2Q0I1NEIxQjA=");
	static String ENCODED_VALUE_4 = UpdateResultReader                        
			.readUpdateResult("M0I5NkQ4NzAzMjc4REQ3QjYxMTc0NEFDRjMxRjk3RUEyRTQ2OTIxMTU5MTY1MDc4MkE0OUExQTlGRURDMDk0NUQyNjQ2QUNERUZBM0EzRjFDMUQ1ODI3MjBCQzMyM0E3RDEwNDgzNjU4RjE0RDQyM0U2NzBCNjc2Q0I1NEIxQjA=");
	static String ENCODED_VALUE_5 = UpdateResultReader                        
			.readUpdateResult("M0I5NkQ4NzAzMjc4REQ3QjYxMTc0NEFDRjMxRjk3RUEyRTQ2OTIxMTU5MTY1MDc4MkE0OUExQTlGRURDMDk0NTJEQTZGMkFEQTMyNDEwQzA1Q0RFMEM4REYyREEyNDU2QkJENDZGNkYyQTUyMjQ4QTIzRTVBRkVCOTc5MkI1RTQ=");
	static String ENCODED_VALUE_6 = UpdateResultReader                        
			.readUpdateResult("M0VGMEY2NEE2RENFODIyODYwOUU4MDM0NDA0QTdBNzU5MTYyRkNEMDgwOUYxRTBBRUNCRUE5RDcwN0U4N0QzRjU1NDcwRjU5ODVDRTk0OTk5REQwNDE5MUM4RjhGQjNC");
	static String ENCODED_VALUE_7 = UpdateResultReader                        
			.readUpdateResult("M0VGMEY2NEE2RENFODIyODYwOUU4MDM0NDA0QTdBNzUzMkZBNDM1QUFFREZEOTM4MURENDdFNUQxMDVGMjMyMDRCNTg5MjMyMDU2NTY1ODJFMDNFQjk5MTk3MDFFQ0ZG");
	static String ENCODED_VALUE_8 = UpdateResultReader                        
			.readUpdateResult("M0I5NkQ4NzAzMjc4REQ3QjYxMTc0NEFDRjMxRjk3RUEyRTQ2OTIxMTU5MTY1MDc4MkE0OUExQTlGRURDMDk0NUEzMDlFMzBBNkIzOTExMUNFMEJCOEJCQTRFMkEzOTUzQjA0MTBGNkNBNzZFN0I4RTk2RDQ5N0I3Q0RBNTZFMTRCMzEyQzIxQzI3RjI3RUM4N0YyQTY0OEZGRkE5RDczMQ==");
	static String ENCODED_VALUE_9 = UpdateResultReader                        
			.readUpdateResult("M0I5NkQ4NzAzMjc4REQ3QjYxMTc0NEFDRjMxRjk3RUEyRTQ2OTIxMTU5MTY1MDc4MkE0OUExQTlGRURDMDk0NUEzMDlFMzBBNkIzOTExMUNFMEJCOEJCQTRFMkEzOTUzMDY1QUQyOEQ5NkJDRTVCNzdGM0YyMjMxODMxQUZCOEVBRjc2RjlDQjZDNjJDOTU1NTIzQkU2RUM0MjUxQTYzMQ==");                

}
