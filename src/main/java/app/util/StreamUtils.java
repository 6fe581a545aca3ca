/*
 * Stream helpers: a buffered copy that closes its output, and close methods that ignore errors.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	public static int copyStream(InputStream input, OutputStream output)
			throws IOException {
		int copied = 0;
		byte[] buffer = new byte[4096];
		int nread = 0;
		// Reads up to 4096 bytes at a time until end of stream, adding each count to the total it
		// returns.
		while ((nread = input.read(buffer, 0, buffer.length)) != -1) {
			output.write(buffer, 0, nread);
			copied += nread;
		}
		output.flush();		
		// The output is closed here and the input is not, so the caller still owns the input.
		output.close();
		return copied;
	}

	public static void closeQuietly(InputStream input) {
		try {
			input.close();
		} catch (Exception e) {
		}
	}

	public static void closeQuietly(OutputStream output) {
		try {
			output.close();
		} catch (Exception e) {
		}
	}
}
