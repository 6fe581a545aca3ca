package com.zaldalin.logging.file;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes log data to the current log file. The current log file is determined by
 * FileLogger.getCurrentLogFile()
 */
class LogWriter implements Runnable {

    /**
     * Shares the queue and file rotation logic with its FileLogger, which owns it.
     */
    final FileLogger logger;

    LogWriter(FileLogger logger) {
        this.logger = logger;
    }

    /**
     * Write log entries to the current log file using the {@link FileLogger}.
     */
    @Override
    public void run() {
        try {
            // Runs until the thread is interrupted; IO and memory errors lose only the current
            // entry and the loop continues.
            while (true) { // top try clause for interrupted exception
                try {
                    String toWrite = (String) logger.queue.take(); // if there is nothing in the
                    // queue, this will block
                    // until something becomes
                    // available
                    File logFile = logger.getCurrentLogFile();

                    // Append mode. The file is opened and closed for every entry so each write is
                    // flushed and rotation can rename the file between writes.
                    BufferedWriter bw_write = new BufferedWriter(new FileWriter(logFile, true)); //create a bufferedwriter that won't override text already in the file (i.e. will instead append new text)

                    bw_write.append(toWrite);
                    bw_write.newLine();
                    bw_write.flush();
                    bw_write.close();
                } catch (IOException e) {
                    Log.d(FileLogger.tag, "Error writing to log file - IO Exception");
                } catch (OutOfMemoryError e) {
                    // file not too large, unlikely to get OutOfMemoryError, but just in case, will
                    // not crash
                    Log.d(FileLogger.tag, "Error writing to log file - Out of memory error");
                }
            }
        } catch (InterruptedException e) {
            Log.d(FileLogger.tag, "Queue thread interrupted");
            // Re-sets the interrupt flag, which catching InterruptedException had cleared, so code
            // higher up still sees it.
            Thread.currentThread().interrupt(); // restore the interrupt status
        }
    }
}
