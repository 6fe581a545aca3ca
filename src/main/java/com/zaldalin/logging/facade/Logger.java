/*
 * Process-wide logging front end. It formats each message with a UTC timestamp, a sender and a
 * level, and hands it to FileLogger's queue. FileLogger's background thread then appends it to the
 * log file. getLogs reads back the backup file followed by the current file.
 */
package com.zaldalin.logging.facade;

import android.content.Context;

import com.zaldalin.logging.file.FileLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Logger {

    // logger instance
    private FileLogger fileLogger = null;

    /**
     * Created on the first getInstance call; later calls ignore the context they pass.
     */
    private static Logger instance;

    private Logger(Context context) {

        // prepare device logs
        fileLogger = new FileLogger(context);
    }

    /**
     * Synchronized so that two threads making the first call at the same time share one instance.
     */
    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger(context);
        }
        return instance;
    }

    public String getLogs() {
        return fileLogger.readAllLogs();
    }

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Private
    // -------------------------------------------------------------------------------------------------------------------------------------

    // /////////////////////////////////
    // Helper method to format log
    // /////////////////////////////////

    private static String formatEntry(String logMessage, String sender, String category) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe, and
        // logging can come from any thread. Hours run 0 to 11 with an AM/PM marker, followed by
        // milliseconds. For example, 15:07:09.042 UTC gives the date followed by "03:07:09 PM:042
        // | APP | Warn | text".
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd KK:mm:ss a:SSS");
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedMessage = dateFormatter.format(new Date()) + " | " + sender + " | " + category + " | " + logMessage;
        return formattedMessage;
    }

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Public
    // -------------------------------------------------------------------------------------------------------------------------------------

    // /////////////////////////////////
    // Writes APP messages to log file
    // /////////////////////////////////

    public void logFatal(String logMessage) {
        String entry = formatEntry(logMessage, "APP", "Fatal");
        // Returns without waiting for the write. If the queue already holds 256 entries,
        // FileLogger drops the oldest one to make room.
        fileLogger.enqueueEntry(entry);
    }

    public void logError(String logMessage) {
        String entry = formatEntry(logMessage, "APP", "Error");
        fileLogger.enqueueEntry(entry);
    }

    public void logWarn(String logMessage) {
        String entry = formatEntry(logMessage, "APP", "Warn");
        fileLogger.enqueueEntry(entry);
    }

    public void logInfo(String logMessage) {
        String entry = formatEntry(logMessage, "APP", "Info");
        fileLogger.enqueueEntry(entry);
    }

    // /////////////////////////////////
    // Writes WISPr messages to log file
    // /////////////////////////////////

    public void logWisprError(String logMessage) {
        // Same path as the APP methods, but with the sender "WelroLio".
        String entry = formatEntry(logMessage, "WelroLio", "Error");
        fileLogger.enqueueEntry(entry);
    }

    public void logWisprWarn(String logMessage) {
        String entry = formatEntry(logMessage, "WelroLio", "Warn");
        fileLogger.enqueueEntry(entry);
    }

    public void logWisprInfo(String logMessage) {
        String entry = formatEntry(logMessage, "WelroLio", "Info");
        fileLogger.enqueueEntry(entry);
    }
}
