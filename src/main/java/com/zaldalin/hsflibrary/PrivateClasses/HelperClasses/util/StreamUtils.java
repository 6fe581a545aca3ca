package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Some basic IO stream utilities.
 */
public class StreamUtils {
	
	/**
	 * Copies the contents of one stream to the other. The output stream
	 * is flushed and closed once the copy is finished; closing the input
	 * stream is left up to the caller.
	 * @return The number of bytes transferred
	 */
	public static int copy(InputStream input, OutputStream output) throws IOException {
		// Closes output but not input. copyFile closes both again afterwards, which is harmless
		// for file streams.
		byte[] buffer = new byte[4096];
		int count = 0;
		int bytesRead;
		// read returns -1 at end of stream. count is an int and wraps for streams larger than
		// Integer.MAX_VALUE bytes.
		while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
			output.write(buffer, 0, bytesRead);
			count += bytesRead;
		}
		output.flush();
		output.close();
		return count;
	}
	
	/**
	 * Copies the contents of the source file to the destination path
	 */
	public static void copyFile(File sourceFile, File destinationPath) throws IOException {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			// Creates missing parent directories. getParentFile is null for a bare file name,
			// which throws NullPointerException here.
			destinationPath.getParentFile().mkdirs(); 
			inputStream = new FileInputStream(sourceFile);
			outputStream = new FileOutputStream(destinationPath);
			copy(inputStream, outputStream);
		} finally {
			closeQuietly(inputStream);
			closeQuietly(outputStream);
		}
	}
	
	/**
	 * Accepts null: the NullPointerException from close is swallowed along with any IOException.
	 */
	public static void closeQuietly(InputStream stream) {
		try {
			stream.close();
		} catch (Exception e) {
			
		}
	}
	
	public static void closeQuietly(OutputStream stream) {
		try {
			stream.close();
		} catch (Exception e) {
			
		}
	}
}
