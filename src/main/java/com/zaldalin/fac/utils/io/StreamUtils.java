package com.zaldalin.fac.utils.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream Utilities
 */
public class StreamUtils
{
	/**
	 * Copies input to output, then flushes and closes output.
	 * @return Number of bytes copied.
	 */
	public static int copyStream(InputStream input, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[4096];
		int size = 0;
		int count;
		// Reads until end of stream; a short read writes only count bytes, so a partial final
		// buffer is never padded.
		while ((count = input.read(buffer, 0, buffer.length)) != -1)
		{
			output.write(buffer, 0, count);
			// The byte total is an int and wraps negative past about 2 GB.
			size += count;
		}
		output.flush();
		// The output is always closed here, so callers must not reuse it; the input stays open for
		// the caller to close.
		output.close();

		return size;
	}

	
	/**
	 * Closes InputStream without throwing any exceptions
	 * @param is InputStream.
	 */
	public static void closeQuietly(InputStream is)
	{
		try
		{
			is.close();
		}
		catch (Exception ignorable) { }
	}
	
	/**
	 * Closes OutputStream without throwing any exceptions
	 * @param os OutputStream.
	 */
	public static void closeQuietly(OutputStream os)
	{
		try
		{
			os.close();
		}
		catch (Exception ignorable) { }
	}


}
